package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from any Number to Boolean: zero is false, any other number true.
 */
public class NumberToBooleanTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 3084335486331162363L;
	public static final String RB_KEY = "NumberToBooleanTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final NumberToBooleanTransform defaultInstance = new NumberToBooleanTransform();

	/**
	 * @param input a Number.
	 * @return the Boolean for input, or null if input is null.
	 * @exception TransformException if input is not a Number.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		if (!(input instanceof Number))
			throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notNumber.ex.txt"), input));
		return (((Number) input).doubleValue() != 0) ? Boolean.TRUE : Boolean.FALSE;
	}

	public Class getInputClass() {
		return Number.class;
	}

	public Class getOutputClass() {
		return Boolean.class;
	}
}
