package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

/**
 * An entry of the format tables: the name of a format, the class that
 * serves it and its widths.
 */
@SASScope
abstract class TableEntry implements FormatDescription {

	/** The format name as written in the table. */
	protected String format;

	/** The name of the class that formats with this entry. */
	protected String className;

	/** The smallest width. */
	protected int minWidth;

	/** The largest width. */
	protected int maxWidth;

	/** The width used when none is given. */
	protected int defaultWidth;

	/**
	 * Constructs an empty entry.
	 */
	protected TableEntry() {
	}

	/**
	 * Constructs an entry.
	 *
	 * @param format the format name.
	 * @param className the name of the class that serves the format.
	 */
	protected TableEntry(String format, String className) {
		this.format = format;
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public String getBaseFormatName() {
		return format;
	}

	public int getDefaultWidth() {
		return defaultWidth;
	}

	public void setDefaultWidth(int width) {
		defaultWidth = width;
	}

	public int getMinWidth() {
		return minWidth;
	}

	public void setMinWidth(int width) {
		minWidth = width;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public void setMaxWidth(int width) {
		maxWidth = width;
	}

	public boolean isDecimalWidthSupported() {
		return false;
	}

	public int getMaxDValue() {
		return -1;
	}

	public int getMinDValue() {
		return -1;
	}

	/**
	 * Returns a locale text of this entry.
	 *
	 * @param key the key of the text.
	 * @return the text, or null if the entry has none.
	 */
	public String getString(String key) {
		return null;
	}
}
