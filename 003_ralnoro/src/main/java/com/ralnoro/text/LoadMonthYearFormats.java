package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.util.List;
import java.util.Locale;

/**
 * The patterns NLInformats tries for month and year text: those of
 * {@link NLInformats#getNLMonthYearFormats(Locale)}, then, when it falls back,
 * those of en_US.
 */
@SASScope
class LoadMonthYearFormats implements IGetFormats
{
   public List loadFormats(Locale locale)
   {
      List result = FormatPatternData.load(NLInformats.getNLMonthYearFormats(locale), locale);
      if (FormatPatternData.fallsBack(locale))
      {
         result.addAll(FormatPatternData.load(NLInformats.getNLMonthYearFormats(Locale.US), Locale.US));
      }
      return result;
   }
}
