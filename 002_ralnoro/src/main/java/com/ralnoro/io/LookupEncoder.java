package com.ralnoro.io;

/**
 * <p>
 * Title: LookupEncoder
 * </p>
 * <p>
 * Description: Utility class to transcode an SBCS character into Unicode and back.
 * Transcode is done via lookup tables
 * </p>
 *
 */
public class LookupEncoder implements EncoderInterface {
    private String encoding;
    private char[] toUnicode;
    private char[] fromUnicode;

    private final static int CODE_TABLE_SIZE = 256;
    public static boolean DEBUG = false;

    // reusable buffer handed out by getByteArray
    private byte[] byteArray;

    /**
     * Creates an encoder which translates through the given lookup tables. If
     * one of the tables is null, it is built by inverting the other one.
     *
     * @param encoding
     *            name of encoding which this object instance encodes
     * @param toCharArray
     *            lookup table to translate from the encoding to UTF-16
     * @param fromCharArray
     *            lookup table to translate from UTF-16 to the given encoding
     */
    public LookupEncoder(String encoding, char[] toCharArray, char[] fromCharArray) {
        super();
        this.encoding = encoding;
        // This setter takes the encode table first, the reverse of the constructor.
        setUnicodeArrays(fromCharArray, toCharArray);
    }

    /**
     * Reassign the table used for decoding
     *
     * @param toCharArray
     *            the translation table from this encoding to UTF-16
     */
    protected void setToUnicodeArray(final char[] toCharArray) {
        this.toUnicode = toCharArray;
        // The existing encode table is kept; it is derived only when none is set yet.
        if (fromUnicode == null) {
            fromUnicode = invert(toCharArray);
        }
    }

    /**
     * Reassign the table used for encoding
     *
     * @param fromCharArray
     *            the translation table from UTF-16 to this encoding
     */
    protected void setFromUnicodeArray(final char[] fromCharArray) {
        this.fromUnicode = fromCharArray;
        // The decode table is always rebuilt from the new encode table.
        this.toUnicode = invert(fromCharArray);
    }

    /**
     * Builds the reverse table: index i of the result holds the position in fromCharArray whose
     * entry, taken as its low 8 bits, is i. Slots no entry points to keep their own value, and on
     * duplicates the later position wins. For example, {0, 2, 1} gives max 2, an identity start of
     * {0, 1, 2}, and a final {0, 2, 1}.
     */
    private char[] invert(final char[] fromCharArray) {
        int max = 0;
        for (int i = 0; i < fromCharArray.length; i++) {
            final int c = fromCharArray[i] & 0xff;
            max = Math.max(max, c);
        }
        final char[] toCharArray = new char[max + 1];
        for (int i = max; i >= 0; i--) {
            toCharArray[i] = (char) i;
        }
        for (int i = 0; i < fromCharArray.length; i++) {
            final int c = fromCharArray[i] & 0xff;
            toCharArray[c] = (char) i;
        }
        return toCharArray;
    }

    /**
     * Reassign the tables used for encoding and for decoding.
     *
     * @param fromCharArray
     *            the translation table from UTF-16 to this encoding
     * @param toCharArray
     *            the translation table from this encoding to UTF-16
     */
    protected void setUnicodeArrays(final char[] fromCharArray, final char[] toCharArray) {
        // At least one table is required, so after construction both tables are non-null.
        if ((fromCharArray == null) && (toCharArray == null)) {
            throw new IllegalArgumentException();
        }
        if (fromCharArray == null) {
            setToUnicodeArray(toCharArray);
        } else if (toCharArray == null) {
            setFromUnicodeArray(fromCharArray);
        } else {
            this.fromUnicode = fromCharArray;
            this.toUnicode = toCharArray;
        }
    }

    /**
     * Decodes the bytes and wraps the result in a new String.
     */
    @Override
    public String toString(final byte[] rawArray, final int start, final int nBytes) {
        return new String(toCharArray(rawArray, start, nBytes));
    }

    @Override
    public char[] toCharArray(final byte[] rawArray, final int start, final int nBytes) {
        final char[] charArray = new char[nBytes];
        int j = 0;
        for (int i = start, stop = i + nBytes; i < stop; i++, j++) {
            charArray[j] = toChar(rawArray[i]);
        }
        return charArray;
    }

    public char toChar(final byte b) {
        final int i = b & 0xFF;
        final char c;
        // A shorter table leaves the upper byte values mapping to themselves.
        if (i < toUnicode.length) {
            c = toUnicode[i];
        } else {
            c = (char) i;
        }
        // DEBUG is static, so it switches tracing for every instance.
        if (DEBUG) {
            System.out.println(getClass().getName() + "_DEBUG_: " + "byte " + Integer.toHexString(b & 0xFF)
                    + " ==> char " + Integer.toHexString(c & 0xFF) + " == '" + c + "'");
        }
        return c;
    }

    public byte toByte(final char c) {
        final int i = c & 0xFF;
        final byte b;
        // Only the low 8 bits of the char select the slot, so chars that differ only in their high
        // byte encode to the same byte. Values past the table end pass through as themselves.
        if (i < fromUnicode.length) {
            b = (byte) fromUnicode[i];
        } else {
            b = (byte) i;
        }
        if (DEBUG) {
            System.out.println(getClass().getName() + "_DEBUG_: " + "char " + Integer.toHexString(c & 0xFF)
                    + " == '" + c + "'" + " ==> byte " + Integer.toHexString(b & 0xFF));
        }
        return b;
    }

    @Override
    public final byte[] toByteArray(final String s, final int start, final int nChars) {
        return toByteArray(s.substring(start, start + nChars).toCharArray(), 0, nChars);
    }

    @Override
    public byte[] toByteArray(final char[] charArray, final int start, final int nChars) {
        final byte[] byteArray = new byte[nChars];
        int j = 0;
        for (int i = start, stop = i + nChars; i < stop; i++, j++) {
            byteArray[j] = toByte(charArray[i]);
        }
        return byteArray;
    }

    @Override
    public byte[] getByteArray(final int nChars) {
        if ((byteArray == null) || (byteArray.length <= nChars)) {
            byteArray = new byte[nChars];
        }
        return byteArray;
    }

    @Override
    public String getEncoding() {
        return this.encoding;
    }

    @Override
    public String toString() {
        return "(" + getEncoding() + ")";
    }

    public boolean equals(final LookupEncoder o) {
        if (o == null) {
            return false;
        }
        // Encodings match when both are null or when they are equal.
        if (!((getEncoding() == o.getEncoding()) || ((getEncoding() != null) && getEncoding().equals(o.getEncoding())))) {
            return false;
        }
        final char[] to = o.toUnicode;
        final char[] from = o.fromUnicode;
        return arrayEqual(to, toUnicode) && arrayEqual(from, fromUnicode);
    }

    private static boolean arrayEqual(final char charArrayA[], final char charArrayB[]) {
        if (charArrayA.length != charArrayB.length) {
            return false;
        }

        for (int i = charArrayA.length - 1; i >= 0; i--) {
            if (charArrayA[i] != charArrayB[i]) {
                return (false);
            }
        }

        return (true);
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof LookupEncoder) {
            return equals((LookupEncoder) o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the encoding is hashed, which stays consistent with equals.
        return (getEncoding() != null) ? getEncoding().hashCode() : 1963;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy shares the tables and the buffer with the original.
        final LookupEncoder newCopy = (LookupEncoder) super.clone();
        return newCopy;
    }
}
