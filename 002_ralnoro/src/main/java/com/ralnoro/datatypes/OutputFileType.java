/*
 * Converts inputs into file location values for output files and turns them back into text.
 * coerceValue strips single-element lists, ValueItems and one-element String arrays, keeps
 * existing FileLocationInterface objects and builds a FileLocation from a bare string; persistence
 * and copying build on it. The persisted form is the value's toString written with Locale.US,
 * while display shows the file location path. Macro variables and their extensions come from
 * InputFileType, so both file types produce the same variables.
 */
package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.models.FileLocation;
import com.ralnoro.models.FileLocationInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.sql.Types;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the type that describes OutputFiles.
 **/
@SASScope
public class OutputFileType extends BaseDataType {

  /**
   * Prefix joined with a message name to look up this type's resource strings.
   */
  public static final String RB_KEY = "OutputFileType.";

  /**
   * Singleton instance.
   */
  public static final OutputFileType DEFAULT_INSTANCE = new OutputFileType();

  /**
   * An existing FileLocationInterface is returned as is; only copyValue builds a new object.
   */
  @Override
  public Object coerceValue(Object inputValue, Locale inputLocale)
      throws IllegalArgumentException {
    // A one-element list stands for its element; empty or longer lists reach the exception below.
    if (inputValue instanceof List && ((List) inputValue).size() == 1) {
      inputValue = ((List) inputValue).get(0);
    }

    if (inputValue == null) {
      return inputValue;
    } else if (inputValue instanceof FileLocationInterface) {
      return inputValue;
    } else if (inputValue instanceof ValueItem) {
      return coerceValue(((ValueItem) inputValue).getValue(), inputLocale);
    } else if (inputValue instanceof String) {
      return new FileLocation((String) inputValue);
    } else if (inputValue instanceof String[]
        && ((String[]) inputValue).length == 1) {
      return coerceValue(((String[]) inputValue)[0], inputLocale);
    }

    // Reached for any other input, for example a number or a String array whose length is not one.
    throw new IllegalArgumentException(
        Message.format(RB.getStringResource(RB_KEY, "outputFileValueNotValid.ex.txt",
				inputLocale),
        inputValue));
  }

  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#getValueAsString(java.lang.Object, java.util.Locale)
   */
  @Override
  public String getValueAsString(Object value, Locale outputLocale) {

    if (value == null) {
      return null;
    } else {
      // The string and persisted forms are the object's own toString, so reading a value back
      // through coerceValue relies on that text being accepted by the FileLocation string
      // constructor.
      return value.toString();
    }
  }

  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#getDisplayString(java.lang.Object, java.util.Locale)
   */
  @Override
  public String getDisplayString(Object value, Locale outputLocale) {

    if (value == null) {
      return null;
    } else {
      // Display shows the location path from getFileLocation rather than toString.
      return ((FileLocationInterface) value).getFileLocation();
    }
  }

  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#coerceValueFromPersistedString(java.lang.String)
   */
  @Override
  public Object coerceValueFromPersistedString(String input) {
	  // Persisted text takes the same path as user input, with Locale.US.
	  Object obj = coerceValue(input, Locale.US);
      return obj;
  }

  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#getPersistanceString(java.lang.Object)
   */
  @Override
  public String getPersistanceString(Object value)
      throws IllegalArgumentException {

    return getValueAsString(value, Locale.US);
  }

 
  /*  (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#getSQLType()
   */
  @Override
  public int getSQLType() {
    // Values are declared to SQL as Java objects.
    return Types.JAVA_OBJECT;
  }

  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#getExpressionUsage()
   */
  @Override
  public int getExpressionUsage() {
    return 1111;
  }

/*(non-Javadoc)
* @see com.ralnoro.datatypes.DataType#getMacroVariableValues(com.ralnoro.util.macrovar.MacroVariableOptionInterface, java.lang.Object, java.util.Locale)
*/
@Override
public Map getMacroVariableValues(
      MacroVariableOptionInterface macroInfoSource, Object value,
      Locale locale) {
    // InputFileType and OutputFileType share the same macro variable handling
    return InputFileType.getMacroVariableValuesForFileLocation(macroInfoSource,
        value, locale);
  }
  
  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#getPossibleMacroVariableExtensions()
   */
  @Override
  public Collection getPossibleMacroVariableExtensions() {
    // InputFileType and OutputFileType share the same extensions
    return InputFileType.DEFAULT_INSTANCE.getPossibleMacroVariableExtensions();
  }
  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#copyValue(java.lang.Object, java.util.Locale)
   */
  @Override
  public Object copyValue(Object value, Locale inputLocale)
    throws IllegalArgumentException {
    // The copy is rebuilt from the server name, location and directory flag, so the result is a
    // plain FileLocation even when the input was another FileLocationInterface implementation, and
    // any other state that input held is not carried over.
    Object retVal = coerceValue(value, inputLocale);

    if (retVal != null
        && retVal instanceof FileLocationInterface) {
      FileLocationInterface file  = (FileLocationInterface) retVal;
      FileLocation outPut = new FileLocation(file.getServerName(), file
          .getFileLocation(), file.isDirectory());
      return outPut;
    } else {
      // A null coercion result is returned unchanged.
      return retVal;
    }
  }
}
