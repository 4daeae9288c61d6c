package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from String to Long. Blanks around the number are ignored.
 */
public class StringToLongTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = -2160514828392964276L;
	public static final String RB_KEY = "StringToLongTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final StringToLongTransform defaultInstance = new StringToLongTransform();

	/**
	 * @param input the text of a Long.
	 * @return the Long read from input, or null if input is null.
	 * @exception TransformException if input is no Long.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		try {
			String text = ((String) input).trim();
			return new Long(Long.parseLong(text));
		} catch (RuntimeException e) {
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notConvertible.ex.txt"), input));
		}
	}

	public Class getInputClass() {
		return String.class;
	}

	public Class getOutputClass() {
		return Long.class;
	}
}
