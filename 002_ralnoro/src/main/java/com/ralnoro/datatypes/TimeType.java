/*
 * Converts assorted inputs into SAS time-of-day values, and turns them back into persisted text,
 * query strings and macro variables. coerceValue unwraps single-element lists, arrays and
 * ValueItem wrappers by recursion. It wraps Time, Calendar and Date inputs as TIME DatePeriods in
 * this instance's zone, and passes missing and special values through. getPersistanceString and
 * coerceValueFromPersistedString share one fixed clock pattern. The reader moves the parsed time
 * onto the current GMT day before coercing it.
 */
package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.CalendarUtil;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.Util;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;
import com.ralnoro.util.transforms.StringToMissingValuesTransform;

import java.sql.Time;
import java.sql.Types;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * An implementation of DataTypeInterface than handles SAS Time values
 * 
 * @see DataTypeInterface
 */
@SASScope
public class TimeType extends BaseDateType
{

    public final static String RB_KEY = "TimeType.";
  
  public final static TimeType DEFAULT_INSTANCE = new TimeType();
  
  /**
   * Shared instance bound to the JVM default time zone as read when this class is initialized.
   */
  public final static TimeType DEFAULT_LOCAL_INSTANCE = new TimeType(TimeZone.getDefault());
  /**
   * Default constructor
   */
  public TimeType()
  {
    super();
  }
  
  /**
   * construct using a specific TimeZone
   * 
   * @param timeZone
   */
  public TimeType(TimeZone timeZone) {
    super(timeZone);
  }
  
  
  public Object coerceValue(Object inputValue, Locale inputLocale)  throws IllegalArgumentException
  {
    if (inputValue instanceof List && ((List)inputValue).size() == 1) {
      inputValue = ((List)inputValue).get(0);
    }
    
    // wrap java.sql.Time in a DatePeriod
    if(inputValue instanceof Time)
    {
      DatePeriod time = new DatePeriod((Time)inputValue,DateTypes.TIME,getTimeZone(),inputLocale);
      return time;
    }
    
    if(inputValue instanceof Calendar)
    {
      // The Calendar's instant is wrapped directly as a TIME period; the Calendar's own zone is
      // not kept.
      DatePeriod time = new DatePeriod(((Calendar) inputValue).getTime(),DateTypes.TIME,getTimeZone(),inputLocale);
      return time;
    }
    
    if (inputValue instanceof DatePeriod)
    {
      DatePeriod dp = ((DatePeriod)inputValue);
      // A DatePeriod is reused only if it is of TIME, HOUR or MINUTE type and shares this type's
      // zone. Any other kind, such as a timestamp, is rendered with the caller's locale and sent
      // back through the string branch below.
      if ((dp.getPeriodType() == DateTypes.TIME || dp.getPeriodType() == DateTypes.HOUR || dp.getPeriodType() == DateTypes.MINUTE)
          && Util.equal(dp.getTimeZone(), getTimeZone())) {
        return dp;
      } else {
        return coerceValue(dp.toString(null,inputLocale),inputLocale);
      }
    }
    
    if (inputValue instanceof Date)
    {
      DatePeriod dp = new DatePeriod((Date)inputValue,DateTypes.TIME,getTimeZone(),inputLocale);
      return dp;
    }
    else if (inputValue instanceof ValueItem) {
      return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
    }
    else if (inputValue instanceof String [] && ((String [])inputValue).length == 1) {
      return coerceValue(((String [])inputValue)[0], inputLocale);
    }
    else if (inputValue instanceof String) 
    {
      String value = (String) inputValue;
      // Blank or whitespace-only text means no value and yields null.
      if (value.trim().length() == 0) {
        return null;
      }

      // Missing-value codes and special names are checked before time parsing, so matching text is
      // never read as a time.
      MissingValues missingValue = MissingValues.getNumericMissingValues((String) inputValue);
      if (missingValue != null) {
        return missingValue;
      }
      
      SpecialValues specialValue = SpecialValues.valueOf((String) inputValue);
      if (specialValue != null) {
        return specialValue;
      }
     
    
    try
    {
      DateTypes[] dateTypes = new DateTypes[] {DateTypes.TIME};
      // Only the TIME form is tried; a failed or null parse moves on to the missing-value
      // transform.
      DatePeriod dp = DatePeriod.parseDatePeriod(value,dateTypes,getTimeZone(),inputLocale);
      if (dp != null) {       
        return dp;
      }
    }
    catch (ParseException e)
    {
      // on parse exception just continue
      
    }
      
      Object transformObj = StringToMissingValuesTransform.defaultInstance.transform(value);
      // Only a Dot result is accepted; other unconverted text reaches the IllegalArgumentException
      // below.
      if (transformObj.equals(MissingValues.Dot)) {
        return MissingValues.Dot;
      }
    }
    else if (inputValue instanceof MissingValues) {
      return inputValue;
    }
    else if (inputValue instanceof SpecialValues) {
      return inputValue;
    }
    else if (inputValue == null)
    {
      return null;
    }
    
    // Reached for unsupported types, lists or arrays with other than one element, and
    // unconvertible strings.
    throw new IllegalArgumentException(java.text.MessageFormat.format(RB.getStringResource("TimeType.unableToConvert.fmt", inputLocale),formatValueForException(inputValue, inputLocale)));
  }

