package com.ralnoro.lang;

/**
 * Implemented by a component that holds a <code>long</code> value, the
 * "<code>longData</code>" property.
 *
 * @see LongData
 */
public interface LongDataInterface {

	/**
	 * @return The value held.
	 */
	public long getLongData();

	/**
	 * Set the value held.
	 *
	 * <br>Property changed: "<code>longData</code>".
	 *
	 * @param value The new value.
	 */
	public void setLongData(long value);
}
