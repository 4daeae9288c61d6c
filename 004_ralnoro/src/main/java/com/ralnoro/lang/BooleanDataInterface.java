package com.ralnoro.lang;

/**
 * Implemented by a component that holds a <code>boolean</code> value, the
 * "<code>booleanData</code>" property.
 *
 * @see BooleanData
 */
public interface BooleanDataInterface {

	/**
	 * @return The value held.
	 */
	public boolean getBooleanData();

	/**
	 * Set the value held.
	 *
	 * <br>Property changed: "<code>booleanData</code>".
	 *
	 * @param value The new value.
	 */
	public void setBooleanData(boolean value);
}
