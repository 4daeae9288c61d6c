package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from String to Short. Blanks around the number are ignored.
 */
public class StringToShortTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 2219358585830398481L;
	public static final String RB_KEY = "StringToShortTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final StringToShortTransform defaultInstance = new StringToShortTransform();

	/**
	 * @param input the text of a Short.
	 * @return the Short read from input, or null if input is null.
	 * @exception TransformException if input is no Short.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		try {
			String text = ((String) input).trim();
			return new Short(Short.parseShort(text));
		} catch (RuntimeException e) {
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notConvertible.ex.txt"), input));
		}
	}

	public Class getInputClass() {
		return String.class;
	}

	public Class getOutputClass() {
		return Short.class;
	}
}
