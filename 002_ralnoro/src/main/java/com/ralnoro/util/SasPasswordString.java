/*
 * Converts password strings to and from a tagged text form "{tag}data", where the tag picks the
 * scheme: base64 or sas001 store UTF-8 bytes as Base64, and sas002 or sasenc encrypt the UTF-8
 * bytes with a shared SasCrypto instance and write them as uppercase hex. Encoding runs UTF-8
 * conversion, then the scheme step, then prefixes the tag, while decoding reverses the steps after
 * split separates tag and data. Every public entry point works on its own copy of the caller's
 * characters, and each intermediate char or byte array is zero-filled in a finally block once its
 * contents have been copied onward.
 */
package com.ralnoro.util;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.net.crypto.CryptoException;
import com.ralnoro.net.crypto.sas.SasCrypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Static utility holding the tag constants, the public encode, decode and check methods, and the
 * private conversion helpers they share.
 */
@SASScope("ALL")
public class SasPasswordString {

    /**
     * Tag names are kept lower case because every comparison lowercases the tag found in the input
     * first.
     */
    public static final String BASE64_ENCODING = "base64";

    public static final String SASENC_ENCODING = "sasenc";

    public static final String SAS001_ENCODING = "sas001";

    public static final String SAS002_ENCODING = "sas002";

    /**
     * Works on a char copy of the string so that the copy can be zero-filled in the finally block
     * even if the check throws.
     */
    @SASScope
    public static boolean isEncoded(String instring) {
        if (instring == null) {
            throw new NullPointerException("instring cannot be null");
        }

        char[] inchars = instring.toCharArray();

        boolean result = false;

        try {
            result = isEncodedChars(inchars);
        } finally {
            Arrays.fill(inchars, '\0');
        }

        return result;

    }

    /**
     * Input counts as encoded only when it starts with a tag the pattern accepts and has at least
     * one character after it, so "{sas002}" alone returns false; split allocates a separate data
     * array, which is wiped here and leaves the caller's array untouched.
     */
    public static boolean isEncodedChars(char[] inchars) {
        if (inchars == null) {
            throw new NullPointerException("inchars cannot be null");
        }

        SplitResult splitResult = split(inchars);

        if (splitResult == null) {
            return false;
        }

        char[] data = splitResult.getData();
        Arrays.fill(data, '\0');

        return true;
    }

    /**
     * Unlike isEncoded, this also requires the tag to be one of the four handled schemes, so
     * "{sas999}AB" is encoded but not supported.
     */
    @SASScope
    public static boolean isEncodedAndSupported(String instring) {

        if (instring == null) {
            throw new NullPointerException("instring cannot be null");
        }

        char[] inchars = instring.toCharArray();

        boolean result = false;

        try {
            result = isEncodedAndSupportedChars(inchars);
        } finally {
            Arrays.fill(inchars, '\0');
        }

        return result;
    }

    public static boolean isEncodedAndSupportedChars(char[] inchars) {

        SplitResult splitResult = split(inchars);

        if (splitResult == null) {
            return false;
        }

        // The tag keeps the case it had in the input, so "{SAS002}..." is lowercased before the
        // comparison.
        String tag = splitResult.getTag().toLowerCase();
        boolean result = BASE64_ENCODING.equals(tag) || SASENC_ENCODING.equals(tag) || SAS001_ENCODING.equals(tag) || SAS002_ENCODING.equals(tag);

        char[] data = splitResult.getData();
        Arrays.fill(data, '\0');

        return result;
    }
    
    /**
     * The array from toCharArray is handed to decodeInternal, which owns it and zero-fills it on
     * every path except the not-encoded one.
     */
    @SASScope
    public static DecodeResult decodeWithResult(String instring) throws SasPasswordEncodingException {
        
        if (instring == null) {
            throw new NullPointerException("instring cannot be null");
        }

        char[] tagAndEncodedDataCopy = instring.toCharArray();
        
        return decodeInternal(tagAndEncodedDataCopy);

    }
    
