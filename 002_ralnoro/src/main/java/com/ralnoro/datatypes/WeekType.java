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
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Provides a standard week SAS date type.
 * 
 */
@SASScope
public class WeekType extends BaseDateType
{
    /**
     * Resource key for error message exceptions
     */
    public static final String RB_KEY = "WeekType.";
    
    /**
     * The default week types instance
     */
    public static final WeekType DEFAULT_INSTANCE = new WeekType();
    
    /**
     * The default local week types instance
     */
    public static final WeekType DEFAULT_LOCAL_INSTANCE = new WeekType( TimeZone.getDefault() );

    public WeekType()
    {
        super();
    }
    
    public WeekType( TimeZone tz )
    {
        super(tz);
    }

    /**
     * @see com.ralnoro.datatypes.DataType#coerceValue(java.lang.Object, java.util.Locale)
     * 
     * @param inputValue the value to convert
     * @param inputLocale the locale used for parsing and messages
     * @return DatePeriod (when inputValue is an instance of DatePeriod, its period type
     *      is the week type and its time zone is equal to this object's time zone.)
     * @exception IllegalArgumentException if inputValue is not null, {@code Dot}, nor
     *      an instance of one of the following: {@code DatePeriod}, {@code Calendar}, 
     *      {@code ValueItem}, {@code String[]}, or a {@code String} that can be parsed into a 
     *      a DatePeriod having a {@code DateTypes.WEEK} period type.
     */
    public Object coerceValue( Object inputValue, Locale inputLocale ) throws IllegalArgumentException
    {
        if( inputValue instanceof List && ((List)inputValue).size() == 1 )
        {
            inputValue = ((List)inputValue).get(0);
        }
        
    	if(inputValue instanceof DatePeriod) // check if DatePeriod is a WEEK type
    	{
    		DatePeriod dp = (DatePeriod)inputValue;
    		if( dp.getPeriodType() == DateTypes.WEEK && Util.equal(dp.getTimeZone(), getTimeZone()) )
    		{
                return dp;
    		}
            // Return a new DatePeriod supporting the appropriate 
            // time zone and period type.
            return coerceValue(dp.toString(null, inputLocale), inputLocale);
    	}
        else if( inputValue instanceof Calendar )
        {
            DatePeriod datePeriod = new DatePeriod(((Calendar)inputValue).getTime(), DateTypes.WEEK, getTimeZone(), inputLocale);
            return datePeriod;
        }
        else if( inputValue instanceof Date )
        {
            if( inputValue instanceof Time )
            {
               throw new IllegalArgumentException(
                   MessageFormat.format(RB.getStringResource(RB_KEY+"unableToConvert.fmt",inputLocale),
                       formatValueForException(inputValue, inputLocale)) );
            }                    
            DatePeriod datePeriod = new DatePeriod((Date)inputValue, DateTypes.WEEK, getTimeZone(), inputLocale);
            return datePeriod;
        }        
        else
        {
            if( inputValue instanceof ValueItem )
            {
                return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
            }
            if( inputValue instanceof String[] && ((String[])inputValue).length == 1 ) 
            {
                return coerceValue(((String[])inputValue)[0], inputLocale);
            }            
            if( inputValue instanceof String )
            {
                String value = (String)inputValue;
                if( value.trim().length() == 0 )
                {
                    return null;
                }
                
                MissingValues missingValue = MissingValues.getNumericMissingValues((String)inputValue);
                if( missingValue != null )
                {
                    return missingValue;
                }
                SpecialValues specialValue = SpecialValues.valueOf((String)inputValue);
                if( specialValue != null )
                {
                    return specialValue;
                }
                    
                // try to parse it as a DatePeriod of the week date type
                try
                {
                    DateTypes[] dateTypes = { DateTypes.WEEK };
                    DatePeriod dp = DatePeriod.parseDatePeriod(value, dateTypes, getTimeZone(), inputLocale);
                    if(dp != null)
                    {
                        return dp;
                    }
                }
                catch(ParseException e)
                {
                    // do nothing.
                }
                
                // Last ditch - maybe it's the missing value dot?
                Object transformObj = StringToMissingValuesTransform.defaultInstance.transform(value);
                if (transformObj.equals(MissingValues.Dot) )
                {
                    return MissingValues.Dot;
                }
            } 
            else if( inputValue instanceof MissingValues ) 
            {
                return inputValue;
            } 
            else if( inputValue instanceof SpecialValues ) 
            {
                return inputValue;
            }
            else if( inputValue == null )
            {   
                return null;
            }
        }
        
        throw new IllegalArgumentException(
                MessageFormat.format(RB.getStringResource(RB_KEY+"unableToConvert.fmt",inputLocale),
                formatValueForException(inputValue, inputLocale)) );
    }
    
