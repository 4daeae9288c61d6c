/*
 * Coerces dates, calendars, period text and wrapped values into one-day WEEKDAY periods in this
 * type's time zone, and rejects any Saturday or Sunday that comes from a date, calendar or parsed
 * text through checkWeekday. Missing and special values pass through unchanged. Persisted text is
 * read back by coerceValueFromPersistedString, which falls back on coerceValue for the relative,
 * missing and special forms that getPersistanceString writes. Labels and macro labels come from
 * the NLDATE pattern, which getDefaultFormatName supplies to getDateFormatter.
 */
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Defines the datatype for weekdays: dates from Monday to Friday.
 * Relative weekdays ("next weekday", "3 weekdays ago") count the days
 * without the weekends.
 */
@SASScope
public class WeekdayType extends BaseDateType
{
    /** Resource key for getting resource bundles for this class. */
    public static final String RB_KEY = "WeekdayType.";

    /** Common instances of WeekdayType */
    public final static WeekdayType DEFAULT_INSTANCE = new WeekdayType();
    /**
     * The zone is read once, when the class is initialized, so later changes to the JVM default do
     * not reach this instance.
     */
    public final static WeekdayType DEFAULT_LOCAL_INSTANCE = new WeekdayType(TimeZone.getDefault());

    /**
     * Constructor.
     */
    public WeekdayType() {
        super();
    }

    /**
     * Constructor.
     * @param timeZone
     */
    public WeekdayType(TimeZone timeZone) {
        super(timeZone);
    }

    /**
     * @see DataTypeInterface#coerceValue(Object, Locale)
     * @exception IllegalArgumentException for a Saturday or a Sunday, and for
     *      input that can not be read as a date
     */
    public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException {

        // Ignore List if it contains only a single value
        if (inputValue instanceof List && ((List) inputValue).size() == 1) {
            // Only a list of exactly one element is unwrapped; longer or empty lists reach the
            // final throw.
            inputValue = ((List) inputValue).get(0);
        }

        if ( inputValue instanceof DatePeriod )
        {
            DatePeriod dp = (DatePeriod)inputValue;
            // The same instance is returned, not a copy; copyValue clones for exactly this case.
            // Such a period is not checked again for a weekend.
            if (dp.getPeriodType() == DateTypes.WEEKDAY && Util.equal(dp.getTimeZone(), timeZone)) {
                return dp;
            } else {
                // A period of another type or zone goes back through the string branch, so it is
                // parsed again as a WEEKDAY in this type's zone.
                return coerceValue(dp.toString(null, inputLocale), inputLocale);
            }
        }
        else if (inputValue instanceof Calendar) {
            Calendar cal = (Calendar)inputValue;
            // The wall-clock time is kept, not the instant: Friday 23:00 seen in a zone five hours
            // behind GMT stays Friday 23:00 in a GMT type, instead of becoming Saturday 04:00 and
            // being rejected.
            Date date = DataTypeUtil.convertDateToTimeZone(cal.getTime(), cal.getTimeZone(), getTimeZone(), inputLocale);
            return checkWeekday(new DatePeriod(date, DateTypes.WEEKDAY, getTimeZone(), inputLocale), inputValue, inputLocale);
        }
        else if ( inputValue instanceof Date && !(inputValue instanceof Time) ) {
            // A plain Date is taken as an instant in this type's zone. A java.sql.Time is excluded
            // above and falls through to the final throw.
            return checkWeekday(new DatePeriod((Date)inputValue, DateTypes.WEEKDAY, getTimeZone(), inputLocale), inputValue, inputLocale);
        }
        else if (inputValue instanceof ValueItem) {
            return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
        }
        else if (inputValue instanceof String[] && ((String[])inputValue).length == 1) {
            return coerceValue(((String[])inputValue)[0],inputLocale);
        }
        else if (inputValue instanceof String) {
            String value = (String)inputValue;

            //check for blank object
            if ( value.trim().length() == 0 ) {
                // Blank or whitespace-only text means no value rather than an error.
                return null;
            }

            //check for numerical missing value
            MissingValues missingValue = MissingValues.getNumericMissingValues(value);
            if (missingValue != null) {
                // Numeric missing values are matched before date parsing, so their text is never
                // read as a date.
                return missingValue;
            }

            //check for special value
            SpecialValues specialValue = SpecialValues.valueOf(value);
            if (specialValue != null) {
                return specialValue;
            }

            //check for DatePeriod
            try {
                DateTypes[] dateTypes = {DateTypes.WEEKDAY};
                // Only the WEEKDAY period type is accepted. A ParseException is swallowed so that
                // the character missing value can still be tried.
                DatePeriod dp = DatePeriod.parseDatePeriod(value, dateTypes, getTimeZone(), inputLocale);
                if (dp != null) {
                    return checkWeekday(dp, inputValue, inputLocale);
                }
            }
            catch (ParseException e) {
                //do nothing, allow processing to continue
            }

            //check for the character missing value
            Object transformObj = StringToMissingValuesTransform.defaultInstance.transform(value);
            if ( transformObj.equals(MissingValues.Dot) )
            {
                // Any other transform result falls out of the chain to the throw below.
                return MissingValues.Dot;
            }
        }
        else if ( inputValue instanceof MissingValues )
        {
            return inputValue;
        }
        else if ( inputValue instanceof SpecialValues )
        {
            return inputValue;
        }
        else if ( inputValue == null )
        {
            return null;
        }

        // Reached for unreadable text, lists that are not a single element, Time values and all
        // other types.
        throw new IllegalArgumentException(MessageFormat.format(
                    RB.getStringResource(RB_KEY + "unableToConvert.fmt", inputLocale),
                    formatValueForException(inputValue, inputLocale)));
    }

