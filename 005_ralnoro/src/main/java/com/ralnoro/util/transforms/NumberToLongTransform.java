package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from any Number to Long, with the narrowing of Number.longValue().
 */
public class NumberToLongTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 3119937995872094293L;
	public static final String RB_KEY = "NumberToLongTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final NumberToLongTransform defaultInstance = new NumberToLongTransform();

	/**
	 * @param input a Number.
	 * @return the Long for input, or null if input is null.
	 * @exception TransformException if input is not a Number.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		if (!(input instanceof Number))
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notNumber.ex.txt"), input));
		return new Long(((Number) input).longValue());
	}

	public Class getInputClass() {
		return Number.class;
	}

	public Class getOutputClass() {
		return Long.class;
	}
}
