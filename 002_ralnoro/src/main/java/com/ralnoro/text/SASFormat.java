package com.ralnoro.text;

import com.ralnoro.MissingValues;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.transforms.MissingValuesToStringTransform;

import java.math.BigDecimal;
import java.text.FieldPosition;
import java.text.Format;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * This is the base class of the SAS formats. It ties a SAS format name such
 * as <code>DATE9.</code>, <code>COMMA10.2</code> or <code>MMDDYYS10.</code>
 * to the class that formats with it. The names are looked up in the format
 * tables of the format classes (their <code>getDefinedFormats</code> lists),
 * which are built once for each locale.
 * <p>
 * Numeric date, time and datetime values are SAS values: days, seconds and
 * seconds since 1 January 1960. Missing values (<code>MissingValues</code>
 * or <code>NaN</code>) print as SAS prints them: "." or the letter of a
 * special missing value, right aligned in the width.
 */
@SASScope("ALL")
public abstract class SASFormat extends Format {

	private static final long serialVersionUID = -2727617106311219447L;

	/** Locales of the international date formats. */
	protected static final Locale AFRIKAANS = new Locale("af", "ZA");
	protected static final Locale CATALAN = new Locale("ca", "ES");
	protected static final Locale CROATIAN = new Locale("hr", "HR");
	protected static final Locale CZECH = new Locale("cs", "CZ");
	protected static final Locale DANISH = new Locale("da", "DK");
	protected static final Locale DUTCH = new Locale("nl", "NL");
	protected static final Locale FINNISH = new Locale("fi", "FI");
	protected static final Locale FRENCH_SWITZERLAND = new Locale("fr", "CH");
	protected static final Locale GERMAN_SWITZERLAND = new Locale("de", "CH");
	protected static final Locale HUNGARIAN = new Locale("hu", "HU");
	protected static final Locale MACEDONIAN = new Locale("mk", "MK");
	protected static final Locale NORWEGIAN = new Locale("no", "NO");
	protected static final Locale POLISH = new Locale("pl", "PL");
	protected static final Locale PORTUGUESE = new Locale("pt", "PT");
	protected static final Locale RUSSIAN = new Locale("ru", "RU");
	protected static final Locale SLOVENIAN = new Locale("sl", "SI");
	protected static final Locale SPANISH = new Locale("es", "ES");
	protected static final Locale SWEDISH = new Locale("sv", "SE");

	/** Smallest SAS date: 1 January 1582. */
	private static final double MIN_SAS_DATE = -138061;

	/** Largest SAS date: 31 December 20000. */
	private static final double MAX_SAS_DATE = 6589335;

	private static final double SECONDS_PER_DAY = 86400;

	/**
	 * The format tables by locale: each maps a base format name to its
	 * table entry.
	 */
	static final Map<Locale, Map<String, TableEntry>> localeFormatCache = Collections
			.synchronizedMap(new HashMap<Locale, Map<String, TableEntry>>());

	/** The time zone in which SAS values are converted to java dates. */
	static TimeZone timezone = TimeZone.getDefault();

	/** The information of this format: entry, name, width and decimals. */
	protected Info formatInfo;

	/** The locale the format was asked for. */
	protected Locale locale;

	/**
	 * Constructs a new SASFormat.
	 */
	protected SASFormat() {
	}

	/**
	 * Returns the format for a SAS format name in the default locale.
	 *
	 * @param name the format name, e.g. DATE9. or COMMA10.2
	 * @return the format, or null if the name or its width is not valid.
	 */
	public static SASFormat getInstance(String name) {
		return getInstance(name, Locale.getDefault());
	}

	/**
	 * Returns the format for a SAS format name.
	 *
	 * @param name the format name with optional width and decimals, e.g.
	 *            DATE9., MMDDYYS10. or COMMA10.2; a name without letters
	 *            such as 8.2 is the standard numeric format F.
	 * @param locale the locale of the format.
	 * @return the format, or null if the name or its width is not valid.
	 */
	public static SASFormat getInstance(String name, Locale locale) {
		String[] pf = parseFormat(name.trim().toUpperCase());
		int width = pf[1] == null ? -1 : Integer.parseInt(pf[1]);
		int decimals = pf[2] == null ? -1 : Integer.parseInt(pf[2]);
		return getInstance(pf[0], width, decimals, locale);
	}

