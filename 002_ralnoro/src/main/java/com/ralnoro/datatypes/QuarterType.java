/*
 * Converts values to and from quarter-length DatePeriod objects tied to this type's time zone.
 * coerceValue is the central path. It unwraps single-element lists, single-element string arrays
 * and ValueItem wrappers. It turns a Calendar or Date into a quarter period, parses strings, and
 * passes missing and special values through. copyValue and the fallback in
 * coerceValueFromPersistedString both run through it. Persistence writes a fixed US-locale "Qn,
 * yyyy" text, which coerceValueFromPersistedString reads back by rewriting the quarter number as a
 * month. Display formats come from the NLDATEYQ named pattern.
 */
package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.Message;
import com.ralnoro.text.NLFormats;
import com.ralnoro.util.CalendarUtil;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.Util;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;
import com.ralnoro.util.transforms.StringToMissingValuesTransform;

import java.sql.Time;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements the type that describes Quarters.
 **/
@SASScope
public class QuarterType extends BaseDateType {
  public static final String RB_KEY = "QuarterType.";

  /**
   * Singleton instance.
   */
  public static final QuarterType DEFAULT_INSTANCE = new QuarterType();



  /**
   * Captures the JVM default time zone once, when the class is initialised.
   */
  public static final QuarterType DEFAULT_LOCAL_INSTANCE = new QuarterType(TimeZone.getDefault());


  /**
   * Constructor
   */
	public QuarterType() {
		super();
	}

  /**
   * Constructor
   */
	public QuarterType(TimeZone timeZone) {
		super(timeZone);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.datatypes.DataType#coerceValue(java.lang.Object, java.util.Locale)
	 */
	@Override
	public Object coerceValue(Object inputValue, Locale inputLocale)
	                throws IllegalArgumentException {
	  // A one-element list is coerced as its only element; larger lists reach the exception at the
	  // end.
	  if (inputValue instanceof List && ((List) inputValue).size() == 1) {
	    inputValue = ((List) inputValue).get(0);
	  }
	
	  if (inputValue instanceof DatePeriod) {
	    DatePeriod dp = (DatePeriod) inputValue;
	
	    // Only a quarter period already in this type's zone is returned as-is; any other period is
	    // rendered to text and parsed again, so it is rebuilt as a quarter in this zone.
	    if (dp.getPeriodType() == DateTypes.QUARTER &&
	        Util.equal(dp.getTimeZone(), getTimeZone())) {
	      return dp;
	    } else {
	      return coerceValue(dp.toString(null, inputLocale), inputLocale);
	    }
	  } if (inputValue instanceof Calendar) {
	    DatePeriod datePeriod = new DatePeriod(((Calendar) inputValue).getTime(),
	              DateTypes.QUARTER, this.getTimeZone(), inputLocale);
	    return datePeriod;        
	  }  else if (inputValue instanceof Date && !(inputValue instanceof Time)) {
	    DatePeriod datePeriod = new DatePeriod((Date)inputValue, DateTypes.QUARTER,
	                  this.getTimeZone(), inputLocale);
	    return datePeriod;
	  }  else if (inputValue instanceof ValueItem) {
	    return coerceValue(((ValueItem) inputValue).getValue(), inputLocale);
	  } else if (inputValue instanceof String[] &&
	        ((String[]) inputValue).length == 1) {
	    return coerceValue(((String[]) inputValue)[0], inputLocale);
	  } else if (inputValue instanceof String) {
      String value = (String) inputValue;
      // Blank or whitespace-only text maps to null, the same result as a null input.
      if(value.trim().length() == 0) {
        return null;
      }
      // Missing-value and special-value tokens are checked before date parsing, so they are never
      // read as dates.
      MissingValues missingValue = MissingValues.getNumericMissingValues((String)inputValue);
      if(missingValue != null) {
        return missingValue;
      }
      SpecialValues specialValue = SpecialValues.valueOf((String)inputValue);
      if(specialValue != null) {
        return specialValue;
      }
	    // A parse failure is ignored here; the text then gets one last check against the
	    // missing-value transform below.
	    try {
        DateTypes[] dateTypes = new DateTypes[] { DateTypes.QUARTER };
	      DatePeriod dp = DatePeriod.parseDatePeriod(value, dateTypes, getTimeZone(), inputLocale);
	      if (dp != null) {
	        return dp;
	      }
	    } catch (ParseException pe) {
	      //check missing values
	    }
      StringToMissingValuesTransform t = StringToMissingValuesTransform.defaultInstance;
      Object transformObj = t.transform(value);
      // Only the Dot missing value is accepted from the transform; any other result falls through
      // to the exception.
      if(transformObj.equals(MissingValues.Dot)) {
        return MissingValues.Dot;
      }
    } else if(inputValue instanceof MissingValues) {
      return inputValue;
    } else if(inputValue instanceof SpecialValues) {
      return inputValue;
    } else if (inputValue == null) { 
      return null;
    }
	  // Every input not handled above ends here, with a message localised for the input locale.
	  throw new IllegalArgumentException(MessageFormat.format(
	       RB.getStringResource(RB_KEY + "unableToConvert.fmt", inputLocale),
	         	formatValueForException(inputValue, inputLocale)));
	}
	
  private static final String LONG_QUARTER_PREFIX = "QQQ";
  private static final String ESCAPED_LONG_QUARTER_PREFIX = "'"
      + LONG_QUARTER_PREFIX + "'";
  
  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#coerceValueFromPersistedString(java.lang.String)
   */
  @Override
  public Object coerceValueFromPersistedString(String input) {
    Object out = null;
    try{
        // Reads the persisted "Qn, year" form. The quarter number is multiplied by 3 to give the
        // quarter's last month, so quarter 3 becomes month 9. That month then matches the 'Q'MM','
        // yyyy pattern used on the next step.
        MessageFormat mf = new MessageFormat("Q{0}, {1}");
        ParsePosition p = new ParsePosition(0);
        Object [] quarterArray = mf.parse(input, p);
        // An error index of -1 means the parse succeeded. Otherwise the text goes on unchanged,
        // and a ParseException from parseDateString sends it to coerceValue.
        if ( p.getErrorIndex() == -1){ // successfully parsed original
          input = Message.format("'Q'{0}',' {1}", 
              new Integer(Integer.valueOf((String)quarterArray[0]).intValue() * 3),
              quarterArray[1]);
        }        
      // Locale.US is fixed so persisted text does not depend on the user's locale.
      out = new DatePeriod(CalendarUtil.parseDateString(input, "'Q'MM',' yyyy", timeZone), //$NON-NLS-1$
            DateTypes.QUARTER, timeZone, Locale.US);
    } catch ( ParseException e){
      // fallback on coerceValue
      out = coerceValue(input, Locale.US);
    }
    return out; 
  }
  
  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#getPersistanceString(java.lang.Object)
   */
  @Override
  public String getPersistanceString(Object value)
    throws IllegalArgumentException {
  
    if ( value instanceof DatePeriod){
      Calendar cal = Calendar.getInstance(this.getTimeZone(), Locale.US);
      // DatePeriod is used as a Date here, so the calendar is set to its time in this type's zone.
      cal.setTime((Date)value);

      // A zero-based month index is turned into a quarter, e.g. index 7 gives 7/3 + 1 = 3.
      Integer quarter = new Integer(cal.get(java.util.Calendar.MONTH)/3 + 1);
      // Builds a date pattern in which the quarter number is literal text and only the year comes
      // from the date. This produces the form that coerceValueFromPersistedString reads back.
      String formatString = Message.format("''Q''{0}'','' yyyy", quarter);
      
      SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.US);

      sdf.setLenient(false);
      // The formatter's calendar and zone are set to match this type, so the year is computed in
      // the same zone as the quarter.
      setCalendarAndTimeZone(sdf);

      return ((DatePeriod)value).toString(sdf, Locale.US);
    }
    
    // Values that are not DatePeriods use the ordinary string conversion in the US locale.
    return getValueAsString(value, Locale.US);
  }

  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#getDateFormatter(java.lang.Object, java.util.Locale)
   */
	@Override
	public DateFormat getDateFormatter(Object value, Locale locale) {
    String formatString = "";
    if (value instanceof Date ){
      // A concrete date gets a pattern specialised to that date; other values get the generic
      // named pattern.
      formatString = getQuarterFormatString((Date)value, getTimeZone(), locale);
    } else { 
      formatString = NLFormats.getPattern(this.getDefaultFormatName(), locale);
      // Quote QQQ so the formatter treats it as literal text.
      formatString = formatString.replaceAll(LONG_QUARTER_PREFIX,
      					ESCAPED_LONG_QUARTER_PREFIX);
    }
    SimpleDateFormat sdf = new SimpleDateFormat(formatString, locale);
		sdf.setLenient(false);
		return sdf;
	}
  
