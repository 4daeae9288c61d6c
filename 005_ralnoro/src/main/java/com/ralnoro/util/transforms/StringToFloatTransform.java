package com.ralnoro.util.transforms;

import com.ralnoro.lang.FloatData;
import com.ralnoro.text.Message;

/**
 * Transform from String to Float. Blanks around the number are ignored.
 */
public class StringToFloatTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 3500167438286054672L;
	public static final String RB_KEY = "StringToFloatTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final StringToFloatTransform defaultInstance = new StringToFloatTransform();

	/**
	 * @param input the text of a Float.
	 * @return the Float read from input, or null if input is null.
	 * @exception TransformException if input is no Float.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		try {
			String text = ((String) input).trim();
			return new Float(FloatData.valueOf(text));
		} catch (RuntimeException e) {
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notConvertible.ex.txt"), input));
		}
	}

	public Class getInputClass() {
		return String.class;
	}

	public Class getOutputClass() {
		return Float.class;
	}
}
