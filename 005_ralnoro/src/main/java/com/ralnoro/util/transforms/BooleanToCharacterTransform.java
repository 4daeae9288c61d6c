package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from Boolean to Character: 'T' for true and 'F' for false.
 */
public class BooleanToCharacterTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = -1908568605954591356L;
	public static final String RB_KEY = "BooleanToCharacterTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final BooleanToCharacterTransform defaultInstance = new BooleanToCharacterTransform();

	/**
	 * @param input a Boolean.
	 * @return the Character for input, or null if input is null.
	 * @exception TransformException if input is not a Boolean.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		if (!(input instanceof Boolean))
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notBoolean.ex.txt"), input));
		boolean value = ((Boolean) input).booleanValue();
		return new Character(value ? 'T' : 'F');
	}

	public Class getInputClass() {
		return Boolean.class;
	}

	public Class getOutputClass() {
		return Character.class;
	}
}
