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

	/**
	 * Set the value held.
	 *
	 * <br>Property changed: "<code>doubleData</code>".
	 *
	 * @param value The new value.
	 */
	public void setDoubleData(double value);
}
