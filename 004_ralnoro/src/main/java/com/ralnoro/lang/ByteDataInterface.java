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

	/**
	 * Set the value held.
	 *
	 * <br>Property changed: "<code>byteData</code>".
	 *
	 * @param value The new value.
	 */
	public void setByteData(byte value);
}
