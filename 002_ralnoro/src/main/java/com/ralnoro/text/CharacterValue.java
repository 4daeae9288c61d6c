package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.text.FieldPosition;
import java.text.ParsePosition;

/**
 * The standard character format <code>$w.</code>: it writes the text as it
 * is, left aligned, cut to the width of the format.
 */
@SASScope("ALL")
class CharacterValue extends SASFormat {

	private static final long serialVersionUID = 4518802216741097633L;

	public CharacterValue() {
	}

	/**
	 * Writes the text of the value, cut to the width; null is a blank value.
	 */
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo,
			FieldPosition pos) {
		String text = obj == null ? "" : obj.toString();
		int width = formatInfo.getWidth();
		if (text.length() > width) {
			text = text.substring(0, width);
		}
		toAppendTo.append(text);
		return toAppendTo;
	}

	/**
	 * Reads the text back: the rest of the source is the value.
	 */
	@Override
	public Object parseObject(String source, ParsePosition status) {
		String text = source.substring(status.getIndex());
		status.setIndex(source.length());
		return text;
	}

	static Object[] getDefinedFormats() {
		// no pattern: the text is written as it is; the default width is 8
		SASFormatEntry entry = new SingleEntry("$w", CharacterValue.class.getName());
		entry.addPattern(8, 32767, null, true);
		entry.addPattern(1, 7, null);
		return new Object[] { entry };
	}
}
