package com.ralnoro;

/**
 * An exception that is thrown when an error occurs while linking properties.
 *
 * @see	com.ralnoro.ComponentException
 */
public class LinkPropertiesException extends ComponentException {
	static final long serialVersionUID = -1930900838706445877L;

	/**
	 * Constructs a <code>LinkPropertiesException</code> with no detail message.
	 */
	public LinkPropertiesException() {
		super();
	}

	/**
	 * Constructs a <code>LinkPropertiesException</code> with the specified
	 * detail message.
	 *
	 * @param	msg		The detail message for this exception
	 */
	public LinkPropertiesException(String msg) {
		super(msg);
	}

	/**
	 * Create a link exception whose message names the linked properties.
	 */
	public LinkPropertiesException(ComponentInterface componentThis, String property, ComponentInterface linkSource, String linkProperty, String msg) {
		super("PropertyLinkError: " + property + " <- " + linkProperty + " : " + msg);
	}
}
// EOF LinkPropertiesException.java