	/**
	 * Returns the format for a base format name, width and decimal width.
	 *
	 * @param name the base format name, e.g. DATE.
	 * @param width the width, or -1 for the default width of the format.
	 * @param decimals the decimal width, or -1 if none is given.
	 * @param locale the locale of the format.
	 * @return the format, or null if the name or its width is not valid.
	 */
	public static SASFormat getInstance(String name, int width, int decimals,
			Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		}
		String baseFormat = name == null ? "" : name.trim().toUpperCase();
		if (baseFormat.length() == 0) {
			baseFormat = "F";
		}
		Map<String, TableEntry> table = localeFormatCache.get(locale);
		if (table == null) {
			refreshFormatCache(locale);
			table = localeFormatCache.get(locale);
		}
		TableEntry entry = table.get(baseFormat);
		if (entry == null) {
			return getUserDefinedInstance(baseFormat, width, locale);
		}
		if (!(entry instanceof SASFormatEntry)) {
			return null;
		}
		try {
			SASFormat format = (SASFormat) Class.forName(entry.getClassName())
					.getDeclaredConstructor().newInstance();
			format.locale = locale;
			format.formatInfo = new SASFormatInfo((SASFormatEntry) entry,
					baseFormat, width, decimals);
			format.init();
			return format;
		} catch (InvalidFormatException e) {
			return null;
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/*
	 * Returns a format defined with SASUserDefinedFormat.createFormat, its
	 * ranges resolved first, or null if no such format is defined.
	 */
	private static SASFormat getUserDefinedInstance(String baseFormat,
			int width, Locale locale) {
		TableEntry entry = SASUserDefinedFormat.getUserDefinedFormat(baseFormat);
		if (!(entry instanceof ValueEntry)) {
			return null;
		}
		((ValueEntry) entry).init(SASUserDefinedFormat.lookUpTable);
		try {
			SASFormat format = (SASFormat) Class.forName(entry.getClassName())
					.getDeclaredConstructor().newInstance();
			format.locale = locale;
			format.formatInfo = new Info(entry, baseFormat, width);
			format.init();
			return format;
		} catch (InvalidFormatException e) {
			return null;
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/**
	 * Splits a format name into its base name, width and decimal width, e.g.
	 * COMMA10.2 into COMMA, 10 and 2.
	 *
	 * @param format the format name.
	 * @return the base name, width and decimal width; each is null if the
	 *         name has none.
	 */
	public static String[] parseFormat(String format) {
		String[] result = new String[3];
		int length = format.length();
		int i = 0;
		while (i < length && !Character.isDigit(format.charAt(i))
				&& format.charAt(i) != '.') {
			i++;
		}
		if (i > 0) {
			result[0] = format.substring(0, i);
		}
		int j = i;
		while (j < length && Character.isDigit(format.charAt(j))) {
			j++;
		}
		if (j > i) {
			result[1] = format.substring(i, j);
		}
		if (j < length && format.charAt(j) == '.') {
			int k = j + 1;
			while (k < length && Character.isDigit(format.charAt(k))) {
				k++;
			}
			if (k > j + 1) {
				result[2] = format.substring(j + 1, k);
			}
		}
		return result;
	}

	/**
	 * Builds the format table of a locale anew from the tables of the format
	 * classes.
	 *
	 * @param locale the locale.
	 */
	public static void refreshFormatCache(Locale locale) {
		Map<String, TableEntry> table = new HashMap<String, TableEntry>();
		addFormats(table, SASDateTimeFormat.getSupportedFormats(locale), locale);
		addFormats(table, SASNumericFormat.getSupportedFormats(locale), locale);
		addFormats(table, CharacterValue.getDefinedFormats(), locale);
		localeFormatCache.put(locale, table);
	}

	private static void addFormats(Map<String, TableEntry> table,
			Object[] entries, Locale locale) {
		for (int i = 0; i < entries.length; i++) {
			SASFormatEntry entry = (SASFormatEntry) entries[i];
			if (entry.getFormatLocale() == null) {
				entry.setFormatLocale(locale);
			}
			FormatDescription[] fds = entry.getFormatDescription();
			for (int j = 0; j < fds.length; j++) {
				if (!table.containsKey(fds[j].getBaseFormatName())) {
					table.put(fds[j].getBaseFormatName(), entry);
				}
			}
		}
	}

	/**
	 * Formats a missing value as SAS prints it. Other values are left to the
	 * subclasses.
	 *
	 * @param obj the value.
	 * @param toAppendTo the buffer to append to.
	 * @param pos the field position.
	 * @return the buffer if the value was a missing value, null otherwise.
	 */
	public StringBuffer format(Object obj, StringBuffer toAppendTo,
			FieldPosition pos) {
		MissingValues missing = null;
		if (obj == null) {
			missing = MissingValues.Dot;
		} else if (obj instanceof MissingValues) {
			missing = (MissingValues) obj;
		} else if ((obj instanceof Double || obj instanceof Float)
				&& Double.isNaN(((Number) obj).doubleValue())) {
			missing = MissingValues.toMissingValue(((Number) obj).doubleValue());
			if (missing == null) {
				missing = MissingValues.Dot;
			}
		}
		if (missing == null) {
			return null;
		}
		String text;
		if (missing.equals(MissingValues._BLANK_)) {
			text = "";
		} else {
			text = (String) MissingValuesToStringTransform.defaultInstance
					.transform(missing);
			if (text.length() > 1) {
				text = text.substring(1);
			}
		}
		StringBuffer value = new StringBuffer(text);
		insertLeadingBlanks(value);
		toAppendTo.append(value);
		return toAppendTo;
	}

	/**
	 * Reads a formatted value back to a SAS value.
	 *
	 * @param formatted the text.
	 * @return the SAS value.
	 * @exception UnsupportedOperationException the format cannot read values.
	 */
	public double informat(String formatted) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Initializes the format from its format information.
	 */
	protected void init() {
	}

	/**
	 * Returns the base name of this format, e.g. DATE.
	 */
	public String getBaseFormatName() {
		return formatInfo.getBaseFormat();
	}

	/**
	 * Returns the width of this format.
	 */
	public int getWidth() {
		return formatInfo.getWidth();
	}

	public boolean isDateFormat() {
		return false;
	}

	public boolean isDateTimeFormat() {
		return false;
	}

	public boolean isTimeFormat() {
		return false;
	}

	public boolean isNumericFormat() {
		return false;
	}

	public boolean isUserDefinedFormat() {
		return false;
	}

	public boolean isPercent() {
		return false;
	}

	protected boolean isDFormat() {
		return false;
	}

	/**
	 * Tells whether the currency of the locale of this format is the euro.
	 */
	protected boolean isEURformatLocale() {
		try {
			Currency currency = Currency.getInstance(locale);
			return currency != null && "EUR".equals(currency.getCurrencyCode());
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Tells whether a SAS date (or, for datetime formats, a SAS datetime) lies
	 * between 1 January 1582 and 31 December 20000.
	 *
	 * @param date the SAS date or datetime value.
	 * @return true if the value is in range.
	 */
	protected boolean isDateInLimits(double date) {
		if (isDateTimeFormat()) {
			return date >= MIN_SAS_DATE * SECONDS_PER_DAY
					&& date < (MAX_SAS_DATE + 1) * SECONDS_PER_DAY;
		}
		return date >= MIN_SAS_DATE && date < MAX_SAS_DATE + 1;
	}

	/**
	 * Rounds a value half up to the given number of decimal places.
	 *
	 * @param value the value.
	 * @param decimalCount the number of decimal places.
	 * @return the rounded value.
	 */
	protected double round(double value, int decimalCount) {
		return BigDecimal.valueOf(value)
				.setScale(decimalCount, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Right aligns the value in the width of the format.
	 *
	 * @param value the buffer to pad.
	 * @return the buffer.
	 */
	protected StringBuffer insertLeadingBlanks(StringBuffer value) {
		return insertLeadingBlanks(value, 0);
	}

	/**
	 * Pads the value to the width of the format with blanks inserted at the
	 * given offset.
	 *
	 * @param value the buffer to pad.
	 * @param offset where the blanks go, 0 for leading blanks.
	 * @return the buffer.
	 */
	protected StringBuffer insertLeadingBlanks(StringBuffer value, int offset) {
		int count = formatInfo.getWidth() - value.length();
		for (int i = 0; i < count; i++) {
			value.insert(offset, ' ');
		}
		return value;
	}

	/**
	 * Returns a buffer of asterisks as wide as the format.
	 */
	protected StringBuffer asteriskArray() {
		int width = formatInfo.getWidth();
		StringBuffer result = new StringBuffer(width);
		for (int i = 0; i < width; i++) {
			result.append('*');
		}
		return result;
	}
}