    /**
     * The caller's array is copied first because decodeInternal zero-fills the array it receives.
     */
    public static DecodeResult decodeCharsWithResult(char[] tagAndEncodedData) throws SasPasswordEncodingException {
        
        if (tagAndEncodedData == null) {
            throw new NullPointerException("tagAndEncodedData cannot be null");
        }

        int tagAndEncodedDataL = tagAndEncodedData.length;
        char[] tagAndEncodedDataCopy = new char[tagAndEncodedDataL];
        System.arraycopy(tagAndEncodedData, 0, tagAndEncodedDataCopy, 0, tagAndEncodedDataL);
        
        return decodeInternal(tagAndEncodedDataCopy);
    }
    
    /**
     * Picks a reason code: NOT_ENCODED when split finds no tag, NOT_SUPPORTED for an unknown
     * sasNNN tag, NOT_DECODABLE when hex, Base64 or decryption fails, and OK with the plaintext
     * otherwise.
     */
    private static DecodeResult decodeInternal(char[] tagAndEncodedDataCopy) throws SasPasswordEncodingException {
        
        SplitResult splitResult = split(tagAndEncodedDataCopy);

        if (splitResult == null) {
            // Returned before the try, so this copy is not wiped and becomes the result value as
            // is.
            return new DecodeResult(tagAndEncodedDataCopy, DecodeResult.REASON_NOT_ENCODED);
        }
        
        // Slots for the decoded byte arrays (hex or Base64 output, then decrypted UTF-8) so the
        // finally block can zero whichever were created.
        byte[][] intermediateArrays = new byte[2][];
        DecodeResult result = null;
        
        try {
            String tag = splitResult.getTag();
            String tagLC = tag.toLowerCase();
            char[] data = splitResult.getData();
        
            if (SAS001_ENCODING.equals(tagLC) || BASE64_ENCODING.equals(tagLC)) {
                byte[] utf8 = base64Decode(data);
                if (utf8 == null) {
                    int tagAndEncodedDataL = tagAndEncodedDataCopy.length;
                    // The result needs its own copy because the finally block below wipes
                    // tagAndEncodedDataCopy before the result is returned.
                    char[] resultCopy = Arrays.copyOf(tagAndEncodedDataCopy, tagAndEncodedDataL);
                    result = new DecodeResult(resultCopy, DecodeResult.REASON_NOT_DECODABLE);
                }
                else {
                    intermediateArrays[0] = utf8;
                    char[] plaintext = utf8Decode(utf8);
                    result = new DecodeResult(plaintext, DecodeResult.REASON_OK);
                }
            }
            else if (SAS002_ENCODING.equals(tagLC) || SASENC_ENCODING.equals(tagLC)) {
                byte[] sas002 = hexDecode(data);
                if (sas002 == null) {
                    int tagAndEncodedDataL = tagAndEncodedDataCopy.length;
                    char[] resultCopy = Arrays.copyOf(tagAndEncodedDataCopy, tagAndEncodedDataL);
                    result = new DecodeResult(resultCopy, DecodeResult.REASON_NOT_DECODABLE);
                }
                else {
                    intermediateArrays[0] = sas002;
                    byte[] utf8 = sas002Decode(sas002);
                    if (utf8 == null) {
                        int tagAndEncodedDataL = tagAndEncodedDataCopy.length;
                        char[] resultCopy = Arrays.copyOf(tagAndEncodedDataCopy, tagAndEncodedDataL);
                        result = new DecodeResult(resultCopy, DecodeResult.REASON_NOT_DECODABLE);
                    }
                    else {
                        intermediateArrays[1] = utf8;
                        char[] plaintext = utf8Decode(utf8);
                        result = new DecodeResult(plaintext, DecodeResult.REASON_OK);
                    }
                }
            }
            else {
                int tagAndEncodedDataL = tagAndEncodedDataCopy.length;
                char[] resultCopy = Arrays.copyOf(tagAndEncodedDataCopy, tagAndEncodedDataL);
                result = new DecodeResult(resultCopy, DecodeResult.REASON_NOT_SUPPORTED);
            }
        } finally {
            // Runs on both success and exception; the plaintext in the result is a separate array
            // produced by utf8Decode and is not affected.
            Arrays.fill(tagAndEncodedDataCopy, '\0');
            for (byte[] arr : intermediateArrays) {
                if (arr != null) {
                    Arrays.fill(arr, (byte) 0);
                }
            }
        }
        
        return result;
    }

