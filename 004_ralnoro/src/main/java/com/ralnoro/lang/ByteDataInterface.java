package com.ralnoro.lang;

/**
 * Implemented by a component that holds a <code>byte</code> value, the
 * "<code>byteData</code>" property.
 *
 * @see ByteData
 */
public interface ByteDataInterface {

	/**
	 * @return The value held.
	 */
	public byte getByteData();
}
