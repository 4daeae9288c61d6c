package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;

/**
 * A value that is kept together with its encoded form, e.g. a password
 * that is stored and passed on only in encoded form.
 */
@SASScope
public interface EncodingInterface
{
  /**
   * Returns the plain (decoded) value.
   * @return the value
   */
  public String getValue();

  /**
   * Returns the encoded value, prefixed with its encoding tag
   * (e.g. <code>{sas002}</code>).
   * @return the encoded value
   */
  public String getEncodedValue();
}