  /**
   * Uses DEFAULT_INSTANCE only for the format name. The given zone and locale build the calendar
   * that fixQuarterPattern uses to adapt the pattern to the date.
   */
  public static String getQuarterFormatString(Date date, TimeZone timeZone,
      Locale locale) {
    String formatString = NLFormats.getPattern(
        DEFAULT_INSTANCE.getDefaultFormatName(), locale);
    Calendar cal = DataTypeUtil.getCalendar(timeZone, locale);
    formatString = NLFormats.fixQuarterPattern(formatString, date, locale, cal);
    return formatString;
  }
  
  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.BaseDateType#getDateType()
   */
  @Override
  public DateTypes getDateType() {
   return DateTypes.QUARTER;
  }
  
  @Override
  public Map getMacroVariableValues(
  		MacroVariableOptionInterface macroInfoSource, Object value,
  		Locale locale) {
  	// Delegates to the shared date-period helper with the period type fixed to QUARTER.
  	return getMacroVariableValuesForDatePeriod( DateTypes.QUARTER, macroInfoSource, value, locale);
  }
  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#copyValue(java.lang.Object, java.util.Locale)
   */
  @Override
  public Object copyValue(Object value, Locale inputLocale)
    throws IllegalArgumentException {
    Object out = coerceValue(value, inputLocale);
    // Clones only when coerceValue returned the caller's own DatePeriod, which happens for a
    // quarter period already in this zone. The other paths already build a new period, so the copy
    // never shares the input object.
    if (null != out && out == value && out instanceof DatePeriod) {
      out = ((DatePeriod)out).clone();
    }
    return out;
  }
  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.BaseDateType#getDefaultFormatName()
   */
  @Override
  public String getDefaultFormatName() {
    return "NLDATEYQ";
  }
}
