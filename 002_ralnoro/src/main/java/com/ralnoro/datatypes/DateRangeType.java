/*
 * Converts date ranges between text, arrays and macro variables. A range is held as a two-element
 * array whose two ends are handled by one element data type kept in the dateType field. Input and
 * persisted strings are split at "--" into two ends, and each end is coerced or parsed by the
 * element type. Output joins the ends again, without spaces when persisted and as " -- " when
 * shown. DatePeriod ends are widened on output, the lower end to the start of its period and the
 * upper end to its end. Shared instances for each date granularity are built once and looked up by
 * DateTypes.
 */
package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroInfoSourceFacade;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Defines the datatype for date/time ranges.
 */
@SASScope
public class DateRangeType extends BaseRangeDataType
{
	
    /** Common range objects */
    public static final DateRangeType DEFAULT_INSTANCE_DATE = new DateRangeType(DateType.DEFAULT_INSTANCE);
    public static final DateRangeType DEFAULT_INSTANCE_MONTH = new DateRangeType(MonthType.DEFAULT_INSTANCE);
    public static final DateRangeType DEFAULT_INSTANCE_QUARTER = new DateRangeType(QuarterType.DEFAULT_INSTANCE);
    public static final DateRangeType DEFAULT_INSTANCE_WEEK = new DateRangeType(WeekType.DEFAULT_INSTANCE);
    public static final DateRangeType DEFAULT_INSTANCE_YEAR = new DateRangeType(YearType.DEFAULT_INSTANCE);
    public static final DateRangeType DEFAULT_INSTANCE_WEEKDAY = new DateRangeType(WeekdayType.DEFAULT_INSTANCE);
    
    /**
     * These wrap each element type's DEFAULT_LOCAL_INSTANCE; for DateType that instance uses the
     * JVM's default time zone.
     */
    public static final DateRangeType DEFAULT_LOCAL_INSTANCE_DATE = new DateRangeType(DateType.DEFAULT_LOCAL_INSTANCE);
    public static final DateRangeType DEFAULT_LOCAL_INSTANCE_MONTH = new DateRangeType(MonthType.DEFAULT_LOCAL_INSTANCE);
    public static final DateRangeType DEFAULT_LOCAL_INSTANCE_QUARTER = new DateRangeType(QuarterType.DEFAULT_LOCAL_INSTANCE);
    public static final DateRangeType DEFAULT_LOCAL_INSTANCE_WEEK = new DateRangeType(WeekType.DEFAULT_LOCAL_INSTANCE);
    public static final DateRangeType DEFAULT_LOCAL_INSTANCE_YEAR = new DateRangeType(YearType.DEFAULT_LOCAL_INSTANCE);
    public static final DateRangeType DEFAULT_LOCAL_INSTANCE_WEEKDAY = new DateRangeType(WeekdayType.DEFAULT_LOCAL_INSTANCE);
    
    /** Data type for min and max values */
    private DataTypeInterface dateType;
    
    /**
     * Maps a granularity to its shared non-local range type. TIMESTAMP and TIME are served by the
     * range classes for those types, and any other value, null included, yields null.
     */
    public static DateRangeType getDateRangeDataTypeByDateType( DateTypes dateType )
    {
        if ( dateType == DateTypes.DATE ) return DEFAULT_INSTANCE_DATE;
        if ( dateType == DateTypes.MONTH ) return DEFAULT_INSTANCE_MONTH;
        if ( dateType == DateTypes.QUARTER ) return DEFAULT_INSTANCE_QUARTER;
        if ( dateType == DateTypes.TIMESTAMP ) return TimeStampRangeType.DEFAULT_INSTANCE_TIMESTAMP;
        if ( dateType == DateTypes.TIME ) return TimeRangeType.DEFAULT_INSTANCE_TIME;
        if ( dateType == DateTypes.WEEK ) return DEFAULT_INSTANCE_WEEK;
        if ( dateType == DateTypes.YEAR ) return DEFAULT_INSTANCE_YEAR;
        if ( dateType == DateTypes.WEEKDAY) return DEFAULT_INSTANCE_WEEKDAY;
        
        //else
        return null;
    }
    
    /**
     * Constructor for DateRangeType.
     */
    public DateRangeType() 
    {
        // With no argument the ends are handled by the shared default DateType.
        this.dateType = DateType.DEFAULT_INSTANCE;
    }

    /**
     * Constructor for DateRangeType.
     */
    public DateRangeType(DataTypeInterface dateType) 
    {
        this.dateType = dateType;
    }

    
    /**
     * Sets data type for min and max values
     * @param dataType The dataType to set.
     */
    public void setDataType(DataTypeInterface dataType) {
        // Every conversion reads this field, so changing it on one of the shared static instances
        // changes it for every user of that instance.
        dateType = dataType;
    }
    
    /**
     * Returns data type for min and max values.
     * @return DataTypeInterface
     */
    public DataTypeInterface getDataType() {
        return dateType;
    }
    
