package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.util.macrovar.BaseMacroInfoSource;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Abstract superclass of the data type objects.
 * <p>
 * Several data type objects have similar behavior.
 * The abstract superclass helps to centralized the similarity.
 * It provides a default implementation for most of the new
 * methods of the <i>DataType</i> interface. Subclasses can
 * call the super class's method, or they can add additional
 * code to this method.
 */
@com.ralnoro.codepolicy.SASScope
abstract public class BaseDataType implements DataTypeInterface {
  public static final String SEPARATOR = " :: ";

  public java.util.List coerceValueToList(java.lang.Object input, java.util.Locale inputLocale)
      throws java.lang.IllegalArgumentException
  {
    Object tmp = coerceValue(input, inputLocale);
    if ( tmp instanceof java.util.List )
    {
     return (java.util.List)tmp;
    }
    java.util.List result = new java.util.ArrayList(1);
    result.add(tmp);
    return result;
  }


  public String getDisplayString(Object value, Locale outputLocale)
  {
    if( value instanceof MissingValues ) {
      return MissingValues.toDisplayString((MissingValues)value, outputLocale);
    }
    if( value instanceof SpecialValues ) {
      return SpecialValues.toDisplayString((SpecialValues)value, outputLocale);
    }
    String untrimmedValue = getValueAsString(value, outputLocale);

    String trimmedValue = null;
    if (untrimmedValue != null)
        trimmedValue = untrimmedValue.trim();

    return trimmedValue;

  }

  /**
   * returns the defined objects SQL type, timestamp, character, numeric.
   */
  public int getExpressionUsage() {
    return getSQLType();
  }


  /**
   * Return a Map of the current macro varaible values that represent the given value.
   * <p>
   * The keys and values of the returned Map vary according to the
   * data type. By default the Map holds a single entry keyed by the
   * base macro variable name.
   *
   * @param baseMacroVariableName the base macro variable name
   * @param value a java object representing the data type
   * @return Map Map of macro variable keys and associated values
   */
  public Map getMacroVariableValues(String baseMacroVariableName, Object value) {
    return getMacroVariableValues(baseMacroVariableName, value, Locale.US);

  }

  /**
   * Return a Map of the current macro varaible values that represent the given value.
   * <p>
   *
   * @param baseMacroVariableName the base macro variable name
   * @param value a java object representing the data type
   * @param locale Locale for interpreting parts of input value
   * @return Map Map of macro variable keys and associated values
   */
  public Map getMacroVariableValues(String baseMacroVariableName, Object value, Locale locale) {

    MacroVariableOptionInterface macroInfoSource =
      new BaseMacroInfoSource(baseMacroVariableName);
    return getMacroVariableValues(macroInfoSource, value, Locale.US);
  }


