package com.ralnoro.util;

import com.ralnoro.codepolicy.SASScope;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes dates as locale independent text, as the data types
 * persist them.
 * <p>
 * The default pattern is <code>yyyy-MM-dd'T'HH:mm:ss'Z'</code>; the
 * trailing <code>Z</code> is a literal and the text is read and written
 * in the time zone given (GMT if none).
 */
@SASScope
public class CalendarUtil
{
  /** The pattern used when none is given. */
  public static final String DEFAULT_PATTERN = "yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'";

  private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

  private CalendarUtil()
  {
  }

  /**
   * Parses a date written with {@link #formatDate(Date, String)}.
   * @param text the text
   * @param pattern the SimpleDateFormat pattern, or null for the default pattern
   * @param timeZone the time zone of the text, or null for GMT
   * @return the date
   * @throws ParseException if the text does not match the pattern entirely
   */
  public static Date parseDateString(String text, String pattern, TimeZone timeZone)
    throws ParseException
  {
    return parseDateString(text, pattern, timeZone, false);
  }

  /**
   * Parses a date written with {@link #formatDate(Date, String)}.
   * @param text the text
   * @param pattern the SimpleDateFormat pattern, or null for the default pattern
   * @param timeZone the time zone of the text, or null for GMT
   * @param isoWeeks true to read week numbers as ISO 8601 weeks
   *        (weeks start on Monday, week 1 holds the first Thursday) and the
   *        year as the ISO week-based year
   * @return the date
   * @throws ParseException if the text does not match the pattern entirely
   */
  public static Date parseDateString(String text, String pattern, TimeZone timeZone, boolean isoWeeks)
    throws ParseException
  {
    if (text == null)
      throw new ParseException("null", 0);
    if (isoWeeks)
      pattern = toWeekYearPattern(pattern == null ? DEFAULT_PATTERN : pattern);
    SimpleDateFormat sdf = createFormat(pattern, timeZone == null ? GMT : timeZone);
    if (isoWeeks)
    {
      Calendar cal = sdf.getCalendar();
      cal.setFirstDayOfWeek(Calendar.MONDAY);
      cal.setMinimalDaysInFirstWeek(4);
    }
    String trimmed = text.trim();
    ParsePosition pos = new ParsePosition(0);
    Date date = sdf.parse(trimmed, pos);
    if (date == null || pos.getIndex() != trimmed.length())
      throw new ParseException("Unparseable date: \"" + text + "\"",
                               pos.getErrorIndex() >= 0 ? pos.getErrorIndex() : pos.getIndex());
    return date;
  }

  /**
   * Formats a date; a {@link DatePeriod} in its own time zone, another
   * date in GMT.
   * @param date the date
   * @param pattern the SimpleDateFormat pattern, or null for the default pattern
   * @return the text
   */
  public static String formatDate(Date date, String pattern)
  {
    TimeZone zone = GMT;
    if (date instanceof DatePeriod && ((DatePeriod)date).getTimeZone() != null)
      zone = ((DatePeriod)date).getTimeZone();
    return createFormat(pattern, zone).format(date);
  }

  /**
   * Formats the time of a calendar in the calendar's time zone.
   * @param calendar the calendar
   * @param pattern the SimpleDateFormat pattern, or null for the default pattern
   * @return the text
   */
  public static String formatCalendar(Calendar calendar, String pattern)
  {
    return createFormat(pattern, calendar.getTimeZone()).format(calendar.getTime());
  }

  /** replaces the year letters outside quotes by week-year letters */
  private static String toWeekYearPattern(String pattern)
  {
    StringBuffer buf = new StringBuffer(pattern.length());
    boolean quoted = false;
    for (int i = 0; i < pattern.length(); i++)
    {
      char c = pattern.charAt(i);
      if (c == '\'')
        quoted = !quoted;
      buf.append(c == 'y' && !quoted ? 'Y' : c);
    }
    return buf.toString();
  }

  private static SimpleDateFormat createFormat(String pattern, TimeZone zone)
  {
    SimpleDateFormat sdf = new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.US);
    sdf.setLenient(false);
    sdf.setTimeZone(zone);
    return sdf;
  }
}
