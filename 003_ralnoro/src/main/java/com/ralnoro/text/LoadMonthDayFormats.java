package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.util.List;
import java.util.Locale;

/**
 * The patterns NLInformats tries for month and day text: those of
 * {@link NLInformats#getNLMonthDayFormats(Locale)}, then, when it falls back,
 * those of en_US.
 */
@SASScope
class LoadMonthDayFormats implements IGetFormats
{
   public List loadFormats(Locale locale)
   {
      List result = FormatPatternData.load(NLInformats.getNLMonthDayFormats(locale), locale);
      if (FormatPatternData.fallsBack(locale))
      {
         result.addAll(FormatPatternData.load(NLInformats.getNLMonthDayFormats(Locale.US), Locale.US));
      }
      return result;
   }
}
