package com.ralnoro.lang;

/**
 * Implemented by a component that holds a <code>float</code> value, the
 * "<code>floatData</code>" property.
 *
 * @see FloatData
 */
public interface FloatDataInterface {

	/**
	 * @return The value held.
	 */
	public float getFloatData();

	/**
	 * Set the value held.
	 *
	 * <br>Property changed: "<code>floatData</code>".
	 *
	 * @param value The new value.
	 */
	public void setFloatData(float value);
}
