package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

/**
 * Describes one SAS format: its name, the class that formats with it and
 * the widths and decimal widths that it accepts.
 */
@SASScope("ALL")
public interface FormatDescription {

	/**
	 * Returns the name of the class that formats values with this format.
	 *
	 * @return the class name.
	 */
	public String getClassName();

	/**
	 * Returns the name of the format without width and decimals, e.g. DATE.
	 *
	 * @return the base format name.
	 */
	public String getBaseFormatName();

	/**
	 * Returns the width used when none is given.
	 *
	 * @return the default width.
	 */
	public int getDefaultWidth();

	/**
	 * Returns the largest width that the format accepts.
	 *
	 * @return the maximum width.
	 */
	public int getMaxWidth();

	/**
	 * Returns the smallest width that the format accepts.
	 *
	 * @return the minimum width.
	 */
	public int getMinWidth();

	/**
	 * Tells whether the format takes a decimal width (w.d).
	 *
	 * @return true if a decimal width is supported.
	 */
	public boolean isDecimalWidthSupported();

	/**
	 * Returns the largest decimal width, or -1 if none is supported.
	 *
	 * @return the maximum decimal width.
	 */
	public int getMaxDValue();

	/**
	 * Returns the smallest decimal width, or -1 if none is supported.
	 *
	 * @return the minimum decimal width.
	 */
	public int getMinDValue();
}