    /**
     * The plaintext is copied into a String before clearSensitiveData wipes the char array inside
     * the result.
     */
    public static String decode(String instring) throws SasPasswordEncodingException {
        
        DecodeResult result = decodeWithResult(instring);
        
        String plaintext = result.getValue();
        result.clearSensitiveData();
        
        return plaintext;

    }
    
    /**
     * The returned array is the one held inside the DecodeResult, not a further copy.
     */
    public static char[] decodeChars(char[] tagAndEncodedData) throws SasPasswordEncodingException {
        
        DecodeResult decodeResult = decodeCharsWithResult(tagAndEncodedData);
        char[] result = decodeResult.getValueChars();
 
        return result;
    }

    /**
     * The tagged chars are copied into the returned String, then the working array is zero-filled.
     */
    public static String encode(String encoding, String instring)
            throws SasPasswordEncodingException {
        
        if (instring == null) {
            throw new NullPointerException("instring cannot be null");
        }
        
        char[] plaintextCopy = instring.toCharArray();
        char[] tagAndEncodedData = encodeInternal(encoding, plaintextCopy);
        String result = new String(tagAndEncodedData);
        Arrays.fill(tagAndEncodedData, '\0');
        
        return result;
    }
    
    /**
     * The copy protects the caller's array, since encodeInternal zero-fills the plaintext array it
     * receives.
     */
    public static char[] encodeChars(String encoding, char[] plaintext)
    throws SasPasswordEncodingException {
        
        if (plaintext == null) {
            throw new NullPointerException("plaintext cannot be null");
        }

        int plaintextL = plaintext.length;
        char[] plaintextCopy = new char[plaintextL];
        System.arraycopy(plaintext, 0, plaintextCopy, 0, plaintextL);

        return encodeInternal(encoding, plaintextCopy);
    }
    
    /**
     * Owns plaintextCopy and zero-fills it in the finally block, except on the early return where
     * the same array is passed back.
     */
    private static char[] encodeInternal(String encoding, char[] plaintextCopy)
            throws SasPasswordEncodingException {
        
        // Empty or already tagged input is returned unchanged
        if (plaintextCopy.length == 0 || isEncodedChars(plaintextCopy)) {
            // Because this check comes before the encoding check, a null encoding raises no
            // exception for empty or already tagged input.
            return plaintextCopy;
        }
        
        byte[][] intermediateArrays = new byte[2][];
        char[] encodedData = null;
        char[] tagAndEncodedData = null;
        
        try {
            if (encoding == null) {
                throw new SasPasswordEncodingException();
            }
            
            String encodingLC = encoding.toLowerCase();
    
            if (SAS001_ENCODING.equals(encodingLC) || BASE64_ENCODING.equals(encodingLC)) {
                // The scheme step is fed UTF-8 bytes, so non-ASCII characters survive the round
                // trip through utf8Decode.
                byte[] utf8 = utf8Encode(plaintextCopy);
                intermediateArrays[0] = utf8;
                encodedData = base64Encode(utf8);
            }
            else if (SAS002_ENCODING.equals(encodingLC) || SASENC_ENCODING.equals(encodingLC)) {
                byte[] utf8 = utf8Encode(plaintextCopy);
                intermediateArrays[0] = utf8;
                byte[] sas002 = sas002Encode(utf8);
                intermediateArrays[1] = sas002;
                encodedData = hexEncode(sas002);
            }
            else {
                throw new SasPasswordEncodingException(encoding);
            }
            
            // The tag is written with the encoding name exactly as passed, so "SAS002" gives
            // "{SAS002}"; for hex data "0A" the buffer length is 2 + 6 + 2 = 10.
            int encodingL = encoding.length();
            int encodedDataL = encodedData.length;
            int bufferL = 2 + encodingL + encodedDataL;
            tagAndEncodedData = new char[bufferL];
            int n = 0;
            tagAndEncodedData[n++] = '{';
            char[] encodingChars = encoding.toCharArray();
            System.arraycopy(encodingChars, 0, tagAndEncodedData, n, encodingL);
            n += encodingL;
            tagAndEncodedData[n++] = '}';
            System.arraycopy(encodedData, 0, tagAndEncodedData, n, encodedDataL);
        }
        finally {
            // The plaintext copy, the encoded chars and the byte stages are wiped here because
            // their contents now sit only in tagAndEncodedData.
            Arrays.fill(plaintextCopy, '\0');
            if (encodedData != null) {
                Arrays.fill(encodedData, '\0');
            }
            for (byte[] arr : intermediateArrays) {
                if (arr != null) {
                    Arrays.fill(arr, (byte) 0);
                }
            }
        }
        
        return tagAndEncodedData;
    }

