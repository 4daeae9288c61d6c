/*
 * Converts between bytes and text in a named Java charset, using one InputStreamReader and one
 * OutputStreamWriter that stay bound to in-memory streams and are reused across calls. It also
 * provides static helpers that read and write modified UTF-8 with a 16-bit length prefix, a 32-bit
 * length prefix or no prefix. The instance conversion methods share charBuffer and the two
 * streams, so they are synchronized per instance. A static pool holds idle instances by encoding
 * name: getInstance removes a matching one or builds a new one, and returnInstance frees its
 * buffer and puts it back, up to a fixed cap. The Cp1047 encoding is special-cased after a
 * one-time probe of how the platform decodes it.
 */
package com.ralnoro.io;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Vector;

/**
 * <p>A class designed to do fast encoding and decoding of bytes based on Charset.
 * Instances are pooled; obtain one with {@link #getInstance(String)} and give it
 * back with {@link #returnInstance(EncoderInterface)}.
 * 
 * You can call the following:<br/>
 * EncoderInterface enc = Encoder.getInstance("ISO8859_1");<br/>
 * String s = new String(":) :(");<br/>
 * byte[] bts = enc.toByteArray(s, 0, s.length());<br/>
 * String s3 = enc.toString(bts, 0, bts.length);<br/>
 * Encoder.returnInstance(enc);<br/>
 * Normally, the last line is in a finally clause.
 * 
 * @see EncoderInterface
 */
public class Encoder implements EncoderInterface {

    /**
     *Bytes to the reader easier.
     */
    protected BytesInputStream iStream;

    /**
     *Output to bytes.
     */
    protected ByteArrayOutputStream oStream;

    /**
     * Pooling readers to be reused.
     */
    protected InputStreamReader reader;

    /**
     * Pooling writers to be reused.
     */
    protected OutputStreamWriter writer;

    /**
     * Underlying encoding.
     */
    protected String encoding;

    protected char[] byteByffer;
    /**
     *A cache for converted bytes to chars.
     */
    protected char[] charBuffer;
    /**
     * Array is reused within the class.
     */
    private char[] charArray;
    
    /**
     * Upper bound on idle encoders kept in the pool; returnInstance drops any instance handed back
     * once the pool already holds this many.
     */
    private static final int MAX_POOL_SIZE = 64;

    /**
     * When true, pool lookups, creations and returns are traced to standard output.
     */
    public static boolean DEBUG = false;

    protected static final String EmptyString = "";
    /**
     * Another way to cache byte[];
     */
    private byte[] byteArray;

    public Encoder(String encoding) throws UnsupportedEncodingException {
        setEncoding(encoding);
    }


    public Encoder() {
        try {
            setEncoding(null);
        }
        catch (UnsupportedEncodingException ex) {
        }
    }

    /**
     * Returns the reader made by createReader; it reads from iStream, whose bytes encode swaps in
     * before each decode.
     */
    protected Reader getReader() {
        return reader;
    }

    protected void createReader() throws UnsupportedEncodingException {
        if (iStream == null)
            iStream = new BytesInputStream(null); //no bytes yet
        String enc = getEncoding();
        // A null encoding builds the reader on the platform default charset, and "ISO8859_1" is
        // passed to the JDK as its alias "8859_1".
        if (enc == null)
            reader = new InputStreamReader(iStream);
        else {
            if (enc.equals("ISO8859_1")) {
                enc = "8859_1";
            }
            reader = new InputStreamReader(iStream, enc);
        }
    }


    protected Writer getWriter() {
        return writer;
    }

    /**
     * Mirrors createReader: the writer targets oStream, and toByteArray collects bytes from
     * oStream after each write.
     */
    protected void createWriter() throws UnsupportedEncodingException {
        if (oStream == null)
            oStream = new ByteArrayOutputStream(); //no bytes yet
        String enc = getEncoding();
        if (enc == null)
            writer = new OutputStreamWriter(oStream);
        else {
            if (enc.equals("ISO8859_1")) {
                enc = "8859_1";
            }
            writer = new OutputStreamWriter(oStream, enc);
        }
    }

    /**
     * Rebuilds both reader and writer, so changing the encoding takes effect at once; an unknown
     * name throws before the writer is replaced.
     */
    public void setEncoding(String encoding) throws
        UnsupportedEncodingException {
        this.encoding = encoding;
        createReader();
        createWriter();
    }

    public String getEncoding() {
        return encoding;
    }

    public final String toString(byte[] bytes) {
        return toString(bytes, 0, bytes.length);
    }

