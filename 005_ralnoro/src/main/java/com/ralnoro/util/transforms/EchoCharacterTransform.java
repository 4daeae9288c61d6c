package com.ralnoro.util.transforms;

import com.ralnoro.util.CharBuffer;

/**
 * Strips out all characters and replaces them with _echoChar.
 */
public class EchoCharacterTransform implements TransformInterface {
	char _echoChar;
	/**
	 * Make a defaultInstance instance of this class for use by anyone.
	 */
	public static final EchoCharacterTransform defaultInstance = new EchoCharacterTransform();

	/**
	 * Constructor.
	 */
	public EchoCharacterTransform() {
		this('*');
	}
	
	/**
	 * Constructor.
	 */
	public EchoCharacterTransform(char ch) {
		setEchoChar(ch);
	}
	
	/**
	 * property getter -- default is asterisk.
	 */
	public char getEchoChar () {
		return _echoChar;
	}

	/**
	 * property setter
	 */
	public void setEchoChar (char ch) {
		_echoChar = ch;
	}
	
	/**
	 * Strip out characters and replace with echo char.
	 * @param input String  if input is not String, then throw exception.
	 * @return String with characters replaced by _echoChar.
	 */
	public Object transform(Object input) throws TransformException {
		if (input == null) return null;
		if (! (input instanceof String)) {
			throw new TransformException("Input value is not of type String: " + input.getClass());
		}
		String s = (String) input;
		char echoChar = getEchoChar();
		CharBuffer cbuf = new CharBuffer();
		for (int i = 0, cnt = s.length(); i < cnt; i++) {
			cbuf.append(echoChar);
		}
		return cbuf.toString();
	}
}
