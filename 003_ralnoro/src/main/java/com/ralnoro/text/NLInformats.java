package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.NLFormats.FormatPattern;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides the locale specific date, time and datetime patterns used as
 * informats, and parses strings against them.
 * <p>
 * The patterns are read from the com.ralnoro.text.locale.NLDateTime resource
 * bundle and are supplemented by generated patterns that follow the date
 * style of the locale. The pattern collections are cached per locale.
 * <p>
 * Regardless of the type of informat, a successful parse returns a
 * java.util.Date.
 * <ul>
 * <li>monthyear - A date format that returns a month and year. Pattern is
 * NLDATEYM.
 * <li>monthday - A date format that returns a month and day. Pattern is
 * NLDATEMD.
 * <li>weekyear - A date format that returns a week and year. Pattern is
 * NLDATEYW.
 * <li>quarter - A date format that returns a quarter and year. Pattern is
 * NLDATEYQ.
 * <li>year - A date format that returns a year. Pattern is NLDATEYR.
 * <li>date - A date format that returns whole date. Pattern is NLDATE.
 * <li>datetime - A datetime format that returns a date and time. Pattern is
 * NLDATM.
 * </ul>
 * 
 * The time based values are as follows.
 * <ul> With a 12 hour clock:
 * <li>NLTIMNAP - hour, minutes and seconds with an AM/PM indicator.
 * <li>NLTIMNHMAP - hour and minutes with an AM/PM indicator.
 * </ul>
 * 
 * And with 24 hour clock
 * <ul>
 * <li>NLTIMENS - hour, minutes and seconds.
 * <li>NLTIMENHMS - hour and minutes.
 * </ul>
 */

@SASScope
public class NLInformats
{
   /**
    * Defines the data format name for the long version of the year.
    * Pattern is "NLDATEYR";
    */
   public static final String LONG_YEAR_NAME = "NLDATEYR";

   /**
    * Defines the data format name for the short version of the year.
    * Pattern is "NLDATEYR2";
    */
   public static final String SHORT_YEAR_NAME = "NLDATEYR2";

   /**
    * Defines the data format name for a datetime with an AM/PM identifier.
    * Pattern is "NLTIME";
    */
   public static final String DATETIME_AP = "NLTIME";

   /**
    * Defines the data format name for the standard datetime. Pattern is "NLDATM";
    */
   public static final String DATETIME = "NLDATM";

   /**
    * Defines the data format name for a short datetime. Pattern is "NLDATMS"
    */
   public static final String DATETIME_SHORT = "NLDATMS";

   /**
    * Defines the data format name for a medium datetime. Pattern is "NLDATMM"
    */
   public static final String DATETIME_MED = "NLDATMM";

   /**
    * Defines the data format name for a long datetime value. Pattern is "NLDATML";
    */
   public static final String DATETIME_LONG = "NLDATML";

   /**
    * Defines the data format name for a datetime that includes the week.
    * Pattern is "NLDATMW";
    */
   public static final String DATETIME_WEEK = "NLDATMW";

   /**
    * Defines the data format for a short version week datetime.
    * Pattern is "NLDATMW2"
    */
   public static final String DATETIME_WEEK2 = "NLDATMW2";

   /**
    * Defines the date data format named for a month and year.
    * Pattern is "NLDATEYM"
    */
   public static final String LONG_MONTH_YEAR_NAME = "NLDATEYM";

   /**
    * Defines the date data format name for a short month and year format.
    * Pattern is "NLDATEYM2"
    */
   public static final String SHORT_MONTH_YEAR_NAME = "NLDATEYM2";

   /**
    * Defines the data format name for a month and day format.
    * Pattern is "NLDATEMD";
    */
   public static final String LONG_MONTH_DAY_NAME = "NLDATEMD";

   /**
    * Defines the data format name for a short month and day format.
    * Pattern is "NLDATEMD2".
    */
   public static final String SHORT_MONTH_DAY_NAME = "NLDATEMD2";

   /**
    * Defines the data format name for a week and year format.
    * Pattern is "NLDATEYW".
    */
   public static final String LONG_WEEK_NAME = "NLDATEYW";

   /**
    * Defines the data format name for a short week and year format.
    * Pattern is "NLDATEYW2".
    */
   public static final String SHORT_WEEK_NAME = "NLDATEYW2";

   /**
    * Defines the data format name for hour, minutes and seconds with no AM/PM
    * identifier. Pattern is "NLTIMENS".
    */
   public static final String HMS_24_NAME = "NLTIMENS";

   /**
    * Defines the data format name for hour, minutes, seconds with AM/PM
    * identifier. Pattern is "NLTIMNAP"
    */
   public static final String HMS_12_NAME = "NLTIMNAP";

   /**
    * Defines the data format name for hour and minutes in a 24 hour format,
    * with no seconds and nor AM/PM identifier. Pattern is "NLTIMENHMS"
    */
   public static final String HM_24_NAME = "NLTIMENHMS";

   /**
    * Defines the data format name for hour and minutes in a 12 hour format
    * with AM/PM identifier Pattern is "NLTIMNHMAP"
    */
   public static final String HM_12_NAME = "NLTIMNHMAP";

   /**
    * Data format name for a general year, month, day format. Pattern is
    * "NLDATE".
    */
   public static final String NLDATE = "NLDATE";

   /**
    * Data format name for a shortish representation of year, month, day Pattern
    * is "NLDATES".
    */
   public static final String NLDATES = "NLDATES";

   /**
    * Data format name for a medium representation of year, month, day.
    * Pattern is "NLDATEM".
    */
   public static final String NLDATEM = "NLDATEM";

   /**
    * Data format name for an expanded year, month,day format.
    * Pattern is "NLDATEL".
    */
   public static final String NLDATEL = "NLDATEL";

   /**
    * Data format name for a date representation that includes the week.
    * Pattern is "NLDATE_WEEK".
    */
   public static final String NLDATE_WEEK = "NLDATE_WEEK";

   /**
    * Data format name for a short date representation that includes the week.
    * Pattern is "NLDATE_WEEKS".
    */
   public static final String NLDATE_WEEKS = "NLDATE_WEEKS";

   /**
    * Data format name for a year quarter format. Pattern is "NLDATEYQ".
    */
   public static final String LONG_QUARTER_NAME = "NLDATEYQ";

   /**
    * Identifies a short version year quarter format. Pattern is "NLDATEYQ2".
    */
   public static final String SHORT_QUARTER_NAME = "NLDATEYQ2";

   /**
    * Format to show date time in ISO XML format.  Pattern is NLDATMXML.
    */
   public static final String XML_SCHEMA_NAME = "NLDATMXML";

   /**
    * Generated date pattern with slash separators, numeric month and two
    * digit year, ordered by the date style of the locale.
    */
   public final static String MTHDAYYRSLASH = "MTHDAYYRSLASH";

   /**
    * Generated date pattern with slash separators, month name and two
    * digit year, ordered by the date style of the locale.
    */
   public final static String MTHDAYYRSLASH2 = "MTHDAYYRSLASH2";

   /**
    * Generated date pattern with dot separators, numeric month and two
    * digit year, ordered by the date style of the locale.
    */
   public final static String MTHDAYYRDOT = "MTHDAYYRDOT";

   /**
    * Generated date pattern with dot separators, month name and two
    * digit year, ordered by the date style of the locale.
    */
   public final static String MTHDAYYRDOT2 = "MTHDAYYRDOT2";

   /**
    * Generated date pattern with dash separators, numeric month and two
    * digit year, ordered by the date style of the locale.
    */
   public final static String MTHDAYYRDASH = "MTHDAYYRDASH";

   /**
    * Generated date pattern with dash separators, month name and two
    * digit year, ordered by the date style of the locale.
    */
   public final static String MTHDAYYRDASH2 = "MTHDAYYRDASH2";

   /**
    * Generated date pattern with slash separators, numeric month and four
    * digit year, ordered by the date style of the locale.
    */
   public final static String MTHDAYYRSLASHL = "MTHDAYYRSLASHL";

   /**
    * Generated date pattern with slash separators, month name and four
    * digit year, ordered by the date style of the locale.
    */
   public final static String MTHDAYYRSLASHL2 = "MTHDAYYRSLASHL2";

   /**
    * Generated date pattern with dot separators, numeric month and four
    * digit year, ordered by the date style of the locale.
    */
   public final static String MTHDAYYRDOTL = "MTHDAYYRDOTL";

   /**
    * Generated date pattern with dot separators, month name and four
    * digit year, ordered by the date style of the locale.
    */
   public final static String MTHDAYYRDOTL2 = "MTHDAYYRDOTL2";

   /**
    * Generated date pattern with dash separators, numeric month and four
    * digit year, ordered by the date style of the locale.
    */
   public final static String MTHDAYYRDASHL = "MTHDAYYRDASHL";

   /**
    * Generated date pattern with dash separators, month name and four
    * digit year, ordered by the date style of the locale.
    */
   public final static String MTHDAYYRDASHL2 = "MTHDAYYRDASHL2";

   /**
    * Generated month and year pattern with a slash separator, numeric month
    * and two digit year, ordered by the date style of the locale.
    */
   public final static String MTHYEARSLASH = "MTHYEARSLASH";

   /**
    * Generated month and year pattern with a slash separator, month name
    * and two digit year, ordered by the date style of the locale.
    */
   public final static String MTHYEARSLASH2 = "MTHYEARSLASH2";

   /**
    * Generated month and year pattern with a dot separator, numeric month
    * and two digit year, ordered by the date style of the locale.
    */
   public final static String MTHYEARDOT = "MTHYEARDOT";

   /**
    * Generated month and year pattern with a dot separator, month name
    * and two digit year, ordered by the date style of the locale.
    */
   public final static String MTHYEARDOT2 = "MTHYEARDOT2";

   /**
    * Generated month and year pattern with a dash separator, numeric month
    * and two digit year, ordered by the date style of the locale.
    */
   public final static String MTHYEARDASH = "MTHYEARDASH";

   /**
    * Generated month and year pattern with a dash separator, month name
    * and two digit year, ordered by the date style of the locale.
    */
   public final static String MTHYEARDASH2 = "MTHYEARDASH2";

   /**
    * Generated month and year pattern with a slash separator, numeric month
    * and four digit year, ordered by the date style of the locale.
    */
   public final static String MTHYEARSLASHL = "MTHYEARSLASHL";

   /**
    * Generated month and year pattern with a slash separator, month name
    * and four digit year, ordered by the date style of the locale.
    */
   public final static String MTHYEARSLASHL2 = "MTHYEARSLASHL2";

