package com.ralnoro.lang;

/**
 * Implemented by a component that holds an <code>Object</code> value, the
 * "<code>objectData</code>" property.
 *
 * @see ObjectData
 */
public interface ObjectDataInterface {

	/**
	 * @return The value held.
	 */
	public Object getObjectData();

	/**
	 * Set the value held.
	 *
	 * <br>Property changed: "<code>objectData</code>".
	 *
	 * @param value The new value.
	 */
	public void setObjectData(Object value);
}
