package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.NLFormats;
import com.ralnoro.util.CalendarUtil;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.Util;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;
import com.ralnoro.util.transforms.StringToMissingValuesTransform;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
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
 * Defines the datatype for dates.
 */
@SASScope
public class DateType extends BaseDateType
{
    /** Resource key for getting resource bundles for this class. */
    public static final String RB_KEY = "DateType.";

    /** Common instances of DateType */
    public final static DateType DEFAULT_INSTANCE = new DateType();
    public final static DateType DEFAULT_LOCAL_INSTANCE = new DateType(TimeZone.getDefault());
    
    /**
     * Constructor.
     */
    public DateType() {
        super();
    }    
    
    /**
     * Constructor.
     * @param timeZone
     */
    public DateType(TimeZone timeZone) {
        super(timeZone);
    }

    /**
     * @see DataTypeInterface#coerceValue(Object, Locale)
     */
    public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException {

        // Ignore List if it contains only a single value
        if (inputValue instanceof List && ((List) inputValue).size() == 1) {
            inputValue = ((List) inputValue).get(0);
        }
        
        if ( inputValue instanceof DatePeriod )
        {
            DatePeriod dp = (DatePeriod)inputValue;
            if ((dp.getPeriodType() == DateTypes.DATE || dp.getPeriodType() == DateTypes.WEEKDAY) && Util.equal(dp.getTimeZone(), timeZone)) {
                return dp;
            } else {
                return coerceValue(dp.toString(null, inputLocale), inputLocale);
            }
        }
        
        //check format of object
        if ( inputValue instanceof Date ) {
            if (! (inputValue instanceof Time || inputValue instanceof Timestamp) ) {
                return inputValue; //already a Date..just return it
            }
        }
        else if (inputValue instanceof java.util.Calendar) {
            return DataTypeUtil.convertDateToTimeZone(((java.util.Calendar)inputValue).getTime(),((java.util.Calendar)inputValue).getTimeZone(),getTimeZone(),inputLocale);
        } 
        else if (inputValue instanceof ValueItem) {
            return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
        }
        
        else if (inputValue instanceof String[] && ((String[])inputValue).length == 1) {
            return coerceValue(((String[])inputValue)[0],inputLocale);
        }
        
        else if (inputValue instanceof String) {
                    //might be missing value so defer to string
            String value = (String)inputValue;
            
            //check for blank object
            if ( value.trim().length() == 0  || ((String)inputValue).trim().length()==0 ) {
                return null;
            }
            
            //check for numerical missing value
            MissingValues missingValue = MissingValues.getNumericMissingValues((String)inputValue);
            if (missingValue != null) {
                return missingValue;
            }
            
            //check for special value 
            SpecialValues specialValue = SpecialValues.valueOf((String)inputValue);
            if (specialValue != null) {
                return specialValue;
            }
            
            //check for DatePeriod
            try {
                DateTypes[] dateTypes = {DateTypes.DATE};
                DatePeriod dp = DatePeriod.parseDatePeriod(value, dateTypes, getTimeZone(), inputLocale);
                if (dp != null) {
                    return dp;
                }
            }
            catch (ParseException e) {
                //do nothing, allow processing to continue
            }
            
            //check for the character missing value
            Object transformObj = StringToMissingValuesTransform.defaultInstance.transform( ((String)inputValue) );
            if  ( transformObj.equals(MissingValues.Dot) )
            {
               	return MissingValues.Dot;
            }
        }
    
        //check for missing values
        else if ( inputValue instanceof MissingValues )
        {
        	return inputValue; //already a missingValue..just return it
        }
    
        //check for special values 
        else if ( inputValue instanceof SpecialValues )
        {
        	return inputValue; //already a specialValue..just return it
        }
    
        //check for null
        else if ( inputValue == null )
        {
        	return null;
        }

        //throw exception
        
        throw new IllegalArgumentException(MessageFormat.format(
            		RB.getStringResource(DateType.RB_KEY + "unableToConvert.fmt", inputLocale), 
            		formatValueForException(inputValue, inputLocale)));
    }