   /**
    * Generated month and year pattern with a dot separator, numeric month
    * and four digit year, ordered by the date style of the locale.
    */
   public final static String MTHYEARDOTL = "MTHYEARDOTL";

   /**
    * Generated month and year pattern with a dot separator, month name
    * and four digit year, ordered by the date style of the locale.
    */
   public final static String MTHYEARDOTL2 = "MTHYEARDOTL2";

   /**
    * Generated month and year pattern with a dash separator, numeric month
    * and four digit year, ordered by the date style of the locale.
    */
   public final static String MTHYEARDASHL = "MTHYEARDASHL";

   /**
    * Generated month and year pattern with a dash separator, month name
    * and four digit year, ordered by the date style of the locale.
    */
   public final static String MTHYEARDASHL2 = "MTHYEARDASHL2";

   /**
    * Generated month and day pattern with a slash separator and numeric
    * month, ordered by the date style of the locale.
    */
   public final static String DATEMTHSLASH = "DATEMTHSLASH";

   /**
    * Generated month and day pattern with a slash separator and month
    * name, ordered by the date style of the locale.
    */
   public final static String DATEMTHSLASH2 = "DATEMTHSLASH2";

   /**
    * Generated month and day pattern with a dot separator and numeric
    * month, ordered by the date style of the locale.
    */
   public final static String DATEMTHDOT = "DATEMTHDOT";

   /**
    * Generated month and day pattern with a dot separator and month
    * name, ordered by the date style of the locale.
    */
   public final static String DATEMTHDOT2 = "DATEMTHDOT2";

   /**
    * Generated month and day pattern with a dash separator and numeric
    * month, ordered by the date style of the locale.
    */
   public final static String DATEMTHDASH = "DATEMTHDASH";

   /**
    * Generated month and day pattern with a dash separator and month
    * name, ordered by the date style of the locale.
    */
   public final static String DATEMTHDASH2 = "DATEMTHDASH2";

   private final static String SHORT_QUARTER = "QQ";

   private final static int quarterMonths[] =
   { 0, 3, 6, 9 };

   private final static String XML_SCHEMA_PATTERN = "yyyy-M-d'T'H:mm:ss";
   
   private NLInformats()
   {}

   private static final java.util.regex.Pattern NLTIME_PATTERN = java.util.regex.Pattern.compile("(.*mm[^:.]*)('[:.]'|[:.])?ss(\\s*'o''clock'|\\s*'uur'|\\s*'Uhr')?");
   private static final java.util.regex.Pattern NLTIMAP_PATTERN = java.util.regex.Pattern.compile("(.*mm[^:.]*)('[:.]'|[:.])?ss(.*)");
   private static final java.util.regex.Pattern SUFFIX_PATTERN = java.util.regex.Pattern.compile("a|'o''clock'|'uur'|'Uhr'");
   

   
   private final static Map dateTimeFormats = Collections.synchronizedMap(new WeakHashMap());
   private final static Map dateFormats = Collections.synchronizedMap(new WeakHashMap());
   private final static Map timeFormats = Collections.synchronizedMap(new WeakHashMap());
   private final static Map quarterFormats = Collections.synchronizedMap(new WeakHashMap());
   private final static Map monthYearFormats = Collections.synchronizedMap(new WeakHashMap());
   private final static Map monthDayFormats = Collections.synchronizedMap(new WeakHashMap());
   private final static Map weekFormats = Collections.synchronizedMap(new WeakHashMap());
   private final static Map yearFormats = Collections.synchronizedMap(new WeakHashMap());

   private final static Map allDateFormats = Collections.synchronizedMap(new WeakHashMap());
   private final static Map allDateMap = Collections.synchronizedMap(new WeakHashMap());
   private final static Map bundles = Collections.synchronizedMap(new WeakHashMap());

   private static final String BUNDLE_NAME = "com.ralnoro.text.locale.NLDateTime";

   private static final Pattern YDMPattern = Pattern.compile("y[^']*(\\'[^']*\\')?[^']*d[^']*(\\'[^']*\\')?[^']*M");
   private static final Pattern YMDPattern = Pattern.compile("y[^']*(\\'[^']*\\')?[^']*M[^']*(\\'[^']*\\')?[^']*d");
   private static final Pattern MDYPattern = Pattern.compile("M[^']*(\\'[^']*\\')?[^']*d[^']*(\\'[^']*\\')?[^']*y");
   private static final Pattern DMYPattern = Pattern.compile("d[^']*(\\'[^']*\\')?[^']*M[^']*(\\'[^']*\\')?[^']*y");
   
   static final Map patterns = new HashMap(); 
   static
   {
      patterns.put("YDM",YDMPattern);
      patterns.put("YMD",YMDPattern);
      patterns.put("MDY",MDYPattern);
      patterns.put("DMY",DMYPattern);      

      // create the standard patterns.
      List temp = new ArrayList(5);
      temp.add(new NLFormats.FormatPattern("NLYMDDASH","yyyy-MM-dd"));
      temp.add(new NLFormats.FormatPattern("NLYMDSLASH","yyyy/MM/dd"));
      temp.add(new NLFormats.FormatPattern("NLYMDDOT","yyyy.MM.dd"));
      temp.add(new NLFormats.FormatPattern("NLYMMDDASH","yyyy-MMM-dd"));
      temp.add(new NLFormats.FormatPattern("NLYMMDDOT","yyyy.MMM.dd"));
      
      STANDARD_DATE_FORMATS = Collections.unmodifiableList(temp);

      temp = new ArrayList(5);
      temp.add(new NLFormats.FormatPattern("NLYMMDDASH","yyyy-MMM-dd"));
      temp.add(new NLFormats.FormatPattern("NLYMMDDOT","yyyy.MMM.dd"));      
      YDM_STANDARD_DATE_FORMATS = Collections.unmodifiableList(temp);
      
   }
      
   private static final List STANDARD_DATE_FORMATS;
   private static final List YDM_STANDARD_DATE_FORMATS;
   
   private static boolean useFallback = false;

   public static void setFallback(boolean b)
   {
      useFallback = b;
   }

   public static boolean isFallback()
   {
      return useFallback;
   }

   /**
    * Returns datetime, date, time, month-year, month-day, year-week, year or year-quarter pattern.
    * The default locale is used to access the resource bundle.
    *
    * @param name Predefined name of the pattern to access.
    */
   public static String getPattern(String name)
   {
      return getPattern(name, Locale.getDefault());
   }

   /**
    * Returns datetime, date, time, month-year, month-day, year-week, year or year-quarter pattern.
    *
    * @param name Predefined name of the pattern to access.
    * @param locale Locale used to access resource bundle.
    */
   public static String getPattern(String name, Locale locale)
   {
      Map map = loadAllDateMap(locale);
      
      return (String)map.get(name);
   }

   /**
    * Returns a collection of all the date, quarter, month-year, month-day, year-week and year
    * formats for the default locale, ordered by the date style of the locale.
    * 
    * @return A collection of NLFormats.FormatPattern classes defining the formats.
    * 
    * This the returned elements are the pattern name, and pattern.
    */
   public static Collection getAllNLDateFormats()
   {
      return getAllNLDateFormats(Locale.getDefault());
   }

   /**
    * Returns a collection of all the date, quarter, month-year, month-day, year-week and year
    * formats in the locale specified, ordered by the date style of the locale.
    * 
    * @return A collection of NLFormats.FormatPattern classes defining the formats
    * 
    * This the returned elements are the pattern name, and pattern.
    */
   public static Collection getAllNLDateFormats(Locale locale)
   {
      Collection coll = (Collection)allDateFormats.get(locale);

      if (coll != null)
         return coll;

      return loadAllNLDateFormats(locale);
   }

   /**
    * Returns a collection of formats for day-related datetime values, ordered by the date
    * style of the locale. The locale used is the default locale.
    * 
    * @return A collection of NLFormats.FormatPattern classes defining the formats.
    * 
    * The elements returned are the pattern name, and pattern.
    * 
    * @see #getNLDateFormats(Locale)
    */
   public static Collection getNLDateFormats()
   {
      return getNLDateFormats(Locale.getDefault());
   }

   /**
    * Returns a collection of formats for day-related datetime values, ordered by the date
    * style of the locale.
    *
    * @param locale The name of the locale in which the formats are to be shown.
    * 
    * @return A collection of FormatPattern classes defining the formats.
    * 
    * The elements returned are the pattern name, and pattern.
    * 
    * @see #getNLDateFormats()
    */
   public static Collection getNLDateFormats(Locale locale)
   {
      Collection coll = (Collection)dateFormats.get(locale);

      if (coll != null)
         return coll;

      return loadNLDateFormats(locale);
   }

   /**
    * Provides a collection of "business" date formats with the year first.
    * For locales with the YDM date style only the formats using the month
    * name are returned.
    * 
    * @param locale The name of the locale in which the formats are to be shown.
    * 
    * @return A collection of NLFormats.FormatPattern classes defining the formats.
    * 
    * The elements returned are the pattern name, and pattern.
    * 
    * <table border="1">
    *       <tr>
    *          <th>Name</th>
    *          <th>Pattern</th>
    *       </tr>
    *       <tr>
    *          <td>NLYMDDASH</td>
    *          <td>yyyy-MM-dd</td>
    *       </tr>
    *       <tr>
    *          <td>NLYMDSLASH</td>
    *          <td>yyyy/MM/dd</td>
    *       </tr>
    *       <tr>
    *          <td>NLYMDDOT</td>
    *          <td>yyyy.MM.dd</td>
    *       </tr>
    *       <tr>
    *          <td>NLYMMDDASH</td>
    *          <td>yyyy-MMM-dd</td>
    *       </tr>
    *       <tr>
    *          <td>NLYMMDDOT</td>
    *          <td>yyyy.MMM.dd</td>
    *       </tr>
    * </table>
    */   
   public static Collection getNLBusinessDateFormats(final Locale locale)
   {
      if (getDateStyle(locale).equals(YDM))
      {
         return YDM_STANDARD_DATE_FORMATS;
      }
      
      return STANDARD_DATE_FORMATS;
   }
   
   /**
    * Returns a collection of formats for datetime values, ordered by the date style of the
    * locale. The locale used is the default locale.
    * 
    * @return A collection of FormatPattern classes defining the formats.
    * 
    * @see #getNLDateTimeFormats(Locale)
    */
   public static Collection getNLDateTimeFormats()
   {
      return getNLDateTimeFormats(Locale.getDefault());
   }

