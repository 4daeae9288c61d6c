package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from Boolean to Short: 1 for true and 0 for false.
 */
public class BooleanToShortTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 1167648148440215997L;
	public static final String RB_KEY = "BooleanToShortTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final BooleanToShortTransform defaultInstance = new BooleanToShortTransform();

	/**
	 * @param input a Boolean.
	 * @return the Short for input, or null if input is null.
	 * @exception TransformException if input is not a Boolean.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		if (!(input instanceof Boolean))
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notBoolean.ex.txt"), input));
		boolean value = ((Boolean) input).booleanValue();
		return new Short((short) (value ? 1 : 0));
	}

	public Class getInputClass() {
		return Boolean.class;
	}

	public Class getOutputClass() {
		return Short.class;
	}
}
