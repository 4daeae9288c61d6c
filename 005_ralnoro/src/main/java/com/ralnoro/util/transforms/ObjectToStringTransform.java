package com.ralnoro.util.transforms;

/**
 * Transform from any Object to its String form, toString().
 */
public class ObjectToStringTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = -873631604289765114L;

	/**
	 * The name of the default instance.
	 */
	public static final ObjectToStringTransform defaultInstance = new ObjectToStringTransform();

	/**
	 * @return input.toString(), or null if input is null.
	 */
	public Object transform(Object input) {
		if (input == null)
			return null;
		return input.toString();
	}

	public Class getInputClass() {
		return Object.class;
	}

	public Class getOutputClass() {
		return String.class;
	}
}
