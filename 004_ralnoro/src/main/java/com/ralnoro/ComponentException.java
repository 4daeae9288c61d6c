package com.ralnoro;

/**
 * An unchecked exception that a component throws when an operation on it fails,
 * possibly wrapping the exception that caused the failure.
 *
 * @see LinkPropertiesException
 */
public class ComponentException extends RuntimeException {
	static final long serialVersionUID = 1740574838414447547L;

	/**
	 * Constructs a <code>ComponentException</code> with no detail message.
	 */
	public ComponentException() {
		super();
	}

	/**
	 * Constructs a <code>ComponentException</code> with the specified detail message.
	 *
	 * @param	msg		The detail message for this exception
	 */
	public ComponentException(String msg) {
		super(msg);
	}

	/**
	 * Constructs a <code>ComponentException</code> with the specified detail message
	 * that wraps the exception that caused it.
	 *
	 * @param	msg		The detail message for this exception
	 * @param	target	The exception that caused this one
	 */
	public ComponentException(String msg, Throwable target) {
		super(msg, target);
	}

	/**
	 * Get the exception that caused this one.
	 *
	 * @return The wrapped exception, or null if there is none.
	 */
	public Throwable getTargetException() {
		return getCause();
	}
}
// EOF ComponentException.java
