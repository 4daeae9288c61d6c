package com.ralnoro.io;

/**
 * <p>Turns bytes of one encoding into characters and back.
 * Obtain an instance with {@link Encoder#getInstance(String)} and give it back with
 * {@link Encoder#returnInstance(EncoderInterface)}.</p>
 *
 * @see Encoder
 * @see LookupEncoder
 */
public interface EncoderInterface {

    /**
     * @return the name of the encoding
     */
    public String getEncoding();

    /**
     * Decodes nBytes bytes from offset into a String.
     */
    public String toString(byte[] bytes, int offset, int nBytes);

    /**
     * Decodes nBytes bytes from offset into characters.
     */
    public char[] toCharArray(byte[] bytes, int offset, int nBytes);

    /**
     * Encodes nChars characters of the String from offset.
     */
    public byte[] toByteArray(String string, int offset, int nChars);

    /**
     * Encodes nChars characters from offset.
     */
    public byte[] toByteArray(char[] chars, int offset, int nChars);

    /**
     * Returns a reusable buffer of at least nBytes bytes.
     */
    public byte[] getByteArray(int nBytes);
}
