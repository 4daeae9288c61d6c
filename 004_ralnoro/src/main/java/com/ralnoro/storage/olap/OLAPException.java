package com.ralnoro.storage.olap;

/**
 * Thrown when an OLAP request cannot be carried out, e.g. an unknown
 * navigation type.
 */
public class OLAPException extends Exception {

	/**
	 * Constructs an <code>OLAPException</code> with a detail message.
	 * @param message the detail message
	 */
	public OLAPException(String message) {
		super(message);
	}
}
