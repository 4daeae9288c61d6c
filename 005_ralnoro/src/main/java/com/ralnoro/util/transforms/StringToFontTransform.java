package com.ralnoro.util.transforms;

import java.awt.Font;

/**
 * Transform from String to Font. The text names the font family, then
 * optionally its style and point size, separated by '-' or blanks, as
 * java.awt.Font.decode reads it: "Dialog-BOLD-12", "Serif italic 10".
 */
public class StringToFontTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = -3171745687765818578L;

	/**
	 * The name of the default instance.
	 */
	public static final StringToFontTransform defaultInstance = new StringToFontTransform();

	/**
	 * @return the Font described by input, or null for a null or empty input.
	 */
	public Object transform(Object input) {
		if (input == null)
			return null;
		String text = ((String) input).trim();
		if (text.length() == 0)
			return null;
		return Font.decode(text);
	}

	public Class getInputClass() {
		return String.class;
	}

	public Class getOutputClass() {
		return Font.class;
	}
}
