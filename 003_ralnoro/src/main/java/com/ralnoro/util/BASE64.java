package com.ralnoro.util;

import java.util.Base64;

/**
 * The Base64 coder of {@link SasPasswordString}: the JDK's basic Base64
 * (RFC 4648) behind the two calls it makes.
 */
final class BASE64
  {
    private BASE64()
      {
      }

    /**
     * @param data the bytes to encode
     * @return the Base64 text of the bytes
     */
    static String encode(final byte[] data)
      {
        return Base64.getEncoder().encodeToString(data);
      }

    /**
     * @param base64 Base64 text
     * @return the decoded bytes, or null if the text is not valid Base64
     */
    static byte[] decode(final String base64)
      {
        try
          {
            return Base64.getDecoder().decode(base64);
          }
        catch (IllegalArgumentException e)
          {
            return null;
          }
      }
  }
