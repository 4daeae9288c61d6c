package com.ralnoro.lang;

/**
 * Implemented by a component that holds a <code>double</code> value, the
 * "<code>doubleData</code>" property.
 *
 * @see DoubleData
 */
public interface DoubleDataInterface {

	/**
	 * @return The value held.
	 */
	public double getDoubleData();
}