    /**
     * With no scheme given, the sas002 encrypted scheme is used.
     */
    @SASScope
    public static String encode(String instring) throws SasPasswordEncodingException {
        return encode(SAS002_ENCODING, instring);
    }
    
    public static char[] encodeChars(char[] plaintext) throws SasPasswordEncodingException {
        return encodeChars(SAS002_ENCODING, plaintext);
    }
    
    /**
     * Pairs the decoded or passed-through characters with a REASON_ code, so callers can tell real
     * plaintext from input that was returned because it could not be decoded.
     */
    @SASScope
    public static final class DecodeResult {
        
        public static final int REASON_OK = 0;
        
        public static final int REASON_NOT_ENCODED = 1;
        
        public static final int REASON_NOT_SUPPORTED = 2;
        
        public static final int REASON_NOT_DECODABLE = 3;
        
        private char[] _value;
        private int _reason;

        private DecodeResult(char[] value, int reason) {
            _value = value;
            _reason = reason;
        }
        
        public String getValue() {
            return new String(_value);
        }
        
        /**
         * Returns the internal array itself, so clearSensitiveData also wipes what a caller got
         * from this method.
         */
        public char[] getValueChars() {
            return _value;
        }
        
        public void clearSensitiveData() {
            if (_value != null) {
                Arrays.fill(_value, '\0');
            }
        }
        
        public int getReason() {
            return _reason;
        }
    }
    
    /**
     * Tag text exactly as it appeared in the input, plus a separately allocated copy of the
     * characters after the closing brace.
     */
    private static class SplitResult {
        
        private String _tag;
        private char[] _data;

        private SplitResult(String tag, char[] data) {
            _tag = tag;
            _data = data;
        }
        
        private String getTag() {
            return _tag;
        }
        
        private char[] getData() {
            return _data;
        }
    }
    
    /**
     * Matches "{sas" followed by three digits, "{base64}" or "{sasenc}", in any letter case
     * because of CASE_INSENSITIVE; any other three digits are accepted here and rejected later as
     * unsupported.
     */
    private static final String _tagRegex = "\\{(sas\\d{3}+|base64|sasenc)\\}";
    private static final Pattern _tagPattern = Pattern.compile(_tagRegex, Pattern.CASE_INSENSITIVE);
    private static final Charset _utf8 = Charset.forName("utf8");
    /**
     * Created lazily by getSasCrypto and shared by every sas002 encode and decode.
     */
    private static SasCrypto _sasCrypto;
    