   /**
    * Returns a collection of formats for datetime values, ordered by the date style of the
    * locale.
    * 
    * @param locale The name of the locale in which the formats are to be shown.
    * @return A collection of FormatPattern classes defining the formats.
    * 
    * @see #getNLDateTimeFormats()
    */
   public static Collection getNLDateTimeFormats(Locale locale)
   {
      Collection coll = (Collection)dateTimeFormats.get(locale);

      if (coll != null)
         return coll;

      return loadNLDateTimeFormats(locale);
   }

   /**
    * Return the collection of FormatPattern classes defining formats that
    * support the year and month combined value for the default locale.
    * Pattern is a SimpleDateFormat string.
    * 
    * @return A collection of FormatPattern classes defining month and year formats.
    */
   public static Collection getNLMonthYearFormats()
   {
      return getNLMonthYearFormats(Locale.getDefault());
   }

   /**
    * Return a collection of FormatPattern classes defining formats that
    * support the year and month combined value. Pattern is a SimpleDateFormat
    * string.
    * <p>
    * It will also include a collection of generated formats that use the date
    * style defined and support the combined values where characters can be used
    * with any separator in the range "/-.".
    * <p>
    * These formats are ordered by the date style of the locale.
    */
   public static Collection getNLMonthYearFormats(Locale locale)
   {
      Collection coll = (Collection)monthYearFormats.get(locale);

      if (coll != null)
         return coll;

      return loadNLMonthYearFormats(locale);
   }

   /**
    * Return the collection of FormatPattern classes defining formats that
    * support the month and day combined value for the default locale.
    * Pattern is a SimpleDateFormat string.
    * <p>
    * It will also include a collection of generated formats that use the date
    * style defined and support the combined values where characters can be used
    * with any separator in the range "/-.".
    * 
    * @return A collection of FormatPattern classes defining month and day formats.
    */
   public static Collection getNLMonthDayFormats()
   {
      return getNLMonthDayFormats(Locale.getDefault());
   }

   /**
    * Return a collection of FormatPattern classes defining formats that
    * support the month and day combined value. Pattern is a SimpleDateFormat
    * string.
    * <p>
    * It will also include a collection of generated formats that use the date
    * style defined and support the combined values where characters can be used
    * with any separator in the range "/-.".
    * 
    * @return A collection of FormatPattern classes defining month and day formats.
    */
   public static Collection getNLMonthDayFormats(Locale locale)
   {
      Collection coll = (Collection)monthDayFormats.get(locale);

      if (coll != null)
         return coll;

      return loadNLMonthDayFormats(locale);
   }

   /**
    * returns the FormatPattern collection of formats for quarter and year for the
    * default locale. This includes NLDATEYQ and NLDATEYQ2 when defined, and
    * generated formats using the date separator of the locale.
    * 
    * @return The collection of NLFormats.FormatPattern classes holding defined
    *         formats for a year quarter value.
    */
   public static Collection getNLQuarterFormats()
   {
      return getNLQuarterFormats(Locale.getDefault());
   }

   /**
    * returns the FormatPattern collection of formats for quarter and year. This
    * includes NLDATEYQ and NLDATEYQ2 when defined, and generated formats using
    * the date separator of the locale.
    * 
    * @return The collection of NLFormats.FormatPattern classes holding defined
    *         formats for a year quarter value.
    */
   public static Collection getNLQuarterFormats(Locale locale)
   {
      Collection coll = (Collection)quarterFormats.get(locale);

      if (coll != null)
         return coll;

      return loadNLQuarterFormats(locale);
   }

   /**
    * returns the FormatPattern collection of formats for time values for the
    * default locale. This includes NLTIMNAP and NLTIMENS when defined, and the
    * hour and minute forms NLTIMNHMAP and NLTIMENHMS derived from them.
    * 
    * @return The collection of NLFormats.FormatPattern classes holding defined
    *         time formats.
    */
   public static Collection getNLTimeFormats()
   {
      return getNLTimeFormats(Locale.getDefault());
   }

   /**
    * returns the FormatPattern collection of formats for time values. This
    * includes NLTIMNAP and NLTIMENS when defined, and the hour and minute forms
    * NLTIMNHMAP and NLTIMENHMS derived from them.
    * 
    * @return The collection of NLFormats.FormatPattern classes holding defined
    *         time formats.
    */
   public static Collection getNLTimeFormats(Locale locale)
   {
      Collection coll = (Collection)timeFormats.get(locale);

      if (coll != null)
         return coll;

      return loadNLTimeFormats(locale);
   }

   /**
    * returns the FormatPattern collection of formats for week and year values.
    * This is support by the name NLDATEYW.
    * <p>
    * If the name NLDATEYW2 was defined then there will be a pattern called
    * NLDATEYW2 in the collection.
    * <p>
    * 
    * @return The collection of NLFormats.FormatPattern classes holding defined
    *         formats a week year value.
    */
   public static Collection getNLWeekFormats()
   {
      return getNLWeekFormats(Locale.getDefault());
   }

   /**
    * returns the FormatPattern collection of formats for week and year values.
    * This is support by the name NLDATEYW.
    * <p>
    * If the name NLDATEYW2 was defined then there will be a pattern called
    * NLDATEYW2 in the collection.
    * <p>
    * 
    * @return The collection of NLFormats.FormatPattern classes holding defined
    *         formats a week year value.
    */
   public static Collection getNLWeekFormats(Locale locale)
   {
      Collection coll = (Collection)weekFormats.get(locale);

      if (coll != null)
         return coll;

      return loadNLWeekFormats(locale);
   }

   /**
    * returns the FormatPattern collection of formats for year values. This is
    * support by the name NLDATEYR.
    * <p>
    * If the name NLDATEYR2 was defined as well then there will be a pattern
    * called NLDATEYR2 in the collection.
    * <p>
    * 
    * @return The collection of NLFormats.FormatPattern classes holding defined
    *         formats a year value.
    */
   public static Collection getNLYearFormats()
   {
      return getNLYearFormats(Locale.getDefault());
   }

   /**
    * returns the FormatPattern collection of formats for year values. This is
    * support by the name NLDATEYR.
    * <p>
    * If the name NLDATEYR2 was defined as well then there will be a pattern
    * called NLDATEYR2 in the collection.
    * <p>
    * 
    * @return The collection of NLFormats.FormatPattern classes holding defined
    *         formats a year value.
    */
   public static Collection getNLYearFormats(Locale locale)
   {
      Collection coll = (Collection)yearFormats.get(locale);

      if (coll != null)
         return coll;

      return loadNLYearFormats(locale);
   }

