package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.util.List;
import java.util.Locale;

/**
 * Gives NLInformats the patterns that it tries, in order, when it reads one
 * kind of date or time text.
 */
@SASScope
interface IGetFormats
{
   /**
    * Returns the patterns to try for a locale, each with a date format of
    * its own.
    * 
    * @param locale the locale of the text.
    * @return a list of FormatPatternData.
    */
   List loadFormats(Locale locale);
}
