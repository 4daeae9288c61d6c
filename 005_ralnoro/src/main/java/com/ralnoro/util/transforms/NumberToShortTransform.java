package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from any Number to Short, with the narrowing of Number.shortValue().
 */
public class NumberToShortTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 497041022557581878L;
	public static final String RB_KEY = "NumberToShortTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final NumberToShortTransform defaultInstance = new NumberToShortTransform();

	/**
	 * @param input a Number.
	 * @return the Short for input, or null if input is null.
	 * @exception TransformException if input is not a Number.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		if (!(input instanceof Number))
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notNumber.ex.txt"), input));
		return new Short(((Number) input).shortValue());
	}

	public Class getInputClass() {
		return Number.class;
	}

	public Class getOutputClass() {
		return Short.class;
	}
}