    /**
     * lookingAt anchors the match at the first character, so "x{sas002}0A" returns null, while
     * "{SAS002}0A" returns tag "SAS002" and data "0A".
     */
    private static SplitResult split(char[] tagAndData) {
        
        java.nio.CharBuffer tagAndDataBuf = java.nio.CharBuffer.wrap(tagAndData);

        Matcher tagMatcher = _tagPattern.matcher(tagAndDataBuf);
        boolean encoded = tagMatcher.lookingAt();
        
        if (!encoded) {
            return null;
        }

        String tag = tagMatcher.group(1);

        int dataIndex = tagMatcher.end();
        
        // A tag with no data after it is not treated as encoded
        int tagAndDataBufL = tagAndDataBuf.length(); 
        if (dataIndex >= tagAndDataBufL) {
            return null;
        }

        // Moving the position to the end of the tag makes remaining() equal the data length, so
        // get copies only the data.
        tagAndDataBuf.position(dataIndex);
        
        int dataL = tagAndDataBuf.remaining();
        char[] data = new char[dataL];
        tagAndDataBuf.get(data);

        return new SplitResult(tag, data);
    }
    
    /**
     * Each byte becomes exactly two uppercase hex digits, so the output is twice the input length;
     * for 0x0A toHexString gives "a", the leading "0" makes it "0a", and uppercasing gives "0A".
     */
    private static char[] hexEncode(byte[] data) {

        int dataL = data.length;
        int bufL = dataL * 2;
        StringBuffer buf = new StringBuffer(bufL);

        for(int i = 0; i < dataL; i++) {
            int b = data[i] & 0xFF;
            
            if(b < 16) {
                buf.append("0");   
            }
            String h = Integer.toHexString(b);
            buf.append(h);
        }
        
        String hex = buf.toString().toUpperCase();
        
        return hex.toCharArray();
    }

    /**
     * An odd-length input such as "0A1" cannot form whole bytes and returns null; a pair that
     * parseInt rejects also returns null, which decodeInternal reports as NOT_DECODABLE.
     */
    private static byte[] hexDecode(char[] hex) {
        
        int hexL = hex.length;
        
        if ((hexL % 2) != 0) {
            return null;
        }
        
        int dataL = hexL / 2;

        byte[] data = new byte[dataL];

        for (int i = 0; i < dataL; i++) {
            
            int strt = i * 2;
            String h = new String(hex, strt, 2);
            
            try {
                // Values up to 0xFF fit in an int and are cast down, so "FF" becomes byte -1.
                data[i] = (byte) Integer.parseInt(h, 16);
            }
            catch (NumberFormatException nfe) {
                return null;
            }
        }

        return data;

    }

    /**
     * Empty input is returned without encryption, giving empty ciphertext.
     */
    private static byte[] sas002Encode(byte[] plaintext) throws SasPasswordEncodingException {
        int plaintextL = plaintext.length;
        
        if (plaintextL == 0) {
            return plaintext;
        }
        
        SasCrypto sasCrypto = getSasCrypto();
        // Used only as the initial capacity of the output stream, which grows if the cipher writes
        // more.
        int bufL = sasCrypto.getCipherTextLength(plaintextL);
        ByteArrayOutputStream cStream = new ByteArrayOutputStream(bufL);
        
        try {
            sasCrypto.encrypt(plaintext, 0, plaintextL, cStream);
        } catch (IOException ioe) {
            SasPasswordEncodingException spee = new SasPasswordEncodingException(ioe);

            try {
                // If the constructor has already set the cause, initCause throws
                // IllegalStateException, which is caught so the same exception is still thrown.
                spee.initCause(ioe);
            } catch (IllegalStateException eat) {
            }

            throw spee;
        } catch (CryptoException ce) {
            SasPasswordEncodingException spee = new SasPasswordEncodingException(ce);

            try {
                spee.initCause(ce);
            } catch (IllegalStateException eat) {
            }

            throw spee;
        }
        
        byte[] sas002 = cStream.toByteArray();

        return sas002;
    }

