package com.ralnoro.util.transforms;

import com.ralnoro.lang.DoubleData;
import com.ralnoro.text.Message;

/**
 * Transform from String to Double. Blanks around the number are ignored.
 */
public class StringToDoubleTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = -3148631515814655014L;
	public static final String RB_KEY = "StringToDoubleTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final StringToDoubleTransform defaultInstance = new StringToDoubleTransform();

	/**
	 * @param input the text of a Double.
	 * @return the Double read from input, or null if input is null.
	 * @exception TransformException if input is no Double.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		try {
			String text = ((String) input).trim();
			return new Double(DoubleData.valueOf(text));
		} catch (RuntimeException e) {
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notConvertible.ex.txt"), input));
		}
	}

	public Class getInputClass() {
		return String.class;
	}

	public Class getOutputClass() {
		return Double.class;
	}
}