   /**
    * Parse a string that represents the whole date using the default locale;
    * @param candidate The candidate string.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateString(String candidate) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, DATE_FORMATS);
   }

   /**
    * Parse a string that represents the whole date using the default locale. A
    * calendar is supplied to contain any additional fields.
    * 
    * @param candidate The candidate string.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateString(String candidate, Calendar orig) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, orig, DATE_FORMATS);
   }

   /**
    * Parse a string that represents the whole date using the default locale. A
    * parse position class is supplied to allow processing to start part way
    * through the string.
    * 
    * @param candidate The candidate string.
    * @param pPos The parse position class identifying where processing starts.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateString(String candidate, ParsePosition pPos) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, DATE_FORMATS);
   }

   /**
    * Parse a string that represents the whole date using the default locale. A
    * parse position class is supplied to allow processing to start part way
    * through the string. A calendar is supplied to contain any additional
    * fields.
    * 
    * @param candidate The candidate string.
    * @param pPos The parse position class identifying where processing starts.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateString(String candidate, ParsePosition pPos, Calendar orig)
         throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, orig, DATE_FORMATS);
   }

   /**
    * Parse a string that represents the whole date using the specified locale.
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateString(String candidate, Locale locale) throws ParseException
   {
      return parse(candidate, locale, DATE_FORMATS);
   }

   /**
    * Parse a string that represents the whole date using the specific locale. A
    * calendar is supplied to contain any additional fields.
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateString(String candidate, Locale locale, Calendar orig)
         throws ParseException
   {
      return parse(candidate, locale, orig, DATE_FORMATS);
   }

   /**
    * Parse a string that represents the whole date using the specific locale. A
    * parse position class is supplied to allow processing to start part way
    * through the string.
    * 
    * @param candidate The candidate string.
    * @param pPos The parse position class identifying where processing starts.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateString(String candidate, ParsePosition pPos, Locale locale)
         throws ParseException
   {
      return parse(candidate, pPos, locale, DATE_FORMATS);
   }

   /**
    * Parse a string that represents the whole date using the specific locale. A
    * parse position class is supplied to allow processing to start part way
    * through the string. A calendar is supplied to contain any additional
    * fields.
    * 
    * @param candidate The candidate string.
    * @param pPos The parse position class identifying where processing starts.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateString(String candidate, ParsePosition pPos, Locale locale,
         Calendar orig) throws ParseException
   {
      return parse(candidate, pPos, locale, orig, DATE_FORMATS);
   }

   /**
    * Parse a string that represents the datetime using the default locale;
    * @param candidate The candidate string.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateTimeString(String candidate) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, DATETIME_FORMATS);
   }

   /**
    * Parse a string that represents the datetime using the default locale. A
    * Calendar is supplied to carry any additional fields.
    * 
    * @param candidate The candidate string.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateTimeString(String candidate, Calendar orig) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, orig, DATETIME_FORMATS);
   }

   /**
    * Parse a string that represents the datetime using the default locale. A
    * position within the string is supplied to start the processing.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateTimeString(String candidate, ParsePosition pPos)
         throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, DATETIME_FORMATS);
   }

   /**
    * Parse a string that represents the datetime using the default locale. A
    * position within the string is supplied to start the processing. A Calendar
    * is supplied to carry any additional fields.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateTimeString(String candidate, ParsePosition pPos, Calendar orig)
         throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, orig, DATETIME_FORMATS);
   }

   /**
    * Parse a string that represents the datetime using the specific locale;
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateTimeString(String candidate, Locale locale) throws ParseException
   {
      return parse(candidate, locale, DATETIME_FORMATS);
   }

   /**
    * Parse a string that represents the datetime using the specific locale. A
    * Calendar is supplied to carry any additional fields.
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateTimeString(String candidate, Locale locale, Calendar orig)
         throws ParseException
   {
      return parse(candidate, locale, orig, DATETIME_FORMATS);
   }

   /**
    * Parse a string that represents the datetime using the specific locale. A
    * position within the string is supplied to start the processing.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateTimeString(String candidate, ParsePosition pPos, Locale locale)
         throws ParseException
   {
      return parse(candidate, pPos, locale, DATETIME_FORMATS);
   }

   /**
    * Parse a string that represents the datetime using the specific locale. A
    * position within the string is supplied to start the processing. A Calendar
    * is supplied to carry any additional fields.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseDateTimeString(String candidate, ParsePosition pPos, Locale locale,
         Calendar orig) throws ParseException
   {
      return parse(candidate, pPos, locale, orig, DATETIME_FORMATS);
   }

   /**
    * Parse a string that represents the month and year using the default
    * locale;
    * 
    * @param candidate The candidate string.
    * @return The creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthYearString(String candidate) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, MONTHYEAR_FORMATS);
   }

   /**
    * Parnse a string that represents the month and year using the default
    * locale. A calendar is supplied to carry any additional fields.
    * 
    * @param candidate The candidate string.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthYearString(String candidate, Calendar orig) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, orig, MONTHYEAR_FORMATS);
   }

   /**
    * Parse a string that represents the month and year using the default
    * locale. A parse position is supplied to indicate the subsection of the
    * string to be processesd.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthYearString(String candidate, ParsePosition pPos)
         throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, MONTHYEAR_FORMATS);
   }

   /**
    * Parse a string that represents the month and year using the default
    * locale. A parse position is supplied to indicate the subsection of the
    * string to be processesd. A Calendar class is supplied to carry any
    * additional fields.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthYearString(String candidate, ParsePosition pPos, Calendar orig)
         throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, orig, MONTHYEAR_FORMATS);
   }

   /**
    * Parse a string that represents the month and year using the specific
    * locale;
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthYearString(String candidate, Locale locale) throws ParseException
   {
      return parse(candidate, locale, MONTHYEAR_FORMATS);
   }

   /**
    * Parse a string that represents the month and year using the specific
    * locale. A calendar is supplied to carry any additional fields;
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthYearString(String candidate, Locale locale, Calendar orig)
         throws ParseException
   {
      return parse(candidate, locale, orig, MONTHYEAR_FORMATS);
   }

   /**
    * Parse a string that represents the month and year using the specified
    * locale. A parse position is supplied to indicate the subsection of the
    * string to be processesd.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthYearString(String candidate, ParsePosition pPos, Locale locale)
         throws ParseException
   {
      return parse(candidate, pPos, locale, MONTHYEAR_FORMATS);
   }

   /**
    * Parse a string that represents the month and year using the specified
    * locale. A parse position is supplied to indicate the subsection of the
    * string to be processesd. A Calendar class is supplied to carry any
    * additional fields.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthYearString(String candidate, ParsePosition pPos, Locale locale,
         Calendar orig) throws ParseException
   {
      return parse(candidate, pPos, locale, orig, MONTHYEAR_FORMATS);
   }

   /**
    * Parse a string that represents the month and day using the default locale;
    * 
    * @param candidate The candidate string.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthDayString(String candidate) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, MONTHDAY_FORMATS);
   }

   /**
    * Parse a string that represents the month and day using the default locale.
    * A Calendar is supplied to carry any additional fields.
    * @param candidate The candidate string.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthDayString(String candidate, Calendar orig) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, orig, MONTHDAY_FORMATS);
   }

   /**
    * Parse a string that represents the month and day using the default locale.
    * A parse position is supplied to indicate the start in the string.
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthDayString(String candidate, ParsePosition pPos)
         throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, MONTHDAY_FORMATS);
   }

   /**
    * Parse a string that represents the month and day using the defaultlocale.
    * A Calendar is supplied to carry any additional fields.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param orig A Calendar containing additional fields.
    * @return The creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthDayString(String candidate, ParsePosition pPos, Calendar orig)
         throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, orig, MONTHDAY_FORMATS);
   }

   /**
    * Parse a string that represents the month and day using the specific
    * locale;
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthDayString(String candidate, Locale locale) throws ParseException
   {
      return parse(candidate, locale, MONTHDAY_FORMATS);
   }

   /**
    * Parse a string that represents the month and day using the specific
    * locale. A calendar that can hold additional fields is supplied for the result.
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthDayString(String candidate, Locale locale, Calendar orig)
         throws ParseException
   {
      return parse(candidate, locale, orig, MONTHDAY_FORMATS);
   }

   /**
    * Parse a string that represents the month and day using the specific
    * locale. A parse position is supplied to indicate the start in the string.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthDayString(String candidate, ParsePosition pPos, Locale locale)
         throws ParseException
   {
      return parse(candidate, pPos, locale, MONTHDAY_FORMATS);
   }

   /**
    * Parse a string that represents the month and day using the specific
    * locale. A calendar that can hold additional fields is supplied for the result.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseMonthDayString(String candidate, ParsePosition pPos, Locale locale,
         Calendar orig) throws ParseException
   {
      return parse(candidate, pPos, locale, orig, MONTHDAY_FORMATS);
   }

   /**
    * Parse a string that represents the quarter and year using the default
    *  locale;
    * @param candidate The candidate string.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseQuarterString(String candidate) throws ParseException
   {
      Locale locale = Locale.getDefault();
      try
      {
         return parseQuarter(candidate, locale);
      }

      catch (ParseException pe)
      {
         if (tryFallback(locale))
         {
            return parseQuarter(candidate, Locale.US);
         }
         else
         {
            // sorry can't do anything
            throw pe;
         }
      }
   }

   /**
    * Parse a string that represents the quarter and year using the default
    * locale. A Calendar is supplied to carry any additional fields.
    * 
    * @param candidate The candidate string.
    * @param orig A Calendar containing additional fields.
    * 
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseQuarterString(String candidate, Calendar orig) throws ParseException
   {
      Locale locale = Locale.getDefault();
      try
      {
         return parseQuarter(candidate, locale, orig);
      }
      catch (ParseException pe)
      {
         if (tryFallback(locale))
         {
            return parseQuarter(candidate, Locale.US, orig);
         }
         else
         {
            // sorry can't do anything
            throw pe;
         }
      }
   }

   /**
    * Parse a string that represents the quarter and year using the default
    * locale. A parse position is supplied to indicate the subsection of the
    * string that should be processed.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseQuarterString(String candidate, ParsePosition pPos) throws ParseException
   {
      Locale locale = Locale.getDefault();
      int startPos = pPos.getIndex();
      try
      {
         return parseQuarter(candidate, pPos, locale);
      }

      catch (ParseException pe)
      {
         if (tryFallback(locale))
         {
            pPos.setIndex(startPos);
            pPos.setErrorIndex(0);
            return parseQuarter(candidate, pPos, Locale.US);
         }
         else
         {
            // sorry can't do anything
            throw pe;
         }
      }
   }

   /**
    * Parse a string that represents the quarter and year using the default
    * locale. A parse position is supplied to indicate the subsection of the
    * string that should be processed.
    * A Calendar is supplied to carry any additional fields.
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseQuarterString(String candidate, ParsePosition pPos, Calendar orig)
         throws ParseException
   {
      Locale locale = Locale.getDefault();
      int startPos = pPos.getIndex();
      try
      {
         return parseQuarter(candidate, pPos, locale, orig);
      }

      catch (ParseException pe)
      {
         if (tryFallback(locale))
         {
            pPos.setIndex(startPos);
            pPos.setErrorIndex(0);
            return parseQuarter(candidate, pPos, Locale.US, orig);
         }
         else
         {
            // sorry can't do anything
            throw pe;
         }
      }
   }

   /**
    * Parse a string that represents the quarter and year using the specific
    * locale;
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseQuarterString(final String candidate, Locale locale)
         throws ParseException
   {
      try
      {
         return parseQuarter(candidate, locale);
      }

      catch (ParseException pe)
      {
         if (tryFallback(locale))
         {
            return parseQuarter(candidate, Locale.US);
         }
         else
         {
            // sorry can't do anything
            throw pe;
         }
      }
   }

   /**
    * Parse a string that represents the quarter and year using the specific
    * locale. A Calendar is supplied to carry any additional fields.
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseQuarterString(final String candidate, Locale locale, Calendar orig)
         throws ParseException
   {
      try
      {
         return parseQuarter(candidate, locale, orig);
      }

      catch (ParseException pe)
      {
         if (tryFallback(locale))
         {
            return parseQuarter(candidate, Locale.US, orig);
         }
         else
         {
            // sorry can't do anything
            throw pe;
         }
      }
   }

   /**
    * Parse a string that represents the quarter and year using the specific
    * locale. A parse position is supplied to indicate the subsection of the
    * string that should be processed.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseQuarterString(final String candidate, ParsePosition pPos, Locale locale)
         throws ParseException
   {
      int startPos = pPos.getIndex();
      try
      {
         return parseQuarter(candidate, pPos, locale);
      }

      catch (ParseException pe)
      {
         if (tryFallback(locale))
         {
            pPos.setIndex(startPos);
            pPos.setErrorIndex(0);
            return parseQuarter(candidate, pPos, Locale.US);
         }
         else
         {
            // sorry can't do anything
            throw pe;
         }
      }
   }

   /**
    * Parse a string that represents the quarter and year using the specific
    * locale. A parse position is supplied to indicate the subsection of the
    * string that should be processed. A Calendar is supplied to carry any
    * additional fields.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseQuarterString(final String candidate, ParsePosition pPos,
         Locale locale, Calendar orig) throws ParseException
   {
      int startPos = pPos.getIndex();
      try
      {
         return parseQuarter(candidate, pPos, locale, orig);
      }

      catch (ParseException pe)
      {
         if (tryFallback(locale))
         {
            pPos.setIndex(startPos);
            pPos.setErrorIndex(0);
            return parseQuarter(candidate, pPos, Locale.US, orig);
         }
         else
         {
            // sorry can't do anything
            throw pe;
         }
      }
   }

   /**
    * Parse a string that represents the time using the default locale;
    * @param candidate The candidate string.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseTimeString(String candidate) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, TIME_FORMATS);
   }

   /**
    * Parse a string that represents the time using the default locale. A
    * calendar object is supplied for additional values.
    * 
    * @param candidate The candidate string.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseTimeString(String candidate, Calendar orig) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, orig, TIME_FORMATS);
   }

   /**
    * Parse a string that represents the time using the default locale. A parse
    * position is supplied to indicate the start in the string.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseTimeString(String candidate, ParsePosition pPos) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, TIME_FORMATS);
   }

   /**
    * Parse a string that represents the time using the default locale. A parse
    * position is supplied to indicate the start in the string. A calendar is
    * supplied to hold additional fields.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseTimeString(String candidate, ParsePosition pPos, Calendar orig)
         throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, orig, TIME_FORMATS);
   }

   /**
    * Parse a string that represents the time using the specific locale;
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseTimeString(String candidate, Locale locale) throws ParseException
   {
      return parse(candidate, locale, TIME_FORMATS);
   }

   /**
    * Parse a string that represents the time using the specific locale. A
    * calendar is supplied to hold any additional fields.
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseTimeString(String candidate, Locale locale, Calendar orig)
         throws ParseException
   {
      return parse(candidate, locale, orig, TIME_FORMATS);
   }

   /**
    * Parse a string that represents the time using the specific locale. A parse
    * position is supplied to indicate the start in the string.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseTimeString(String candidate, ParsePosition pPos, Locale locale)
         throws ParseException
   {
      return parse(candidate, pPos, locale, TIME_FORMATS);
   }

   /**
    * Parse a string that represents the time using the specific locale. A parse
    * position is supplied to indicate the start in the string. A calendar is
    * supplied to hold additional fields.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseTimeString(String candidate, ParsePosition pPos, Locale locale,
         Calendar orig) throws ParseException
   {
      return parse(candidate, pPos, locale, orig, TIME_FORMATS);
   }

   /**
    * Parse a string that represents the week and year using the default locale;
    * @param candidate The candidate string.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseWeekString(String candidate) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, WEEK_FORMATS);

   }

   /**
    * Parse a string that represents the week and year using the default locale.
    * A Calendar is supplied to hold additional fields.
    * 
    * @param candidate The candidate string.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseWeekString(String candidate, Calendar orig) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, orig, WEEK_FORMATS);
   }

   /**
    * Parse a string that represents the week and year using the default locale.
    * A parse position is supplied to indicate the start in the string.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseWeekString(String candidate, ParsePosition pPos) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, WEEK_FORMATS);

   }

   /**
    * Parse a string that represents the week and year using the default locale.
    * A parse position is supplied to indicate the start in the string. A
    * Calendar class is supplied to hold additional fields.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseWeekString(String candidate, ParsePosition pPos, Calendar orig)
         throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, orig, WEEK_FORMATS);

   }

   /**
    * Parse a string that represents the week and year using the specific
    * locale;
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseWeekString(String candidate, Locale locale) throws ParseException
   {
      return parse(candidate, locale, WEEK_FORMATS);
   }

   /**
    * Parse a string that represents the week and year using the specific
    * locale. A Calendar is supplied to hold additional fields.
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseWeekString(String candidate, Locale locale, Calendar orig)
         throws ParseException
   {
      return parse(candidate, locale, orig, WEEK_FORMATS);
   }

   /**
    * Parse a string that represents the week and year using the specific
    * locale. A parse position is supplied to indicate the start in the string.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseWeekString(String candidate, ParsePosition pPos, Locale locale)
         throws ParseException
   {
      return parse(candidate, pPos, locale, WEEK_FORMATS);
   }

   /**
    * Parse a string that represents the week and year using the specific
    * locale. A parse position is supplied to indicate the start in the string.
    * A Calendar is supplied to hold any additional fields.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseWeekString(String candidate, ParsePosition pPos, Locale locale,
         Calendar orig) throws ParseException
   {
      return parse(candidate, pPos, locale, orig, WEEK_FORMATS);
   }

   /**
    * Parse a string that represents the year using the default locale;
    * @param candidate The candidate string.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseYearString(String candidate) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, YEAR_FORMATS);
   }

   /**
    * Parse a string that represents the year using the default locale. A
    * Calendar is supplied for additional fields.
    * 
    * @param candidate The candidate string.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseYearString(String candidate, Calendar orig) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, locale, orig, YEAR_FORMATS);
   }

   /**
    * Parse a string that represents the year using the default locale. A parse
    * position is attached.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseYearString(String candidate, ParsePosition pPos) throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, YEAR_FORMATS);
   }

   /**
    * Parse a string that represents the year using the default locale. A parse
    * position is attached. A Calendar is supplied for additional fields.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseYearString(String candidate, ParsePosition pPos, Calendar orig)
         throws ParseException
   {
      Locale locale = Locale.getDefault();
      return parse(candidate, pPos, locale, orig, YEAR_FORMATS);
   }

   /**
    * Parse a string that represents the year using the specific locale.
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseYearString(String candidate, Locale locale) throws ParseException
   {
      return parse(candidate, locale, YEAR_FORMATS);
   }

   /**
    * Parse a string that represents the year using the specific locale. A
    * Calendar is supplied to hold any additional fields.
    * 
    * @param candidate The candidate string.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return A Date class holding the creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseYearString(String candidate, Locale locale, Calendar orig)
         throws ParseException
   {
      return parse(candidate, locale, orig, YEAR_FORMATS);
   }

   /**
    * Parse a string that represents the year using the specific locale. A parse
    * position is attached.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @return The creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseYearString(String candidate, ParsePosition pPos, Locale locale)
         throws ParseException
   {
      return parse(candidate, pPos, locale, YEAR_FORMATS);
   }

   /**
    * Parse a string that represents the year using the specific locale. A parse
    * position is attached. A Calendar is supplied to hold any additional fields.
    * 
    * @param candidate The candidate string.
    * @param pPos A ParsePosition class that identifies the place in the string
    *            where processing should start.
    * @param locale A java.util.Locale object contain the appropriate locale to
    *            use while processing.
    * @param orig A Calendar containing additional fields.
    * @return The creation datetime result
    * @throws ParseException Parsing failed and a date result could not be
    *            inferred.
    */
   public static Date parseYearString(String candidate, ParsePosition pPos, Locale locale,
         Calendar orig) throws ParseException
   {
      return parse(candidate, pPos, locale, orig, YEAR_FORMATS);
   }

