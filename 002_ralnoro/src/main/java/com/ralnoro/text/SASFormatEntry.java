package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An entry of the SAS format tables. The table name of a format carries its
 * width and decimal markers, e.g. <code>DATEw</code>, <code>COMMAw.d</code>
 * or <code>MMDDYYxw</code> where <code>x</code> stands for the separator
 * letter; the base format name is the name without them.
 */
@SASScope
abstract class SASFormatEntry extends TableEntry {

	/** The bundle with the locale patterns and texts of the NL formats. */
	private static final String BUNDLE_NAME = "com.ralnoro.text.locale.NLDateTime";

	/** The largest decimal width of the formats that take one. */
	private static final int MAX_DVALUE = 31;

	/** The format name without width, decimal and separator markers. */
	protected String baseFormat;

	private boolean decimalWidthSupported;

	private Locale formatLocale;

	/**
	 * Constructs an entry.
	 *
	 * @param format the table name of the format, e.g. COMMAw.d.
	 * @param className the name of the class that serves the format.
	 */
	public SASFormatEntry(String format, String className) {
		super(format, className);
		String name = format;
		if (name.endsWith("w.d")) {
			decimalWidthSupported = true;
			name = name.substring(0, name.length() - 3);
		} else if (name.endsWith("w")) {
			name = name.substring(0, name.length() - 1);
		}
		if (name.endsWith("x")) {
			name = name.substring(0, name.length() - 1);
		}
		baseFormat = name;
		minWidth = Integer.MAX_VALUE;
		maxWidth = 0;
	}

	@Override
	public String getBaseFormatName() {
		return baseFormat;
	}

	@Override
	public boolean isDecimalWidthSupported() {
		return decimalWidthSupported;
	}

	@Override
	public int getMaxDValue() {
		return decimalWidthSupported ? MAX_DVALUE : -1;
	}

	@Override
	public int getMinDValue() {
		return decimalWidthSupported ? 0 : -1;
	}

	public Locale getFormatLocale() {
		return formatLocale;
	}

	public void setFormatLocale(Locale locale) {
		formatLocale = locale;
	}

	/**
	 * Returns a pattern or text of the format locale from the NL bundle.
	 *
	 * @param key the key of the text.
	 * @return the text, or null if the bundle has no such key.
	 */
	@Override
	public String getString(String key) {
		Locale locale = formatLocale != null ? formatLocale : Locale.getDefault();
		try {
			return ResourceBundle.getBundle(BUNDLE_NAME, locale,
					ResourceBundle.Control.getNoFallbackControl(
							ResourceBundle.Control.FORMAT_DEFAULT)).getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	/**
	 * Returns a date and time text of the format locale, e.g. the date
	 * separator.
	 *
	 * @param key the key of the text.
	 * @return the text, or null if there is none.
	 */
	public String getDatetimeString(String key) {
		return getString(key);
	}

	/**
	 * Tells whether the entry gives the same pattern for each of its widths.
	 *
	 * @return true if the pattern does not depend on the width.
	 */
	public boolean isUniform() {
		String first = null;
		for (int w = getMinWidth(); w <= getMaxWidth(); w++) {
			String p;
			try {
				p = getPattern(baseFormat, w);
			} catch (InvalidFormatException e) {
				continue;
			}
			if (p == null || (first != null && !first.equals(p))) {
				return false;
			}
			first = p;
		}
		return first != null;
	}

	/**
	 * Returns the pattern for a width and decimal width.
	 *
	 * @param format the format name, or null for the base format name.
	 * @param width the width.
	 * @param d the decimal width.
	 * @return the pattern.
	 * @exception InvalidFormatException the width is not valid.
	 */
	public String getPattern(String format, int width, int d)
			throws InvalidFormatException {
		return getPattern(format == null ? baseFormat : format, width);
	}

	/**
	 * Tells whether a decimal part of d digits fits beside the pattern of the
	 * width.
	 *
	 * @param format the format name, or null for the base format name.
	 * @param width the width.
	 * @param d the decimal width.
	 * @return true if the decimals fit.
	 * @exception InvalidFormatException the width is not valid.
	 */
	public boolean isSupportDecimal(String format, int width, int d)
			throws InvalidFormatException {
		String p = getPattern(format, width, d);
		return decimalWidthSupported && d > 0 && p != null
				&& p.length() + d + 1 <= width;
	}

	/**
	 * Generates the uniform (all numeric) date patterns of the format locale,
	 * from its short date style: one with a four and one with a two digit
	 * year, each month, day, hour, minute and second field two digits wide.
	 *
	 * @param type 0 for date patterns, 1 for datetime patterns.
	 * @return a map whose key 1 holds an entry with the uniform patterns.
	 */
	public Map genNLdatesEntry(int type) {
		Locale locale = formatLocale != null ? formatLocale : Locale.getDefault();
		DateFormat df = type == 0 ? DateFormat.getDateInstance(DateFormat.SHORT, locale)
				: DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
		String pattern = ((SimpleDateFormat) df).toPattern();
		String longYear = uniformPattern(pattern, "yyyy");
		String shortYear = uniformPattern(pattern, "yy");
		SingleEntry uniform = new SingleEntry(format, className);
		uniform.setFormatLocale(locale);
		uniform.addPattern(longYear.length(), 200, longYear, true);
		uniform.addPattern(shortYear.length(), longYear.length() - 1, shortYear);
		Map entries = new HashMap();
		entries.put(Integer.valueOf(1), uniform);
		return entries;
	}

	private static String uniformPattern(String pattern, String year) {
		StringBuffer result = new StringBuffer();
		int length = pattern.length();
		for (int i = 0; i < length; i++) {
			char c = pattern.charAt(i);
			if (c == '\'') {
				int end = pattern.indexOf('\'', i + 1);
				end = end < 0 ? length - 1 : end;
				result.append(pattern, i, end + 1);
				i = end;
				continue;
			}
			int run = 1;
			while (i + run < length && pattern.charAt(i + run) == c) {
				run++;
			}
			if (c == 'y') {
				result.append(year);
			} else if ("MdHhms".indexOf(c) >= 0 && run <= 2) {
				result.append(c).append(c);
			} else {
				result.append(pattern, i, i + run);
			}
			i += run - 1;
		}
		return result.toString();
	}

	public abstract void addPattern(int min, int max, String pat, boolean insLast);

	public abstract void addPattern(int min, int max, String pat);

	public abstract String getPattern(String format, int width)
			throws InvalidFormatException;

	public abstract String getPattern(String format)
			throws InvalidFormatException;

	abstract FormatDescription[] getFormatDescription();

	public abstract void addResourceString(int min, int ec, int def, String keys[]);

	public abstract void addResourceString(int wmin, int wmax, String key, boolean front);

	public abstract void addResourceString(String key, boolean front);

	public abstract void addResourceString(String wmin, int wmax, String key, boolean front);

	public abstract void addResourceString(String wmin, String wmax, String key, boolean front);

	public abstract void addResourceString(int wmin, String wmax, String key, boolean front);

	public abstract void addResourceString(String wmin, int wmax, String key);

	public abstract void addResourceString(String wmin, String wmax, String key);

	public abstract void addResourceString(int wmin, String wmax, String key);

	public abstract void addResourceString(int wmin, int wmax, String key);

	public abstract void addResourceString(String key);

	public abstract void setCurrencyPatterns(String symbol, boolean doLocalized);
}
