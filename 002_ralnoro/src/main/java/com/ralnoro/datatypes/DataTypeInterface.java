package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * A data type: it coerces values given as text or objects into its own
 * value objects, writes them as text to show and to persist, reads the
 * persisted text back, and turns values into SAS macro variables.
 *
 * @see BaseDataType
 */
@SASScope
public interface DataTypeInterface
{
  /**
   * Force the value into one of the supported values for this type as
   * per the given locale. If there are no 'like' values that can be coerced
   * into a supported value, this method raises an IllegalArgumentException.
   * @param inputValue the value to coerce
   * @param inputLocale the locale the input value is in
   * @return the coerced value
   * @throws IllegalArgumentException if the value can not be coerced
   */
  public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException;

  /**
   * Return a string that represents the value in an XML friendly
   * manner assuming the given locale; null for a null value.
   * @param value the value to convert
   * @param outputLocale the locale to use when formatting value to a string
   * @return the value as a string
   */
  public String getValueAsString(Object value, Locale outputLocale);

  /**
   * Return a string that shows the given value to the user in the given
   * locale; null for a null value.
   * @param value the value to convert
   * @param outputLocale the locale to use when formatting value to a string
   * @return the value as a string to display
   */
  public String getDisplayString(Object value, Locale outputLocale);

  /**
   * Coerce a string made by {@link #getPersistanceString(Object)} back into a value.
   * @param source the persisted string
   * @return the value
   * @throws IllegalArgumentException if the string can not be coerced to a valid value
   */
  public Object coerceValueFromPersistedString(String source) throws IllegalArgumentException;

  /**
   * Return a String that represents the value in a form that can be saved
   * to a repository and read back with {@link #coerceValueFromPersistedString(String)}.
   * @param toBePersisted the value
   * @return the string to persist
   * @throws IllegalArgumentException if the data type does not know how to represent this value as a string
   */
  public String getPersistanceString(Object toBePersisted) throws IllegalArgumentException;

  /**
   * Return the java.sql.Types equivalent for this type.
   * @return the SQL type
   */
  public int getSQLType();

  /**
   * Returns the types of expressions this data type expects as input values, as a bit mask.
   * @return the expression usage
   */
  public int getExpressionUsage();

  /**
   * Return the macro variables for a value. The names are made from the
   * base name of the macro information source, which may carry further
   * options (see the interfaces in <code>com.ralnoro.util.macrovar</code>).
   * @param macroInfoSource the source of the macro variable information
   * @param value the value
   * @param locale the locale to format the macro variable values
   * @return the macro variable names and their values
   */
  public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale);

  /**
   * Get the extensions this data type may append to the base macro variable name.
   * @return a collection of strings
   */
  public Collection getPossibleMacroVariableExtensions();

  /**
   * Coerce the value and return a copy of it that does not share mutable
   * objects with the given value.
   * @param value the value to coerce and copy
   * @param inputLocale the locale the value is in
   * @return the copy
   * @throws IllegalArgumentException if the value can not be coerced
   */
  public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException;
}