   /**
    * Return a token to show the date style for that locale. This is used to
    * help build generated formats. YDM - Year Day Month MDY - Month Day Year
    * DMY - Day Month Year YMD - Year Month Day
    * 
    * @param locale The Locale where the datestyle token applies.
    * @return the String token showing the pattern for the locale.
    */

   public static String getDateStyle(Locale locale)
   {
      ResourceBundle bundle = getResourceBundle(locale);
      return bundle.getString("datestyle");
   }

   private static Date parse(String candidate, Locale locale, IGetFormats loader)
         throws ParseException
   {
      List formats = loader.loadFormats(locale);
      Iterator iter = formats.iterator();

      while (iter.hasNext())
      {
         FormatPatternData result = (FormatPatternData)iter.next();

         if ((result.formatPattern.name.startsWith("UNIFORM")) && (candidate.trim().length() != result.formatPattern.pattern.length()))
         {
            continue;
         }

         result.fmt.applyPattern(result.formatPattern.pattern);
         result.fmt.setLenient(false);
         try
         {
            return result.fmt.parse(candidate);
         }
         catch (ParseException pe)
         {}
      }

      StringBuffer buff = new StringBuffer("Unparseable date: \"");
      buff.append(candidate).append("\"");
      throw new ParseException(buff.toString(), 0);
   }

   private static Date parse(String candidate, Locale locale, Calendar orig, IGetFormats loader)
         throws ParseException
   {

      List formats = loader.loadFormats(locale);
      Iterator iter = formats.iterator();

      while (iter.hasNext())
      {
         FormatPatternData result = (FormatPatternData)iter.next();

         if ((result.formatPattern.name.startsWith("UNIFORM")) && (candidate.trim().length() != result.formatPattern.pattern.length()))
         {
            continue;
         }

         result.fmt.setCalendar(orig);
         result.fmt.applyPattern(result.formatPattern.pattern);
         result.fmt.setLenient(false);
         try
         {
            Date res = result.fmt.parse(candidate);
            Calendar cal = (Calendar)orig.clone();
            cal.setTime(res);

            return cal.getTime();
         }
         catch (ParseException pe)
         {}
      }

      StringBuffer buff = new StringBuffer("Unparseable date: \"");
      buff.append(candidate).append("\"");
      throw new ParseException(buff.toString(), 0);
   }

   private static Date parse(String candidate, ParsePosition pPos, Locale locale, IGetFormats loader)
         throws ParseException
   {
      int errorPos = -1;
      int startPos = pPos.getIndex();
      List formats = loader.loadFormats(locale);
      Iterator iter = formats.iterator();

      while (iter.hasNext())
      {
         FormatPatternData result = (FormatPatternData)iter.next();

         if ((result.formatPattern.name.startsWith("UNIFORM")) && (candidate.trim().length() != result.formatPattern.pattern.length()))
         {
            continue;
         }

         result.fmt.applyPattern(result.formatPattern.pattern);
         result.fmt.setLenient(false);
         pPos.setIndex(startPos);
         pPos.setErrorIndex(-1);

         Date res = result.fmt.parse(candidate, pPos);
         
         if (res != null)
         {
            return res;
         }

         if (pPos.getIndex() == 0)
         {
            int errIndex = pPos.getErrorIndex();

            if (errIndex > errorPos)
            {
               errorPos = errIndex;
            }
         }
      }

      pPos.setErrorIndex(errorPos);
      StringBuffer buff = new StringBuffer("Unparseable date: \"");
      buff.append(candidate).append("\"");
      throw new ParseException(buff.toString(), errorPos);
   }

   private static Date parse(String candidate, ParsePosition pPos, Locale locale, Calendar orig,
         IGetFormats loader) throws ParseException
   {
      int errorPos = -1;
      int startPos = pPos.getIndex();

      List formats = loader.loadFormats(locale);
      Iterator iter = formats.iterator();

      while (iter.hasNext())
      {
         FormatPatternData result = (FormatPatternData)iter.next();

         if ((result.formatPattern.name.startsWith("UNIFORM")) && (candidate.trim().length() != result.formatPattern.pattern.length()))
         {
            continue;
         }

         result.fmt.setCalendar(orig);

         result.fmt.applyPattern(result.formatPattern.pattern);
         result.fmt.setLenient(false);
         pPos.setIndex(startPos);
         pPos.setErrorIndex(-1);

         Date res = result.fmt.parse(candidate, pPos);

         if ((res != null) && (pPos.getIndex() != 0))
         {
            Calendar cal = (Calendar)orig.clone();
            cal.setTime(res);
            return cal.getTime();
         }
         int errIndex = pPos.getErrorIndex();

         if (errIndex > errorPos)
         {
            errorPos = errIndex;
         }
      }

      pPos.setErrorIndex(errorPos);
      StringBuffer buff = new StringBuffer("Unparseable date: \"");
      buff.append(candidate).append("\"");
      throw new ParseException(buff.toString(), errorPos);

   }

