package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.util.List;
import java.util.Locale;

/**
 * The patterns NLInformats tries for time text: those of
 * {@link NLInformats#getNLTimeFormats(Locale)}, then, when it falls back,
 * those of en_US.
 */
@SASScope
class LoadTimeFormats implements IGetFormats
{
   public List loadFormats(Locale locale)
   {
      List result = FormatPatternData.load(NLInformats.getNLTimeFormats(locale), locale);
      if (FormatPatternData.fallsBack(locale))
      {
         result.addAll(FormatPatternData.load(NLInformats.getNLTimeFormats(Locale.US), Locale.US));
      }
      return result;
   }
}
