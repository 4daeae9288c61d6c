package com.ralnoro.lang;

/**
 * Implemented by a component that holds an <code>int</code> value, the
 * "<code>integerData</code>" property.
 *
 * @see IntegerData
 */
public interface IntegerDataInterface {

	/**
	 * @return The value held.
	 */
	public int getIntegerData();
}
