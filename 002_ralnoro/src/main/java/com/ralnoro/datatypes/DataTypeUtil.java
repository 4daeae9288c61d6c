package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Calendar helpers of the date data types.
 */
@SASScope
public class DataTypeUtil
{
  private DataTypeUtil()
  {
  }

  /**
   * Returns a calendar in the time zone and locale, with ISO 8601 weeks
   * (weeks start on Monday, week 1 holds the first Thursday of the year).
   * @param timeZone the time zone
   * @param locale the locale
   * @return the calendar
   */
  public static Calendar getCalendar(TimeZone timeZone, Locale locale)
  {
    Calendar cal = new GregorianCalendar(timeZone, locale);
    cal.setFirstDayOfWeek(Calendar.MONDAY);
    cal.setMinimalDaysInFirstWeek(4);
    return cal;
  }

  /**
   * Returns the date that shows in the target time zone the same date and
   * time of day as the given date shows in the source time zone.
   * @param date the date
   * @param from the time zone the date is seen in
   * @param to the time zone of the result
   * @param locale the locale of the calendars
   * @return the date moved to the target time zone
   */
  public static Date convertDateToTimeZone(Date date, TimeZone from, TimeZone to, Locale locale)
  {
    Calendar source = getCalendar(from, locale);
    source.setTime(date);
    Calendar target = getCalendar(to, locale);
    target.clear();
    target.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH),
               source.get(Calendar.HOUR_OF_DAY), source.get(Calendar.MINUTE), source.get(Calendar.SECOND));
    target.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND));
    return target.getTime();
  }
}
