package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The numeral shape part (the first two hex digits) of the Excel locale code
 * <code>[$-NNCCLLLL]</code>: the digits a locale writes numbers with.
 */
@SASScope
class NumericalShape
{
	/** zero digits of the native digit sets, by Excel numeral shape */
	private static final char[][] SHAPES = {
		{ '\u0660', 0x02 },	// Arabic-Indic
		{ '\u06F0', 0x03 },	// Extended Arabic-Indic
		{ '\u0966', 0x04 },	// Devanagari
		{ '\u09E6', 0x05 },	// Bengali
		{ '\u0A66', 0x06 },	// Gurmukhi
		{ '\u0AE6', 0x07 },	// Gujarati
		{ '\u0B66', 0x08 },	// Oriya
		{ '\u0BE6', 0x09 },	// Tamil
		{ '\u0C66', 0x0A },	// Telugu
		{ '\u0CE6', 0x0B },	// Kannada
		{ '\u0D66', 0x0C },	// Malayalam
		{ '\u0E50', 0x0D },	// Thai
		{ '\u0ED0', 0x0E },	// Lao
		{ '\u0F20', 0x0F },	// Tibetan
		{ '\u1040', 0x10 },	// Myanmar
		{ '\u17E0', 0x13 },	// Khmer
		{ '\u1810', 0x14 },	// Mongolian
	};

	private NumericalShape()
	{
	}

	/**
	 * Returns the numeral shape of the locale as two hex digits; "00" for
	 * the western digits 0-9.
	 */
	static String getNumericalShape(Locale locale)
	{
		char zero = new DecimalFormatSymbols(locale).getZeroDigit();
		for (int i = 0; i < SHAPES.length; i++)
		{
			if (SHAPES[i][0] == zero)
			{
				return hex(SHAPES[i][1]);
			}
		}
		return "00";
	}

	private static String hex(int value)
	{
		String s = Integer.toHexString(value).toUpperCase();
		return s.length() < 2 ? "0" + s : s;
	}
}