    /**
     * A zero length returns the shared empty string without touching the reader; an IOException
     * from decoding returns null rather than propagating.
     */
    public synchronized String toString(byte[] bytes, int offset, int length) {
        if (length == 0) {
            return EmptyString;
        }
        try {
            int nChars = encode(bytes, offset, length);
            String string = new String(charBuffer, 0, nChars);

            // trim down the cache buffer if it's over 1M
            if (charBuffer.length >= (1024*1024))
            {
                // Dropping a buffer of 1M chars or more keeps a pooled instance from holding it;
                // ensureBuffer will allocate again on the next call.
                charBuffer = null;
            }
            return string;
        }
        catch (IOException ex) {
            return null;
        }
    }

    protected int encode(byte[] bytes, int offset, int length) throws
        IOException {
        // Points the reader's source stream at the given byte range, then reads at most length
        // chars into charBuffer in one read call and returns the count.
        iStream.setBytes(bytes, offset, length);
        Reader reader = getReader();

        ensureBuffer(length);

        length = reader.read(charBuffer, 0, length);
        return length;
    }


    public final char[] toCharArray(byte[] bytes) {
        return toCharArray(bytes, 0, bytes.length);
    }

    /**
     * Same decode as toString, but copies the decoded chars out of the shared buffer so the
     * caller's array is not overwritten by later calls.
     */
    public synchronized char[] toCharArray(byte[] bytes, int offset, int length) {
        try {
            int nChars = encode(bytes, offset, length);
            char[] charArray = new char[nChars];
            System.arraycopy(charBuffer, 0, charArray, 0, nChars);
            return charArray;
        }
        catch (IOException ex) {
            return null;
        }
    }

    public final byte[] toByteArray(String string) {
        return toByteArray(string, 0, string.length());
    }

    public final synchronized byte[] toByteArray(String string, int offset, int
                                                 length) {
        // The string's chars are staged in charBuffer and the char-array overload does the
        // encoding; both methods lock the same instance, which Java allows to be re-entered.
        ensureBuffer(length);
        string.getChars(offset, offset + length, charBuffer, 0);
        byte[] bytes = toByteArray(charBuffer, 0, length);
        return bytes;
    }

    /**
     * Grows charBuffer only when absent or too short; an existing larger buffer is kept and its
     * old contents are not cleared.
     */
    protected void ensureBuffer(int size) {
        if (charBuffer == null || charBuffer.length < size)
            charBuffer = new char[size];
    }


    public final byte[] toByteArray(char[] chars) {
        return toByteArray(chars, 0, chars.length);
    }

    public synchronized byte[] toByteArray(char[] chars, int offset, int length) {
        Writer writer = getWriter();
        // Clearing oStream first makes the result hold only this call's bytes; flush pushes the
        // writer's pending output into oStream before it is copied.
        oStream.reset();
        try {

            writer.write(chars, offset, length);
            writer.flush();
        }
        catch (IOException ioe) {
            // On a write failure the error is printed and whatever bytes reached oStream are still
            // returned.
            System.out.println(ioe.getMessage());
            ioe.printStackTrace();
        }
        return oStream.toByteArray();
    }

    /**
     * Reuses the cached array while it is longer than nBytes; otherwise allocates exactly nBytes.
     * For example, with a cached array of 10, a request for 5 returns it and a request for 10
     * allocates a new one. Old contents are not cleared.
     */
    public byte[] getByteArray(int nBytes) {
        if (byteArray == null || byteArray.length <= nBytes)
            byteArray = new byte[nBytes];
        return byteArray;
    }


    /**
     * Same reuse rule as getByteArray, applied to the char cache.
     */
    public char[] getCharArray(int nChars) {
        if (charArray == null || charArray.length <= nChars)
            charArray = new char[nChars];
        return charArray;
    }


    /**
     *
     *
     * General purpose readUTF that REQUIRES data indicates
     * the length of the data in the first two bytes
     * 
     * @param in
     * @return String readin
     * @throws IOException
     */
    public static final String readUTF(DataInput in) throws IOException {
        int utflen = in.readUnsignedShort();
        return readUTF(in, utflen);
    }


