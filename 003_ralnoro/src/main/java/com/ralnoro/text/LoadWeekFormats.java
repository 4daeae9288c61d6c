package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.util.List;
import java.util.Locale;

/**
 * The patterns NLInformats tries for week and year text: those of
 * {@link NLInformats#getNLWeekFormats(Locale)}, then, when it falls back,
 * those of en_US.
 */
@SASScope
class LoadWeekFormats implements IGetFormats
{
   public List loadFormats(Locale locale)
   {
      List result = FormatPatternData.load(NLInformats.getNLWeekFormats(locale), locale);
      if (FormatPatternData.fallsBack(locale))
      {
         result.addAll(FormatPatternData.load(NLInformats.getNLWeekFormats(Locale.US), Locale.US));
      }
      return result;
   }
}
