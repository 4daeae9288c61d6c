package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from any Number to Double, with the narrowing of Number.doubleValue().
 */
public class NumberToDoubleTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = -1629299092060121775L;
	public static final String RB_KEY = "NumberToDoubleTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final NumberToDoubleTransform defaultInstance = new NumberToDoubleTransform();

	/**
	 * @param input a Number.
	 * @return the Double for input, or null if input is null.
	 * @exception TransformException if input is not a Number.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		if (!(input instanceof Number))
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notNumber.ex.txt"), input));
		return new Double(((Number) input).doubleValue());
	}

	public Class getInputClass() {
		return Number.class;
	}

	public Class getOutputClass() {
		return Double.class;
	}
}
