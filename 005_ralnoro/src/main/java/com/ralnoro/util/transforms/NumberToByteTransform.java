package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from any Number to Byte, with the narrowing of Number.byteValue().
 */
public class NumberToByteTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 1206429010915011054L;
	public static final String RB_KEY = "NumberToByteTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final NumberToByteTransform defaultInstance = new NumberToByteTransform();

	/**
	 * @param input a Number.
	 * @return the Byte for input, or null if input is null.
	 * @exception TransformException if input is not a Number.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		if (!(input instanceof Number))
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notNumber.ex.txt"), input));
		return new Byte(((Number) input).byteValue());
	}

	public Class getInputClass() {
		return Number.class;
	}

	public Class getOutputClass() {
		return Byte.class;
	}
}
