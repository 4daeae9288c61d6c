package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from Boolean to Integer: 1 for true and 0 for false.
 */
public class BooleanToIntegerTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 3574850574729488816L;
	public static final String RB_KEY = "BooleanToIntegerTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final BooleanToIntegerTransform defaultInstance = new BooleanToIntegerTransform();

	/**
	 * @param input a Boolean.
	 * @return the Integer for input, or null if input is null.
	 * @exception TransformException if input is not a Boolean.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		if (!(input instanceof Boolean))
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notBoolean.ex.txt"), input));
		boolean value = ((Boolean) input).booleanValue();
		return new Integer(value ? 1 : 0);
	}

	public Class getInputClass() {
		return Boolean.class;
	}

	public Class getOutputClass() {
		return Integer.class;
	}
}
