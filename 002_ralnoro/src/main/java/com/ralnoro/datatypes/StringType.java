package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.models.EncodingInterface;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An implementation of DataTypeInterface than handles string values
 *
 * @see DataTypeInterface
 */
@SASScope
public class StringType extends BaseDataType
{

  public final static StringType DEFAULT_INSTANCE = new StringType();

  /**
   * Coerce the specified value into a String.
   */
  public Object coerceValue(Object inputValue, Locale inputLocale)  throws IllegalArgumentException
  {
    if (inputValue instanceof List && ((List)inputValue).size() == 1) {
      inputValue = ((List)inputValue).get(0);
    }
    // no conversion for string
    if (inputValue instanceof String) {
      return inputValue;
    }
    // if its a ValueItem, extract the value and pass in
    else if (inputValue instanceof ValueItem) {
      return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
    }
    // if String[] is of length 1, extract the value
    else if (inputValue instanceof String [] && ((String []) inputValue).length == 1) {
      return ((String [])inputValue)[0];
    }
    // if MissingValues, return the blank instance
    else if (inputValue instanceof MissingValues) {
      return MissingValues._BLANK_;
    }
    // if SpecialValues, return it unchanged
    else if (inputValue instanceof SpecialValues) {
      return inputValue;
    }
    else if (inputValue instanceof Integer)
    {
      return IntegerType.DEFAULT_INSTANCE.getDisplayString(inputValue,inputLocale);
    }
    else if(inputValue instanceof Boolean)
    {
      return Boolean.toString(((Boolean)inputValue).booleanValue());
    }
    else if(inputValue instanceof EncodingInterface)
    {
      return ((EncodingInterface)inputValue).getValue();
    }
    else if (inputValue == null)
    {
      return null;
    }
        
    throw new IllegalArgumentException(java.text.MessageFormat.format(RB.getStringResource("StringType.unableToConvert.fmt", inputLocale),formatValueForException(inputValue,inputLocale)));
  }

  /**
   * Return the value as a String.  This does not return a formatted string.
   * @param value The value to return as a String.
   * @param outputLocale The locale to use for any locale specific formatting.
   * @return The value as a string.
   */
  public String getValueAsString(Object value,Locale outputLocale)
  {
    if(value == null)
    {
      return null;
    }
    else if(value instanceof MissingValues)
    {
      return MissingValues.toQueryString((MissingValues)value);
    }
    else if (value instanceof SpecialValues)
    {
      return getSpecialValuesAsString((SpecialValues)value,outputLocale);
    }
    return value.toString();
  }

  /**
   * Returns <code>Types.VARCHAR</code>
   *
   * @return <code>Types.VARCHAR</code>
   */
  public int getSQLType()
  {
    return Types.VARCHAR;
  }

  public Object coerceValueFromPersistedString(String input)
  {
    return coerceValue(input,Locale.US);
  }

  public String getPersistanceString(Object value) throws IllegalArgumentException
  {
    return getValueAsString(value,Locale.US);
  }

  public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale) {
    String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
    
    if (isSpecialMacroValue(value)) {
      return getMacroVariablesForSpecialValues(macroInfoSource, value);
    }
    HashMap map = new HashMap(1);
    map.put(baseMacroVariableName, getValueAsString(value,Locale.US));
    
    return map;
  }
  
  public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException
  {
    return coerceValue(value,inputLocale);
  }
  
  
}
