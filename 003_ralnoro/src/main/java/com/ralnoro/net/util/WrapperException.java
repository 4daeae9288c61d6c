/*
 * Abstract checked exception that can carry another throwable as its cause. When it is built from
 * a cause with no message, it takes the cause's message, and getNestedException hands back that
 * cause.
 */
package com.ralnoro.net.util;

import com.ralnoro.codepolicy.SASScope;

/**
 * WrapperException is a convenience superclass for wrapping
 * other exceptions.
 */
@SASScope("ALL")
public abstract class WrapperException extends Exception {

	private static final long serialVersionUID = -7627712641562084708L;

	public WrapperException() {
		super();
	}

	public WrapperException(String message) {
		super(message);
	}

	public WrapperException(Throwable nestedException) {
		this(null, nestedException);
	}

	public WrapperException(String message, Throwable nestedException) {
		super(chooseMessage(message, nestedException), nestedException);
	}

	public Throwable getNestedException() {
		Throwable nestedException = getCause();
		return nestedException;
	}

	/**
	 * Picks the explicit message first, then the nested exception's message, then null; e.g.
	 * (null, new IOException("x")) yields "x" and (null, null) yields null.
	 */
	protected static String chooseMessage(final String message,
			final Throwable nestedException) {
		String m = message != null ? message
				: (nestedException != null ? nestedException.getMessage()
						: null);
		return m;
	}
}
