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
}
