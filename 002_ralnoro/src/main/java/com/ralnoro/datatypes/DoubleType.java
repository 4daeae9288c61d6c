package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.NumberUtil;
import com.ralnoro.util.Strings;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableDecimalValueOptionInterface;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Class to take care of Double and double values.
 */
@SASScope
public class DoubleType extends BaseDataType {

    /** Default instance of this data type. */
    public static final DoubleType DEFAULT_INSTANCE = new DoubleType ();

    /** Default instance of this data type that truncates strings with too many significant digits without error. */
    public static final DoubleType DEFAULT_INSTANCE_TRUNCATE_NO_ERROR = new DoubleType (true);

    /**
     * The maximum number of digits stored in a double (both total and per side).
     */
    private static final int MAX_NUM_SIGNIFICANT_DIGITS = 15;

    /**
     * Flag indicating whether to silently truncate (i.e. to not throw an exception)
     * values that are too long.  See notes on MAX_NUM_SIGNIFICANT_DIGITS
     */
    private boolean truncateStringsWithoutError;

    /**
     * Default constructor - don't truncate strings without error.
     */
    public DoubleType() {
        this(false);
    }

    /**
     * Constructs the data type.
     *
     * @param truncateStringsWithoutError see MAX_NUM_SIGNIFICANT_DIGITS
     */
    public DoubleType(boolean truncateStringsWithoutError) {
        this.truncateStringsWithoutError = truncateStringsWithoutError;
    }