  public Object coerceValueFromPersistedString(String input)
  {
    Date date = null;
    try
    {
      // Reads the same pattern that getPersistanceString writes, in this type's zone; the pattern
      // supplies no date fields.
      date = CalendarUtil.parseDateString(input, "HH':'mm':'ss'Z'",timeZone);
      // move the parsed time onto the current GMT day
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
      cal.setFirstDayOfWeek(Calendar.MONDAY);
      cal.setMinimalDaysInFirstWeek(4);
      // Year and day-of-year are captured before setTime replaces the instant, then restored. The
      // result keeps only the parsed time's GMT hour, minute and second, placed on today's GMT
      // date.
      int day = cal.get(Calendar.DAY_OF_YEAR);
      int year = cal.get(Calendar.YEAR);
      cal.setTime(date);
      cal.set(Calendar.YEAR, year);
      cal.set(Calendar.DAY_OF_YEAR, day);
      date = cal.getTime();
    }
    catch(ParseException pe)
    {
      // fall back to the general coercion
      return coerceValue(input,Locale.US);
    }
    // The moved instant still goes through coerceValue, so the result is a TIME DatePeriod in this
    // type's zone.
    return coerceValue(date,Locale.US);
  }

  public String getPersistanceString(Object value) throws IllegalArgumentException
  {
    if(null == value)
    {
      return null;
    }
    if(value instanceof MissingValues)
    {
      return MissingValues.toQueryString((MissingValues)value);
    }
    else if (value instanceof SpecialValues)
    {
      return ((SpecialValues)value).getName();
    }
    
    // Coercing first lets strings, Calendars and Dates be persisted too; a value coerceValue
    // cannot convert throws here.
    DatePeriod time = (DatePeriod)coerceValue(value,Locale.US);
    if (time.isRelativeDate()){
      return time.toString();
    }
    // Writes two-digit 24-hour fields with a literal Z, for example 09:05:00Z, which
    // coerceValueFromPersistedString parses back.
    return CalendarUtil.formatDate(time,"HH':'mm':'ss'Z'");
  }

  public DateFormat getDateFormatter(Object value,Locale locale)
  {
    SimpleDateFormat sdf = new SimpleDateFormat(com.ralnoro.text.NLFormats.getPattern(getDefaultFormatName(),locale),locale);
    // Non-lenient, so out-of-range fields such as minute 75 are rejected instead of rolling into
    // the next hour.
    sdf.setLenient(false);
    return sdf;
  }
  
  public DateTypes getDateType() {
    return DateTypes.TIME;
  }
  

  /**
   * Returns <code>Types.TIME</code>
   * 
   * @return <code>Types.TIME</code>
   */
  public int getSQLType()
  {
    return Types.TIME;
  }
  
  public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale) {
    String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
    
    // Special values get their variables from the inherited helper instead of the entries built
    // below.
    if (isSpecialMacroValue(value)) {
      return getMacroVariablesForSpecialValues(macroInfoSource, value);
    }
    HashMap map = new HashMap(1);    
    Date outputDate = (Date)value;
    
    // Both branches store the same query string under the base name; a relative DatePeriod also
    // records its relative text under the _rel suffix.
    if (value instanceof DatePeriod && ((DatePeriod)value).isRelativeDate()) {
      map.put(baseMacroVariableName, getQueryString(outputDate));
      map.put(baseMacroVariableName + "_rel", value.toString());
    } else {
      map.put(baseMacroVariableName, getQueryString((Date)value));
    }
    
    // A label entry is added for every non-special value, so the map ends with two or three
    // entries.
    map.put(baseMacroVariableName + "_label", getLabelForDate(outputDate, locale));    
    return map;
  }

  public static String formatSASTime(Date time) {
	    DateFormat formatter = null;    
	    // 12-hour clock with an AM/PM marker in the inherited GMT zone, so 21:05:07 GMT prints as
	    // "9:05:07 PM".
	    formatter = new SimpleDateFormat("h:mm:ss a", Locale.US);
	    formatter.setTimeZone(gmtTimeZone);
      formatter.setLenient(false);
      return formatter.format(time); 
  }

  public static String getQueryString(Date time) {
    DateFormat format;
    SimpleDateFormat temp;
    // Unpadded 24-hour clock in GMT: 9:05:07 prints as "9:05:07" and 21:05:07 as "21:05:07",
    // whatever the JVM zone.
    temp = new SimpleDateFormat("H:mm:ss", Locale.ENGLISH);
    format = temp;
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    return format.format(time);  
  }
  
  public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException
  {
    Object out = coerceValue(value,inputLocale);
    // coerceValue may return the caller's own DatePeriod, so that case is cloned to keep the copy
    // from being the same object.
    if(null != out && out == value && out instanceof DatePeriod)
    {
      out = (DatePeriod) ((DatePeriod)out).clone();
    }
    return out;
  }

  public String getDefaultFormatName()
  {
    // getDateFormatter looks up its locale-specific pattern under this format name.
    return "NLTIMAP";
  }


}
