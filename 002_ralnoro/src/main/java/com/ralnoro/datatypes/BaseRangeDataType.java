/*
 * Treats a range value as an Object array whose element 0 is the minimum and element 1 the
 * maximum, and hands each element to the data type returned by getRangeMinMaxDataType. Strings for
 * display or storage join the two formatted ends with RANGE_DELIMITER. Macro variables come from
 * that same type, once for each end, under the _min and _max suffixes. Null or non-array values
 * fall back to an empty _min/_max pair.
 */
package com.ralnoro.datatypes;

import com.ralnoro.util.macrovar.MacroInfoSourceFacade;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Abstract superclass of the range data type objects.
 * <p>
 * Several data type objects have similar behavior.
 * The abstract superclass helps to centralized the similarity.
 * It provides a default implementation for most of the new
 * methods of the <i>DataType</i> interface. Subclasses can
 * call the super class's method, or they can add additional
 * code to this method.
 */
@com.ralnoro.codepolicy.SASScope
abstract public class BaseRangeDataType extends BaseDataType {
    
  public static final String RANGE_DELIMITER = "--";
  

  /**
   * Returns the data type of the range's minimum and maximum values.
   */
  abstract public DataTypeInterface getRangeMinMaxDataType();

  /**
   * Returns the default range value; its first two elements hold
   * the minimum and the maximum.
   */
  abstract public java.lang.Object [] getRangeDefaultValue();

  public Object coerceRangeValues(Object minValue,Object maxValue, java.util.Locale inputLocale)
  {
    // Writes into the array from getRangeDefaultValue, so that array needs at least two slots. Any
    // further elements are returned unchanged.
    Object [] valueHolder = getRangeDefaultValue();
    valueHolder[0]=getRangeMinMaxDataType().coerceValue(minValue,inputLocale);
    valueHolder[1]=getRangeMinMaxDataType().coerceValue(maxValue,inputLocale);
    return valueHolder;
  }

  public Object getMinimumValue(Object value)
  {
      Object values[] = (Object [])value;
      // Only exactly two elements pass, so a longer holder from coerceRangeValues is rejected
      // here; a non-array fails on the cast.
      if(values.length!=2){
          throw new IllegalArgumentException("Range value must be an array of length 2.");
      }
      return values[0];
  }

  public Object getMaximumValue(Object value)
  {
      Object values[] = (Object [])value;
      if(values.length!=2){
          throw new IllegalArgumentException("Range value must be an array of length 2.");
      }
      return values[1];
  }



  public String getValueAsString(Object value,java.util.Locale outputLocale)
  {
    if ( value == null )
      return null;

    String stringValue = null;
    // For ends 1 and 5 this gives "1 -- 5". An end whose string is null prints as empty, so "1 --
    // " results. A non-array value is formatted as a single value of the min/max type.
    if(value instanceof Object[]){
        String value1=getRangeMinMaxDataType().getValueAsString(((Object[])value)[0],outputLocale);
        String value2 = getRangeMinMaxDataType().getValueAsString(((Object[])value)[1],outputLocale);
        stringValue = replaceNull(value1)+" "+RANGE_DELIMITER+" "+replaceNull(value2);
    } else {
        stringValue = getRangeMinMaxDataType().getValueAsString(value,outputLocale);
    }
    return stringValue;
    
  }

  public String getDisplayString(Object value,java.util.Locale outputLocale)
  {
    String stringValue = null;
    // Unlike getValueAsString there is no null check; null goes to the min/max type's
    // getDisplayString.
    if(value instanceof Object[]){
        String value1=getRangeMinMaxDataType().getDisplayString(((Object[])value)[0],outputLocale);
        String value2=getRangeMinMaxDataType().getDisplayString(((Object[])value)[1],outputLocale);
        stringValue = replaceNull(value1)+" "+RANGE_DELIMITER+" "+replaceNull(value2);
    } else {
        stringValue=getRangeMinMaxDataType().getDisplayString(value,outputLocale);
    }
    return stringValue;
  }

    protected String replaceNull(String text)
    {
      if(text == null)
      {
        return "";
      }
      return text;
    }

  public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale) {
    macroInfoSource.getMacroVariableBaseName();
    // Null and any non-array value produce the same empty _min and _max entries as
    // getMacroVariablesForNull.
    if (!(value instanceof Object[])) {
      return getMacroVariablesForNull(macroInfoSource);
    }
    Object[] rangeValue = (Object[]) value;
    HashMap map = new HashMap(2);
    // Both maps are merged into one. If a key appears in both, the max entry overwrites the min
    // entry.
    Map minValueMap = getRangeMinMaxDataType().getMacroVariableValues(new MacroInfoSourceFacade(macroInfoSource, "_min"), rangeValue[0], locale);
    map.putAll(minValueMap);
    Map maxValueMap = getRangeMinMaxDataType().getMacroVariableValues(new MacroInfoSourceFacade(macroInfoSource, "_max"), rangeValue[1], locale);
    map.putAll(maxValueMap);
    return map;
  }

  public Collection getPossibleMacroVariableExtensions() {
    ArrayList extensions = new ArrayList(2);
    Collection baseExtensions = getRangeMinMaxDataType().getPossibleMacroVariableExtensions();
    Iterator baseExtInterator = baseExtensions.iterator();
    while (baseExtInterator.hasNext()) {
      String ext = (String) baseExtInterator.next();
      // Each base extension ext yields "_min"+ext and "_max"+ext. With the default base extension
      // "", this gives "_min" and "_max", so addExtensions below adds nothing new.
      extensions.add("_min" + ext);
      extensions.add("_max" + ext);
    }
    addExtensions(extensions, new String[] {"_min", "_max"});
    return extensions;
  }


  public Map getUnsetMacroVariableValues(MacroVariableOptionInterface macroInfoSource)
  {
    // Only the two bare suffixed names are cleared, whatever extensions the min/max type declares.
    Map macros = new HashMap(2);
    macros.put(macroInfoSource.getMacroVariableBaseName() + "_min", "");
    macros.put(macroInfoSource.getMacroVariableBaseName() + "_max", "");
    return macros;
  }

  protected Map getMacroVariablesForNull(MacroVariableOptionInterface macroInfoSource) {
    String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
    Map macros = new HashMap(2);
    macros.put(baseMacroVariableName + "_min", "");
    macros.put(baseMacroVariableName + "_max", "");
    return macros;

  }
}
