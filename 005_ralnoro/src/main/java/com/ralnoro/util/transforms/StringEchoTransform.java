package com.ralnoro.util.transforms;

/**
 * Hides a String for display: every character is replaced by an asterisk.
 * Unlike EchoCharacterTransform it takes any input, through its String form.
 */
public class StringEchoTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = -478981449538240246L;

	/**
	 * The name of the default instance.
	 */
	public static final StringEchoTransform defaultInstance = new StringEchoTransform();

	/**
	 * @return a String of as many asterisks as input has characters, or null
	 * if input is null.
	 */
	public Object transform(Object input) {
		if (input == null)
			return null;
		int length = input.toString().length();
		StringBuffer echo = new StringBuffer(length);
		for (int i = 0; i < length; i++)
			echo.append('*');
		return echo.toString();
	}

	public Class getInputClass() {
		return String.class;
	}

	public Class getOutputClass() {
		return String.class;
	}
}
