/*
 * Coerces assorted inputs into a two-element Integer[] that holds a lower and an upper bound, and
 * hands each bound to IntegerType.DEFAULT_INSTANCE. coerceValue unwraps one-element lists and
 * ValueItem by recursion and boxes int pairs. It routes "low--high" text through a String[] into
 * the Object[] branch, so every textual bound is parsed by IntegerType. Persisted text is split on
 * the same separator and each half is read with IntegerType's US-locale rules, while writing fixes
 * the inherited string conversion to Locale.US. copyValue duplicates the array only when
 * coerceValue returned the caller's own Integer[].
 */
package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.ValueItem;

import java.sql.Types;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

@SASScope
public class IntegerRangeType extends BaseRangeDataType {

    /** Default instance of this data type. */
    public static final IntegerRangeType DEFAULT_INSTANCE = new IntegerRangeType();
    
    /** {@inheritDoc} */
    @Override
    public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException {
        // A one-element List is replaced by its element; lists of any other size match no branch
        // and end in the exception.
        if (inputValue instanceof List && ((List) inputValue).size() == 1) {
            inputValue = ((List) inputValue).get(0);
        }
        
        // The same array is returned, not a copy, which is the case copyValue detects. An
        // Integer[] of another length falls to the Object[] branch, fails its length check and
        // ends in the exception.
        if (inputValue instanceof Integer[] && ((Integer[])inputValue).length == 2) {
            return inputValue;
        }
        else if (inputValue instanceof ValueItem) {
            return coerceValue (((ValueItem)inputValue).getValue(), inputLocale);
        }
        else if (inputValue instanceof int[] && ((int[])inputValue).length == 2) {
            int[] intArray = (int[])inputValue;
            // Only int[] is boxed here; long[] or double[] pairs are not Object[] and so reach the
            // exception.
            Integer[] values = { new Integer(intArray[0]), new Integer(intArray[1]) };
            return values;
        }
        else if (inputValue instanceof String) {
            String toDecode = (String)inputValue;
            // The -1 limit keeps a trailing empty part, so "3--" gives ["3", ""] and later an open
            // upper bound; "-4---2" splits at the first "--" into ["-4", "-2"], and three or more
            // parts reach the exception.
            String[] minMaxValues = toDecode.split("--", -1);
            if (minMaxValues.length == 2) {
                // Trimmed halves are passed back in as a String[] and decoded by the Object[]
                // branch, so " 10 -- 20 " becomes {10, 20}.
                return coerceValue(new String[]{ minMaxValues[0].trim(), minMaxValues[1].trim()}, inputLocale);
            }
        }
        else if (inputValue instanceof Object[]) {
            Object[] toDecode = (Object[])inputValue;
            if(toDecode.length == 2) {
                Integer[] values = new Integer[2];
                // IntegerType throws for a fractional bound such as "1.5" and maps Boolean to 1 or
                // 0, so {true, false} becomes {1, 0}. A result that is not an Integer, such as
                // null from an empty string or a missing or special value, leaves that slot null.
                Object lower = IntegerType.DEFAULT_INSTANCE.coerceValue (toDecode[0], inputLocale);
                if (lower instanceof Integer) { values[0] = (Integer)lower; }
                Object upper = IntegerType.DEFAULT_INSTANCE.coerceValue (toDecode[1], inputLocale);
                if (upper instanceof Integer) { values[1] = (Integer)upper; }
                return values;
            }
        }
        else if (inputValue == null) {
            return null;
        }

        // Reached by unmatched types and by strings or arrays that do not give exactly two parts.
        throw new IllegalArgumentException(MessageFormat.format(
            RB.getStringResource("IntegerRangeType.unableToConvert.fmt", inputLocale), 
            formatValueForException(inputValue, inputLocale)));
    }
    
    /**
     * Converts the object from the persisted string representation of the value to 
     * the internal object representation (Integer[]).
     * @param input The input object that should be of type String
     * @return Integer[] representing range.
     * @throws IllegalArgumentException if the persisted value cannot be converted to 
     *   an object of type Integer[].
     */
    @Override
    public Object coerceValueFromPersistedString(String input) throws IllegalArgumentException {

        // Trim the input
        input = input.trim ();
        
        // Get range elements
        String [] values = input.split("--", -1);
        
        // Check for exactly two range elements
        if (values.length != 2) { throw new IllegalArgumentException ("Unable to convert value to range with 2 values"); }
        
        // Generate Integer[]
        Integer[] returnValue = new Integer[2];
        // Each half is parsed by IntegerType with Locale.US.
        returnValue[0] = (Integer) IntegerType.DEFAULT_INSTANCE.coerceValueFromPersistedString(values[0]);
        returnValue[1] = (Integer) IntegerType.DEFAULT_INSTANCE.coerceValueFromPersistedString(values[1]);
        
        // Return the output
        return returnValue;
    }
    
    /** {@inheritDoc} */
    @Override
    public String getPersistanceString(Object value) throws IllegalArgumentException {
        // Uses Locale.US so that the written text uses the same locale that
        // coerceValueFromPersistedString parses with.
        return getValueAsString(value, Locale.US);
    }
    
    /** {@inheritDoc} */
    @Override
    public int getSQLType() {
        return Types.INTEGER;
    }
    
    /** {@inheritDoc} */
    @Override
    public DataTypeInterface getRangeMinMaxDataType() {
        // Each bound is coerced by this same IntegerType instance in coerceValue and in
        // coerceValueFromPersistedString.
        return IntegerType.DEFAULT_INSTANCE;
    }
    
    /** {@inheritDoc} */
    @Override
    public Object[] getRangeDefaultValue() {
        // A new array on each call with both slots null, so a caller can fill it without changing
        // any other default.
        return new Integer[2];
    }

    /** {@inheritDoc} */
    @Override
    public Object copyValue (Object value, Locale inputLocale) throws IllegalArgumentException {
        Object retVal = coerceValue(value, inputLocale);
        // A copy is made only when coerceValue returned the caller's own array; copying the two
        // references suffices because Integer is immutable.
        if ((null != retVal) && (retVal instanceof Integer[]) && (retVal == value) && (((Integer[])value).length == 2)) {
            Integer[] castRetVal = (Integer[])retVal;
            Integer[] copiedRetVal = {castRetVal[0], castRetVal[1]};
            return copiedRetVal;
        }
        return retVal;
    }
}
