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
}
