package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;
import com.ralnoro.util.Util;

import java.io.Serializable;

/**
 * A string kept with its encoded form.
 * <p>
 * The text given to the constructor may be plain or already encoded
 * (see {@link SasPasswordString#isEncoded(String)}); plain text is
 * encoded with the given encoding, encoded text is decoded.
 *
 * @see SasPasswordString
 */
@SASScope
public class EncodedString implements EncodingInterface, Serializable
{
  private static final long serialVersionUID = 1L;

  private String value;
  private String encodedValue;

  /**
   * Constructor.
   * @param encoding the encoding (e.g. <code>sas002</code>) of plain text
   * @param text the plain or the encoded text
   * @throws IllegalArgumentException if the text can not be encoded or decoded
   */
  public EncodedString(String encoding, String text)
  {
    try
    {
      if (SasPasswordString.isEncoded(text))
      {
        encodedValue = text;
        value = SasPasswordString.decode(text);
      }
      else
      {
        value = text;
        encodedValue = SasPasswordString.encode(encoding, text);
      }
    }
    catch (SasPasswordEncodingException e)
    {
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  public String getValue()
  {
    return value;
  }

  public String getEncodedValue()
  {
    return encodedValue;
  }

  /**
   * Two encoded strings are equal when their plain values are equal.
   */
  public boolean equals(Object other)
  {
    if (!(other instanceof EncodingInterface))
      return false;
    return Util.equal(getValue(), ((EncodingInterface)other).getValue());
  }

  public int hashCode()
  {
    return value == null ? 0 : value.hashCode();
  }
}