    /** {@inheritDoc} */
    @Override
    public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException {

        if (inputValue instanceof List && ((List) inputValue).size() == 1) {
            inputValue = ((List) inputValue).get(0);
        }
        if (inputValue instanceof Double) {

            Double doubleObject = (Double) inputValue;
            String doubleString = doubleObject.toString ();

            Double returnValue = doubleObject;

            if (doubleString.length () > MAX_NUM_SIGNIFICANT_DIGITS) {
                int precisionDigits = NumberUtil.getPrecisionDigitCount (doubleString, Locale.US);

                if (precisionDigits > MAX_NUM_SIGNIFICANT_DIGITS) {
                    MathContext mc = new MathContext(MAX_NUM_SIGNIFICANT_DIGITS, RoundingMode.DOWN);
                    BigDecimal bigDecimal = new BigDecimal (doubleString, mc);
                    returnValue = new Double (bigDecimal.doubleValue ());
                }
            }

            return returnValue;
        }
        else if (inputValue instanceof Float) {
            Double d = new Double(((Float)inputValue).floatValue() + "f");
            return d;
        }
        else if (inputValue instanceof Number) {
            Double d = new Double(((Number)inputValue).doubleValue());
            return d;
        }
        else if (inputValue instanceof ValueItem) {
            return coerceValue (((ValueItem)inputValue).getValue(), inputLocale);
        }
        else if (inputValue instanceof String) {
            String trimmedInput = ((String)inputValue).trim();
            int trimmedInputLength = trimmedInput.length();
            if (trimmedInputLength == 0) {
                return null;
            }

            MissingValues missingValue = MissingValues.getNumericMissingValues(trimmedInput);
            if (missingValue != null) {
                return missingValue;
            }

            SpecialValues specialValue = SpecialValues.valueOf(trimmedInput);
            if (specialValue != null) {
                return specialValue;
            }

            try {
                if (!truncateStringsWithoutError && (trimmedInputLength > MAX_NUM_SIGNIFICANT_DIGITS)) {
                    int precisionDigits = NumberUtil.getPrecisionDigitCount (trimmedInput, inputLocale);

                    if (precisionDigits > MAX_NUM_SIGNIFICANT_DIGITS) {
                        throw new IllegalArgumentException (RB.getStringResource("DoubleType.max15digits.ex.txt", inputLocale));
                    }
                }
                NumberFormat formatter = NumberFormat.getNumberInstance(inputLocale);
                ParsePosition position = new ParsePosition(0);
                String parsedString = trimmedInput;
                parsedString = parsedString.toUpperCase();
                parsedString = Strings.replace (parsedString, 0, -1, "E+", "E");
                parsedString = BaseDataType.replaceBreakingSpace (formatter, parsedString);
                Number number = formatter.parse(parsedString, position);
                if (number != null && position.getErrorIndex() == -1 && position.getIndex() == parsedString.length()) {
                    // Check for grouping errors, only possible with a DecimalFormat.
                    boolean valid = true;
                    if (formatter instanceof DecimalFormat) {
                        valid = isGroupingValid((DecimalFormat)formatter, parsedString);
                    }
                    if (valid) {
                        return coerceValue (new Double (number.doubleValue()), inputLocale);
                    }
                }
            }
            catch (NumberFormatException e) {
                // Fall through
            }
        }
        else if (inputValue instanceof String [] && ((String [])inputValue).length==1) {
            return coerceValue (((String []) inputValue)[0], inputLocale);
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
            RB.getStringResource("DoubleType.unableToConvert.fmt", inputLocale), 
            formatValueForException(inputValue, inputLocale)));
    }

    /**
     * Gets a String presentation of the value.
     *
     * @param value The internal object to convert to a String (can be null)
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
            double d = (Double)value;
            return NumberUtil.toString(d, outputLocale);
        }

    }

    /**
     * Converts the object from the persisted string representation of the value to
     * the internal object representation (Double).
     *
     * @param input The input object that should be of type String
     * @return Double
     * @throws IllegalArgumentException if the persisted value cannot be converted to
     *   an object of type Double.
     */
    @Override
    public Object coerceValueFromPersistedString(String input) {

        // Persisted strings are always read with the US locale
        Locale persistedStringLocale = Locale.US;
        if ("NaN".equals(input)) return new Double(Double.NaN);

        // Reuse the coerce method with the persisted string locale and return the value.  This will
        // throw an IllegalArgumentException if the value is not valid.
        return coerceValue(input, persistedStringLocale);
    }

    /** {@inheritDoc} */
    @Override
    public String getPersistanceString(Object value) throws IllegalArgumentException {
        // NaN values are persisted as the string "NaN"
        if(value instanceof Double && ((Double)value).isNaN()) {
            return "NaN";
        }

        // Persisted strings are always written with the US locale
        return getValueAsString(value, Locale.US);
    }

    /** {@inheritDoc} */
    @Override
    public int getSQLType() {
        return Types.DOUBLE;
    }

    /** {@inheritDoc} */
    @Override
    public Object copyValue (Object value, Locale inputLocale) throws IllegalArgumentException {
        return coerceValue (value, inputLocale);
    }

    /**
     * Gets the string to display in the text field (only) for this object.
     * @param value the non-display object
     * @param locale The locale for display
     * @param minimumDecimalDigits minimum decimal places
     * @return the display version of the string
     */
    public String getDisplayString (Object value, Locale locale, int minimumDecimalDigits) {
        return padDecimalsPlaces(value, locale, minimumDecimalDigits);
    }

    /**
     * Generate the text to be displayed in the element.
     * Pad decimal places if the decimal places are less than the minimumDecimalDigits.
     *
     * @param value the value to be displayed
     * @param locale the current user locale.
     * @param minimumDecimalDigits the minimum number of digits to display to the right of the decimal separator
     * @return the display text
     */
    public String padDecimalsPlaces (Object value, Locale locale, final int minimumDecimalDigits) {
        return padDecimalsPlaces(value, locale, minimumDecimalDigits, false);
    }

    /**
     * Generate the text to be displayed in the element.
     * Pad decimal places if the decimal places are less than the minimumDecimalDigits.
     *
     * @param value the value to be displayed
     * @param locale the current user locale.
     * @param minimumDecimalDigits the minimum number of digits to display to the right of the decimal separator
     * @param formatAsInteger - will try to format as an integer without decimal positions.
     * @return the display text
     */
    public String padDecimalsPlaces (Object value, Locale locale, final int minimumDecimalDigits, boolean formatAsInteger) {

        // Default return value
        String returnString = null;
        Double num;
        // Process only doubles
        if (null != value && value instanceof Double) {
            num = (Double) value;
        } else {
            return returnString;
        }
        double d = (Double)value;
        // First format the value to the current locale so we get the correct localized return string
        returnString = NumberUtil.toString(d, locale);
        if (minimumDecimalDigits > 0 &&  !num.isNaN() && !num.isInfinite() && returnString != null) {
            returnString = returnString.trim();

            String lower = returnString.toLowerCase();
            int eIndexOrEnd = lower.indexOf("e");

            if (eIndexOrEnd >= 0) {

                // Scientific notation is returned without padding
                return returnString;

            } else {

                // Get the current decimal digit count
                int decimalDigitCount = NumberUtil.getDecimalDigitCount (returnString, locale);
                if (decimalDigitCount == 0) returnString += java.text.DecimalFormatSymbols.getInstance(locale).getDecimalSeparator();

                // Now we loop and keep appending zeros until we hit the minimumDecimalDigits.
                for (; decimalDigitCount < minimumDecimalDigits; decimalDigitCount++) {
                    returnString += "0";
                }
            }
        } else if (formatAsInteger && minimumDecimalDigits == 0 && IntegerType.isInteger(num)){
            // Create new Formatter with locale settings
            NumberFormat numFormat = NumberFormat.getInstance(locale);
            // Format non-fractions as integers
            returnString= numFormat.format(num.intValue());
        }
        return returnString;
    }

    /**
     * Retrieve a map, empty if there are no associated macro variables, containing the macro variables indexed
     * by name, with their string value.
     *
     * @param macroInfoSource the instance of this class has all macro variable information needed to generate basic
     * info.
     * @param value the value to get string representation of
     * @param locale the user locale
     * @return the map of macro variables
     */
    @Override
    public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale) {

        // If it is one of the special MISSING.* values then return some special empty strings instead.
        if(isSpecialMacroValue(value)) {
            return getMacroVariablesForSpecialValues(macroInfoSource, value);
        }
        
        // Get minimum decimal places out of the MacroOptionValue object and use that as the input to the padDecimalField method.
        int minDecimalPlaces = 0;
        
        // Only decimal macro options carry a minimum number of decimal places
        if(macroInfoSource instanceof MacroVariableDecimalValueOptionInterface) {
            minDecimalPlaces = ((MacroVariableDecimalValueOptionInterface)macroInfoSource).getMinimumDecimalPlaces();
        }

        // Get the macro named index with the component
        String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName ();
        HashMap map = new HashMap (1);

        // Macro variable values use the US decimal format
        map.put (baseMacroVariableName, padDecimalsPlaces(value, Locale.US, minDecimalPlaces));

        // Return the map
        return map;
    }
}
