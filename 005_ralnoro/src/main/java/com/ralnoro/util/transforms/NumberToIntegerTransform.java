package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from any Number to Integer, with the narrowing of Number.intValue().
 */
public class NumberToIntegerTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 462584674426811942L;
	public static final String RB_KEY = "NumberToIntegerTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final NumberToIntegerTransform defaultInstance = new NumberToIntegerTransform();

	/**
	 * @param input a Number.
	 * @return the Integer for input, or null if input is null.
	 * @exception TransformException if input is not a Number.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		if (!(input instanceof Number))
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notNumber.ex.txt"), input));
		return new Integer(((Number) input).intValue());
	}

	public Class getInputClass() {
		return Number.class;
	}

	public Class getOutputClass() {
		return Integer.class;
	}
}
