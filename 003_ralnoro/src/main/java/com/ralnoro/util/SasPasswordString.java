package com.ralnoro.util;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.net.crypto.CryptoException;
import com.ralnoro.net.crypto.sas.SasCrypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SASScope("ALL")
public class SasPasswordString
  {
    public final static String BASE64_ENCODING = "base64";
    public final static String SASENC_ENCODING = "sasenc";
    public final static String SAS001_ENCODING = "sas001";
    public final static String SAS002_ENCODING = "sas002";

    private final static String _tagRegex = "\\{(sas\\d{3}+|" + BASE64_ENCODING + "|" + SASENC_ENCODING + ")\\}";

    /**
     * Check if a string is encoded.
     *
     * Encoding is identified by a prefixed "encoding tag".
     * An encoding tag is a symbolic name enclosed in {}.
     * The recognised tags are: {base64} {sasenc} {sasNNN}
     * Tags are case insensitive.
     * A null string throws a NullPointerException.
     *
     * Returns:
     *   true if the string starts with a valid encoding tag and there is at least one character after the tag.
     *   otherwise false.
     *
     * @param instring the string
     * @return true if the string is encoded
     */
    @SASScope
    public static boolean isEncoded(final String instring)
      {
        if (instring == null) throw new NullPointerException("instring cannot be null");
        final char[] inchars = instring.toCharArray();
        boolean result = false;
        try
          {
            result = isEncodedChars(inchars);
          }
        finally
          {
            Arrays.fill(inchars, (char)0);
          }
        return result;
      }

    /**
     * Char[] version of isEncoded().
     *
     * @param inchars the string
     * @return true if the string is encoded
     * @see SasPasswordString#isEncoded(String)
     */
    public static boolean isEncodedChars(final char[] inchars)
      {
        if (inchars == null) throw new NullPointerException("inchars cannot be null");
        final SplitResult splitResult = split(inchars);
        if (splitResult == null) return false;
        final char[] data = splitResult.getData();
        Arrays.fill(data, (char)0);
        return true;
      }

    /**
     * Check if a string is encoded using a supported encoding.
     * Supported encodings are: {base64} {sasenc} {sas001} {sas002}
     *
     * See isEncoded for more details.
     *
     * @param instring the string
     * @return true if the string is encoded
     * @see SasPasswordString#isEncoded(String)
     */
    @SASScope
    public static boolean isEncodedAndSupported(final String instring)
      {
        if (instring == null) throw new NullPointerException("instring cannot be null");
        final char[] inchars = instring.toCharArray();
        boolean result = false;
        try
          {
            result = isEncodedAndSupportedChars(inchars);
          }
        finally
          {
            Arrays.fill(inchars, (char)0);
          }
        return result;
      }

    /**
     * Char[] version of isEncodedAndSupported().
     *
     * @param inchars the string
     * @return true if the string is encoded
     * @see SasPasswordString#isEncodedAndSupported(String)
     */
    public static boolean isEncodedAndSupportedChars(final char[] inchars)
      {
        final SplitResult splitResult = split(inchars);
        if (splitResult == null) return false;
        final String tag = splitResult.getTag().toLowerCase();
        boolean result
                = BASE64_ENCODING.equals(tag)
                  || SASENC_ENCODING.equals(tag)
                  || SAS001_ENCODING.equals(tag)
                  || SAS002_ENCODING.equals(tag);
        final char[] data = splitResult.getData();
        Arrays.fill(data, (char)0);
        return result;
      }

    /**
     * Decode an encoded string into clear text.
     *
     * See isEncoded for more details.
     *
     * decodeWithResult always returns a DecodeResult.
     *
     * If instring is not encoded: returns DecodeResult(instring, NOT_ENCODED)
     * If instring is not a *supported* encoding (i.e. not isEncodedAndSupported): returns DecodeResult(instring, NOT_SUPPORTED)
     * If instring is a supported encoding, but not decodable: returns DecodeResult(instring, NOT_DECODABLE)
     * If instring is a supported encoding, and is decodable: returns DecodeResult(decodedstring, OK)
     *
     * decode method simply calls decodeWithResult and returns only the result.
     *
     * @param instring The string to decode
     * @return decode result
     * @throws SasPasswordEncodingException if the string cannot be decoded
     */
    @SASScope
    public static DecodeResult decodeWithResult(final String instring) throws SasPasswordEncodingException
      {
        if (instring == null) throw new NullPointerException("instring cannot be null");
        /*
         * Tag and encoded data
         */
        final char[] tagAndEncodedDataCopy = instring.toCharArray();
        return decodeInternal(tagAndEncodedDataCopy);
      }

    /**
     * Char[] version of decodeWithResult.
     *
     * @param tagAndEncodedData The char[] to decode
     * @return decode result
     * @see SasPasswordString#decodeWithResult(String)
     */
    public static DecodeResult decodeCharsWithResult(final char[] tagAndEncodedData) throws SasPasswordEncodingException
      {
        if (tagAndEncodedData == null) throw new NullPointerException("tagAndEncodedData cannot be null");
        /*
         * Tag and encoded data
         */
        final int tagAndEncodedDataL = tagAndEncodedData.length;
        final char[] tagAndEncodedDataCopy = new char[tagAndEncodedDataL];
        System.arraycopy(tagAndEncodedData, 0, tagAndEncodedDataCopy, 0, tagAndEncodedDataL);
        return decodeInternal(tagAndEncodedDataCopy);
      }

    private static DecodeResult decodeInternal(final char[] tagAndEncodedDataCopy) throws SasPasswordEncodingException
      {
        final SplitResult splitResult = split(tagAndEncodedDataCopy);
        if (splitResult == null) return new DecodeResult(tagAndEncodedDataCopy, DecodeResult.REASON_NOT_ENCODED);
        /*
         * Intermediate sensitive data
         */
        final byte[][] intermediateArrays = new byte[2][];

        DecodeResult result = null;
        try
          {
            /*
             * Tag (encoding type)
             */
            final String tag = splitResult.getTag();
            final String tagLC = tag.toLowerCase();
            /*
             * Encoded data
             */
            final char[] data = splitResult.getData();
            if (SAS001_ENCODING.equals(tagLC) || BASE64_ENCODING.equals(tagLC))
              {
                /*
                 * Decode the encoded data
                 */
                final byte[] utf8 = base64Decode(data);
                if (utf8 == null) // Not a valid base64 string
                  {
                    final int tagAndEncodedDataL = tagAndEncodedDataCopy.length;
                    final char[] resultCopy = Arrays.copyOf(tagAndEncodedDataCopy, tagAndEncodedDataL);
                    result = new DecodeResult(resultCopy, DecodeResult.REASON_NOT_DECODABLE);
                  }
                else
                  {
                    /*
                     * The base64Decode result holds the data of interest so must be cleared by us.
                     */
                    intermediateArrays[0] = utf8;
                    /*
                     * Convert the decoded utf8 bytes to a string
                     */
                    final char[] plaintext = utf8Decode(utf8);
                    result = new DecodeResult(plaintext, DecodeResult.REASON_OK);
                  }
              }
            else if (SAS002_ENCODING.equals(tagLC) || SASENC_ENCODING.equals(tagLC))
              {
                /*
                 * Parse the hex values
                 */
                final byte[] sas002 = hexDecode(data);
                if (sas002 == null) // Not a valid hex string
                  {
                    final int tagAndEncodedDataL = tagAndEncodedDataCopy.length;
                    final char[] resultCopy = Arrays.copyOf(tagAndEncodedDataCopy, tagAndEncodedDataL);
                    result = new DecodeResult(resultCopy, DecodeResult.REASON_NOT_DECODABLE);
                  }
                else // OK
                  {
                    /*
                     * The hexDecode result holds the data of interest so must be cleared by us.
                     */
                    intermediateArrays[0] = sas002;
                    /*
                     * SAS002 decode the parsed hex string
                     */
                    final byte[] utf8 = sas002Decode(sas002);
                    if (utf8 == null) // Not a valid sas002 string
                      {
                        final int tagAndEncodedDataL = tagAndEncodedDataCopy.length;
                        final char[] resultCopy = Arrays.copyOf(tagAndEncodedDataCopy, tagAndEncodedDataL);
                        result = new DecodeResult(resultCopy, DecodeResult.REASON_NOT_DECODABLE);
                      }
                    else // OK
                      {
                        /*
                         * The sas002Decode result holds the data of interest so must be cleared by us.
                         */
                        intermediateArrays[1] = utf8;
                        /*
                         * Convert the decoded utf8 bytes to a string
                         */
                        final char[] plaintext = utf8Decode(utf8);
                        result = new DecodeResult(plaintext, DecodeResult.REASON_OK);
                      }
                  }
              }
            else
              {
                final int tagAndEncodedDataL = tagAndEncodedDataCopy.length;
                final char[] resultCopy = Arrays.copyOf(tagAndEncodedDataCopy, tagAndEncodedDataL);
                result = new DecodeResult(resultCopy, DecodeResult.REASON_NOT_SUPPORTED);
              }
          }
        finally
          {
            Arrays.fill(tagAndEncodedDataCopy, (char)0);
            for (final byte[] arr: intermediateArrays)
              {
                if (arr != null) Arrays.fill(arr, (byte)0);
              }
          }
        return result;
      }

    /**
     * Return the unencoded form of the string.
     * See isEncoded for details about encoding.
     * If the string is not encoded, is encoded using an unsupported encoding,
     * or is an invalid encoding of a known tag, then it is returned unchanged.
     * Use isEncodedAndSupported and/or decodeWithResult if these cases are to be detected by the caller.
     *
     * The value of the encoded string may be considered sensitive data (i.e. typically a password),
     * but the un-decoded encoded string may be considered less sensitive (i.e. a value prefixed with {sas002}).
     *
     * This method returns a string in unencrypted format, and the caller must manage the data as if it is very sensitive.
     *
     * @param instring The string to decode
     * @return The unencoded string
     * @throws SasPasswordEncodingException if the data can not be decoded
     * @see SasPasswordString#decodeWithResult(String)
     * @see SasPasswordString#isEncodedAndSupported(String)
     */
    public static String decode(final String instring) throws SasPasswordEncodingException
      {
        final DecodeResult result = decodeWithResult(instring);
        final String plaintext = result.getValue();
        result.clearSensitiveData();
        return plaintext;
      }

    /**
     * Char[] version of decode().
     *
     * @param tagAndEncodedData The char[] to decode
     * @return An unencoded char[]
     * @throws SasPasswordEncodingException if the data can not be decoded
     * @see SasPasswordString#decode(String)
     */
    public static char[] decodeChars(final char[] tagAndEncodedData) throws SasPasswordEncodingException
      {
        final DecodeResult decodeResult = decodeCharsWithResult(tagAndEncodedData);
        final char[] result = decodeResult.getValueChars();
        return result;
      }

    /**
     * Return an encoded form of the string.
     * An unsupported encoding throws a SasPasswordEncodingException.
     * If the string is empty or already encoded (i.e. isEncoded) then it is returned unchanged.
     *
     * See isEncoded for details about encoding.
     *
     * @param encoding Identifies the encoding type.
     * @param instring The string to encode
     * @return The encoded string
     * @throws SasPasswordEncodingException if the data can not be encoded
     * @see SasPasswordString#isEncoded(String)
     */
    public static String encode(final String encoding, final String instring) throws SasPasswordEncodingException
      {
        if (instring == null) throw new NullPointerException("instring cannot be null");
        /*
         * Plain text
         */
        final char[] plaintextCopy = instring.toCharArray();
        final char[] tagAndEncodedData = encodeInternal(encoding, plaintextCopy);
        final String result = new String(tagAndEncodedData);
        /*
         * No security concerns - tag and encoded data is now the resulting string.
         */
        Arrays.fill(tagAndEncodedData, (char)0);
        return result;
      }

    /**
     * Char[] version of encode().
     *
     * @param encoding Identifies the encoding type.
     * @param plaintext The char[] to encode
     * @return The encoded string
     * @throws SasPasswordEncodingException if the data can not be encoded
     * @see SasPasswordString#encode(String, String)
     */
    public static char[] encodeChars(final String encoding, final char[] plaintext) throws SasPasswordEncodingException
      {
        if (plaintext == null) throw new NullPointerException("plaintext cannot be null");
        /*
         * Plain text
         */
        final int plaintextL = plaintext.length;
        final char[] plaintextCopy = new char[plaintextL];
        System.arraycopy(plaintext, 0, plaintextCopy, 0, plaintextL);
        return encodeInternal(encoding, plaintextCopy);
      }

    /**
     * Worker method for encode.
     * @param encoding Identifies the encoding type.
     * @param plaintextCopy The plain text to encode
     * @return return tag and Encoded data
     * @throws SasPasswordEncodingException if the data can not be encoded
     */
    private static char[] encodeInternal(final String encoding, final char[] plaintextCopy) throws SasPasswordEncodingException
      {
        /*
         * Nothing to encode if empty or already encoded
         */
        if (plaintextCopy.length == 0 || isEncodedChars(plaintextCopy)) return plaintextCopy;
        /*
         * Intermediate sensitive data
         */
        final byte[][] intermediateArrays = new byte[2][];
        char[] encodedData = null;
        char[] tagAndEncodedData = null;
        try
          {
            /*
             * Check encoding is valid
             */
            if (encoding == null) throw new SasPasswordEncodingException();
            final String encodingLC = encoding.toLowerCase();
            if (SAS001_ENCODING.equals(encodingLC) || BASE64_ENCODING.equals(encodingLC))
              {
                /*
                 * Encode the plain text with UTF-8
                 */
                final byte[] utf8 = utf8Encode(plaintextCopy);
                intermediateArrays[0] = utf8;
                /*
                 * Base64 encode the utf8 bytes
                 */
                encodedData = base64Encode(utf8);
              }
            else if (SAS002_ENCODING.equals(encodingLC) || SASENC_ENCODING.equals(encodingLC))
              {
                /*
                 * Encode the plain text with UTF-8
                 */
                final byte[] utf8 = utf8Encode(plaintextCopy);
                intermediateArrays[0] = utf8;
                /*
                 * Encode the utf8 bytes with SAS002 encrypt
                 */
                final byte[] sas002 = sas002Encode(utf8);
                intermediateArrays[1] = sas002;
                /*
                 * Encode the result to a hex string
                 */
                encodedData = hexEncode(sas002);
              }
            else
              {
                throw new SasPasswordEncodingException(encoding);
              }
            /*
             * Build the tag and encoded data
             */
            final int encodingL = encoding.length();
            final int encodedDataL = encodedData.length;
            final int bufferL = 1 + encodingL + 1 + encodedDataL;
            tagAndEncodedData = new char[bufferL];
            int n = 0;
            tagAndEncodedData[n++] = '{';
            final char[] encodingChars = encoding.toCharArray();
            System.arraycopy(encodingChars, 0, tagAndEncodedData, n, encodingL);
            n += encodingL;
            tagAndEncodedData[n++] = '}';
            System.arraycopy(encodedData, 0, tagAndEncodedData, n, encodedDataL);
          }
        finally
          {
            Arrays.fill(plaintextCopy, (char)0);
            if (encodedData != null) Arrays.fill(encodedData, (char)0);
            for (final byte[] arr: intermediateArrays)
              {
                if (arr != null) Arrays.fill(arr, (byte)0);
              }
          }
        return tagAndEncodedData;
      }

    /**
     * Return an encoded form of the string.
     * Uses the sas002 encoding.
     * If the string is empty or already encoded (i.e. isEncoded) then it is returned unchanged.
     *
     * See isEncoded for details about encoding.
     *
     * The value of the encoded string is sensitive data (i.e. typically a password),
     * but the encoded string is considered less sensitive (i.e. a value prefixed with {sas002}).
     *
     * @param instring The string to encode
     * @return The encoded string
     * @throws SasPasswordEncodingException if the data can not be encoded
     * @see SasPasswordString#isEncoded(String)
     */
    @SASScope
    public static String encode(final String instring) throws SasPasswordEncodingException
      {
        return encode(SAS002_ENCODING, instring);
      }

    /**
     * Char[] version of encode.
     * Uses the sas002 encoding.
     *
     * @param plaintext The char[] to encode
     * @return The encoded char[]
     * @throws SasPasswordEncodingException if the data can not be encoded
     * @see SasPasswordString#encode(String)
     */
    public static char[] encodeChars(final char[] plaintext) throws SasPasswordEncodingException
      {
        return encodeChars(SAS002_ENCODING, plaintext);
      }

    /**
     * Decode result
     */
    @SASScope
    public final static class DecodeResult
      {
        /**
         * Decoding succeeded.
         */
        public final static int REASON_OK = 0;
        /**
         * Input was not tagged as encoded. Always returned unchanged.
         */
        public final static int REASON_NOT_ENCODED = 1;
        /**
         * Input was tagged as encoded, but in a format not supported. Always returned unchanged.
         */
        public final static int REASON_NOT_SUPPORTED = 2;
        /**
         * Input was tagged as encoded, but could not be decoded. Always returned unchanged.
         */
        public final static int REASON_NOT_DECODABLE = 3;

        private char[] _value;
        private int _reason;

        private DecodeResult(final char[] value, final int reason)
          {
            _value = value;
            _reason = reason;
          }

        /**
         * Returns the decoded value.
         *
         * @return internal _value
         */
        public String getValue()
          {
            return new String(_value);
          }

        /**
         * Char[] version of getValue()
         *
         * @return internal char[] _value
         */
        public char[] getValueChars()
          {
            return _value;
          }

        /**
         * Clear sensitive data
         */
        public void clearSensitiveData()
          {
            if (_value != null) Arrays.fill(_value, (char)0);
          }

        /**
         * Reason why the instring was not decoded.
         *
         * @return one of the constant values
         */
        public int getReason()
          {
            return _reason;
          }
      }

    private static class SplitResult
      {
        private String _tag;
        private char[] _data;
        private SplitResult(final String tag, final char[] data)
          {
            _tag = tag;
            _data = data;
          }
        private String getTag()
          {
            return _tag;
          }
        private char[] getData()
          {
            return _data;
          }
      }

    /**
     * Matches an encoding tag at the start of the data, case insensitive.
     * The tag name is captured in group 1.
     */
    private static final Pattern _tagPattern = Pattern.compile(_tagRegex, Pattern.CASE_INSENSITIVE);
    private static final Charset _utf8 = Charset.forName("utf8");
    private static SasCrypto _sasCrypto;


    /*
     * Split tagAndData into tag and data components.
     *
     * @param tagAndData
     * @return returns a SplitResult { tag, data } or null
     */
    private static SplitResult split(final char[] tagAndData)
      {
        /*
         * Look for the encoding tag.
         * If the string is not encoded then return null.
         */
        final CharBuffer tagAndDataBuf = CharBuffer.wrap(tagAndData);
        final Matcher tagMatcher = _tagPattern.matcher(tagAndDataBuf);
        final boolean encoded = tagMatcher.lookingAt();
        if (! encoded)
          {
            return null;
          }
        final String tag = tagMatcher.group(1);
        /*
         * If the raw encoded value is empty then it is ignored
         */
        final int dataIndex = tagMatcher.end();
        final int tagAndDataBufL = tagAndDataBuf.length();
        if (dataIndex >= tagAndDataBufL)
          {
            return null;
          }
        /*
         * Copy the data into a char[].
         */
        tagAndDataBuf.position(dataIndex);
        final int dataL = tagAndDataBuf.remaining();
        final char[] data = new char[dataL];
        tagAndDataBuf.get(data);
        return new SplitResult(tag, data);
      }

    private static char[] hexEncode(final byte[] data)
      {
        final int dataL = data.length;
        final int bufL = dataL * 2;
        final StringBuffer buf = new StringBuffer(bufL);
        for (int i = 0; i < dataL; i++)
          {
            final int b = data[i] & 0xFF;
            if (b < 16)
              {
                buf.append("0"); // The leading zero of single digit bytes
              }
            final String h = Integer.toHexString(b);
            buf.append(h);
          }
        final String hex = buf.toString();
        return hex.toUpperCase().toCharArray();
      }

    private static byte[] hexDecode(char[] hex)
      {
        final int hexL = hex.length;
        if (hexL % 2 != 0)
          {
            return null;
          }
        final int dataL = hexL / 2;
        final byte[] data = new byte[dataL];
        for (int i = 0; i < dataL; i++)
          {
            final int strt = i * 2;
            final String h = new String(hex, strt, 2);
            try
              {
                data[i] = (byte)Integer.parseInt(h, 16);
              }
            catch (NumberFormatException nfe)
              {
                return null;
              }
          }
        return data;
      }

    private static byte[] sas002Encode(final byte[] data)
    throws SasPasswordEncodingException
      {
        final int dataL = data.length;
        if (dataL == 0)
          {
            return data;
          }
        final SasCrypto sasCrypto = getSasCrypto();
        final int bufL = sasCrypto.getCipherTextLength(dataL);
        final ByteArrayOutputStream cStream = new ByteArrayOutputStream(bufL);

        try
          {
            sasCrypto.encrypt(data, 0, dataL, cStream);
          }
        catch (IOException ioe)
          {
            final SasPasswordEncodingException spee = new SasPasswordEncodingException(ioe);
            try
              {
                spee.initCause(ioe);
              }
            catch (IllegalStateException e) // Cause already set
              {
              }
            throw spee;
          }
        catch (CryptoException ce)
          {
            final SasPasswordEncodingException spee = new SasPasswordEncodingException(ce);
            try
              {
                spee.initCause(ce);
              }
            catch (IllegalStateException e) // Cause already set
              {
              }
            throw spee;
          }
        final byte[] sas002 = cStream.toByteArray();
        return sas002;
      }

    private static byte[] sas002Decode(final byte[] sas002)
    throws SasPasswordEncodingException
      {
        final SasCrypto sasCrypto = getSasCrypto();
        final int sas002L = sas002.length;
        final int bufL = sasCrypto.getMaxPlainTextLength(sas002L);
        final byte[] buf = new byte[bufL];
        final ByteArrayInputStream sas002Stream  = new ByteArrayInputStream(sas002);
        try
          {
            int dataL = sasCrypto.decrypt(sas002Stream, sas002L, buf, 0);
            /*
             * buf is used as a working buffer to hold the decrypted text
             * which will be plaintext. Normally we would make the initial
             * buffer big enough using cyphertext length, because cyphertext
             * is always longer than plaintext. But we don't control the
             * decryption, we only provide the buffer and the it's max size,
             * so we need to resize the buf after the decryption.
             * If the supplied buffer is not big enough dataL will be larger
             * than buf.
             */
            if (dataL == 0 || dataL > bufL)
              {
                return null; // Not a sas002 string
              }
            /*
             * Since plaintext is always less or equal length to the cyphertext
             * we know the utf8 decoded plaintext will almost definitely never
             * have a byte count that exactly matches the buffer length. But
             * just in case it does..
             */
            if (dataL == bufL)
              {
                return buf;
              }
            final byte[] data = new byte[dataL];
            System.arraycopy(buf, 0, data, 0, dataL);
            Arrays.fill(buf, (byte)0);
            return data;
          }
        catch (IOException ioe)
          {
            final SasPasswordEncodingException spee = new SasPasswordEncodingException(ioe);
            try
              {
                spee.initCause(ioe);
              }
            catch (IllegalStateException e) // Cause already set
              {
              }
            throw spee;
          }
        catch (CryptoException ce)
          {
            return null; // Not a sas002 string
          }
        catch (ArrayIndexOutOfBoundsException aioobe)
          {
            return null; // Not a sas002 string
          }
      }

    private static byte[] utf8Encode(final char[] data) throws SasPasswordEncodingException
      {
        final CharBuffer dataBuf = CharBuffer.wrap(data);
        final ByteBuffer utf8Buf = _utf8.encode(dataBuf);
        return byteBufferToByteArray(utf8Buf);
      }

    private static char[] utf8Decode(final byte[] utf8)
    throws SasPasswordEncodingException
      {
        final ByteBuffer utf8Buf = ByteBuffer.wrap(utf8);
        final CharBuffer charBuf = _utf8.decode(utf8Buf);
        return charBufferToCharArray(charBuf);
      }

    private static char[] base64Encode(final byte[] data)
      {
        final String base64 = (data.length == 0)
                              ? ""
                              : BASE64.encode(data);
        return base64.toCharArray();
      }

    private static byte[] base64Decode(final char[] base64)
      {
        final byte[] data = BASE64.decode(new String(base64));
        return data;
      }

    /**
     * Copy the remaining bytes of the buffer into an array,
     * then fill the whole buffer with zeros.
     *
     * @param buf
     * @return array of the remaining bytes
     */
    private static byte[] byteBufferToByteArray(final ByteBuffer buf)
      {
        final int bufL = buf.remaining();
        final byte[] arr = new byte[bufL];
        buf.get(arr);
        /*
         * Fill the buffer with zeros
         */
        buf.clear();
        while (buf.hasRemaining())
          {
            buf.put((byte)0);
          }
        return arr;
      }

    private static char[] charBufferToCharArray(final CharBuffer buf)
      {
        final int bufL = buf.remaining();
        final char[] arr = new char[bufL];
        buf.get(arr);
        /*
         * Fill the buffer with zeros
         */
        buf.clear();
        while (buf.hasRemaining())
          {
            buf.put((char)0);
          }
        return arr;
      }

    private static synchronized SasCrypto getSasCrypto()
      {
        if (_sasCrypto == null)
          {
            final Properties properties = new Properties();
            properties.put(SasCrypto.PROPERTYNAME_RADIX, "16"); // hard coded
            _sasCrypto = new SasCrypto(properties);
          }
        return _sasCrypto;
      }
  }