   private static Date parseQuarter(final String candidate, Locale locale)
         throws ParseException
   {
      SimpleDateFormat fmt = new SimpleDateFormat("", locale);
      Collection formats = getNLQuarterFormats(locale);
      Iterator iter = formats.iterator();

      while (iter.hasNext())
      {
         FormatPattern formatEntry = (FormatPattern)iter.next();
         int j;

         for (j = 0; j < quarterMonths.length; j++)
         {
            String pat = fixQuarterPattern(formatEntry.pattern, quarterMonths[j], locale);
            fmt.applyPattern(pat);
            fmt.setLenient(false);
            Date res;
            
            try
            {
               res = fmt.parse(candidate);
               
               // Fix up the month value to be the right one ofr the defined Quarter.
               Calendar cal = Calendar.getInstance();
               cal.setTime(res);
               cal.set(Calendar.MONTH, j * 3);
               return cal.getTime();
            }

            catch (ParseException pe)
            {}
         }
      }

      StringBuffer buff = new StringBuffer("Unparseable date: \"");
      buff.append(candidate).append("\"");
      throw new ParseException(buff.toString(), 0);
   }

   private static Date parseQuarter(final String candidate, Locale locale, Calendar orig)
         throws ParseException
   {
      SimpleDateFormat fmt = new SimpleDateFormat("", locale);
      fmt.setCalendar(orig);

      Collection formats = getNLQuarterFormats(locale);
      Iterator iter = formats.iterator();

      while (iter.hasNext())
      {
         FormatPattern formatEntry = (FormatPattern)iter.next();
         int j;

         for (j = 0; j < quarterMonths.length; j++)
         {
            String pat = fixQuarterPattern(formatEntry.pattern, quarterMonths[j], locale);
            fmt.applyPattern(pat);
            fmt.setLenient(false);
            Date res;
            
            try
            {
               res = fmt.parse(candidate);
               
               // Fix up the month value to be the right one ofr the defined Quarter.
               Calendar cal = (Calendar)orig.clone();
               cal.setTime(res);
               cal.set(Calendar.MONTH, j * 3);
               return cal.getTime();
            }

            catch (ParseException pe)
            {}
         }
      }

      StringBuffer buff = new StringBuffer("Unparseable date: \"");
      buff.append(candidate).append("\"");
      throw new ParseException(buff.toString(), 0);
   }

   private static Date parseQuarter(final String candidate, ParsePosition pPos, Locale locale)
         throws ParseException
   {
      SimpleDateFormat fmt = new SimpleDateFormat("", locale);
      int errorPos = -1;
      int startPos = pPos.getIndex();

      Collection formats = getNLQuarterFormats(locale);
      Iterator iter = formats.iterator();

      while (iter.hasNext())
      {
         FormatPattern formatEntry = (FormatPattern)iter.next();

         for (int j = 0; j < quarterMonths.length; j++)
         {
            String pat = fixQuarterPattern(formatEntry.pattern, quarterMonths[j], locale);
            fmt.applyPattern(pat);
            fmt.setLenient(false);
            pPos.setIndex(startPos);
            pPos.setErrorIndex(-1);
            Date res = fmt.parse(candidate, pPos);
            
            if (res != null && pPos.getIndex() != 0)
            {
               // Fix up the month value to be the right one ofr the defined Quarter.
               Calendar cal = Calendar.getInstance();
               cal.setTime(res);
               cal.set(Calendar.MONTH, j * 3);
               return cal.getTime();
            }
            
            int errIndex = pPos.getErrorIndex();

            if (errIndex > errorPos)
            {
               errorPos = errIndex;
            }
         }
      }

      pPos.setErrorIndex(errorPos);

      StringBuffer buff = new StringBuffer("Unparseable date: \"");
      buff.append(candidate).append("\"");
      throw new ParseException(buff.toString(), errorPos);
   }

   private static Date parseQuarter(final String candidate, ParsePosition pPos, Locale locale,
         Calendar orig) throws ParseException
   {
      SimpleDateFormat fmt = new SimpleDateFormat("", locale);
      fmt.setCalendar(orig);

      int errorPos = -1;
      int startPos = pPos.getIndex();

      Collection formats = getNLQuarterFormats(locale);
      Iterator iter = formats.iterator();

      while (iter.hasNext())
      {
         FormatPattern formatEntry = (FormatPattern)iter.next();

         for (int j = 0; j < quarterMonths.length; j++)
         {
            String pat = fixQuarterPattern(formatEntry.pattern, quarterMonths[j], locale);
            fmt.applyPattern(pat);
            fmt.setLenient(false);
            pPos.setIndex(startPos);
            pPos.setErrorIndex(-1);
            Date res = fmt.parse(candidate, pPos);

            if (res != null && pPos.getIndex() != 0)
            {
               // Fix up the month value to be the right one ofr the defined Quarter.
               Calendar cal = (Calendar)orig.clone();
               cal.setTime(res);
               cal.set(Calendar.MONTH, j * 3);
               return cal.getTime();
            }
            
            int errIndex = pPos.getErrorIndex();

            if (errIndex > errorPos)
            {
               errorPos = errIndex;
            }
         }
      }

      pPos.setErrorIndex(errorPos);

      StringBuffer buff = new StringBuffer("Unparseable date: \"");
      buff.append(candidate).append("\"");
      throw new ParseException(buff.toString(), errorPos);
   }

   static String fixQuarterPattern(String pattern, int month, Locale locale)
   {
      String strQuarter;

      int strQStart = pattern.indexOf("Q");

      if (strQStart < 0)
         throw new IllegalArgumentException("The parameter 'pattern' must be a pattern");

      // is it a long, short or abbreviated quarter format.
      int quarterType;
      NLFormats.QuarterPatterns qPatterns = NLFormats.loadQuarterPatterns(locale);

      if ((pattern.length() <= (strQStart + 2)) || (pattern.charAt(strQStart + 2) != 'Q'))
      {
         if ((pattern.length() <= (strQStart + 1)) || (pattern.charAt(strQStart + 1) != 'Q'))
         {
            quarterType = 2;
         }
         else
         {
            quarterType = 1;
         }
      }
      else
      {
         quarterType = 0;
      }

      switch (month)
      {
      case 3:

      case 4:
      case 5:
         if (quarterType == 1)
            strQuarter = qPatterns.shortSecondQuarter;
         else if (quarterType == 0)
            strQuarter = qPatterns.longSecondQuarter;
         else
            strQuarter = qPatterns.abSecondQuarter;

         break;
      case 6:
      case 7:
      case 8:
         if (quarterType == 1)
         {
            strQuarter = qPatterns.shortThirdQuarter;
         }
         else if (quarterType == 0)
            strQuarter = qPatterns.longThirdQuarter;
         else
            strQuarter = qPatterns.abThirdQuarter;

         break;
      case 9:
      case 10:
      case 11:
         if (quarterType == 1)
            strQuarter = qPatterns.shortFourthQuarter;
         else if (quarterType == 0)
            strQuarter = qPatterns.longFourthQuarter;
         else
            strQuarter = qPatterns.abFourthQuarter;

         break;
      default:
         if (quarterType == 1)
            strQuarter = qPatterns.shortFirstQuarter;
         else if (quarterType == 0)
            strQuarter = qPatterns.longFirstQuarter;
         else
            strQuarter = qPatterns.abFirstQuarter;
      }

      StringBuffer buff = new StringBuffer();

      // now make sure that we handle the quotes.
      if (strQStart > 0)
         buff.append(pattern.substring(0, strQStart));

      buff.append(strQuarter);

      if (quarterType == 1)
         buff.append(pattern.substring(strQStart + 2));
      else if (quarterType == 0)
         buff.append(pattern.substring(strQStart + 3));

      else
         buff.append(pattern.substring(strQStart + 1));

      String fixedQuarter = buff.toString();

      if ((strQuarter.charAt(strQuarter.length() - 1) == '\'') && (fixedQuarter.length() > (strQStart + strQuarter.length()))
            && (fixedQuarter.charAt(strQStart + strQuarter.length()) == '\''))
      {
         fixedQuarter = fixedQuarter.substring(0, strQStart + strQuarter.length() - 1) + fixedQuarter.substring(strQStart + strQuarter.length() + 1);
      }

      if ((strQuarter.charAt(0) == '\'') && (strQStart > 0) && (fixedQuarter.charAt(strQStart - 1) == '\''))
      {
         fixedQuarter = fixedQuarter.substring(0, strQStart - 1) + fixedQuarter.substring(strQStart + 1);
      }

      return fixedQuarter;
   }

   // private methods to load the data
   private static List loadAllNLDateFormats(Locale locale)
   {
      List coll = new ArrayList();
      coll.addAll(getNLDateFormats(locale));
      coll.addAll(getNLMonthDayFormats(locale));
      coll.addAll(getNLMonthYearFormats(locale));
      coll.addAll(getNLWeekFormats(locale));
      coll.addAll(getNLYearFormats(locale));
      coll.addAll(getNLQuarterFormats(locale));
      sortDates(coll, getDateStyle(locale));
      List sortedList = Collections.unmodifiableList(coll);
      allDateFormats.put(locale,sortedList); 
      return sortedList;
   }

   private static List loadNLDateFormats(Locale locale)
   {
      ResourceBundle bundle = getResourceBundle(locale);
      List coll = new ArrayList();
      addPattern(NLDATES, "d_fmt_s", coll, bundle);
      addPattern(NLDATEM, "d_fmt_m", coll, bundle);
      addPattern(NLDATEL, "d_fmt_l", coll, bundle);
      addPattern(NLDATE, "d_fmt", coll, bundle);

      addGeneratedMDYPatterns(locale, coll);

      addPattern(NLDATE_WEEKS, "d_fmt_week_s", coll, bundle);
      addPattern(NLDATE_WEEK, "d_fmt_week", coll, bundle);
      if ("en".equals(locale.getLanguage()) && "US".equals(locale.getCountry())) {
          coll.add(0,new NLFormats.FormatPattern("SASDate", "ddMMMyyyy"));    
      }

      // we may have some more in the underlying locale.
      int end = coll.size();
      SingleEntry e = new SingleEntry("UNIFORMw", "");
      e.setFormatLocale(locale);
      Map formats = e.genNLdatesEntry(0);

      // do uniform ones.
      SingleEntry other = (SingleEntry)formats.get(new Integer(1));
      boolean isInclude = false;
      String[] patterns = other.getPatterns();
      for (int i = 0, size = patterns.length; i < size; i++)
      {
         isInclude = false;
         for (int j = 0; j < end; j++)
         {
            FormatPattern temp = (FormatPattern)coll.get(j);
            if (temp.pattern.equals(patterns[i]))
            {
               isInclude = true;
               break;
            }
         }
         if (!isInclude)
            coll.add(new NLFormats.FormatPattern("UNIFORM" + i, patterns[i]));
      }

      sortDates(coll, getDateStyle(locale));
      List sortedList = Collections.unmodifiableList(coll);
      dateFormats.put(locale,sortedList);
      return sortedList;
   }

