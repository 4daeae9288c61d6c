package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * This is the base class of the SAS numeric formats (BEST, COMMA, DOLLAR,
 * PERCENT, NLNUM ...).
 */
@SASScope("ALL")
public abstract class SASNumericFormat extends SASFormat {

	private static final long serialVersionUID = 4217826519309645170L;

	/** The format information. */
	protected SASFormatInfo info;

	/**
	 * Constructs a new SASNumericFormat.
	 */
	protected SASNumericFormat() {
	}

	/**
	 * Initializes the format information.
	 */
	protected void init() {
		info = (SASFormatInfo) formatInfo;
	}

	/**
	 * Formats a number or a missing value.
	 *
	 * @param obj the value.
	 * @param toAppendTo the buffer to append to.
	 * @param pos the field position.
	 * @return the buffer.
	 */
	public StringBuffer format(Object obj, StringBuffer toAppendTo,
			FieldPosition pos) {
		if (super.format(obj, toAppendTo, pos) == null) {
			if (obj instanceof Number) {
				toAppendTo.append(format(((Number) obj).doubleValue()));
			} else {
				throw new IllegalArgumentException(
						"Cannot format given Object as a Number");
			}
		}
		return toAppendTo;
	}

	/**
	 * Formats a number.
	 */
	public abstract StringBuffer format(double value);

	/**
	 * Reads the text from the parse position as a number.
	 */
	public Object parseObject(String source, ParsePosition status) {
		double value = informat(source.substring(status.getIndex()));
		status.setIndex(source.length());
		return Double.valueOf(value);
	}

	public boolean isNumericFormat() {
		return true;
	}

	/**
	 * Returns the table entries of the numeric formats for a locale; each is
	 * a FormatDescription.
	 *
	 * @param locale the locale of the NL formats.
	 * @return the entries.
	 */
	public static Object[] getSupportedFormats(Locale locale) {
		return Pattern.getDefinedFormats(locale);
	}
}
