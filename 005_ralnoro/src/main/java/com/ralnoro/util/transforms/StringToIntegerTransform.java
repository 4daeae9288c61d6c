package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from String to Integer. Blanks around the number are ignored.
 */
public class StringToIntegerTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 2374956137429788747L;
	public static final String RB_KEY = "StringToIntegerTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final StringToIntegerTransform defaultInstance = new StringToIntegerTransform();

	/**
	 * @param input the text of a Integer.
	 * @return the Integer read from input, or null if input is null.
	 * @exception TransformException if input is no Integer.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		try {
			String text = ((String) input).trim();
			return new Integer(Integer.parseInt(text));
		} catch (RuntimeException e) {
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notConvertible.ex.txt"), input));
		}
	}

	public Class getInputClass() {
		return String.class;
	}

	public Class getOutputClass() {
		return Integer.class;
	}
}