    /**
     * Decodes modified UTF-8: count tracks bytes consumed against utflen and strlen tracks chars
     * produced. For example, bytes C3 A9 take case 12 and give ((0x03 << 6) | 0x29) = 0xE9, which
     * is one char from two bytes.
     */
    public static final String readUTF(DataInput in, int utflen) throws
        IOException {
        if (utflen == 0) return "";
        char[] str = new char[utflen];
        int count = 0;
        int strlen = 0;
        while (count < utflen) {
            int c = (int) in.readUnsignedByte();

            switch (c >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    /* 0xxxxxxx*/
                    count++;
                    str[strlen++] = (char) c;
                    break;
                case 12:
                case 13:
                {
                    /* 110x xxxx   10xx xxxx*/
                    count += 2;
                    // Checks that a multibyte sequence does not run past the declared byte length
                    // before its continuation bytes are read.
                    if (count > utflen)
                        throw new UTFDataFormatException();
                    int char2 = (int) in.readUnsignedByte();
                    if ( (char2 & 0xC0) != 0x80)
                        throw new UTFDataFormatException();
                    str[strlen++] = (char) (((c & 0x1F) << 6) |
                                            ( (char2 & 0x3F)));
                    break;
                }
                case 14:
                {
                    /* 1110 xxxx  10xx xxxx  10xx xxxx */
                    count += 3;
                    if (count > utflen)
                        throw new UTFDataFormatException();
                    int char2 = (int) in.readUnsignedByte();
                    int char3 = (int) in.readUnsignedByte();
                    if ( ( (char2 & 0xC0) != 0x80) ||
                        ( (char3 & 0xC0) != 0x80))
                        throw new UTFDataFormatException();
                    str[strlen++] = (char) (((c & 0x0F) << 12) |
                                            ( (char2 & 0x3F) << 6) |
                                            ( (char3 & 0x3F) << 0));

                    break;
                }
                // Lead bytes of the form 10xxxxxx (a stray continuation) or 1111xxxx (no 1-3 byte
                // form) are rejected, and the signed byte value becomes the message.
                default:
                    /* 10xx xxxx,  1111 xxxx */
                    UTFDataFormatException e = new UTFDataFormatException("" + (byte) c);
                    throw e;
            }
        }
        // The number of chars produced may be less than utflen
        String s = new String(str, 0, strlen);
        return s;
    }


    /**
     * A null string is written as empty. DataOutputStream.writeUTF adds a 2-byte length and
     * rejects encodings over 65535 bytes.
     */
    public static void writeUTF(String string, DataOutputStream stream) throws
        IOException {
        string = ( (string == null) ? "" : string);
        stream.writeUTF(string);
    }

    /**
     * Writes a 4-byte int length instead of a short, so strings longer than 65535 encoded bytes
     * fit. A reader must read the int and pass it to readUTF(in, utflen).
     */
    public static void writeUTF32(String string, DataOutputStream stream) throws
        IOException {
        string = ( (string == null) ? "" : string);
        int utfLength = utfByteCount(string);
        stream.writeInt(utfLength);
        writeUTFBytes(string, utfLength, stream);
    }

    /**
     * Counts modified UTF-8 bytes. Char 0 counts as two bytes, like any char up to 0x7FF. For
     * example, "aé€" gives 1 + 2 + 3 = 6.
     */
    public static int utfByteCount(String string) {
        int utfLength = 0;
        int length = string.length();
        for (int i = 0; i < length; i++) {
            int c = string.charAt(i);
            if ( (c >= 0x0001) && (c <= 0x007F)) {
                utfLength++;
            }
            else if (c > 0x07FF) {
                utfLength += 3;
            }
            else {
                utfLength += 2;
            }
        }
        return utfLength;
    }

    /**
     * Writes the encoded bytes with no length prefix. It enforces the same 65535-byte limit that
     * readUTF's unsigned-short prefix can express.
     */
    public static void writeUTFData(String string, DataOutputStream stream) throws
        IOException {
        string = ( (string == null) ? "" : string);
        int utfLength = utfByteCount(string);
        if (utfLength > 65535) {
            throw new UTFDataFormatException();
        }
        writeUTFBytes(string, utfLength, stream);
    }

    private static void writeUTFBytes(String string, int utfLength, DataOutputStream stream) throws
        IOException {
        int length = string.length();
        // Equal counts mean every char is in 0x01..0x7F, so each char is written directly as one
        // byte.
        if (length == utfLength) {
            //simple copy
            for (int i = 0; i < length; i++) {
                int c = string.charAt(i);
                stream.write(c);
            }
        }
        else {
            for (int i = 0; i < length; i++) {
                int c = string.charAt(i);
                if ( (c >= 0x0001) && (c <= 0x007F))
                    stream.write(c);
                else if (c > 0x07FF) {
                    stream.write(0xE0 | ( (c >> 12) & 0x0F));
                    stream.write(0x80 | ( (c >> 6) & 0x3F));
                    stream.write(0x80 | (c & 0x3F));
                }
                else {
                    // Two-byte form, also used for char 0, which becomes C0 80. For 0xE9 this
                    // writes 0xC3 then 0xA9, the inverse of readUTF's case 12.
                    stream.write(0xC0 | ( (c >> 6) & 0x1F));
                    stream.write(0x80 | (c & 0x3F));
                }
            }
        }
    }


