/*
 * Converts assorted inputs into SAS timestamp values, and turns them back into persisted text,
 * query strings, macro variables and formatters. coerceValue is the hub. It unwraps single-element
 * lists, arrays and ValueItem wrappers by recursion, wraps dates as TIMESTAMP DatePeriods in this
 * instance's time zone, and passes missing and special values through unchanged.
 * coerceValueFromPersistedString reads back what getPersistanceString writes and falls back to
 * coerceValue. copyValue builds on coerceValue.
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

import java.sql.Timestamp;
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
 * An implementation of DataTypeInterface than handles SAS timestamp values
 * 
 * @see DataTypeInterface
 */
@SASScope
public class TimeStampType extends BaseDateType
{

  public final static String RB_KEY = "TimeStampType.";
  
  /**
   * Shared instance built with the no-argument constructor, so it keeps whatever time zone
   * BaseDateType chooses by default.
   */
  public final static TimeStampType DEFAULT_INSTANCE = new TimeStampType();
  
  /**
   * Shared instance bound to the JVM default time zone as read once, when this class is
   * initialized.
   */
  public final static TimeStampType DEFAULT_LOCAL_INSTANCE = new TimeStampType(TimeZone.getDefault());
  /**
   * Default constructor
   */
  public TimeStampType() {
    super();
  }
  
  /**
   * construct using a specific TimeZone
   * 
   *  @param timeZone
   */
  public TimeStampType(TimeZone timeZone) {
    super(timeZone);
  }
  
  
  public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException
  {
    // A one-element List is unwrapped so single-valued collections are accepted; longer lists fall
    // through to the exception at the end.
    if (inputValue instanceof List && ((List)inputValue).size() == 1) {
      inputValue = ((List)inputValue).get(0);
    }
    
    if(inputValue instanceof Timestamp)
    {
      DatePeriod timestamp = new DatePeriod((Timestamp)inputValue,DateTypes.TIMESTAMP,getTimeZone(),inputLocale);
      return timestamp;
    }

    if(inputValue instanceof Calendar)
    {
      // Recurses with the Calendar's instant, which then lands in the Date branch; the Calendar's
      // own zone is not carried over.
      return coerceValue(((Calendar)inputValue).getTime(),inputLocale);
    }

    if (inputValue instanceof DatePeriod)
    {
      DatePeriod dp = ((DatePeriod)inputValue);
      // A DatePeriod already in this type's zone is returned as the same object, which is why
      // copyValue clones. Otherwise it is rendered as text with the caller's locale and reparsed
      // in this type's zone.
      if (Util.equal(dp.getTimeZone(), getTimeZone())) {
        return dp;
      } else {
        return coerceValue(dp.toString(null,inputLocale),inputLocale);
      }
    }
    
    if (inputValue instanceof Date)
    {
      return new DatePeriod((Date)inputValue,DateTypes.TIMESTAMP,getTimeZone(),inputLocale);
      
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
      if (value.trim().length() == 0) {
        return null;
      }

      // Missing-value codes and then special value names are tried before date parsing, so text
      // that matches either is never read as a timestamp.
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
        DateTypes[] dateTypes = new DateTypes[] {DateTypes.TIMESTAMP};
        // Only the TIMESTAMP form is tried; a ParseException or a null result moves on to the
        // missing-value transform.
        DatePeriod dp = DatePeriod.parseDatePeriod(value,dateTypes,getTimeZone(),inputLocale);
        if (dp != null)
        {
          
          return dp;
        }
      }
      catch (ParseException e)
      {
        // on parse exception just continue
     
      }
      Object transformObj = StringToMissingValuesTransform.defaultInstance.transform(value);
      // Only a transform result equal to Dot is accepted; any other unconverted text reaches the
      // IllegalArgumentException below.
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
    
    // Reached for unsupported types, lists or arrays with other than one element, and strings that
    // no earlier step converted.
    throw new IllegalArgumentException(java.text.MessageFormat.format(RB.getStringResource("TimeStampType.unableToConvert.fmt", inputLocale),formatValueForException(inputValue, inputLocale)));
    
  }
  