    public Object coerceValueFromPersistedString(String input )
    {
        Object out = null;
        try 
        {
            out = new DatePeriod(CalendarUtil.parseDateString(input, "'W'ww',' yyyy", timeZone,true), DateTypes.WEEK, timeZone, Locale.US);

        } catch (ParseException e) 
        {
            out = coerceValue(input, Locale.US );
        }

        return out;
    }
    
    public String getPersistanceString( Object value ) throws IllegalArgumentException
    {
        if( value instanceof DatePeriod )
        {
                SimpleDateFormat sdf = new SimpleDateFormat("'W'ww',' yyyy", Locale.US);
                sdf.setLenient(false);
                setCalendarAndTimeZone(sdf);
                if(!((DatePeriod)value).isRelativeDate())
                {
                    Calendar cal = sdf.getCalendar();
                    cal.setTime(((DatePeriod)value).getStartOfPeriod());
                        
                    int year = DatePeriod.getISOYear(cal);
                    sdf.applyPattern("'W'ww',' "+year);

                }
                String data = ((DatePeriod)value).toString(sdf, Locale.US);

                return data;
        }

        return getValueAsString( value, Locale.US );
    }
    

    /**
     * @see com.ralnoro.datatypes.DataType#getDateFormatter(java.lang.Object, java.util.Locale)
     */
    public DateFormat getDateFormatter( Object value, Locale locale )
    {
        String formatString = "";                 
        if( value instanceof Date ) 
        {
            // Must use the default formatting resource
            Calendar cal = DataTypeUtil.getCalendar(getTimeZone(), locale);
            formatString = WeekType.getWeekFormatString((Date)value, locale, cal);
        }
        else
        {
            formatString = NLFormats.getPattern( getDefaultFormatName(), locale );
            formatString=formatString.replaceAll("'", "\'");
        }
        
        // DatePeriod needs strict format parsing
        SimpleDateFormat sdf = new SimpleDateFormat(formatString,locale);
        sdf.setLenient(false);
        return sdf;            
    }
    
    /**
     * Replaces the week (w) and the year fields of the default format pattern
     * with the week number and ISO year of the given date.
     * @param value
     * @param locale
     * @param cal
     * @return String
     */
    public static String getWeekFormatString( Date value, Locale locale, Calendar cal)
    {
        cal.setTime((Date)value);
        int weekNum = cal.get(Calendar.WEEK_OF_YEAR);
        String weekString  =  String.valueOf(weekNum);
        
        if (weekNum < 10) //Pad with a 0 for weeks (<10)
            weekString = "0".concat(weekString);
        
        String formatString = NLFormats.getPattern(DEFAULT_INSTANCE.getDefaultFormatName(), locale);
        
        formatString=formatString.replaceAll("\\bw\\b", weekString);
        
        //Modify year based on week
        formatString=formatString.replaceAll("\\byy{2,4}\\b",String.valueOf(DatePeriod.getISOYear(cal)));     
        
        return formatString;
    }

    /**
     * @see com.ralnoro.datatypes.BaseDateType#getDateType()
     */
    public DateTypes getDateType()
    {
        return DateTypes.WEEK;
    }
    
    /**
     * @see com.ralnoro.datatypes.DataType#getMacroVariableValues(com.ralnoro.util.macrovar.MacroVariableOptionInterface, java.lang.Object, java.util.Locale)
     */
    public Map getMacroVariableValues( MacroVariableOptionInterface macroInfoSource, Object value, Locale locale )
    {
    	return getMacroVariableValuesForDatePeriod(DateTypes.WEEK, macroInfoSource, value, locale);	
    }

    /**
     * @see com.ralnoro.datatypes.DataType#copyValue(java.lang.Object, java.util.Locale)
     */
    public Object copyValue( Object value, Locale inputLocale ) throws IllegalArgumentException
    {
        return coerceValue( value, inputLocale );
    }
    
    public String getDefaultFormatName()
    {
        return "NLDATEYW";
    }
}
