package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

/**
 * The information a format instance works with: its table entry, its name
 * and its width.
 */
@SASScope
class Info {

	/** The table entry of the format. */
	TableEntry te;

	/** The format name without width and decimals. */
	String baseFormat;

	/** The width. */
	int width;

	/**
	 * Constructs the information for a format.
	 *
	 * @param te the table entry.
	 * @param baseFormat the format name.
	 * @param width the width, or -1 for the default width of the entry.
	 * @exception InvalidFormatException
	 *                the width is outside the widths of the entry.
	 */
	Info(TableEntry te, String baseFormat, int width)
			throws InvalidFormatException {
		this.te = te;
		this.baseFormat = baseFormat;
		if (width < 0) {
			width = te.getDefaultWidth();
		}
		if (width < te.getMinWidth() || width > te.getMaxWidth()) {
			throw new InvalidFormatException("Width specified for format "
					+ baseFormat + " is invalid.");
		}
		this.width = width;
	}

	TableEntry getEntry() {
		return te;
	}

	String getBaseFormat() {
		return baseFormat;
	}

	int getWidth() {
		return width;
	}

	void setWidth(int width) {
		this.width = width;
	}
}
