package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.SasPasswordString;

/**
 * The data type of masked text, e.g. passwords: its values are
 * {@link com.ralnoro.models.EncodedString}s, persisted and passed to SAS
 * only in their <code>{sas002}</code> encoded form.
 */
@SASScope
public class MaskedType extends BaseMaskedType
{
  public final static MaskedType DEFAULT_INSTANCE = new MaskedType();

  /**
   * Returns the encoding of the values, <code>sas002</code>.
   */
  public String getEncoding()
  {
    return SasPasswordString.SAS002_ENCODING;
  }
}