   private static List loadNLDateTimeFormats(Locale locale)
   {
      ResourceBundle bundle = getResourceBundle(locale);
      List coll = new ArrayList();
      addPattern(DATETIME, "d_t_fmt", coll, bundle);
      addPattern(DATETIME_SHORT, "d_t_fmt_s", coll, bundle);
      addPattern(DATETIME_MED, "d_t_fmt_m", coll, bundle);
      addPattern(DATETIME_LONG, "d_t_fmt_l", coll, bundle);
      addPattern(DATETIME_WEEK2, "d_t_fmt_week_s", coll, bundle);
      addPattern(DATETIME_WEEK, "d_t_fmt_week", coll, bundle);
      addPattern(DATETIME_AP, "d_t_ap", coll, bundle);
      coll.add(new NLFormats.FormatPattern("NLDATMXML", XML_SCHEMA_PATTERN));

      if ("en".equals(locale.getLanguage()) && "US".equals(locale.getCountry())) {
          coll.add(0, new NLFormats.FormatPattern("SASDatetime", "ddMMMyyyy:HH:mm:ss"));    
          coll.add(0, new NLFormats.FormatPattern("TimeStampTm", "yyyy-MM-dd'T'HH:mm"));
          coll.add(0, new NLFormats.FormatPattern("TimeStampTs", "yyyy-MM-dd'T'HH:mm:ss"));
          coll.add(0, new NLFormats.FormatPattern("TimeStampTms", "yyyy-MM-dd'T'HH:mm:ss.SSS"));
          coll.add(0, new NLFormats.FormatPattern("TimeStamp", "yy-MM-dd HH:mm:ss.SSS"));
      }
      
      // we may have some more in the underlying locale.
      SingleEntry e = new SingleEntry("UNIFORMw", "");
      e.setFormatLocale(locale);
      Map dtms = e.genNLdatesEntry(1);
      SingleEntry other = (SingleEntry)dtms.get(new Integer(1));
      boolean isInclude = false;
      String[] patterns = other.getPatterns();
      int end = coll.size();
      for (int i = 0, size = patterns.length; i < size; i++)
      {
         isInclude = false;
         for (int j = 0; j < end; j++)
         {
            FormatPattern temp = (FormatPattern)coll.get(j);
            if (temp.pattern.equals(patterns[i]))
            {
               isInclude = true;
               break;
            }
         }
         if (!isInclude)
            coll.add(new NLFormats.FormatPattern("UNIFORMDT" + i, patterns[i]));
      }

      sortDates(coll, getDateStyle(locale));
      List sortedList = Collections.unmodifiableList(coll);
      dateTimeFormats.put(locale,sortedList);
      return sortedList;
   }

   private static List loadNLMonthYearFormats(Locale locale)
   {
      ResourceBundle bundle = getResourceBundle(locale);
      List coll = new ArrayList();
      addPattern(SHORT_MONTH_YEAR_NAME, "d_fmt_yymm_s", coll, bundle);
      addGeneratedMonthYearPatterns(locale, coll);
      addPattern(LONG_MONTH_YEAR_NAME, "d_fmt_yymm", coll, bundle);
      sortDates(coll, getDateStyle(locale));
      List sortedList = Collections.unmodifiableList(coll);
      monthYearFormats.put(locale,sortedList);
      return sortedList;
   }

   private static List loadNLMonthDayFormats(Locale locale)
   {
      ResourceBundle bundle = getResourceBundle(locale);
      List coll = new ArrayList();
      addPattern(SHORT_MONTH_DAY_NAME, "d_fmt_mmdd_s", coll, bundle);
      addPattern(LONG_MONTH_DAY_NAME, "d_md", coll, bundle);
      addGeneratedMonthDayPatterns(locale, coll);
      List sortedList = Collections.unmodifiableList(coll);
      monthDayFormats.put(locale,sortedList);
      return sortedList;
   }

   private static List loadNLQuarterFormats(Locale locale)
   {
      ResourceBundle bundle = getResourceBundle(locale);
      List coll = new ArrayList();
      addPattern(SHORT_QUARTER_NAME, "d_fmt_yyqq_s", coll, bundle);
      addPattern(LONG_QUARTER_NAME, "d_fmt_yyqq", coll, bundle);
      addGeneratedQuarPatterns(locale, coll);
      sortDates(coll, getDateStyle(locale));

      List sortedList = Collections.unmodifiableList(coll);
      quarterFormats.put(locale,sortedList);
      return sortedList;
   }

   private static List loadNLTimeFormats(Locale locale)
   {
      ResourceBundle bundle = getResourceBundle(locale);
      List coll = new ArrayList();
      addPattern(HMS_12_NAME, "t_ap", coll, bundle);
      addPattern(HMS_24_NAME, "t", coll, bundle);

      Object[] vals = coll.toArray();
      for (int i = 0; i < vals.length; i++)
      {
         FormatPattern e = (FormatPattern)vals[i];

         if (e.name.equals(HMS_24_NAME))
         {
            // drop the seconds, keeping any trailing suffix
            Matcher matcher = NLTIME_PATTERN.matcher(e.pattern);
            if (matcher.find())
            {
               String temp = matcher.group(1); 
               StringBuffer buff = new StringBuffer(temp);
               temp = matcher.group(3);
               if (temp != null)
                  buff.append(temp);
               String val = buff.toString().trim();
               coll.add(new NLFormats.FormatPattern(HM_24_NAME, val));
            }
            else
            {
               coll.add(new NLFormats.FormatPattern(HM_24_NAME, e.pattern));
            }
         }
         else if (e.name.equals(HMS_12_NAME))
         {
            Matcher matcher = NLTIMAP_PATTERN.matcher(e.pattern);

           if (matcher.find())
            {
               String temp = matcher.group(1);
               StringBuffer buff = new StringBuffer(temp);
               temp = matcher.group(3);
               matcher = SUFFIX_PATTERN.matcher(temp);
               if (matcher.find())
               {
                  buff.append(temp);
               }
               String val = buff.toString().trim();
               coll.add(new NLFormats.FormatPattern(HM_12_NAME, val));
            }
            else
            {
               coll.add(new NLFormats.FormatPattern(HM_12_NAME, e.pattern));
            }
         }
      }

      List sortedList = Collections.unmodifiableList(coll);
      timeFormats.put(locale,sortedList);
      return sortedList;
   }

   private static List loadNLWeekFormats(Locale locale)
   {
      ResourceBundle bundle = getResourceBundle(locale);
      List coll = new ArrayList();
      addPattern(SHORT_WEEK_NAME, "d_fmt_yyww_s", coll, bundle);
      addPattern(LONG_WEEK_NAME, "d_fmt_yyww", coll, bundle);
      sortDates(coll, getDateStyle(locale));
      List sortedList = Collections.unmodifiableList(coll);
      weekFormats.put(locale,sortedList);
      return sortedList;
   }

   private static List loadNLYearFormats(Locale locale)
   {
      ResourceBundle bundle = getResourceBundle(locale);
      List coll = new ArrayList();
      addPattern(SHORT_YEAR_NAME, "d_fmt_year_s", coll, bundle);
      addPattern(LONG_YEAR_NAME, "d_fmt_year", coll, bundle);
      sortDates(coll, getDateStyle(locale));
      List sortedList = Collections.unmodifiableList(coll);
      yearFormats.put(locale,sortedList);
      return sortedList;
   }

   private static Map loadAllDateMap(Locale locale)
   {
      Map map = (Map)allDateMap.get(locale);

      if (map == null)
      {
         map = new HashMap();

         Iterator iter = getNLDateTimeFormats(locale).iterator();

         while (iter.hasNext())
         {
            FormatPattern p = (FormatPattern)iter.next();
            map.put(p.name, p.pattern);
         }

         iter = getNLTimeFormats(locale).iterator();

         while (iter.hasNext())
         {
            FormatPattern p = (FormatPattern)iter.next();
            map.put(p.name, p.pattern);
         }

         iter = getAllNLDateFormats(locale).iterator();

         while (iter.hasNext())
         {
            FormatPattern p = (FormatPattern)iter.next();
            map.put(p.name, p.pattern);
         }

         allDateMap.put(locale,map);

      }

      return map;
   }

   private static ResourceBundle getResourceBundle(Locale locale)
   {
      ResourceBundle rb = (ResourceBundle)bundles.get(locale);

      if (rb == null)
      {
         rb = ResourceBundle.getBundle(BUNDLE_NAME, locale);
         if (rb != null)
            bundles.put(locale, rb);

      }
      return rb;

   }

   private static void addPattern(String patternName, String key, List coll, ResourceBundle bundle)
   {
      try
      {
         String pattern = bundle.getString(key);
         coll.add(new FormatPattern(patternName, pattern));
      }
      catch (MissingResourceException e)
      {}
   }

   private static boolean tryFallback(Locale locale)
   {
      return (useFallback && (!"en".equals(locale.getLanguage()) || !"US".equals(locale.getCountry())));
   }

   private static void sortDates(List coll, final String dmy)
   {
      Collections.sort(coll, new Comparator()
      {

         public int compare(Object arg0, Object arg1)
         {
            FormatPattern pat0 = (FormatPattern)arg0;
            FormatPattern pat1 = (FormatPattern)arg1;

            /*
             * we order the patterns in the selected locale date format. We need to check which pattern contains the date characters, ie yyyy, MMM, dd
             * in the correct locale order. If both are the same then check if both contain a year, both contain a month and if both contaub a day
             * aspect.
             */

            boolean patternMatch0 = false;
            boolean patternMatch1 = false;

            Matcher matcher = ((Pattern)patterns.get(dmy)).matcher(pat0.pattern);

            if (matcher.find())
               patternMatch0 = true;

            matcher.reset(pat1.pattern);

            if (matcher.find())
               patternMatch1 = true;

            if (patternMatch0 == patternMatch1)
            {
               // they have the same order so we move to each date
               // aspect.
               // first check a year
               boolean year0 = pat0.pattern.indexOf("yyyy") >= 0;
               boolean year1 = pat1.pattern.indexOf("yyyy") >= 0;

               if (year0 == year1)
               {
                  // now a month
                  boolean month0 = pat0.pattern.indexOf("MMM") >= 0;
                  boolean month1 = pat1.pattern.indexOf("MMM") >= 0;

                  if (month0 == month1)
                  {
                     // now a day
                     boolean day0 = pat0.pattern.indexOf("dd") >= 0;
                     boolean day1 = pat1.pattern.indexOf("dd") >= 0;

                     if (day0 == day1)
                     {
                        // same date aspect
                        return 0;
                     }
                     else
                     {
                        return day0 ? 1 : -1;
                     }
                  }
                  else
                     return month0 ? 1 : -1;
               }
               else
                  return year0 ? 1 : -1;
            }
            else
            {
               return patternMatch0 ? -1 : 1;
            }

         }

      });
   }

