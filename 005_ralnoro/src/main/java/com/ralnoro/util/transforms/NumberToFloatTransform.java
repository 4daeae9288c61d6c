package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from any Number to Float, with the narrowing of Number.floatValue().
 */
public class NumberToFloatTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 2939995795415275963L;
	public static final String RB_KEY = "NumberToFloatTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final NumberToFloatTransform defaultInstance = new NumberToFloatTransform();

	/**
	 * @param input a Number.
	 * @return the Float for input, or null if input is null.
	 * @exception TransformException if input is not a Number.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		if (!(input instanceof Number))
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notNumber.ex.txt"), input));
		return new Float(((Number) input).floatValue());
	}

	public Class getInputClass() {
		return Number.class;
	}

	public Class getOutputClass() {
		return Float.class;
	}
}
