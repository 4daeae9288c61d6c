package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

/**
 * Thrown when a format name, width or decimal width is not valid for a
 * format.
 */
@SASScope("ALL")
public class InvalidFormatException extends Exception {

	private static final long serialVersionUID = 6108734207211963563L;

	/**
	 * Constructs the exception with a message.
	 *
	 * @param message the detail message.
	 */
	public InvalidFormatException(String message) {
		super(message);
	}
}