    /**
     * A CryptoException or an out-of-bounds access while decrypting returns null so that
     * decodeInternal reports NOT_DECODABLE; only an IOException becomes an exception.
     */
    private static byte[] sas002Decode(byte[] sas002) throws SasPasswordEncodingException {
        
        SasCrypto sasCrypto = getSasCrypto();
        
        int sas002L = sas002.length;
        // The buffer is sized for the largest plaintext this ciphertext length can hold, and the
        // actual length comes back from decrypt.
        int bufL = sasCrypto.getMaxPlainTextLength(sas002L);
        byte[] buf = new byte[bufL];
        ByteArrayInputStream sas002Stream = new ByteArrayInputStream(sas002);
        
        try {
            int dataL = sasCrypto.decrypt(sas002Stream, sas002L, buf, 0);
            // A zero length, or one above the buffer size, is treated as a failed decryption.
            if (dataL == 0 || dataL > bufL) {
                return null;
            }
            else if (dataL == bufL) {
                return buf;
            }
            else {
                // A shorter result is copied into an exact-length array so callers see no trailing
                // bytes, and the larger buffer is wiped.
                byte[] data = new byte[dataL];
                System.arraycopy(buf, 0, data, 0, dataL);
                Arrays.fill(buf, (byte) 0);
                return data;
            }
        } catch (IOException ioe) {
            SasPasswordEncodingException spee = new SasPasswordEncodingException(ioe);

            try {
                spee.initCause(ioe);
            } catch (IllegalStateException eat) {
            }

            throw spee;
        }
        catch (CryptoException ce) {
            return null;
        }
        catch (ArrayIndexOutOfBoundsException aioobe) {
            return null;
        }

    }
    
    /**
     * Charset.encode returns a new buffer holding the bytes, which byteBufferToByteArray copies
     * out and then wipes.
     */
    private static byte[] utf8Encode(char[] data) throws SasPasswordEncodingException {
        java.nio.CharBuffer dataBuf = java.nio.CharBuffer.wrap(data);
        
        ByteBuffer utf8Buf = _utf8.encode(dataBuf);
            
        return byteBufferToByteArray(utf8Buf);
    }
    
    private static char[] utf8Decode(byte[] utf8) throws SasPasswordEncodingException {
        ByteBuffer utf8Buf = ByteBuffer.wrap(utf8);
        
        java.nio.CharBuffer charBuf = _utf8.decode(utf8Buf);
        
        return charBufferToCharArray(charBuf);
    }
    
    /**
     * Empty input gives empty Base64 text without calling the encoder.
     */
    private static char[] base64Encode(byte[] data) {

        String base64;
        
        if (data.length == 0) {
            base64 = "";
        }
        else {
            base64 = BASE64.encode(data);
        }
        
        return base64.toCharArray();
    }
    
    /**
     * A null from BASE64.decode is passed on and treated by decodeInternal as not decodable.
     */
    private static byte[] base64Decode(char[] base64) {
        byte[] data = BASE64.decode(new String(base64));
        return data;
    }
    
    private static byte[] byteBufferToByteArray(ByteBuffer buf) {
        int bufL = buf.remaining();
        byte[] arr = new byte[bufL];
        buf.get(arr);
        // clear resets position to zero and limit to capacity, so the loop overwrites the whole
        // backing buffer, including any spare capacity beyond the copied bytes.
        buf.clear();
        while (buf.hasRemaining()) {
            buf.put((byte)0);
        }
        return arr;
    }
    
    private static char[] charBufferToCharArray(java.nio.CharBuffer buf) {
        int bufL = buf.remaining();
        char[] arr = new char[bufL];
        buf.get(arr);
        // Same wipe as byteBufferToByteArray, applied to the char buffer made by Charset.decode.
        buf.clear();
        while (buf.hasRemaining()) {
            buf.put('\0');
        }
        return arr;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance, which every later
     * sas002 operation reuses with these fixed properties.
     */
    private static synchronized SasCrypto getSasCrypto() {
        
        if (_sasCrypto == null) {
            Properties properties = new Properties();
            // The radix entry is set to "16", passed to SasCrypto with the key and power entries.
            properties.put(SasCrypto.PROPERTYNAME_RADIX, "16");
            properties.put(SasCrypto.PROPERTYNAME_KEY, "KEY_PLACEHOLDER");
            properties.put(SasCrypto.PROPERTYNAME_POWER, "POWER_PLACEHOLDER");
            _sasCrypto = new SasCrypto(properties);
        }
        
        return _sasCrypto;
    }

}
