package com.ralnoro.net.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A cipher opened by a {@link Crypto} provider. A cipher first agrees its keys
 * with the peer (<code>keyExchange</code>), then encrypts the data written to
 * the peer and decrypts the data read from it, one record at a time.
 *
 * @see com.ralnoro.net.crypto.Crypto#openCipher()
 */
public interface CipherInterface {

    /**
     * Agrees the keys of this cipher with the peer over a pair of streams.
     *
     * @param is the stream the peer's records are read from
     * @param os the stream the records for the peer are written to
     * @throws IOException if the streams fail
     * @throws CryptoException if the peer's records can not be agreed with
     */
    void keyExchange(InputStream is, OutputStream os) throws IOException, CryptoException;

    /**
     * Gets the length of the cipher text that <code>encrypt</code> writes for
     * plain text of the given length.
     *
     * @param plainTextLength the length of the plain text in bytes
     * @return the length of the cipher text in bytes
     */
    int getCipherTextLength(int plainTextLength);

    /**
     * Gets the largest length of the plain text that <code>decrypt</code> gives
     * for cipher text of the given length.
     *
     * @param cipherTextLength the length of the cipher text in bytes
     * @return the largest length of the plain text in bytes
     */
    int getMaxPlainTextLength(int cipherTextLength);

    /**
     * Encrypts plain text and writes the cipher text to a stream.
     *
     * @param buff the buffer holding the plain text
     * @param offset the index of the first plain text byte in the buffer
     * @param len the number of plain text bytes
     * @param os the stream the cipher text is written to
     * @return the number of cipher text bytes written
     * @throws IOException if the stream fails
     * @throws CryptoException if the data can not be encrypted
     */
    int encrypt(byte[] buff, int offset, int len, OutputStream os) throws IOException, CryptoException;

    /**
     * Reads cipher text from a stream and decrypts it into a buffer.
     *
     * @param is the stream the cipher text is read from
     * @param len the number of cipher text bytes to read
     * @param buff the buffer the plain text is written to
     * @param offset the index in the buffer of the first plain text byte
     * @return the number of plain text bytes
     * @throws IOException if the stream fails
     * @throws CryptoException if the cipher text can not be decrypted
     */
    int decrypt(InputStream is, int len, byte[] buff, int offset) throws IOException, CryptoException;

    /**
     * Closes the cipher.
     *
     * @throws CryptoException if the cipher can not be closed
     */
    void close() throws CryptoException;
}
