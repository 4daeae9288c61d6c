package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.Strings;
import com.ralnoro.util.ValueItem;

import java.sql.Types;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.List;
import java.util.Locale;

/**
 * Class to take care of Integer and int values.
 */
@SASScope
public class IntegerType extends BaseDataType {

    /** Default instance of this data type. */
    public static final IntegerType DEFAULT_INSTANCE = new IntegerType();

    /** {@inheritDoc} */
    @Override
    public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException {
        if (inputValue instanceof List && ((List) inputValue).size() == 1) {
            inputValue = ((List) inputValue).get(0);
        }
        
        if (inputValue instanceof Integer) {
            return inputValue;
        }
        else if (inputValue instanceof Number) {
            if (isInteger((Number)inputValue)) {
                return new Integer(((Number)inputValue).intValue());
            }
        }
        else if (inputValue instanceof ValueItem) {
            return coerceValue (((ValueItem)inputValue).getValue(), inputLocale);
        }
        else if (inputValue instanceof String) {
            if (((String)inputValue).trim().length() == 0) {
                return null;
            }
            MissingValues missingValue = MissingValues.getNumericMissingValues((String)inputValue);
            if (missingValue != null) {
                return missingValue;
            }
            SpecialValues specialValue = SpecialValues.valueOf((String)inputValue);
            if (specialValue != null) {
                return specialValue;
            }
            
            try {
                NumberFormat formatter = NumberFormat.getNumberInstance(inputLocale);
                ParsePosition position = new ParsePosition(0);
                String parsedString = ((String)inputValue).trim();
                parsedString = Strings.replace (parsedString, 0, -1, "E+", "E");
                parsedString = Strings.replace (parsedString, 0, -1, "e+", "e");
                parsedString = BaseDataType.replaceBreakingSpace (formatter, parsedString);
                Number number = formatter.parse(parsedString, position);
                if (number != null && isInteger(number)
                    && position.getErrorIndex() == -1
                    && position.getIndex() == parsedString.length()) {
                    // Check for grouping errors, only possible with a DecimalFormat.
                    boolean valid = true;
                    if (formatter instanceof DecimalFormat) {
                        valid = isGroupingValid((DecimalFormat)formatter, parsedString);
                    }
                    if (valid) {
                        return new Integer(number.intValue());
                    }
                } else if (number != null && !isInteger(number)) {
                    throw new IllegalArgumentException(MessageFormat.format(
                            RB.getStringResource("IntegerType.outsideValidRange.fmt", inputLocale), 
                            formatValueForException(inputValue, inputLocale)));
                }
            }
            catch (NumberFormatException e) {
                // Fall through
            }
        }
        else if (inputValue instanceof String [] && ((String [])inputValue).length==1) {
            return coerceValue (((String [])inputValue)[0], inputLocale);
        }
        else if (inputValue instanceof Boolean) {
            return (((Boolean)inputValue).booleanValue() ? 1 : 0);
            
        }
        else if (inputValue instanceof MissingValues) {
            return inputValue;
        } else if (inputValue instanceof SpecialValues) {
            return inputValue;
        }
        else if (inputValue == null) {
            return null;
        }
        
        throw new IllegalArgumentException(MessageFormat.format(
            RB.getStringResource("IntegerType.unableToConvert.fmt", inputLocale), 
            formatValueForException(inputValue, inputLocale)));
    }

    /**
     * Gets a String presentation of the value.
     *
     * @param value The internal object to convert to a string (could be null)
     * @return A String representing the value, or null for a null or blank value.
     */
    @Override
    public String getValueAsString(Object value, Locale outputLocale) {
        if (value == null) {
            return null;
        } else if (value instanceof String && ((String) value).trim().length() == 0) {
            return null;
        } else if (value instanceof MissingValues) {
            return MissingValues.toQueryString((MissingValues) value);
        } else if (value instanceof SpecialValues) {
            return getSpecialValuesAsString((SpecialValues) value, outputLocale);
        } else {
            return value.toString();
        }
    }

    /**
     * Converts the object from the persisted string representation of the value to 
     * the internal object representation (Integer).
     * @param input The input object that should be of type String
     * @return Integer
     * @throws IllegalArgumentException if the persisted value cannot be converted to 
     *   an object of type Integer.
     */
    @Override
    public Object coerceValueFromPersistedString(String input) {

        // Persisted strings are always read with the US locale
        Locale persistedStringLocale = Locale.US;

        // Reuse the coerce method with the persisted string locale and return the value.  This will 
        // throw an IllegalArgumentException if the value is not valid.
        return coerceValue(input, persistedStringLocale);
    }
    
    /** {@inheritDoc} */
    @Override
    public String getPersistanceString(Object value) throws IllegalArgumentException {
        // Persisted strings are always written with the US locale
        return getValueAsString(value, Locale.US);
    }

    /**
     * Helper method, checks if the value is an Integer or not.
     *
     * @param value the number to check
     * @return <code>true</code> if value is integer, <code>false</code> otherwise.
     */
    public static boolean isInteger(Number value) {
        double doubleValue = value.doubleValue();
        int intValue = value.intValue();
        if (doubleValue == intValue) {
            return true;
        }
        return false;
    }
    
    /** {@inheritDoc} */
    @Override
    public int getSQLType() {
        return Types.INTEGER;
    }

    /** {@inheritDoc} */
    @Override
    public Object copyValue (Object value, Locale inputLocale) throws IllegalArgumentException {
        return coerceValue(value, inputLocale);
    }    
}