  public Object coerceValueFromPersistedString(String input)
  {
    Object out = null;
    try
    {
      // Parses in this type's zone with a null pattern; when that throws, the text goes to
      // coerceValue with the US locale, which may itself throw IllegalArgumentException.
      out = new DatePeriod(CalendarUtil.parseDateString(input,null,timeZone),DateTypes.TIMESTAMP,timeZone,Locale.US);
    }
    catch (ParseException e)
    {
      out=coerceValue(input,Locale.US);
    }
    return out;
  }

  public String getPersistanceString(Object value) throws IllegalArgumentException
  {
    String out=null;
    if(value==null)
    {
      return out;
    }
    // Blank text persists as null, just like a null value.
    if(value instanceof String && ((String)value).trim().length() == 0)
    {
      return out;
    }
    else if(value instanceof MissingValues)
    {
      // Missing and special values are written by name, so coerceValue's string branch can
      // recognise them again on reading.
      return MissingValues.toQueryString((MissingValues)value);
    }
    else if (value instanceof SpecialValues)
    {
      return ((SpecialValues)value).getName();
    }
    
    if(value instanceof Calendar)
    {
      out=CalendarUtil.formatCalendar((Calendar)value,null);
    }
    else if (value instanceof DatePeriod && ((DatePeriod)value).isRelativeDate())
    {
      // Relative dates keep their relative text instead of being pinned to a fixed instant.
      out=((DatePeriod) value).toString();
    }
    else
    {
      out = CalendarUtil.formatDate((Date)value,null);
    }
    return out;
  }
  

   public DateFormat getDateFormatter(Object value,Locale locale)
   {
     SimpleDateFormat sdf = new SimpleDateFormat(com.ralnoro.text.NLFormats.getPattern(getDefaultFormatName(),locale),locale);
     // Non-lenient, so out-of-range fields fail on parsing instead of rolling over into the next
     // unit.
     sdf.setLenient(false);
     return sdf;
   }

   public DateTypes getDateType() {
     return DateTypes.TIMESTAMP;
   }
   

  /**
   * Returns <code>Types.TIMESTAMP</code>
   * 
   * @return <code>Types.TIMESTAMP</code>
   */
  public int getSQLType() {
    return Types.TIMESTAMP;
  }
  
    public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale) {
    String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
    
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
      map.put(baseMacroVariableName, getQueryString((Date) value));
    }
    
    map.put(baseMacroVariableName + "_label", getLabelForDate(outputDate, locale));    
    return map;
  }

  public static String getQueryString(Date timestamp) {
    DateFormat format;
    SimpleDateFormat temp;
    // Two-digit day, English month abbreviation and four-digit year, then an unpadded 24-hour time
    // in GMT, so 9:05:07 GMT ends in "9:05:07" whatever the JVM zone.
    temp = new SimpleDateFormat("ddMMMyyyy H:mm:ss", Locale.ENGLISH);
    format = temp;
    format.setTimeZone(TimeZone.getTimeZone("GMT"));
    return format.format(timestamp);
  }
  public static String formatSASTimeStamp(Date timestamp)
  {
      DateFormat formatter = null;
      // 12-hour clock with an AM/PM marker in the inherited GMT zone, so 21:05:07 GMT ends in
      // "9:05:07 PM".
      formatter = new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US);
      formatter.setLenient(false);
      formatter.setTimeZone(gmtTimeZone);
      return formatter.format(timestamp);  
  }
  
  public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException
  {
    Object out = coerceValue(value,inputLocale);
    // coerceValue may hand back the caller's own DatePeriod, so it is cloned to keep the copy from
    // being the same object; newly built results are returned as is.
    if(null != out && out == value && out instanceof DatePeriod)
    {
      out = (DatePeriod) ((DatePeriod)out).clone();
    }
    return out;
  }

  public String getDefaultFormatName()
  {
    // getDateFormatter looks up its locale-specific pattern under this format name.
    return "NLDATMAP";
  }

}
