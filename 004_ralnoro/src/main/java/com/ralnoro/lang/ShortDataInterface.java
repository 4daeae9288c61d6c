package com.ralnoro.lang;

/**
 * Implemented by a component that holds a <code>short</code> value, the
 * "<code>shortData</code>" property.
 *
 * @see ShortData
 */
public interface ShortDataInterface {

	/**
	 * @return The value held.
	 */
	public short getShortData();
}
