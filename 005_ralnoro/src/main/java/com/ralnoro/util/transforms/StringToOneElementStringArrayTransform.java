package com.ralnoro.util.transforms;

/**
 * Transform from String to a String array that holds just that String.
 */
public class StringToOneElementStringArrayTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = -2016397076184319660L;

	/**
	 * The name of the default instance.
	 */
	public static final StringToOneElementStringArrayTransform defaultInstance = new StringToOneElementStringArrayTransform();

	/**
	 * @return a String[] of length 1 holding input, or null if input is null.
	 */
	public Object transform(Object input) {
		if (input == null)
			return null;
		return new String[] { (String) input };
	}

	public Class getInputClass() {
		return String.class;
	}

	public Class getOutputClass() {
		return String[].class;
	}
}
