package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.util.List;
import java.util.Locale;

/**
 * The patterns NLInformats tries for year text: those of
 * {@link NLInformats#getNLYearFormats(Locale)}, then, when it falls back,
 * those of en_US.
 */
@SASScope
class LoadYearFormats implements IGetFormats
{
   public List loadFormats(Locale locale)
   {
      List result = FormatPatternData.load(NLInformats.getNLYearFormats(locale), locale);
      if (FormatPatternData.fallsBack(locale))
      {
         result.addAll(FormatPatternData.load(NLInformats.getNLYearFormats(Locale.US), Locale.US));
      }
      return result;
   }
}