  /**
   * Return a Map of the current macro varaible values that represent the given value.
   * <p>
   * The returned Map returned key/values vary according to the data type.
   * For details see the last definition of the method on the DataType interface.
   *
   * @param macroInfoSource Macro Variable creation info
   * @param value a java object representing the data type
   * @param locale Locale for interpreting parts of input value
   * @return Map Map of macro variable keys and associated values
   */
  public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource,
                                    Object value,
                                    Locale locale)
  {
    if (isSpecialMacroValue(value))
      return getMacroVariablesForSpecialValues(macroInfoSource, value);
    String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
    HashMap map = new HashMap(1);
    map.put(baseMacroVariableName, getValueAsString(value, Locale.US));
    return map;
  }

  /**
   * Return an estimate of the maximum macro variable name.
   * <p>
   * This is an estimation of the maximum possible macro
   * variable name used to name macro variables for this
   * this data type. Each macro variable name is made up of
   * a base name and an optional extension. The extension is
   * provided by the dataype object. This method searches all
   * possible extensions and finds the longest and uses the
   * length of that value as the estimate.
   *
   * @param baseName the base macro variable name
   *
   * @return Estimated maximum macro variable name length
   */
  public int getEstimatedMaxMacroVariableNameLength(String baseName) {
    int longest = 0;

    Collection extensions = getPossibleMacroVariableExtensions();
    Iterator i = extensions.iterator();
    while (i.hasNext()) {
      String ext = (String) i.next();
      if (ext.length() > longest) {
        longest = ext.length();
      }
    }
    return baseName.length() + longest;
  }


  /**
   * Return the possible macro variable name extensions all the generated macro variable names
   * using the get macro variable names method.
   * <p>
   * This method is used to delete all macro variables associated with a particular
   * row and attrbute.
   *
   * @return Collection of macro variable name extensions
   */
  public Collection getPossibleMacroVariableExtensions() {
    ArrayList extensions = new ArrayList(1);
    extensions.add("");
    return extensions;
  }

  /**
   * Return true if the genrated macro values are indexed.
   * @return Boolean
   */
  public boolean isMacroVariablesIndexed() {
    return false;
  }

  /**
   * Return the unset values for this data type.
   * <p>
   *
   * @return Map of unset values for macro variables.
   */
  public Map getUnsetMacroVariableValues(MacroVariableOptionInterface macroInfoSource) {
    return newSingleItemMap(macroInfoSource.getMacroVariableBaseName(), "");
  }

  // Protected Methods for Subclasses //
  /**
   * Test if macro value is a special value.
   * @param value Value for generating a macro variable.
   * @return booleans
   */
  protected boolean isSpecialMacroValue(Object value) {
    return (value == null ||
            value instanceof MissingValues ||
            value instanceof SpecialValues);
  }

  /**
   * Return a Map containing the macro variables for the special macro value.
   * <p>
   *
   * @param macroInfoSource object with macro variable options
   * @param value special macro value
   * @return map of macro variables
   */
  protected Map getMacroVariablesForSpecialValues(MacroVariableOptionInterface macroInfoSource,
                                                  Object value)
  {
    String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
    if (value == null)
      return getMacroVariablesForNull(macroInfoSource);
    if (value instanceof MissingValues) {
      return newSingleItemMap(baseMacroVariableName,
                              MissingValues.toQueryString( (MissingValues) value));
    }
    if (value instanceof SpecialValues) {
      if (value == SpecialValues.ALL)
        return newSingleItemMap(baseMacroVariableName, "_ALL_VALUES_");
      if (value == SpecialValues.OTHER)
        return newSingleItemMap(baseMacroVariableName, "_OTHER_VALUES_");
      throw new java.lang.IllegalStateException();
    }
    return Collections.EMPTY_MAP;
  }

  protected Map getMacroVariablesForNull(MacroVariableOptionInterface macroInfoSource) {
    String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
    return newSingleItemMap(baseMacroVariableName, "");
  }

  /**
   * Return map with one item
   * @param key key to item
   * @param value value of item
   * @return map with one item
   */
  protected Map newSingleItemMap(String key, Object value) {
    Map map = new HashMap(1);
    map.put(key, value);
    return map;
  }




  protected String getSpecialValuesAsString(SpecialValues value, Locale outputLocale) {
    return value.toString(outputLocale);
  }


  private static char breakingSpace = '\u0020'; // ordinary (breaking) space

  static String replaceBreakingSpace(java.text.NumberFormat formatter, String parsedString) {
    java.text.DecimalFormatSymbols sym =
      ( (java.text.DecimalFormat) formatter).getDecimalFormatSymbols();
    char gs = sym.getGroupingSeparator(); // grouping separator
    if (java.lang.Character.getType(gs) == java.lang.Character.SPACE_SEPARATOR) {
      parsedString = parsedString.replace(breakingSpace, gs);
    }
    return parsedString;
  }

  static boolean isGroupingValid(java.text.DecimalFormat formatter, String parsedString) {

    boolean valid = true;
    int groupSize = formatter.getGroupingSize();
    java.text.DecimalFormatSymbols sym = formatter.getDecimalFormatSymbols();
    int index = parsedString.indexOf(sym.getDecimalSeparator());
    String tmpStr = parsedString;
    if (index >= 0) {
      tmpStr = parsedString.substring(0, index);
    }
    int cnt = 0;
    char groupSepar = sym.getGroupingSeparator();
    for (int i = tmpStr.length() - 1; i >= 0; i--) {
      char c = tmpStr.charAt(i);
      if (c == groupSepar) {
        if (cnt % groupSize != 0) {
          valid = false;
          break;
        }
        else {
          cnt = 0;
        }
      }
      else if (java.lang.Character.isDigit(c)) {
        cnt++;
      }
    }

    return valid;
  }

  /**
   * add new extensions to the current extension collection
   * @param extensions the current extensions
   * @param newExtensions array of new extensions
   * @return Collection combined extensions
   */
  protected Collection addExtensions(Collection extensions, String[] newExtensions) {
    if (newExtensions.length == 0) {
      if (extensions == null)
        extensions = Collections.EMPTY_LIST;
      return extensions;
    }
    if (extensions == null || extensions == Collections.EMPTY_LIST)
      extensions = new ArrayList(newExtensions.length);

    if (extensions instanceof ArrayList)
      ( (ArrayList) extensions).ensureCapacity(extensions.size() + newExtensions.length);

    int n = newExtensions.length;
    for (int i = 0; i < n; i++) {
      if (!extensions.contains(newExtensions[i]))
        extensions.add(newExtensions[i]);
    }
    return extensions;

  }

  protected java.lang.Object formatValueForException(java.lang.Object value, Locale locale) {
    if (value instanceof Object[])
      value = Arrays.asList( (Object[]) value);
    return value;
  }
}