    /**
     * Discards the streams, reader, writer and charArray, then setEncoding builds a fresh reader
     * and writer for the same encoding. The byteArray cache is left in place.
     */
    public void reset() {
        charArray = null;
        reader = null;
        writer = null;
        iStream = null;
        oStream = null;
        try {
            setEncoding(encoding);
        }
        catch (UnsupportedEncodingException ex) { //should never happen
        }
    }

    /**
     * Shared pool of idle encoders. Every access in getInstance and returnInstance locks on this
     * vector.
     */
    protected static Vector encoders = new Vector();

    /**
     *Looks for the existing instance in the pool or creates a new object.
     *User must return the instance after usage.
     * @param encoding Java encoding name
     * @throws UnsupportedEncodingException
     * @return EncoderInterface
     */
    public static EncoderInterface getInstance(String encoding) throws
        UnsupportedEncodingException {
        if (DEBUG)
            System.out.println("_DEBUG_:Looking for encoder " + encoding);
        synchronized (encoders) {
            EncoderInterface enc;
            int encodersLen = encoders.size();
            for (int i = 0; i < encodersLen; i++) {
                enc = (EncoderInterface) encoders.elementAt(i);
                // The pool is matched on the exact encoding string. The match is removed so that
                // only one borrower holds an instance at a time.
                if (encoding != null && encoding.equals(enc.getEncoding())) {
                    encoders.removeElementAt(i);
                    if (DEBUG)
                        System.out.println("_DEBUG_:Found encoder in pool");
                    return enc;
                }
            }
            // A new instance is returned to the caller without being pooled; it joins the pool
            // only when passed to returnInstance.
            if (encoding.equalsIgnoreCase("cp1047") && needsCp1047Patch())
                enc = new Cp1047Encoder();
            else
                enc = new Encoder(encoding);
            if (DEBUG)
                System.out.println("_DEBUG_:Creating new encoder " +
                                             enc.getClass().getName());
            return enc;
        }
    }

    /**
     * Returns the object to the pool.
     * @param encoder EncoderInterface
     */
    public static void returnInstance(EncoderInterface encoder) {
        if (DEBUG)
            System.out.println("_DEBUG_:Returning encoder to pool: " +
                               encoder.getEncoding());
        synchronized (encoders) {
            if(encoders.size() < MAX_POOL_SIZE)
            {
            	//all buffers might be big, reset only those needed to free memory
                try {
                    // Only Encoder instances get their buffer freed. Other EncoderInterface
                    // implementations fail the cast and are pooled as they are.
                    Encoder enc = (Encoder) encoder;
                    enc.charBuffer = null;
                    try {
                        // If the reader still reports unread input, the whole instance is reset so
                        // that the next borrower does not decode leftover data.
                        if (enc.reader.ready())
                            enc.reset();
                    }
                    catch (IOException ex) {
                    }
                }
                catch (ClassCastException cce)
                {
                }
                encoders.addElement(encoder);
            }
            else if (DEBUG)
            	System.out.println("_DEBUG_:No room in pool; discarding encoder");
            
        }
    }

    // 'A' in ASCII followed by 'A' in EBCDIC
    final static byte[] AA = new byte[]{65, -63};

    /**
     * An encoding is valid if decoding the probe bytes succeeds, or if it is exactly "Cp1047" and
     * the patch is needed.
     */
    public static boolean isValid(String encoding) {
        try {
            if (encoding.equals("Cp1047") && needsCp1047Patch())
                return true;
            new String(AA, encoding);
        }
        catch (UnsupportedEncodingException uee) {
            return false;
        }
        return true;
    }

    public String toString() {
        return encoding;
    }


    /**
     * Equality and hashCode both depend only on the encoding name, so pooled instances with the
     * same charset compare equal.
     */
    public boolean equals(Encoder enc) {
        return ( (enc == null) ? false : (enc.getEncoding().equals(this.
                                                                   getEncoding())));
    }

    public boolean equals(Object object) {
        if (object instanceof Encoder)
            return equals( (Encoder) object);
        else
            return false;
    }

    public int hashCode() {
        return encoding != null ? encoding.hashCode() : 0;
    }

    private static Boolean needsCp1047Patch = null;

    /**
     * Probes once and caches the result. No patch is needed only if the platform decodes the
     * second probe byte under Cp1047 as 'A'. An unsupported Cp1047 leaves the flag TRUE.
     */
    private static boolean needsCp1047Patch() {
        if (needsCp1047Patch == null) {
            needsCp1047Patch = Boolean.TRUE;
            try {
                if (new String(AA, "Cp1047").charAt(1) == 'A')
                    needsCp1047Patch = Boolean.FALSE;
            }
            catch (UnsupportedEncodingException uee) {
            }
        }
        return needsCp1047Patch.booleanValue();
    }

}
