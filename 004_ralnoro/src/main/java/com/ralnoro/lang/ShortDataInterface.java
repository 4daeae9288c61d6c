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

	/**
	 * Set the value held.
	 *
	 * <br>Property changed: "<code>shortData</code>".
	 *
	 * @param value The new value.
	 */
	public void setShortData(short value);
}
