package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.util.List;
import java.util.Locale;

/**
 * The patterns NLInformats tries for datetime text: those of
 * {@link NLInformats#getNLDateTimeFormats(Locale)}, then, when it falls back,
 * those of en_US.
 */
@SASScope
class LoadDateTimeFormats implements IGetFormats
{
   public List loadFormats(Locale locale)
   {
      List result = FormatPatternData.load(NLInformats.getNLDateTimeFormats(locale), locale);
      if (FormatPatternData.fallsBack(locale))
      {
         result.addAll(FormatPatternData.load(NLInformats.getNLDateTimeFormats(Locale.US), Locale.US));
      }
      return result;
   }
}
