/*
 * Turns assorted inputs into a two-element String array holding a lower and an upper bound, and
 * hands each bound to StringType's coercion. coerceValue does the work: reading persisted strings
 * and copying both go through it, and persisted text is read and written with Locale.US. In text
 * form the two bounds are separated by "--". copyValue makes a new array only when coerceValue
 * returned the caller's own array.
 */
package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.ValueItem;

import java.sql.Types;
import java.util.List;
import java.util.Locale;

/**
 * An implementation of DataTypeInterface than handles string range values
 *
 * @see DataTypeInterface
 */
@SASScope
public class StringRangeType extends BaseRangeDataType
{

  public final static StringRangeType DEFAULT_INSTANCE = new StringRangeType();

  
  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataTypeInterface#coerceValue(java.lang.Object, java.util.Locale)
   */
  public Object coerceValue(Object inputValue, Locale inputLocale)  throws IllegalArgumentException
  {
    // A single-element List is unwrapped and treated as its only element; lists of any other size
    // match no branch and reach the exception.
    if (inputValue instanceof List && ((List)inputValue).size() == 1) {
      inputValue = ((List)inputValue).get(0);
    }
    
    // no conversion required
    if (inputValue instanceof String[] && ((String[])inputValue).length == 2)
      return inputValue;
    
    else if (inputValue instanceof ValueItem)
    {
      return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
    }
    else if (inputValue instanceof String)
    {
      String rangeText = (String)inputValue;
      // The -1 limit keeps empty trailing pieces, so "a--" yields ["a", ""]. Text with no
      // separator, or with two such as "a--b--c" (three pieces), fails the length check and
      // throws.
      String[] minMaxValues = rangeText.split("--", -1);
      if(minMaxValues.length == 2)
      {
        minMaxValues[0] = minMaxValues[0].trim();
        minMaxValues[1] = minMaxValues[1].trim();

        String[] values = new String[2];

        // Trimmed text bounds are already Strings, so StringType returns them unchanged.
        Object lower = StringType.DEFAULT_INSTANCE.coerceValue(minMaxValues[0],inputLocale);
        if(lower instanceof String)
        {
          values[0] = (String)lower;
        }
        Object upper = StringType.DEFAULT_INSTANCE.coerceValue(minMaxValues[1],inputLocale);
        if(upper instanceof String)
        {
          values[1] = (String)upper;
        }
             
        return values;
      }
    } 
    else if(inputValue instanceof Object [])
    {
      Object [] rangeValues = (Object [])inputValue;
      if (rangeValues.length == 2)
  {
    String[] values = new String[2];
    // A bound that StringType coerces to something other than a String, such as a SpecialValues
    // instance, leaves its slot null.
    Object lower = StringType.DEFAULT_INSTANCE.coerceValue(rangeValues[0], inputLocale);
    if (lower instanceof String)
    {
      values[0] = (String)lower;
    }
    Object upper = StringType.DEFAULT_INSTANCE.coerceValue(rangeValues[1], inputLocale);
    if (upper instanceof String)
    {
      values[1] = (String)upper;
    }

    return values;
  }      
    }
    else if(inputValue == null)
    {
      return null;
    }

    // Reached for unsupported types, and for Strings or Object arrays that do not give exactly two
    // parts.
    throw new IllegalArgumentException(java.text.MessageFormat.format(RB
        .getStringResource(
        "StringRangeType.unableToConvert.fmt", inputLocale),
        formatValueForException(inputValue, inputLocale)));

   
  }
 

  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataTypeInterface#getSQLType()
   */
  public int getSQLType()
  {
    return Types.VARCHAR;
  }
  
    /**
   * 
   * @return The <code>StringType</code> interface instance.
   */
  public DataTypeInterface getRangeMinMaxDataType()
  {
    return StringType.DEFAULT_INSTANCE;
  }

  /**
   * @return An array of (2) null String objects.
   */
  public Object[] getRangeDefaultValue() {
    return new String[2];
  }

  @Override
  public Object coerceValueFromPersistedString(String input)
      throws IllegalArgumentException {
    return coerceValue(input,Locale.US);
  }

  @Override
  public String getPersistanceString(Object value)
      throws IllegalArgumentException {
    return getValueAsString(value,Locale.US);
  }
  
  public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException
  {
    Object retVal = coerceValue(value,inputLocale);
    
    // The identity test holds only when the input was a two-element String[] returned as-is.
    // Arrays that coerceValue builds are already new, so they need no copy.
    if(null != retVal && retVal instanceof String[] && retVal == value)
    {
      String [] castRetVal = (String[])retVal;
      if(castRetVal.length == 2)
      {
        String [] copiedRetVal = new String[2];
        
        copiedRetVal[0] = castRetVal[0];
        copiedRetVal[1] = castRetVal[1];
        
        return copiedRetVal;
      }
    }
    
    return retVal;
  }

 

}