    /**
     * @see DataTypeInterface#coerceValue(Object, Locale)
     */
    public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException 
    {
        // Ignore List if it contains only a single value
        if (inputValue instanceof List && ((List) inputValue).size() == 1) {
            // A one-element list is unwrapped, so a list holding one range string or array is
            // handled like that value itself.
            inputValue = ((List) inputValue).get(0);
        }
    	
        //check types
    	if ( inputValue instanceof Date[] && ((Date[]) inputValue).length == 2 )
    	{
    		// An existing two-element Date array is rebuilt into a new array rather than returned.
    		// Each end goes through the element type, which may hand back the same Date or a
    		// converted one.
    		Date[] da = ((Date[])inputValue);
    		Date[] rv = new Date[2];
    		rv[0] = (Date)getRangeMinMaxDataType().coerceValue(da[0], inputLocale);
    		rv[1] = (Date)getRangeMinMaxDataType().coerceValue(da[1], inputLocale);
            return rv;
    	}
    	
    	//convert values
    	if ( inputValue instanceof ValueItem )
    	{
    		return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
        } else if ( inputValue instanceof String ) {
            String toDecode = (String)inputValue;
            // The -1 limit keeps empty parts, so "a--" gives ["a", ""] and still counts as two
            // ends. Text without exactly one "--", such as "a" or "a--b--c", leaves this branch
            // without a return and reaches the exception at the end.
            String[] minMaxValues = toDecode.split("--", -1);
            if ( minMaxValues.length == 2 ) {
                // Trimmed ends are sent back as a String array, which is handled by the Object[]
                // branch below.
                return coerceValue(new String[] { minMaxValues[0].trim(), minMaxValues[1].trim() }, inputLocale);
            }
        } else if ( inputValue instanceof Object[] ) {
            Object[] toDecode = (Object[])inputValue;
            if (toDecode.length == 2) {
                Date[] values = new Date[2];
                
                // An end that the element type does not turn into a Date leaves its slot null
                // instead of failing. With DateType, a blank string gives null and a missing-value
                // string gives a MissingValues object, and both leave the slot null. The element
                // type can still throw for text it cannot read.
                Object lower = dateType.coerceValue(toDecode[0], inputLocale);
                if (lower instanceof Date) {
                    values[0] = (Date) lower;
                }
                
                Object upper = dateType.coerceValue(toDecode[1], inputLocale);
                if (upper instanceof Date) {
                    values[1] = (Date) upper;
                }
                
                return values;
            }
        } else if (inputValue == null) {
            // Null is checked last, after the instanceof tests, all of which are false for null.
            return null;
        }
        
        //if we get here, cannot convert
    	throw new IllegalArgumentException("Unable to convert value to Date range type: " + inputValue);
    }

    /**
     * @see DataTypeInterface#coerceValueFromPersistedString(String)
     */
    public Object coerceValueFromPersistedString(String input) throws IllegalArgumentException {
    	
    	// Unlike coerceValue, the persisted form needs exactly two parts, and each part goes to
    	// the element type's persisted-string parser. The whole input is trimmed but the parts are
    	// not, which matches the space-free "--" written by getPersistanceString.
    	input = input.trim();
    	String[] values = input.split("--", -1);
    	
    	if ( values.length != 2 ) throw new IllegalArgumentException("Unable to convert value to range with 2 values");
    	
    	Date[] returnValue = new Date[2];
    	returnValue[0] = (Date)dateType.coerceValueFromPersistedString(values[0]);
    	returnValue[1] = (Date)dateType.coerceValueFromPersistedString(values[1]);
        
        return returnValue;
    }


    /**
     * @see DataTypeInterface#getPersistanceString(Object)
     */
    public String getPersistanceString(Object value) 
    {
        if ( value instanceof Object[] &&  ((Object[]) value).length == 2)
        {
        	Object[] obj = (Object[])value;
        
        	// A fixed DatePeriod is persisted as its boundary (start for the lower end, end for
        	// the upper end). A relative one is passed whole, so the element type can keep its
        	// relative expression; DateType writes it with toString. Other ends go to the element
        	// type unchanged.
        	String min = dateType.getPersistanceString(obj[0] instanceof DatePeriod && !((DatePeriod)obj[0]).isRelativeDate() ? ((DatePeriod)obj[0]).getStartOfPeriod() : obj[0]);
        	String max = dateType.getPersistanceString(obj[1] instanceof DatePeriod && !((DatePeriod)obj[1]).isRelativeDate() ? ((DatePeriod)obj[1]).getEndOfPeriod() : obj[1]);
        	StringBuffer buf = new StringBuffer(min);
        	buf.append("--").append(max);
	        return buf.toString();
        }
        //else, not a range
        else
        {
        	// A non-array value is persisted by the element type alone, without a "--" separator.
        	return dateType.getPersistanceString(value);
        }
    }

