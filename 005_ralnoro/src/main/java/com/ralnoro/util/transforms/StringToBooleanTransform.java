package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from String to Boolean: "true" and "false" in any case, with
 * blanks around them ignored.
 */
public class StringToBooleanTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 583346544223010850L;
	public static final String RB_KEY = "StringToBooleanTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final StringToBooleanTransform defaultInstance = new StringToBooleanTransform();

	/**
	 * @param input the text "true" or "false".
	 * @return the Boolean read from input, or null if input is null.
	 * @exception TransformException if input is neither "true" nor "false".
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		String text = ((String) input).trim();
		if (text.equalsIgnoreCase("true"))
			return Boolean.TRUE;
		if (text.equalsIgnoreCase("false"))
			return Boolean.FALSE;
		throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notConvertible.ex.txt"), input));
	}

	public Class getInputClass() {
		return String.class;
	}

	public Class getOutputClass() {
		return Boolean.class;
	}
}
