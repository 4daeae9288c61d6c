/*
 * Coerces assorted inputs into a two-element Double[] that holds a lower and an upper bound, and
 * hands each bound to DoubleType.DEFAULT_INSTANCE. coerceValue unwraps one-element lists and
 * ValueItem by recursion and boxes primitive pairs. It routes "low--high" text through a String[]
 * into the Object[] branch, so every textual bound is parsed by DoubleType. Persisted text is
 * split on the same separator and each half is read with DoubleType's US-locale rules, while
 * writing fixes the inherited string conversion to Locale.US. copyValue relies on coerceValue
 * returning an existing Double[] by reference and copies only in that case.
 */
package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.ValueItem;

import java.sql.Types;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

@SASScope
public class DoubleRangeType extends BaseRangeDataType {

    /** Default instance of this data type. */
    public static final DoubleRangeType DEFAULT_INSTANCE = new DoubleRangeType();
    
    /** {@inheritDoc} */
    @Override
    public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException {
        // A one-element List is replaced by its element, so a list holding "1--2" is handled like
        // "1--2"; lists of any other size match no branch and end in the exception.
        if (inputValue instanceof List && ((List) inputValue).size() == 1) {
            inputValue = ((List) inputValue).get(0);
        }
        
        // An existing pair comes back as the same array, not a copy, and copyValue depends on that
        // identity. A Double[] of another length is still an Object[], falls to that branch, fails
        // its length check and ends in the exception.
        if (inputValue instanceof Double[] && ((Double[])inputValue).length == 2) {
            return inputValue;
        }
        else if (inputValue instanceof ValueItem) {
            return coerceValue (((ValueItem)inputValue).getValue(), inputLocale);
        }
        else if (inputValue instanceof double[] && ((double[])inputValue).length == 2) {
            double[] doubleArray = (double[])inputValue;
            // Primitive pairs are boxed into a new array without going through DoubleType, so the
            // values are kept exactly as given, NaN included.
            Double[] values = { new Double(doubleArray[0]), new Double (doubleArray[1]) };
            return values;
        }
        else if (inputValue instanceof String) {
            String toDecode = (String)inputValue;
            // The -1 limit keeps trailing empty parts, so "2.5--" yields ["2.5", ""]; DoubleType
            // turns the empty upper part into null, which leaves an open bound. "-1---3" splits at
            // the first "--" into ["-1", "-3"], while "1--2--3" gives three parts and reaches the
            // exception.
            String[] minMaxValues = toDecode.split("--", -1);
            if (minMaxValues.length == 2) {
                // Both halves are trimmed and passed back in as a String[], which the Object[]
                // branch decodes; in the US locale " 1.5 -- 3 " becomes {1.5, 3.0}.
                return coerceValue(new String[]{ minMaxValues[0].trim(), minMaxValues[1].trim()}, inputLocale);
            }
        }
        else if (inputValue instanceof Object[]) {
            Object[] toDecode = (Object[])inputValue;
            if(toDecode.length == 2) {
                Double[] values = new Double[2];
                // DoubleType may throw on unreadable text; a result that is not a Double, such as
                // null from an empty string or a missing or special value, leaves that slot null.
                Object lower = DoubleType.DEFAULT_INSTANCE.coerceValue (toDecode[0], inputLocale);
                if (lower instanceof Double) { values[0] = (Double)lower; }
                Object upper = DoubleType.DEFAULT_INSTANCE.coerceValue (toDecode[1], inputLocale);
                if (upper instanceof Double) { values[1] = (Double)upper; }
                return values;
            }
        }
        else if (inputValue == null) {
            return null;
        }
        
        // Reached by unmatched types and by strings or arrays that do not give exactly two parts.
        throw new IllegalArgumentException(MessageFormat.format(
            RB.getStringResource("DoubleRangeType.unableToConvert.fmt", inputLocale), 
            formatValueForException(inputValue, inputLocale)));
    }
    
    /**
     * Converts the object from the persisted string representation of the value to 
     * the internal object representation (Double[]).
     * @param input The input object that should be of type String
     * @return Double[] representing range.
     * @throws IllegalArgumentException if the persisted value cannot be converted to 
     *   an object of type Double[].
     */
    @Override
    public Object coerceValueFromPersistedString(String input) throws IllegalArgumentException {

        // Trim the input
        input = input.trim ();
        
        // Get range elements
        String [] values = input.split("--", -1);
        
        // Check for exactly two range elements
        if (values.length != 2) { throw new IllegalArgumentException ("Unable to convert value to range with 2 values"); }
        
        // Generate Double[]
        Double[] returnValue = new Double[2];
        // Each half goes through DoubleType's persisted-string reader, which parses with Locale.US
        // and maps the exact text "NaN" to Double.NaN.
        returnValue[0] = (Double) DoubleType.DEFAULT_INSTANCE.coerceValueFromPersistedString(values[0]);
        returnValue[1] = (Double) DoubleType.DEFAULT_INSTANCE.coerceValueFromPersistedString(values[1]);
        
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
        return Types.DOUBLE;
    }
    
    /** {@inheritDoc} */
    @Override
    public DataTypeInterface getRangeMinMaxDataType() {
        // Each bound is coerced by this same DoubleType instance in coerceValue and in
        // coerceValueFromPersistedString.
        return DoubleType.DEFAULT_INSTANCE;
    }
    
    /** {@inheritDoc} */
    @Override
    public Object[] getRangeDefaultValue() {
        // A new array on each call with both slots null, so a caller can fill it without changing
        // any other default.
        return new Double[2];
    }
    
    /** {@inheritDoc} */
    @Override
    public Object copyValue (Object value, Locale inputLocale) throws IllegalArgumentException {
        Object retVal = coerceValue(value, inputLocale);
        // A copy is needed only when coerceValue handed back the caller's own array; the double[],
        // String and Object[] branches already build a fresh one. Copying the two references is
        // enough because Double is immutable.
        if (retVal instanceof Double[] && (retVal == value) && (((Double[])value).length == 2)) {
            Double[] castRetVal = (Double[])retVal;
            Double[] copiedRetVal = {castRetVal[0], castRetVal[1]};
            return copiedRetVal;
        }
        return retVal;
    }
}
