package com.ralnoro.datatypes;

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
 * Implements the type that describes Integers.
 **/
@SASScope
public class StoredProcessType extends BaseDataType {

  /**
   * Singleton instance.
   */
  public static final StoredProcessType DEFAULT_INSTANCE = new StoredProcessType();

  /**
   * Converts a value to an int value.
   * 
   * @param inputValue
   *                an object to be converted to an integer
   * @param inputLocale
   *                the java.util.Locale to use for formatting
   * @return an instance of Integer.
   * @exception IllegalArgumentException
   *                    Thrown if inputValue can not be converted to a value
   *                    of this type.
   **/
  @Override
  public Object coerceValue(Object inputValue, Locale inputLocale)
      throws IllegalArgumentException {

    if (inputValue instanceof List && ((List) inputValue).size() == 1) {
      inputValue = ((List) inputValue).get(0);
    }

    if (inputValue instanceof Integer) {
      return inputValue;
    } else if (inputValue instanceof Number) {
      if (isInteger((Number) inputValue)) {
        return new Integer(((Number) inputValue).intValue());
      }
    } else if (inputValue instanceof ValueItem) {
      return (coerceValue(((ValueItem) inputValue).getValue(), inputLocale));
    } else if (inputValue instanceof String) {
      if (((String) inputValue).trim().length() == 0) {
        return null;
      }

      try {
        NumberFormat formatter = NumberFormat.getNumberInstance(inputLocale);

        ParsePosition position = new ParsePosition(0);
        String parsedString = ((String) inputValue).trim();

        // Drop the plus sign from exponents such as "1E+45" before parsing.

        parsedString = Strings.replace(parsedString, 0, -1, "E+", "E"); //$NON-NLS-1$  //$NON-NLS-2$

        parsedString = Strings.replace(parsedString, 0, -1, "e+", "e"); //$NON-NLS-1$  //$NON-NLS-2$

        parsedString = BaseDataType.replaceBreakingSpace(formatter, parsedString);

        Number number = formatter.parse(parsedString, position);

        if (number != null && isInteger(number) &&
            position.getErrorIndex() == -1 &&
            position.getIndex() == parsedString.length()) {
          boolean valid = true;
          if (formatter instanceof DecimalFormat) {
            valid = isGroupingValid((DecimalFormat) formatter, parsedString);
          }
          if (valid) {
            return new Integer(number.intValue());
          }
        }
      } catch (NumberFormatException nfe) {
      }
    } else if (inputValue instanceof String[] &&
          ((String[]) inputValue).length == 1) {
      return coerceValue(((String[]) inputValue)[0], inputLocale);
    } else if (inputValue == null) {
      return null;
    }

    throw new IllegalArgumentException(MessageFormat.format(
         RB.getStringResource("IntegerType.unableToConvert.fmt"),
        formatValueForException(inputValue, inputLocale)));
  }

  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#getValueAsString(java.lang.Object, java.util.Locale)
   */
  @Override
  public String getValueAsString(Object value, Locale outputLocale) {
    if (value == null) {
      return null;
    } else if (value instanceof String
        && ((String) value).trim().length() == 0) {
      return null;
    } else {
      return value.toString();
    }
  }

  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#coerceValueFromPersistedString(java.lang.String)
   */
  @Override
  public Object coerceValueFromPersistedString(String input) {
    return coerceValue(input, Locale.US);
  }

  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#getPersistanceString(java.lang.Object)
   */
  @Override
  public String getPersistanceString(Object value)
      throws IllegalArgumentException {
    return getValueAsString(value, Locale.US);
  }

  /**
   * Determines if a <b> Number </b> is an integer value.
   * 
   * @param value
   *                the value to test
   * @return true if the value is an Integer
   */
  public static boolean isInteger(Number value) {
    double doubleValue = value.doubleValue();
    int intValue = value.intValue();
    // is it an integer?
    if (doubleValue == (intValue)) {
      return true;
    }
    return false;
  }

  @Override
  public int getSQLType() {
    return Types.INTEGER;
  }
  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#copyValue(java.lang.Object, java.util.Locale)
   */
  @Override
  public Object copyValue(Object value, Locale inputLocale)
    throws IllegalArgumentException {
    return coerceValue(value, inputLocale);
  }

}
