package com.ralnoro.util.transforms;

import com.ralnoro.text.Message;

/**
 * Transform from Character to Boolean: 'T', 'Y' and '1' are true, 'F', 'N'
 * and '0' are false (letters in either case). BooleanToCharacterTransform
 * writes 'T' and 'F'.
 */
public class CharacterToBooleanTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 3012938895516490355L;
	public static final String RB_KEY = "CharacterToBooleanTransform.";

	/**
	 * The name of the default instance.
	 */
	public static final CharacterToBooleanTransform defaultInstance = new CharacterToBooleanTransform();

	/**
	 * @param input a Character.
	 * @return the Boolean for input, or null if input is null.
	 * @exception TransformException if input is no Character of a truth value.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null)
			return null;
		if (input instanceof Character) {
			switch (((Character) input).charValue()) {
				case 'T': case 't': case 'Y': case 'y': case '1':
					return Boolean.TRUE;
				case 'F': case 'f': case 'N': case 'n': case '0':
					return Boolean.FALSE;
			}
		}
		throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "notConvertible.ex.txt"), input));
	}

	public Class getInputClass() {
		return Character.class;
	}

	public Class getOutputClass() {
		return Boolean.class;
	}
}