   private static void addGeneratedQuarPatterns(Locale locale, List coll)
   {
      ResourceBundle bundle = getResourceBundle(locale);

      String delim = bundle.getString("date_sep");

      coll.add(new FormatPattern("UNIFORMQS", "yy" + delim + "Q"));
      coll.add(new FormatPattern("UNIFORMQL", "yyyy" + delim + "Q"));
   }

   private static void addGeneratedMDYPatterns(Locale locale, List coll)
   {
      String datestyle = getDateStyle(locale);
      if (datestyle.equals(YDM))
      {
         coll.add(new FormatPattern(MTHDAYYRSLASH, "yy/dd/MM"));
         coll.add(new FormatPattern(MTHDAYYRSLASH2, "yy/dd/MMM"));
         coll.add(new FormatPattern(MTHDAYYRDOT, "yy.dd.MM"));
         coll.add(new FormatPattern(MTHDAYYRDOT2, "yy.dd.MMM"));
         coll.add(new FormatPattern(MTHDAYYRDASH, "yy-dd-MM"));
         coll.add(new FormatPattern(MTHDAYYRDASH2, "yy-dd-MMM"));
         coll.add(new FormatPattern(MTHDAYYRSLASHL, "yyyy/dd/MM"));
         coll.add(new FormatPattern(MTHDAYYRSLASHL2, "yyyy/dd/MMM"));
         coll.add(new FormatPattern(MTHDAYYRDOTL, "yyyy.dd.MM"));
         coll.add(new FormatPattern(MTHDAYYRDOTL2, "yyyy.dd.MMM"));
         coll.add(new FormatPattern(MTHDAYYRDASHL, "yyyy-dd-MM"));
         coll.add(new FormatPattern(MTHDAYYRDASHL2, "yyyy-dd-MMM"));
      }
      else if (datestyle.equals(YMD))
      {
         coll.add(new FormatPattern(MTHDAYYRSLASH, "yy/MM/dd"));
         coll.add(new FormatPattern(MTHDAYYRSLASH2, "yy/MMM/dd"));
         coll.add(new FormatPattern(MTHDAYYRDOT, "yy.MM.dd"));
         coll.add(new FormatPattern(MTHDAYYRDOT2, "yy.MMM.dd"));
         coll.add(new FormatPattern(MTHDAYYRDASH, "yy-MM-dd"));
         coll.add(new FormatPattern(MTHDAYYRDASH2, "yy-MMM-dd"));
         coll.add(new FormatPattern(MTHDAYYRSLASHL, "yyyy/MM/dd"));
         coll.add(new FormatPattern(MTHDAYYRSLASHL2, "yyyy/MMM/dd"));
         coll.add(new FormatPattern(MTHDAYYRDOTL, "yyyy.MM.dd"));
         coll.add(new FormatPattern(MTHDAYYRDOTL2, "yyyy.MMM.dd"));
         coll.add(new FormatPattern(MTHDAYYRDASHL, "yyyy-MM-dd"));
         coll.add(new FormatPattern(MTHDAYYRDASHL2, "yyyy-MMM-dd"));

      }
      else if (datestyle.equals(MDY))
      {
         coll.add(new FormatPattern(MTHDAYYRSLASH, "MM/dd/yy"));
         coll.add(new FormatPattern(MTHDAYYRSLASH2, "MMM/dd/yy"));
         coll.add(new FormatPattern(MTHDAYYRDOT, "MM.dd.yy"));
         coll.add(new FormatPattern(MTHDAYYRDOT2, "MMM.dd.yy"));
         coll.add(new FormatPattern(MTHDAYYRDASH, "MM-dd-yy"));
         coll.add(new FormatPattern(MTHDAYYRDASH2, "MMM-dd-yy"));
         coll.add(new FormatPattern(MTHDAYYRSLASHL, "MM/dd/yyyy"));
         coll.add(new FormatPattern(MTHDAYYRSLASHL2, "MMM/dd/yyyy"));
         coll.add(new FormatPattern(MTHDAYYRDOTL, "MM.dd.yyyy"));
         coll.add(new FormatPattern(MTHDAYYRDOTL2, "MMM.dd.yyyy"));
         coll.add(new FormatPattern(MTHDAYYRDASHL, "MM-dd-yyyy"));
         coll.add(new FormatPattern(MTHDAYYRDASHL2, "MMM-dd-yyyy"));
      }
      else if (datestyle.equals(DMY))
      {
         coll.add(new FormatPattern(MTHDAYYRSLASH, "dd/MM/yy"));
         coll.add(new FormatPattern(MTHDAYYRSLASH2, "dd/MMM/yy"));
         coll.add(new FormatPattern(MTHDAYYRDOT, "dd.MM.yy"));
         coll.add(new FormatPattern(MTHDAYYRDOT2, "dd.MMM.yy"));
         coll.add(new FormatPattern(MTHDAYYRDASH, "dd-MM-yy"));
         coll.add(new FormatPattern(MTHDAYYRDASH2, "dd-MMM-yy"));
         coll.add(new FormatPattern(MTHDAYYRSLASHL, "dd/MM/yyyy"));
         coll.add(new FormatPattern(MTHDAYYRSLASHL2, "dd/MMM/yyyy"));
         coll.add(new FormatPattern(MTHDAYYRDOTL, "dd.MM.yyyy"));
         coll.add(new FormatPattern(MTHDAYYRDOTL2, "dd.MMM.yyyy"));
         coll.add(new FormatPattern(MTHDAYYRDASHL, "dd-MM-yyyy"));
         coll.add(new FormatPattern(MTHDAYYRDASHL2, "dd-MMM-yyyy"));

      }
   }

   private static void addGeneratedMonthYearPatterns(Locale locale, List coll)
   {
      String datestyle = getDateStyle(locale);

      if (datestyle.equals(YDM) || datestyle.equals(YMD))
      {
         coll.add(new FormatPattern(MTHYEARSLASH, "yy/MM"));
         coll.add(new FormatPattern(MTHYEARSLASH2, "yy/MMM"));
         coll.add(new FormatPattern(MTHYEARDOT, "yy.MM"));
         coll.add(new FormatPattern(MTHYEARDOT2, "yy.MMM"));
         coll.add(new FormatPattern(MTHYEARDASH, "yy-MM"));
         coll.add(new FormatPattern(MTHYEARDASH2, "yy-MMM"));
         coll.add(new FormatPattern(MTHYEARSLASHL, "yyyy/MM"));
         coll.add(new FormatPattern(MTHYEARSLASHL2, "yyyy/MMM"));
         coll.add(new FormatPattern(MTHYEARDOTL, "yyyy.MM"));
         coll.add(new FormatPattern(MTHYEARDOTL2, "yyyy.MMM"));
         coll.add(new FormatPattern(MTHYEARDASHL, "yyyy-MM"));
         coll.add(new FormatPattern(MTHYEARDASHL2, "yyyy-MMM"));
      }
      else if (datestyle.equals(MDY) || datestyle.equals(DMY))
      {
         coll.add(new FormatPattern(MTHYEARSLASH, "MM/yy"));
         coll.add(new FormatPattern(MTHYEARSLASH2, "MMM/yy"));
         coll.add(new FormatPattern(MTHYEARDOT, "MM.yy"));
         coll.add(new FormatPattern(MTHYEARDOT2, "MMM.yy"));
         coll.add(new FormatPattern(MTHYEARDASH, "MM-yy"));
         coll.add(new FormatPattern(MTHYEARDASH2, "MMM-yy"));
         coll.add(new FormatPattern(MTHYEARSLASHL, "MM/yyyy"));
         coll.add(new FormatPattern(MTHYEARSLASHL2, "MMM/yyyy"));
         coll.add(new FormatPattern(MTHYEARDOTL, "MM.yyyy"));
         coll.add(new FormatPattern(MTHYEARDOTL2, "MMM.yyyy"));
         coll.add(new FormatPattern(MTHYEARDASHL, "MM-yyyy"));
         coll.add(new FormatPattern(MTHYEARDASHL2, "MMM-yyyy"));

      }
   }

   private static void addGeneratedMonthDayPatterns(Locale locale, List coll)
   {
      String datestyle = getDateStyle(locale);
      if (datestyle.equals(YDM) || datestyle.equals(DMY))
      {
         coll.add(new FormatPattern(DATEMTHSLASH, "dd/MM"));
         coll.add(new FormatPattern(DATEMTHSLASH2, "dd/MMM"));
         coll.add(new FormatPattern(DATEMTHDOT, "dd.MM"));
         coll.add(new FormatPattern(DATEMTHDOT2, "dd.MMM"));
         coll.add(new FormatPattern(DATEMTHDASH, "dd-MM"));
         coll.add(new FormatPattern(DATEMTHDASH2, "dd-MMM"));
      }
      else if (datestyle.equals(MDY) || datestyle.equals(YMD))
      {
         coll.add(new FormatPattern(DATEMTHSLASH, "MM/dd"));
         coll.add(new FormatPattern(DATEMTHSLASH2, "MMM/dd"));
         coll.add(new FormatPattern(DATEMTHDOT, "MM.dd"));
         coll.add(new FormatPattern(DATEMTHDOT2, "MMM.dd"));
         coll.add(new FormatPattern(DATEMTHDASH, "MM-dd"));
         coll.add(new FormatPattern(DATEMTHDASH2, "MMM-dd"));
      }
   }

   private static final String YDM = "YDM";
   private static final String YMD = "YMD";
   private static final String MDY = "MDY";
   private static final String DMY = "DMY";
   private final static IGetFormats TIME_FORMATS = new LoadTimeFormats();
   private final static IGetFormats DATE_FORMATS = new LoadDateFormats();
   private final static IGetFormats DATETIME_FORMATS = new LoadDateTimeFormats();
   private final static IGetFormats MONTHYEAR_FORMATS = new LoadMonthYearFormats();
   private final static IGetFormats MONTHDAY_FORMATS = new LoadMonthDayFormats();
   private final static IGetFormats WEEK_FORMATS = new LoadWeekFormats();
   private final static IGetFormats YEAR_FORMATS = new LoadYearFormats();
}
