package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.NLFormats.FormatPattern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * A pattern that NLInformats tries, with the date format that reads text
 * with it.
 */
@SASScope
class FormatPatternData
{
   /** The named pattern. */
   final FormatPattern formatPattern;

   /** The date format of the locale of the pattern. */
   final SimpleDateFormat fmt;

   FormatPatternData(FormatPattern formatPattern, Locale locale)
   {
      this.formatPattern = formatPattern;
      this.fmt = new SimpleDateFormat("", locale);
   }

   /**
    * Returns patterns in their order, each with a new date format of the
    * locale.
    * 
    * @param patterns the NLFormats.FormatPattern list.
    * @param locale the locale.
    * @return a list of FormatPatternData.
    */
   static List load(Collection patterns, Locale locale)
   {
      List result = new ArrayList();
      for (Iterator iter = patterns.iterator(); iter.hasNext();)
      {
         result.add(new FormatPatternData((FormatPattern)iter.next(), locale));
      }
      return result;
   }

   /**
    * Tells whether the en_US patterns are tried after those of a locale:
    * when NLInformats falls back and the locale is not en_US.
    * 
    * @param locale the locale.
    * @return true to try the en_US patterns too.
    */
   static boolean fallsBack(Locale locale)
   {
      return NLInformats.isFallback() && !(Locale.US.getLanguage().equals(locale.getLanguage())
            && Locale.US.getCountry().equals(locale.getCountry()));
   }
}
