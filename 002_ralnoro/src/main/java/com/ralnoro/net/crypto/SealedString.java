package com.ralnoro.net.crypto;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;

/**
 * Holds a password within its own controller class instance. Uses the 
 * {@link javax.crypto.SealedObject} class to import a password into 
 * secure storage and retrieves it only when needed.
 * 
 * <p>
 * A SealedString serves as a secure container for sensitive string values.
 * The string value is hidden using an in-memory encryption key which
 * is known only by the SealedString object.
 */
public class SealedString {

	private final SealedObject sealedObject;
	private final Key key;

	/**
	 * @param s
	 *            conceals the String s in secured storage Once you have
	 *            constructed a SealedString object from the source string,
	 *            you will only be able to interact with that object using
	 *            the SealedString method {@link #getCharacters}.
	 */
	public SealedString(String s) {
		this(s.toCharArray());
	}

    /**
     * @param chars
     *            conceals the character array chars in secured storage Once
     *            you have constructed a SealedString object from the source
     *            string, you will only be able to interact with that object
     *            using the SealedString method {@link #getCharacters}.
     */
    public SealedString(char[] chars) {
    	SealedObject tmpSealedObject = null;
    	Key tmpKey = null;
    	try {
    		Cipher c = Cipher.getInstance("AES"); //$NON-NLS-1$
    		tmpKey = generateKey();
    		c.init(Cipher.ENCRYPT_MODE, tmpKey);
    		tmpSealedObject = new SealedObject(chars, c);
    	} catch (NoSuchAlgorithmException e) {
    		handleError(e);
    	} catch (NoSuchPaddingException e) {
    		handleError(e);
    	} catch (InvalidKeyException e) {
    		handleError(e);
    	} catch (IllegalBlockSizeException e) {
    		handleError(e);
    	} catch (IOException e) {
    		handleError(e);
    	}
    	key = tmpKey;
    	sealedObject = tmpSealedObject;
    }

	/*
	 * Wraps any exception caught while sealing or unsealing in a
	 * RuntimeException, since no programmatic recovery is feasible.
	 */
	private static void handleError(Throwable e) throws RuntimeException {
		throw new RuntimeException(e);
	}

	/*
	 * Generates the 128-bit AES key used to encrypt the characters into the
	 * SealedObject.
	 */
	private static Key generateKey() throws NoSuchAlgorithmException {
		KeyGenerator keyGen = KeyGenerator.getInstance("AES"); //$NON-NLS-1$
		keyGen.init(128);
		return keyGen.generateKey();
	}

    /**
     * Retrieves a string from the sealed object.
     * 
     * @return the character array
     */
    public char[] getCharacters() {
    	try {
    		return (char[]) sealedObject.getObject(key);
    	} catch (InvalidKeyException e) {
    		handleError(e);
    	} catch (NoSuchAlgorithmException e) {
    		handleError(e);
    	} catch (IOException e) {
    		handleError(e);
    	} catch (ClassNotFoundException e) {
    		handleError(e);
    	}
    	throw new IllegalStateException("Dead code"); //$NON-NLS-1$
    }
}
