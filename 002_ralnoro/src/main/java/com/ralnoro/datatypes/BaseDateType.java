package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Abstract superclass of the date and time data types.
 * <p>
 * Each date type works in a time zone: GMT for the default instances,
 * the local time zone for the local ones. Its values are
 * {@link DatePeriod}s (or plain <code>Date</code>s) and are shown with
 * the type's default National Language format.
 */
@SASScope
abstract public class BaseDateType extends BaseDataType
{
  /** The GMT time zone, in which SAS dates are written. */
  protected static final TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");

  /** The time zone of this type. */
  protected TimeZone timeZone;

  /**
   * Constructor for a type in GMT.
   */
  public BaseDateType()
  {
    this(gmtTimeZone);
  }

  /**
   * Constructor.
   * @param timeZone the time zone of the type
   */
  public BaseDateType(TimeZone timeZone)
  {
    this.timeZone = timeZone;
  }

  /**
   * Returns the time zone of this type.
   * @return the time zone
   */
  public TimeZone getTimeZone()
  {
    return timeZone;
  }

  /**
   * Returns a strict formatter for the value in the given locale.
   * @param value the value to format, or null
   * @param locale the locale
   * @return the formatter
   */
  abstract public DateFormat getDateFormatter(Object value, Locale locale);

  /**
   * Returns the type of period of the values.
   * @return the period type
   */
  abstract public DateTypes getDateType();

  /**
   * Returns the name of the National Language format the values are shown with.
   * @return the format name
   */
  abstract public String getDefaultFormatName();

  /**
   * Returns the value as text: the relative expression of a relative
   * period, else the date in the type's default format.
   */
  public String getValueAsString(Object value, Locale outputLocale)
  {
    if (value == null)
      return null;
    if (value instanceof MissingValues)
      return MissingValues.toQueryString((MissingValues)value);
    if (value instanceof SpecialValues)
      return getSpecialValuesAsString((SpecialValues)value, outputLocale);
    if (value instanceof DatePeriod && ((DatePeriod)value).isRelativeDate())
      return value.toString();
    if (value instanceof Date)
      return getLabelForDate((Date)value, outputLocale);
    return value.toString();
  }

  /**
   * Returns <code>Types.DATE</code>.
   */
  public int getSQLType()
  {
    return Types.DATE;
  }

  /**
   * Returns the date written in the type's default format and time zone.
   * @param date the date
   * @param locale the locale
   * @return the label
   */
  protected String getLabelForDate(Date date, Locale locale)
  {
    DateFormat formatter = getDateFormatter(date, locale);
    formatter.setCalendar(DataTypeUtil.getCalendar(timeZone, locale));
    return formatter.format(date);
  }

  /**
   * Sets the calendar (with ISO weeks) and time zone of this type on a
   * formatter of persisted text.
   * @param sdf the formatter
   */
  protected void setCalendarAndTimeZone(SimpleDateFormat sdf)
  {
    sdf.setCalendar(DataTypeUtil.getCalendar(timeZone, Locale.US));
  }

  /**
   * Returns the macro variables of a period value: <code>NAME</code> the
   * first day of the period as a SAS date (ddMMMyyyy), <code>NAME_end</code>
   * its last day, <code>NAME_label</code> the period as shown, and for a
   * relative period <code>NAME_rel</code> its relative expression.
   * @param dateType the period type
   * @param macroInfoSource the source of the macro variable information
   * @param value the value
   * @param locale the locale of the label
   * @return the macro variables
   */
  protected Map getMacroVariableValuesForDatePeriod(DateTypes dateType,
      MacroVariableOptionInterface macroInfoSource, Object value, Locale locale)
  {
    if (isSpecialMacroValue(value))
      return getMacroVariablesForSpecialValues(macroInfoSource, value);

    String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
    DatePeriod period = value instanceof DatePeriod ? (DatePeriod)value
      : new DatePeriod((Date)value, dateType, timeZone, locale);

    SimpleDateFormat sasDate = new SimpleDateFormat("ddMMMyyyy", Locale.US);
    sasDate.setTimeZone(timeZone);

    HashMap map = new HashMap(4);
    map.put(baseMacroVariableName, sasDate.format(period.getStartOfPeriod()));
    map.put(baseMacroVariableName + "_end", sasDate.format(period.getEndOfPeriod()));
    map.put(baseMacroVariableName + "_label", getLabelForDate(period, locale));
    if (period.isRelativeDate())
      map.put(baseMacroVariableName + "_rel", period.toString());
    return map;
  }

  /**
   * Returns "", "_label" and "_rel", and "_end" for the types of periods
   * longer than a day.
   */
  public Collection getPossibleMacroVariableExtensions()
  {
    ArrayList extensions = new ArrayList(4);
    extensions.add("");
    extensions.add("_label");
    extensions.add("_rel");
    DateTypes type = getDateType();
    if (type == DateTypes.WEEK || type == DateTypes.MONTH || type == DateTypes.QUARTER || type == DateTypes.YEAR)
      extensions.add("_end");
    return extensions;
  }
}
