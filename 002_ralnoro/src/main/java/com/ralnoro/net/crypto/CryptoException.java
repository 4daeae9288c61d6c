package com.ralnoro.net.crypto;

/**
 * Thrown when data can not be encrypted or decrypted, or when the keys of a
 * cipher can not be agreed with its peer.
 *
 * @see com.ralnoro.net.crypto.CipherInterface
 */
public class CryptoException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message the detail message
     */
    public CryptoException(String message) {
        super(message);
    }

    /**
     * @param cause the exception that made the operation fail
     */
    public CryptoException(Throwable cause) {
        super(cause);
    }

    /**
     * @param message the detail message
     * @param cause the exception that made the operation fail
     */
    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
