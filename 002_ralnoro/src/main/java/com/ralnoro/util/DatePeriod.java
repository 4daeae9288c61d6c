package com.ralnoro.util;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.datatypes.DataTypeUtil;
import com.ralnoro.datatypes.QuarterType;
import com.ralnoro.datatypes.WeekType;
import com.ralnoro.text.NLFormats;
import com.ralnoro.text.NLInformats;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A period of time: a day, a week, a month, a quarter, a year, a time of
 * day or a point in time (see {@link DateTypes}), in a time zone.
 * <p>
 * As a <code>Date</code> a period is its first instant; the date given to
 * the constructor is moved back to it. Weeks are ISO 8601 weeks (Monday
 * to Sunday, week 1 holds the first Thursday of the year).
 * <p>
 * A period may be <i>relative</i> to the current date: it is then kept
 * as its distance in periods from the current one, e.g. "previous month"
 * or "3 days ago", and stands as a <code>Date</code> for the period that
 * distance names at the time it was made. {@link #toString()} gives the
 * relative expression, which {@link #parseDatePeriod} reads back. The
 * expressions (in English, case ignored) are:
 * <ul>
 * <li><code>today</code>, <code>yesterday</code>, <code>tomorrow</code> (days)</li>
 * <li><code>now</code> (a time or a point in time)</li>
 * <li><code>current</code> | <code>this</code> <i>unit</i>, <code>previous</code> | <code>last</code> <i>unit</i>,
 *     <code>next</code> <i>unit</i></li>
 * <li><i>n</i> <i>units</i> <code>ago</code>, <i>n</i> <i>units</i> <code>from now</code></li>
 * </ul>
 * where the unit is <code>day</code>, <code>weekday</code>, <code>week</code>, <code>month</code>,
 * <code>quarter</code>, <code>year</code>, <code>hour</code> or <code>minute</code>.
 */
@SASScope
public class DatePeriod extends Date
{
  private static final long serialVersionUID = 1L;

  private static final Pattern RELATIVE_PATTERN = Pattern.compile(
    "(?:(current|this|previous|last|next)\\s+([a-z]+)|(\\d+)\\s+([a-z]+?)s?\\s+(ago|from\\s+now))");

  private static final Object[][] UNITS = {
    { "day", DateTypes.DATE },
    { "weekday", DateTypes.WEEKDAY },
    { "week", DateTypes.WEEK },
    { "month", DateTypes.MONTH },
    { "quarter", DateTypes.QUARTER },
    { "year", DateTypes.YEAR },
    { "hour", DateTypes.HOUR },
    { "minute", DateTypes.MINUTE },
  };

  private DateTypes periodType;
  private TimeZone timeZone;
  private Locale locale;
  private boolean relative;
  private int offset;

  /**
   * Creates the period of the given type that holds the given date.
   * @param date a date in the period
   * @param periodType the type of period
   * @param timeZone the time zone of the period
   * @param locale the locale for its text form
   */
  public DatePeriod(Date date, DateTypes periodType, TimeZone timeZone, Locale locale)
  {
    this.periodType = periodType;
    this.timeZone = timeZone;
    this.locale = locale;
    Calendar cal = getCalendar();
    cal.setTime(date);
    truncate(cal, periodType);
    setTime(cal.getTimeInMillis());
  }

  /**
   * Creates a relative period, <code>offset</code> periods from the current one.
   */
  private DatePeriod(DateTypes periodType, int offset, TimeZone timeZone, Locale locale)
  {
    this(new Date(), periodType, timeZone, locale);
    this.relative = true;
    this.offset = offset;
    Calendar cal = getCalendar();
    cal.setTime(this);
    if (periodType == DateTypes.WEEKDAY)
    {
      // align a weekend on the Friday before, then count the weekdays
      while (isWeekend(cal))
        cal.add(Calendar.DATE, -1);
      int step = offset < 0 ? -1 : 1;
      for (int i = Math.abs(offset); i > 0; )
      {
        cal.add(Calendar.DATE, step);
        if (!isWeekend(cal))
          i--;
      }
    }
    else
    {
      addPeriods(cal, periodType, offset);
    }
    setTime(cal.getTimeInMillis());
  }

  /**
   * Returns the type of period.
   * @return the period type
   */
  public DateTypes getPeriodType()
  {
    return periodType;
  }

  /**
   * Returns the time zone of the period.
   * @return the time zone
   */
  public TimeZone getTimeZone()
  {
    return timeZone;
  }

  /**
   * Returns true if the period is relative to the current date.
   * @return true for a relative period
   */
  public boolean isRelativeDate()
  {
    return relative;
  }

  /**
   * Returns the first day (the first second, for times and points in time)
   * of the period, as an absolute period.
   * @return the start of the period
   */
  public DatePeriod getStartOfPeriod()
  {
    return new DatePeriod(this, getEndPointType(), timeZone, locale);
  }

  /**
   * Returns the last day (the last second, for times and points in time)
   * of the period, as an absolute period.
   * @return the end of the period
   */
  public DatePeriod getEndOfPeriod()
  {
    Calendar cal = getCalendar();
    cal.setTime(this);
    addPeriods(cal, periodType, 1);
    cal.add(Calendar.MILLISECOND, -1);
    return new DatePeriod(cal.getTime(), getEndPointType(), timeZone, locale);
  }

  /**
   * Returns the period as text: the relative expression of a relative
   * period, else the period written with the given format.
   * @param format the format, or null for the locale's default format of the period type
   * @param locale the locale of the default format
   * @return the text
   */
  public String toString(DateFormat format, Locale locale)
  {
    if (relative)
      return getRelativeExpression();
    if (locale == null)
      locale = Locale.getDefault();
    if (format == null)
    {
      Calendar cal = getCalendar();
      String pattern;
      switch (periodType)
      {
        case WEEK:
          pattern = WeekType.getWeekFormatString(this, locale, cal);
          break;
        case QUARTER:
          pattern = QuarterType.getQuarterFormatString(this, timeZone, locale);
          break;
        default:
          pattern = NLFormats.getPattern(getDefaultFormatName(periodType), locale);
      }
      format = new SimpleDateFormat(pattern, locale);
      format.setCalendar(cal);
    }
    return format.format(this);
  }

  /**
   * Returns the relative expression of a relative period, else the period
   * in the default format of its type.
   */
  public String toString()
  {
    return toString(null, locale);
  }

  /**
   * Two periods are equal if they are of the same type and both relative by
   * the same distance, or both absolute and start at the same instant (at
   * the same time of day, for times).
   */
  public boolean equals(Object other)
  {
    if (!(other instanceof DatePeriod))
      return !relative && super.equals(other);
    DatePeriod dp = (DatePeriod)other;
    if (periodType != dp.periodType || relative != dp.relative)
      return false;
    if (relative)
      return offset == dp.offset && Util.equal(timeZone, dp.timeZone);
    if (isTimeOfDay())
      return getMillisOfDay() == dp.getMillisOfDay();
    return getTime() == dp.getTime();
  }

  public int hashCode()
  {
    if (relative)
      return periodType.hashCode() + offset;
    if (isTimeOfDay())
      return getMillisOfDay();
    return super.hashCode();
  }

  /**
   * Reads a period from text: a relative expression (see the class comment)
   * or a date in the default format of the period type (the one
   * {@link #toString(DateFormat, Locale)} writes) or in one of the locale's
   * forms, for the first of the given period types that reads it.
   * @param text the text
   * @param dateTypes the period types, in the order they are tried
   * @param timeZone the time zone of the period
   * @param locale the locale of the text
   * @return the period
   * @throws ParseException if no period type reads the text
   */
  public static DatePeriod parseDatePeriod(String text, DateTypes[] dateTypes, TimeZone timeZone, Locale locale)
    throws ParseException
  {
    String trimmed = text.trim();
    for (int i = 0; i < dateTypes.length; i++)
    {
      DatePeriod dp = parseRelative(trimmed.toLowerCase(Locale.ENGLISH), dateTypes[i], timeZone, locale);
      if (dp != null)
        return dp;
    }
    ParseException last = null;
    for (int i = 0; i < dateTypes.length; i++)
    {
      Calendar cal = createCalendar(timeZone, locale);
      // first the default format of the type, in which toString(null, locale) writes
      if (dateTypes[i] != DateTypes.WEEK && dateTypes[i] != DateTypes.QUARTER)
      {
        String pattern = NLFormats.getPattern(getDefaultFormatName(dateTypes[i]), locale);
        if (pattern != null)
        {
          SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
          format.setCalendar((Calendar)cal.clone());
          format.setLenient(false);
          ParsePosition pos = new ParsePosition(0);
          Date date = format.parse(trimmed, pos);
          if (date != null && pos.getIndex() == trimmed.length())
            return new DatePeriod(date, dateTypes[i], timeZone, locale);
        }
      }
      try
      {
        Date date;
        switch (dateTypes[i])
        {
          case TIME:
          case HOUR:
          case MINUTE:
            date = NLInformats.parseTimeString(trimmed, locale, cal);
            break;
          case TIMESTAMP:
            date = NLInformats.parseDateTimeString(trimmed, locale, cal);
            break;
          case WEEK:
            date = NLInformats.parseWeekString(trimmed, locale, cal);
            break;
          case MONTH:
            date = NLInformats.parseMonthYearString(trimmed, locale, cal);
            break;
          case QUARTER:
            date = NLInformats.parseQuarterString(trimmed, locale, cal);
            break;
          case YEAR:
            date = NLInformats.parseYearString(trimmed, locale, cal);
            break;
          default:
            date = NLInformats.parseDateString(trimmed, locale, cal);
        }
        return new DatePeriod(date, dateTypes[i], timeZone, locale);
      }
      catch (ParseException e)
      {
        last = e;
      }
    }
    throw last != null ? last : new ParseException("Unparseable date: \"" + text + "\"", 0);
  }

  /**
   * Returns the ISO 8601 week-based year of the date held in the calendar:
   * the year of the Thursday of its week.
   * @param calendar the calendar (it is not changed)
   * @return the ISO year
   */
  public static int getISOYear(Calendar calendar)
  {
    Calendar cal = (Calendar)calendar.clone();
    cal.setFirstDayOfWeek(Calendar.MONDAY);
    cal.setMinimalDaysInFirstWeek(4);
    int year = cal.get(Calendar.YEAR);
    int week = cal.get(Calendar.WEEK_OF_YEAR);
    int month = cal.get(Calendar.MONTH);
    if (week == 1 && month == Calendar.DECEMBER)
      return year + 1;
    if (week >= 52 && month == Calendar.JANUARY)
      return year - 1;
    return year;
  }

  // ---------------------------------------------------------------------

  private static DatePeriod parseRelative(String text, DateTypes requested, TimeZone timeZone, Locale locale)
  {
    DateTypes unit;
    int offset;
    if (text.equals("today") || text.equals("yesterday") || text.equals("tomorrow"))
    {
      unit = DateTypes.DATE;
      offset = text.equals("today") ? 0 : text.equals("yesterday") ? -1 : 1;
    }
    else if (text.equals("now"))
    {
      unit = requested == DateTypes.TIMESTAMP ? DateTypes.TIMESTAMP : DateTypes.TIME;
      offset = 0;
    }
    else
    {
      Matcher m = RELATIVE_PATTERN.matcher(text);
      if (!m.matches())
        return null;
      if (m.group(1) != null)
      {
        unit = getUnit(m.group(2));
        String which = m.group(1);
        offset = which.equals("previous") || which.equals("last") ? -1 : which.equals("next") ? 1 : 0;
      }
      else
      {
        unit = getUnit(m.group(4));
        try
        {
          offset = Integer.parseInt(m.group(3));
        }
        catch (NumberFormatException e)
        {
          return null;
        }
        if (m.group(5).equals("ago"))
          offset = -offset;
      }
    }
    if (unit == null || !isUnitOf(unit, requested))
      return null;
    return new DatePeriod(unit, offset, timeZone, locale);
  }

  private static DateTypes getUnit(String word)
  {
    for (int i = 0; i < UNITS.length; i++)
    {
      if (UNITS[i][0].equals(word))
        return (DateTypes)UNITS[i][1];
    }
    return null;
  }

  private static String getUnitWord(DateTypes unit)
  {
    for (int i = 0; i < UNITS.length; i++)
    {
      if (UNITS[i][1] == unit)
        return (String)UNITS[i][0];
    }
    return null;
  }

  /** true if a relative expression in the unit gives a period of the requested type */
  private static boolean isUnitOf(DateTypes unit, DateTypes requested)
  {
    if (requested == DateTypes.TIME)
      return unit == DateTypes.TIME || unit == DateTypes.HOUR || unit == DateTypes.MINUTE;
    return unit == requested;
  }

  private String getRelativeExpression()
  {
    if (periodType == DateTypes.TIME || periodType == DateTypes.TIMESTAMP)
      return "now";
    if (periodType == DateTypes.DATE && offset >= -1 && offset <= 1)
      return offset == 0 ? "today" : offset < 0 ? "yesterday" : "tomorrow";
    String word = getUnitWord(periodType);
    if (offset == 0)
      return "current " + word;
    if (offset == -1)
      return "previous " + word;
    if (offset == 1)
      return "next " + word;
    return Math.abs(offset) + " " + word + "s " + (offset < 0 ? "ago" : "from now");
  }

  private static String getDefaultFormatName(DateTypes type)
  {
    switch (type)
    {
      case TIME:
      case HOUR:
      case MINUTE:
        return "NLTIMAP";
      case TIMESTAMP:
        return "NLDATMAP";
      case MONTH:
        return "NLDATEYM";
      case YEAR:
        return "NLDATEYR";
      default:
        return "NLDATE";
    }
  }

  /** the type of the start and end of the period */
  private DateTypes getEndPointType()
  {
    switch (periodType)
    {
      case TIME:
      case HOUR:
      case MINUTE:
        return DateTypes.TIME;
      case TIMESTAMP:
        return DateTypes.TIMESTAMP;
      default:
        return DateTypes.DATE;
    }
  }

  private boolean isTimeOfDay()
  {
    return periodType == DateTypes.TIME || periodType == DateTypes.HOUR || periodType == DateTypes.MINUTE;
  }

  private int getMillisOfDay()
  {
    Calendar cal = getCalendar();
    cal.setTime(this);
    return ((cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)) * 60
            + cal.get(Calendar.SECOND)) * 1000 + cal.get(Calendar.MILLISECOND);
  }

  private Calendar getCalendar()
  {
    return createCalendar(timeZone, locale);
  }

  private static Calendar createCalendar(TimeZone timeZone, Locale locale)
  {
    return DataTypeUtil.getCalendar(timeZone == null ? TimeZone.getDefault() : timeZone,
                                    locale == null ? Locale.getDefault() : locale);
  }

  private static boolean isWeekend(Calendar cal)
  {
    int day = cal.get(Calendar.DAY_OF_WEEK);
    return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
  }

  /** moves the calendar back to the start of its period */
  private static void truncate(Calendar cal, DateTypes type)
  {
    cal.set(Calendar.MILLISECOND, 0);
    if (type == DateTypes.TIME || type == DateTypes.TIMESTAMP)
      return;
    cal.set(Calendar.SECOND, 0);
    if (type == DateTypes.MINUTE)
      return;
    cal.set(Calendar.MINUTE, 0);
    if (type == DateTypes.HOUR)
      return;
    cal.set(Calendar.HOUR_OF_DAY, 0);
    switch (type)
    {
      case WEEK:
        cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7));
        break;
      case MONTH:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        break;
      case QUARTER:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) / 3 * 3);
        break;
      case YEAR:
        cal.set(Calendar.DAY_OF_YEAR, 1);
        break;
      default:
        break;
    }
  }

  /** moves the calendar by a number of periods */
  private static void addPeriods(Calendar cal, DateTypes type, int count)
  {
    switch (type)
    {
      case TIME:
      case TIMESTAMP:
        cal.add(Calendar.SECOND, count);
        break;
      case MINUTE:
        cal.add(Calendar.MINUTE, count);
        break;
      case HOUR:
        cal.add(Calendar.HOUR_OF_DAY, count);
        break;
      case WEEK:
        cal.add(Calendar.DATE, 7 * count);
        break;
      case MONTH:
        cal.add(Calendar.MONTH, count);
        break;
      case QUARTER:
        cal.add(Calendar.MONTH, 3 * count);
        break;
      case YEAR:
        cal.add(Calendar.YEAR, count);
        break;
      default:
        cal.add(Calendar.DATE, count);
    }
  }
}
