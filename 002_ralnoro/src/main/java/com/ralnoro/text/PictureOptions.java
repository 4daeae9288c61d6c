package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

/**
 * The options of one range of a PICTURE format: FILL=, MULT=, PREFIX= and
 * NOEDIT.
 */
@SASScope
class PictureOptions {

	/** The character that stands in for suppressed leading zeros. */
	private char fill = ' ';

	/** The multiplier, or null for 10 to the number of decimal places. */
	private Double mult;

	/** The text put before the first significant digit. */
	private String prefix;

	/** Whether the picture is printed as it is. */
	private boolean noEdit;

	/** Whether values are rounded rather than truncated (ROUND). */
	boolean round;

	void setFill(char fill) {
		this.fill = fill;
	}

	void setMult(Double mult) {
		this.mult = mult;
	}

	void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	void setNoEdit(boolean noEdit) {
		this.noEdit = noEdit;
	}

	/**
	 * Writes a number through a picture: the digit selectors 0-9 take the
	 * digits of the number times the multiplier, from the right; a nonzero
	 * selector prints the zeros from its place on, leading zeros and the
	 * message characters before the first printed digit give way to the
	 * fill character, and the prefix takes the places just before the first
	 * printed digit (as much of it as there is room for).
	 *
	 * @param picture the picture, e.g. 009.99%.
	 * @param value the number.
	 * @return the text; leading blanks are dropped.
	 */
	String apply(String picture, double value) {
		if (noEdit) {
			return picture;
		}
		int length = picture.length();
		double m;
		if (mult != null) {
			m = mult.doubleValue();
		} else {
			int decimals = 0;
			int point = picture.indexOf('.');
			if (point >= 0) {
				for (int i = point + 1; i < length; i++) {
					if (Character.isDigit(picture.charAt(i))) {
						decimals++;
					}
				}
			}
			m = Math.pow(10, decimals);
		}
		double scaled = Math.abs(value) * m;
		scaled = round ? Math.floor(scaled + 0.5) : Math.floor(scaled + 1e-9);
		String digits = new java.math.BigDecimal(scaled).toBigInteger().toString();

		// put the digits into the selectors from the right
		char[] out = picture.toCharArray();
		int next = digits.length() - 1;
		int firstSignificant = length; // place of the first digit printed
		for (int i = length - 1; i >= 0; i--) {
			char c = picture.charAt(i);
			if (Character.isDigit(c)) {
				out[i] = next >= 0 ? digits.charAt(next--) : '0';
				if (next + 1 < digits.length() && out[i] != '0') {
					firstSignificant = i;
				}
			}
		}
		// a nonzero selector prints zeros from its place on
		for (int i = 0; i < firstSignificant; i++) {
			char c = picture.charAt(i);
			if (c >= '1' && c <= '9') {
				firstSignificant = i;
				break;
			}
		}
		StringBuffer result = new StringBuffer(length);
		for (int i = 0; i < length; i++) {
			result.append(i < firstSignificant ? fill : out[i]);
		}
		if (prefix != null && prefix.length() > 0) {
			int at = Math.min(firstSignificant, length);
			// a prefix without room is cut from the left
			String text = at >= prefix.length() ? prefix : prefix.substring(prefix.length() - at);
			result.replace(at - text.length(), at, text);
		}
		int start = 0;
		while (start < result.length() && result.charAt(start) == ' ') {
			start++;
		}
		return result.substring(start);
	}
}