    /**
     * @see DataTypeInterface#getValueAsString(Object, Locale)
     */
    public String getValueAsString(Object value, Locale outputLocale) 
    {
    	if ( value == null ) return null;

    	String stringValue = null;
        
        // Any array is read as a range from slots 0 and 1. Here DatePeriod ends are always widened
        // to their boundaries, relative or not, unlike in getPersistanceString and
        // getDisplayString.
        if ( value instanceof Object[] )
        {
        	Object[] obj = (Object[])value;
        	String value1 = getRangeMinMaxDataType().getValueAsString(obj[0] instanceof DatePeriod ? ((DatePeriod)obj[0]).getStartOfPeriod() : obj[0], outputLocale);
        	String value2 = getRangeMinMaxDataType().getValueAsString(obj[1] instanceof DatePeriod ? ((DatePeriod)obj[1]).getEndOfPeriod() : obj[1], outputLocale);
        	// The two ends are joined as "min -- max", each end's string first passing through
        	// replaceNull.
        	stringValue = new StringBuilder()
			.append(replaceNull(value1))
			.append(" ").append("--").append(" ")
			.append(replaceNull(value2))
			.toString();
        }
        //else, not a range
        else
        {
        	stringValue = getRangeMinMaxDataType().getValueAsString(value, outputLocale);
        }
        return stringValue;
    }
    
    /**
     * @see DataTypeInterface#getDisplayString(Object, Locale)
     */
    public String getDisplayString(Object value, Locale outputLocale) 
    {
    	// There is no early return for null: a null value is not an array, so it goes to the
    	// element type's getDisplayString.
    	String stringValue = null;
        
        if ( value instanceof Object[] )
        {
        	Object[] obj = (Object[])value;
        	// Only fixed DatePeriod ends are widened here; a relative end is passed as is, so the
        	// element type shows it in its own way.
        	String value1 = getRangeMinMaxDataType().getDisplayString(obj[0] instanceof DatePeriod && !((DatePeriod)obj[0]).isRelativeDate() ? ((DatePeriod)obj[0]).getStartOfPeriod() : obj[0], outputLocale);
        	String value2 = getRangeMinMaxDataType().getDisplayString(obj[1] instanceof DatePeriod && !((DatePeriod)obj[1]).isRelativeDate() ? ((DatePeriod)obj[1]).getEndOfPeriod() : obj[1], outputLocale);
        	stringValue = new StringBuilder()
			.append(replaceNull(value1))
			.append(" ").append("--").append(" ")
			.append(replaceNull(value2))
			.toString();
        }
        //else, not a range
        else
        {
        	stringValue = getRangeMinMaxDataType().getDisplayString(value, outputLocale);
        }
        return stringValue;
    }
    
    /**
     * @see DataTypeInterface#getSQLType()
     */
    public int getSQLType()
    {
        // A range reports the SQL type of its element type, so it matches the type of one of its
        // ends.
        return dateType.getSQLType();
    }
    
    /**
     * @see BaseRangeDataType#getRangeMinMaxDataType()
     */
    public DataTypeInterface getRangeMinMaxDataType()
    {
        return dateType;
    }

    /**
     * @see BaseRangeDataType#getRangeDefaultValue()
     */
    public Object[] getRangeDefaultValue()
    {
        // A new array is returned on each call with both ends null, so callers can fill it without
        // affecting one another.
        return new Date[2];
    }


    /**
     * @see com.ralnoro.datatypes.BaseRangeDataType#copyValue(java.lang.Object, java.util.Locale)
     */
    public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException
    {
    	//check value
    	Object out = coerceValue(value, inputLocale);
    	if ( null == out ) return out;
		if ( !(out instanceof Date[] && ((Date[]) out).length == 2) ) return out;

		//diff instances if possible
		Date[] out2 = (Date[])out;
		// A new array plus a copyValue call for each end gives the caller ends that are separate
		// objects wherever the element type copies them. DateType clones a Date only when coercion
		// returned the very object it was given.
		Date[] retVal = new Date[2];
		retVal[0] = (Date)dateType.copyValue(out2[0], inputLocale);
		retVal[1] = (Date)dateType.copyValue(out2[1], inputLocale);
        
        return retVal;
    }
	
	
	/**
	 * @see DataTypeInterface#getMacroVariableValues(MacroVariableOptionInterface, Object, Locale)
	 */
	public Map getMacroVariableValues( MacroVariableOptionInterface macroInfoSource, Object value, Locale locale)
	{
		macroInfoSource.getMacroVariableBaseName();

		//check for null
		if ( !(value instanceof Object[]) )
		{
			// Any value that is not an array, null included, gets the null-value variables.
			return getMacroVariablesForNull(macroInfoSource);
		}
		
		//get min/max values
		Object[] rangeValue = (Object[])value;
		
		//place in map
		HashMap map = new HashMap(2);
		
		// Each end is expanded by the element type through a MacroInfoSourceFacade given "_min" or
		// "_max". The max map is added last, so on any key the two maps share, the max entry wins.
		Map minValueMap = getRangeMinMaxDataType().getMacroVariableValues(new MacroInfoSourceFacade(macroInfoSource, "_min"), rangeValue[0], locale);
		map.putAll(minValueMap);	
		
		Map maxValueMap = getRangeMinMaxDataType().getMacroVariableValues(new MacroInfoSourceFacade(macroInfoSource, "_max"), rangeValue[1], locale);
		map.putAll(maxValueMap);
		
		return map;
	}

}