    /**
     * Returns the weekday, or throws if it is a Saturday or a Sunday.
     */
    private DatePeriod checkWeekday(DatePeriod dp, Object inputValue, Locale inputLocale)
    {
        // The day is read in this type's zone, so the answer matches the date the period shows.
        // Locale.US affects only the week settings, not DAY_OF_WEEK.
        Calendar cal = DataTypeUtil.getCalendar(getTimeZone(), Locale.US);
        cal.setTime(dp);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            throw new IllegalArgumentException(MessageFormat.format(
                    RB.getStringResource(RB_KEY + "notWeekday.fmt", inputLocale),
                    formatValueForException(inputValue, inputLocale)));
        }
        return dp;
    }

    /**
     * @see DataTypeInterface#coerceValueFromPersistedString(String)
     */
    public Object coerceValueFromPersistedString(String input)
    {
        try {
            // This parse does not check for weekends; only the fallback through coerceValue does.
            return new DatePeriod(CalendarUtil.parseDateString(input, null, timeZone), DateTypes.WEEKDAY, timeZone, Locale.US);
        }
        catch (ParseException e) {
            // Relative expressions, missing values and special names fail the date parse and are
            // handled here with Locale.US.
            return coerceValue(input, Locale.US);
        }
    }

    /**
     * @see DataTypeInterface#getPersistanceString(Object)
     */
    public String getPersistanceString(Object value) {
        if ( value == null ) {
            return null;
        }
        else if ( value instanceof MissingValues ) {
            return MissingValues.toQueryString((MissingValues)value);
        }
        else if ( value instanceof SpecialValues ) {
            return ((SpecialValues)value).getName();
        }
        else if (value instanceof DatePeriod && ((DatePeriod) value).isRelativeDate()) {
            return value.toString();
        }
        // The time of day is always written as midnight, with a literal Z, so only the date part
        // carries information.
        return CalendarUtil.formatDate((Date) value, "yyyy'-'MM'-'dd'T'00':'00':'00'Z'");
    }

    /**
     * Returns a strict date formatter for the default format in the given locale.
     */
    public DateFormat getDateFormatter(Object value, Locale locale)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(NLFormats.getPattern(getDefaultFormatName(), locale), locale);
        sdf.setLenient(false);
        return sdf;
    }

    /**
     * @see com.ralnoro.datatypes.BaseDateType#getDateType()
     */
    public DateTypes getDateType()
    {
        return DateTypes.WEEKDAY;
    }

    /**
     * @see DataTypeInterface#getMacroVariableValues(MacroVariableOptionInterface, Object, Locale)
     */
    public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale)
    {
        if ( isSpecialMacroValue(value) ) {
            return getMacroVariablesForSpecialValues( macroInfoSource, value );
        }
        String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
        // At most three entries: the value, its label, and the relative expression for relative
        // periods. No _end is written, because a weekday spans a single day.
        HashMap map = new HashMap(3);
        map.put(baseMacroVariableName, DateType.formatSASDate((Date)value));
        if ( value instanceof DatePeriod && ((DatePeriod)value).isRelativeDate() ) {
            map.put(baseMacroVariableName + "_rel", value.toString());
        }
        map.put(baseMacroVariableName + "_label", getLabelForDate((Date)value, locale));
        return map;
    }

    /**
     * @see DataTypeInterface#copyValue(Object, Locale)
     */
    public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException
    {
        Object out = coerceValue(value, inputLocale);
        // A new period from coerceValue is already unshared. Only the returned input instance is
        // cloned, because a DatePeriod is a mutable Date.
        if ( null != out && out == value && out instanceof DatePeriod ) {
            return ((DatePeriod)out).clone();
        }
        return out;
    }

    /**
     * This name also picks the pattern that getDateFormatter looks up through NLFormats.
     */
    public String getDefaultFormatName() {
        return "NLDATE";
    }
}