    /**
     * @see DataTypeInterface#coerceValueFromPersistedString(String)
     */
    public Object coerceValueFromPersistedString(String input) 
    {
    	Object out = null;
    	
    	//check for a persisted date string
    	try {
    		out = new DatePeriod(CalendarUtil.parseDateString(input, null, timeZone), DateTypes.DATE, timeZone, Locale.US);
    	} 
    	//else, fall through
    	catch (ParseException e) {
    		out = coerceValue(input, Locale.US);
    	}

		return out;
    }

    /**
     * @see DataTypeInterface#getPersistanceString(Object)
     */
    public String getPersistanceString(Object value) {
    	
    	String out = null;
    	
    	//check for null or blank string
    	if ( value == null )
    	{
    		return out;
    	}
    	else if ( value instanceof String &&  ((String)value).trim().length() == 0 )
    	{
    		return out;
    	}
    	//check for missing values
    	else if ( value instanceof MissingValues ) 
    	{
    		return MissingValues.toQueryString((MissingValues)value);
    	}
    	//else, check for other special values
    	else if ( value instanceof SpecialValues ) 
    	{
    		return ((SpecialValues)value).getName();
    	}
        else if (value instanceof Calendar) {
            out = CalendarUtil.formatCalendar((Calendar) value, null);
        }
    	//else, check if DatePeriod is a relative date
        else if ((value instanceof DatePeriod && ((DatePeriod) value).isRelativeDate())) {
            out = ((DatePeriod) value).toString();
        }
    	else {
    		out = CalendarUtil.formatDate((Date) value, "yyyy'-'MM'-'dd'T'00':'00':'00'Z'");
    	}

    	//return string
		return out;
    }

	/**
	 * Returns a strict date formatter for the default format in the given locale.
	 */
	public DateFormat getDateFormatter(Object value, Locale locale) 
	{
		//create sdf
        SimpleDateFormat sdf = new SimpleDateFormat(NLFormats.getPattern(getDefaultFormatName(), locale), locale);
        sdf.setLenient(false);
		return sdf;
	}
	
	/**	 
	 * @see com.ralnoro.datatypes.BaseDateType#getDateType()
	 */
	public DateTypes getDateType()
	{
		return DateTypes.DATE;
	}
	
	/**
	 * @see DataTypeInterface#getMacroVariableValues(MacroVariableOptionInterface, Object, Locale)
	 */
	public Map getMacroVariableValues( 
		MacroVariableOptionInterface macroInfoSource, Object value, Locale locale) 
	{
		//get macro variable name
		String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();

		//check for special macro values
		if ( isSpecialMacroValue(value) )
		{
			return getMacroVariablesForSpecialValues( macroInfoSource, value );
		}
		
		//else...create map for macroVariables
		HashMap map = new HashMap(2);
		//by default use SAS-style date
		map.put(
			baseMacroVariableName, 
			formatSASDate( (Date)value ) );
		
		// For relative date/period put relative expression to macro variable
		if ( value instanceof DatePeriod && ((DatePeriod)value).isRelativeDate() )
		{
			map.put(baseMacroVariableName + "_rel", value.toString() );
		}

		// Return any included label to macro variable
		if ( value instanceof java.util.Date )
		{
			map.put(baseMacroVariableName + "_label", 
				getLabelForDate( (java.util.Date)value, locale ) );
		} else
		{
			map.put(baseMacroVariableName + "_label", getDisplayString(value,locale) );
		}

		return map;
	}

	/** Formats date in SAS (Locale.US) style (ddMMMyyyy) */
	public static String formatSASDate( Date date )
	{
		DateFormat formatter = null;
		if (formatter == null) {
			formatter = new SimpleDateFormat("ddMMMyyyy", Locale.US);
			formatter.setTimeZone(gmtTimeZone);
			formatter.setLenient(false);            
		}
		return formatter.format(date);
	}

	/**
	 * @see com.ralnoro.datatypes.DataType#copyValue(java.lang.Object, java.util.Locale)
	 */
	public Object copyValue(Object value, Locale inputLocale) 
		throws IllegalArgumentException
	{
		Object out = coerceValue( value, inputLocale );
		if ( null != out && out == value && out instanceof Date)
		{
			return ((Date)out).clone();
		}
		else
		{
			return out;
		}
	}

	public String getDefaultFormatName() {
        return "NLDATE";
    }
	
}
