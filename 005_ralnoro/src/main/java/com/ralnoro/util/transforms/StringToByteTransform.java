package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from String to Byte. Blanks around the number are ignored.
 */
public class StringToByteTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = -4052335228656498631L;
	public static final String RB_KEY = "StringToByteTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final StringToByteTransform defaultInstance = new StringToByteTransform();

	/**
	 * @param input the text of a Byte.
	 * @return the Byte read from input, or null if input is null.
	 * @exception TransformException if input is no Byte.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		try {
			String text = ((String) input).trim();
			return new Byte(Byte.parseByte(text));
		} catch (RuntimeException e) {
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notConvertible.ex.txt"), input));
		}
	}

	public Class getInputClass() {
		return String.class;
	}

	public Class getOutputClass() {
		return Byte.class;
	}
}
