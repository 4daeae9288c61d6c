package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.models.EncodedString;
import com.ralnoro.models.EncodingInterface;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.transforms.MissingValuesToStringTransform;
import com.ralnoro.util.transforms.StringEchoTransform;

import java.util.List;
import java.util.Locale;

/**
 * Base class for all encoding-supporting data types.
 * <p>
 * The following methods are base class specific:<br>
 * coerceValue(Object, Locale);
 * getValueAsString(Object, Locale);
 **/

@com.ralnoro.codepolicy.SASScope
abstract public class BaseMaskedType extends StringType
{
  abstract public String getEncoding();

  public Object coerceValue(java.lang.Object input, java.util.Locale inputLocale)
      throws java.lang.IllegalArgumentException
  {
    // First unwrap a List that contains just one String or EncodedString
    if ( input instanceof List && ((List)input).size() == 1 ) {
      input = ((List)input).get(0);
    }

    // If it is already of the right type, leave it alone.
    if ( input instanceof EncodingInterface ) {
      return input;
    }

    // If it is a String, make an encoded String
    if ( input instanceof String ) {
      return new EncodedString( getEncoding(), (String)input );
    }

    // If it's a ValueItem, operate on its value
    if ( input instanceof ValueItem ) {
      return coerceValue( ((ValueItem)input).getValue(), inputLocale );
    }

    // If it is a String array of length 1, extract the single String element.
    if  ( input instanceof String[] && ((String[])input).length == 1 ) {
      return coerceValue( ((String[])input)[0], inputLocale );
    }

    // validates special values...
    if (input instanceof MissingValues) {
      return input;
    }
    if (input instanceof SpecialValues) {
      return input;
    }
    if (input == null) {
      return null;
    }
    
    throw new java.lang.IllegalArgumentException("Unable to convert input value to masked type: " + input);
  }

  
  public String getValueAsString(Object value, Locale outputLocale)
  {
    if (value == null)
      return null;
    if (value instanceof MissingValues)
      return (String) MissingValuesToStringTransform.defaultInstance.transform(value);
    if (value instanceof SpecialValues)
      return getSpecialValuesAsString( (SpecialValues) value, outputLocale);
    return ((EncodingInterface)value).getEncodedValue();
  }

  public String getDisplayString(Object value, Locale outputLocale)
  {
    value = coerceValue(value, outputLocale);
    if (value instanceof EncodingInterface) {
      return (String) StringEchoTransform.defaultInstance.transform( ( (EncodingInterface) value).
                                                                    getValue());
    }
    return super.getDisplayString(value, outputLocale);
  }
}
