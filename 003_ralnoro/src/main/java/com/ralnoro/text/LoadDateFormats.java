package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.util.List;
import java.util.Locale;

/**
 * The patterns NLInformats tries for date text: those of
 * {@link NLInformats#getNLDateFormats(Locale)}, then, when it falls back,
 * those of en_US.
 */
@SASScope
class LoadDateFormats implements IGetFormats
{
   public List loadFormats(Locale locale)
   {
      List result = FormatPatternData.load(NLInformats.getNLDateFormats(locale), locale);
      if (FormatPatternData.fallsBack(locale))
      {
         result.addAll(FormatPatternData.load(NLInformats.getNLDateFormats(Locale.US), Locale.US));
      }
      return result;
   }
}
