package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.util.Locale;

/**
 * The information a SAS format instance works with: its table entry, name,
 * width, decimal width and the pattern that the entry gives for the width.
 */
@SASScope
class SASFormatInfo extends Info {

	/** The decimal width. */
	private int dValue;

	/** The pattern of the entry for the width, null if it has none. */
	private String pattern;

	/**
	 * Constructs the information for a format.
	 *
	 * @param entry the table entry of the format.
	 * @param baseFormat the format name without width and decimals.
	 * @param width the width, or -1 for the default width of the entry.
	 * @param dValue the decimal width, or -1 if none is given.
	 * @exception InvalidFormatException
	 *                the width or decimal width is not valid for the format.
	 */
	SASFormatInfo(SASFormatEntry entry, String baseFormat, int width, int dValue)
			throws InvalidFormatException {
		super(entry, baseFormat, width);
		pattern = entry.getPattern(baseFormat, this.width);
		if (!entry.isDecimalWidthSupported()) {
			// formats without a decimal width may use the whole width for digits
			dValue = this.width;
		} else if (dValue > entry.getMaxDValue()) {
			throw new InvalidFormatException("Decimal width specified for format "
					+ baseFormat + " is invalid.");
		} else if (dValue < 0 && !(entry instanceof SingleEntry
				&& ((SingleEntry) entry).getCurrecnySymbol() != null)) {
			// currency formats take the decimals of their currency later
			dValue = 0;
		}
		this.dValue = dValue;
	}

	@Override
	SASFormatEntry getEntry() {
		return (SASFormatEntry) te;
	}

	boolean isPattern() {
		return pattern != null;
	}

	String getPattern() {
		return pattern;
	}

	int getDValue() {
		return dValue;
	}

	void setDValue(int dValue) {
		this.dValue = dValue;
	}

	int getDefaultWidth() {
		return te.getDefaultWidth();
	}

	boolean isDecimalWidthSupported() {
		return te.isDecimalWidthSupported();
	}

	/**
	 * Returns the locale of the entry, or the default locale if the entry has
	 * none.
	 */
	Locale getFormatLocale() {
		Locale locale = getEntry().getFormatLocale();
		return locale != null ? locale : Locale.getDefault();
	}
}
