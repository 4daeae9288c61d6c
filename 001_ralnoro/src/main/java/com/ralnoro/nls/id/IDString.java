package com.ralnoro.nls.id;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

/**
 * <p/> This class is used for creating unique IDs to support different
 * encodings. The original string is truncated so that, together with the
 * unique string, it fits into the maximum length in every configured encoding. </p>
 */
public class IDString {
  /**
   * <p/> The maximum length after encoding in bytes. </p>
   */
  public static int MAX_LENGTH = 32;

  /**
   * <p/> The message of the last error. </p>
   */
  private String errorMessage = null;

  /**
   * <p/> For each encoding, keep original bytes, and append the unique string. </p>
   * 
   * @param targetString
   *          the target String.
   * @param uniqueString
   *          the unique string.
   * @return the IDString, or null if an error occurred.
   */
  public String createIDString(String targetString, String uniqueString) {
    // target string
    targetString = (targetString == null) ? "" : targetString;
    // unique string
    if (uniqueString == null) {
      errorMessage = "Unique String should not be nullable.";
      return null;
    }
    if (uniqueString.length() == 0) {
      errorMessage = "Length of unique string must be greater than zero.";
      return null;
    }
    // load the encoding list
    PropertyResourceBundle propertyBundle = (PropertyResourceBundle) PropertyResourceBundle
        .getBundle("com.ralnoro.nls.id.sas_session_encodings");
    if (propertyBundle == null) {
      errorMessage = "Cannot find resource file: sas_session_encodings.properties.";
      return null;
    }
    String encodings = propertyBundle.getString("encoding");
    if (encodings == null) {
      errorMessage = "No encoding definition in file sas_session_encodings.properties.";
      return null;
    }
    String encoding = null;
    // temporary operand
    Charset charset = null;
    CharsetEncoder encoder = null;
    int uniqLength = 0;
    int origLength = 0;
    String result = targetString;
    // To cache unique String length after encoding
    ArrayList<Integer> uniqLenLst = new ArrayList<Integer>();
    // tokenizer
    StringTokenizer st = new StringTokenizer(encodings, ",");
    int index = 0;
    int size = 0;
    // To cache encoding
    ArrayList<String> encodingLst = new ArrayList<String>();
    // tokenize
    while (st.hasMoreElements()) {
      encoding = (String) st.nextElement();
      try {
        // Is support?
        if (Charset.isSupported(encoding)) {
          charset = Charset.forName(encoding);
          encoder = charset.newEncoder();
          // test encode unique string
          if (!encoder.canEncode(uniqueString)) {
            errorMessage = "Unique String cannot be transcoded correctly in the charset "
                + encoding + ".";
            return null;
          }
          // get unique string length.
          uniqLength = uniqueString.getBytes(encoding).length;
          // unique string length must not exceed 32 bytes
          if (uniqLength > 32) {
            errorMessage = "Unique String length is greater than 32 bytes.";
            return null;
          }
          encodingLst.add(encoding);
          uniqLenLst.add(new Integer(uniqLength));
        } else {
          errorMessage = "Invalid encoding:" + encoding
              + " in sas_session_encodings.properties.";
          return null;
        }
      } catch (IllegalCharsetNameException e) {
        errorMessage = "Invalid encoding:" + encoding
            + " in sas_session_encodings.properties.";
        return null;
      } catch (UnsupportedEncodingException e) {
        errorMessage = "Invalid encoding:" + encoding
            + " in sas_session_encodings.properties.";
        return null;
      }
    }
    // check original string length
    size = encodingLst.size();
    for (; index < size; index++) {
      origLength = MAX_LENGTH - uniqLenLst.get(index).intValue();
      result = check(result, encodingLst.get(index), origLength);
    }
    // return result
    return result + uniqueString;
  }

  /**
   * <p/> Check the target string bytes and its length. Its length must not
   * exceed maxLen. </p>
   * 
   * @param origTarStr
   *          the origin target String.
   * @param encoding
   *          the encoding.
   * @param maxLen
   *          the max length.
   * @return the truncated String.
   */
  private String check(String origTarStr, String encoding, int maxLen) {
    String result = origTarStr;
    int trunLen = 1;
    try {
      while (result.getBytes(encoding).length > maxLen) {
        // Truncate characters in the target String until the target String's
        // length does not exceed maxLen.
        trunLen = 1;
        if (isSurrogatePair(result)) {
          // If this case is surrogate pair, set truncate length is two;
          trunLen = 2;
        }
        result = result.substring(0, result.length() - trunLen);
      }
    } catch (UnsupportedEncodingException e) {
      errorMessage = "Invalid encoding:" + encoding
          + " in sas_session_encodings.properties.";
    }
    return result;
  }

  /**
   * <p/> Check whether the last two characters in the String is a surrogate pair
   * in UTF-16. </p>
   * 
   * @param str
   *          the checked String.
   * @return if the last two characters in the String is a surrogate pair in
   *         UTF-16, return true, otherwise return false.
   */
  private boolean isSurrogatePair(String str) {
    boolean check = false;
    int length = str.length();
    if (length > 1) {
      char ch0 = str.charAt(length - 2);
      char ch1 = str.charAt(length - 1);
      if (Character.isHighSurrogate(ch0) && Character.isLowSurrogate(ch1)) {
        check = true;
      }
    }
    return check;
  }

  /**
   * <p/> Get error message.
   * 
   * 
   * @return the error message.
   */
  public String getErrorMessage() {
    return errorMessage;
  }
}
