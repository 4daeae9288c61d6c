/*
 * Turns SAS format names such as NLDATE, NLMNY or JDATEYMD, together with a locale, into Excel
 * cell-format codes. getFormat handles date and time names. When a Japanese-locale name is found
 * in the Japanese defined formats or in a fixed table, that pattern is returned as it stands.
 * Other names are resolved through NLFormats, the SASDateTimeFormat table, the name without its
 * width, and finally SASFormat; the result is rewritten by convertPattern and appendCode and given
 * a locale prefix. getNumeric looks up numeric patterns in a similar way and then adjusts them for
 * each format family. Each table lookup clears a SingleEntry's m_isReplaced flag around getPattern
 * and restores it in a finally block.
 */
package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has only static members; the map and the regex patterns are filled once in the static
 * initializer and only read after that.
 */
@SASScope
public class ExcelFormat
{
	
	/**
	 * Quote character that convertPattern uses to find quoted literal runs in a date pattern.
	 */
	private static final char APOS = '\'';
	private static final char COLON = ':';

	private static final String JDATE_PREFIX = "JDATE";
	private static final String JTIME_PREFIX = "JTIME";
	private static final String JNENGO_PREFIX = "JNENGO";
	
	private static final String JAPANESE = "ja";
	private static final String JDATEYT = "JDATEYT";
	private static final String JDATEYTW = "JDATEYTW";
	private static final String JNENGOT = "JNENGOT";
	private static final String JNENGOTW = "JNENGOTW";
	private static final String JNENGO = "JNENGO";
	private static final String JNENGOW = "JNENGOW";
	
	/**
	 * Fixed Japanese date and time codes keyed by format name, used by getFormat only when the
	 * Japanese defined formats give no pattern for the name.
	 */
	private static final Map<String, String> japanesePatterns = new HashMap<String, String>();
	private static final Pattern numberPart;
	private static final Pattern pat;
	private static final Pattern WIDTH_PATTERN;
	private static final Pattern NUMBER_PATTERN;
	private static final Pattern PERCENT_PATTERN;
	private static final Pattern decimalPart;
	
	static {
		
		japanesePatterns.put("JDATEMDW","[$-411]m\u6708d\u65e5"); 
		japanesePatterns.put("JDATEMNW","[$-411]m\u6708"); 
		japanesePatterns.put("JDATEWK","[$-411]yyyy\u5e74m\u6708d\u65e5"); //$NON-NLS-1$
		japanesePatterns.put("JDATEYDW","[$-411]yyyy\u5e74m\u6708d\u65e5"); //$NON-NLS-1$
		japanesePatterns.put("JDATEYMD","[$-411]yyyy\u5e74m\u6708d\u65e5"); //$NON-NLS-1$
		japanesePatterns.put("JDATEYMW","[$-411]yyyy\u5e74m\u6708"); //$NON-NLS-1$
		japanesePatterns.put("JNENGO","[$-411]ggge\u5e74 m\u6708d\u65e5"); //$NON-NLS-1$
		japanesePatterns.put("JNENGOW","[$-411]ggge\u5e74 m\u6708d\u65e5"); //$NON-NLS-1$
		japanesePatterns.put("JTIMEH","[$-411]h\u6642"); //$NON-NLS-1$
		japanesePatterns.put("JTIMEHM","[$-411]h\u6642mm\u5206"); //$NON-NLS-1$
		japanesePatterns.put("JTIMEHMS","[$-411]h\u6642mm\u5206ss\u79d2"); //$NON-NLS-1$
		japanesePatterns.put("JTIMEHW","[$-411]h\u6642"); //$NON-NLS-1$
		japanesePatterns.put("JTIMEMW","[$-411]h\u6642mm\u5206"); //$NON-NLS-1$
		japanesePatterns.put("JTIMESW","[$-411]h\u6642mm\u5206ss\u79d2"); //$NON-NLS-1$
		japanesePatterns.put("JDATEYT","[$-411]yyyy\u5e74m\u6708d\u65e5 h\u6642mm\u5206"); //$NON-NLS-1$
		japanesePatterns.put("JDATEYTW","[$-411]yyyy\u5e74m\u6708d\u65e5 h\u6642mm\u5206"); //$NON-NLS-1$
		japanesePatterns.put("JNENGOT","[$-411]ggge\u5e74 m\u6708d\u65e5 h\u6642mm\u5206"); //$NON-NLS-1$
		japanesePatterns.put("JNENGOTW","[$-411]ggge\u5e74 m\u6708d\u65e5 h\u6642mm\u5206"); //$NON-NLS-1$
	
		// Splits a number section into a prefix without '#', a digit run that starts and ends with
		// '#' (an optional trailing 0 is allowed), and a suffix without '#'; addUnderParen inserts
		// its padding between the run and the suffix.
		numberPart = Pattern.compile("^([^#]*)(#[#.,0]+#0?)([^#]*)$");
		// Finds a three-letter uppercase code, optionally in apostrophes, that is not next to a
		// quote character; setCurrencyString uses it to put an ISO-style currency code in double
		// quotes.
		pat = Pattern.compile("(^|[^'\"])('?([A-Z]{3})'?)($|[^'\"])");
		
		// Matches ".#" followed directly by a section end, a currency sign, padding, a separator,
		// whitespace or an apostrophe; in these matches the optional digit becomes a required 0.
		decimalPart = Pattern.compile("(\\.#(_\\)|\u00a4|\\)$|\\-?$|_\\-;|;|\\-?\\s|'))");
		// Letters, then optional digits, an optional dot and more digits: "NLNUM8.2" gives group 1
		// "NLNUM", and "NLDATE22." gives "NLDATE".
		WIDTH_PATTERN = Pattern.compile("^([A-Z]+)[0-9]*\\.?[0-9]*$");
		// Letters with an optional digit suffix and no dot; getFormat uses it to strip digits such
		// as "NLDATE20" down to "NLDATE".
		NUMBER_PATTERN = Pattern.compile("^([A-Z]+)([0-9]+)?$");
		PERCENT_PATTERN = Pattern.compile("^(.+)\\.#(\\s*%)$");
	
	
	}
	
	

	/**
	 * Returns null when no lookup yields a pattern. The "General; ; ;" shortcut and patterns from
	 * the Japanese path are returned without the locale prefix; every other result goes through
	 * convertPattern and gets a "[$-...]" prefix.
	 */
	public static String getFormat(String name, Locale locale)
	{
		String pattern = null;

		// Only names that start with JDATE, JTIME or JNENGO take this path, and only for
		// Japanese-language locales; other names keep their digits here, so the fallbacks below
		// see the name unchanged.
		if( locale.getLanguage().startsWith(JAPANESE)
				&& (name.startsWith(JDATE_PREFIX) || name.startsWith(JTIME_PREFIX) || name.startsWith(JNENGO_PREFIX)))
		{
			pattern = getJapanesePattern(name);
			// pattern may be null if the suffix matches one of the abbreviations
			if(pattern == null)
			{
				pattern = japanesePatterns.get(name);
			}

			if(pattern != null)
			{
				return pattern;
			}
		}
		else
		{
			Matcher matcher = NUMBER_PATTERN.matcher(name);
			if (matcher.find()) {
				// Digits are dropped unless the suffix is exactly "2", so "NLDATE20" becomes
				// "NLDATE" while "NLDATE2" stays a distinct name. With no digits, group 2 is null
				// and the name is unchanged.
				if (!"2".equals(matcher.group(2))) {
					name = matcher.group(1);
				}
			}
			if("NLDATMMN".equals(name))
			{
				// convertPattern later maps "MMMM" to Excel's full month name code "mmmm".
				pattern = "MMMM";
			}
			else
			{
				if("NLSTRQTR".equals(name) || "NLSTRMON".equals(name) || "NLSTRWK".equals(name))
				{
					// Text shown in the General format for positive values, with the other
					// sections blank.
					return "General; ; ;";
				}
				else if("NLDATMYQ".equals(name)){
					name = "NLDATEYM";
				}
				else if("NLDATMYW".equals(name) || name.startsWith("NLDATEYQ"))
				{
					name = "NLDATE2";
				}

				pattern = NLFormats.getPattern(name, locale);
			}
		}

		// Fallback chain: first the date-time table under the current name, then, only for names
		// with a width suffix, the same special cases on the bare letters, NLFormats, and
		// SASFormat with the full name.
		if(pattern == null)
		{
			pattern = getDatePattern(name, locale);
			
			if (pattern == null && hasWidthSpecified(name))
			{
				String baseName = trimWidth(name);
				if("NLDATMMN".equals(baseName))
				{
					pattern = "MMMM";
				}
				else
				{
					if("NLSTRQTR".equals(baseName) || "NLSTRMON".equals(baseName) || "NLSTRWK".equals(baseName))
					{
						return "General; ; ;";
					}
					else if("NLDATMYQ".equals(baseName)){
						baseName ="NLDATEYM";
					}
					else if("NLDATMYW".equals(baseName) || "NLDATEYQ".equals(baseName))
					{
						baseName = "NLDATE2";
					}
												
					pattern = NLFormats.getPattern(baseName, locale);
				}
				if (pattern == null)
				{
					// The full name, including its width, is passed here so SASFormat can pick a
					// width-specific variant.
					pattern = findDatePattern(name, locale);
				}
			} 

			if(pattern == null)
			{
				return null;
			}
		}
		
		
		// Example: "yyyy/MM/dd" becomes "yyyy/mm/dd". The prefix is then built from the numeral
		// shape, calendar and language codes of the locale.
		pattern = convertPattern(pattern);
		StringBuffer buff = new StringBuffer("[$-");
		buff.append(NumericalShape.getNumericalShape(locale));
		buff.append(CalendarType.getCalendar(locale));
		buff.append(LanguageCode.getLanguageCode(locale));
		buff.append("]");
		buff.append(pattern);

		return buff.toString();
	}

	/**
	 * Two passes. If the name has a width, its SASFormat pattern is processed and kept as a
	 * fallback. Then the bare name is searched in the SASNumericFormat table, and a usable pattern
	 * from there is returned instead. Returns null if neither pass finds anything.
	 */
	public static String getNumeric(String name, Locale locale) {
		
		String optionalPattern = null;
		if (hasWidthSpecified(name)) {
			String pattern = findNumberPattern(name, locale);
			if (pattern != null) {
				optionalPattern = pattern;
				if (name.startsWith("NLMNYI")) { 
					optionalPattern = processNLMNYI(pattern, locale);
				} else if (name.startsWith("NLMNY")) {
					optionalPattern = processNLMNY(pattern, locale);
				} else if (name.startsWith("NLNUM")) {
					optionalPattern = processNLNUM(pattern, locale);
				} else if (name.startsWith("NLMNL") || name.startsWith("NLMNI")) {
					String currencySymbol = getCurrencySymbol(name, locale);
					optionalPattern = processNLMNI(pattern, currencySymbol, locale);
				} else if (name.startsWith("NLPCT")) {
					optionalPattern = processNLPCT(pattern);
				}
			}
		}
		
		if (hasWidthSpecified(name)) {
			name = trimWidth(name);
		}

		// although the format is "NLD", we use TableEntry for "NLBEST"
		if (name.equals("NLD")) {
			name = "NLBEST";
		}

		// The first SingleEntry whose base name matches and whose getPattern succeeds wins; an
		// InvalidFormatException moves the search on to later entries.
		Object[] definedFormats = SASNumericFormat.getSupportedFormats(locale);
		for (int j = 0; j < definedFormats.length; j++) {
			FormatDescription format = (FormatDescription) definedFormats[j];
			String formatName = format.getBaseFormatName();
			if (formatName.equals(name)) {
				if (format instanceof SingleEntry) {
					SingleEntry entry = (SingleEntry) format;
					try {
						boolean repl = entry.m_isReplaced;
						entry.m_isReplaced = false;
						String pattern = null;
						// Read while m_isReplaced is still false, so the symbol matches the
						// pattern read next.
						String currencySymbol = entry.getCurrecnySymbol();
						try {
							pattern = entry.getPattern(formatName);
						} finally {
							entry.m_isReplaced = repl;
						}
						if (pattern == null) return optionalPattern;
						// NLMNY and NLMNYI need exact names here, because the width has already
						// been removed; NLMNYI is tested separately so that it is not treated as
						// NLMNY.
						if (name.equals("NLMNY")) {
							return processNLMNY(pattern, locale);
						} else if (name.equals("NLMNYI")) {
							return processNLMNYI(pattern, locale);
						} else if (name.startsWith("NLNUM")) {
							return processNLNUM(pattern, locale);
						} else if (name.startsWith("NLMNL") || name.startsWith("NLMNI")) {
							return processNLMNI(pattern, currencySymbol, locale);
						} else if (name.startsWith("NLPCT")) {
							return processNLPCT(pattern);
						}
						return pattern;
					} catch (InvalidFormatException e) {
						continue;
					}
				}
			}
		}
		
		return optionalPattern;
		
	}

	/**
	 * Escapes the currency symbol wherever it appears in the pattern. Then, when there is a
	 * negative section (';' after index 0) and the pattern ends in ')' or '-', the positive
	 * section is padded with "_)" or "_-" so positive and negative values line up.
	 */
	private static String processNLMNI(String pattern, String currencySymbol, Locale locale) {
		//Escape dots and letters of the currency symbol, otherwise they will be interpreted as format codes.
		if(currencySymbol != null)
		{
			String symbol = unescapeCurrencySymbol(currencySymbol);
			if(pattern.indexOf(symbol) >= 0)
			{
				// escapeCurrencySymbol emits a doubled backslash; replacing it with a single one
				// yields Excel's one-character escape, e.g. "US$" becomes \U\S$.
				pattern = pattern.replace(symbol, escapeCurrencySymbol(symbol).replace("\\\\", "\\"));
			}
		}
		int pos = pattern.indexOf(";");
		if (pos > 0) {
			if (pattern.endsWith(")")) { // parentheses with underscore
				return addUnderParen(pattern.substring(0, pos), ")") + pattern.substring(pos);
			} else if (pattern.endsWith("-")) { // negative sign suffix
				return addUnderParen(pattern.substring(0, pos), "-") + pattern.substring(pos);
			}
		}
		return pattern;
	}

	/**
	 * Remove any pre-existing escaping of the currency symbol.
	 * @param symbol Will have a currency symbol that may or may not start with escaping.
	 */
	private static String unescapeCurrencySymbol(String symbol)
	{
		// Strips every backslash so an already escaped symbol can be matched against the plain
		// text in the pattern.
		return symbol.replaceAll("\\\\", "");
	}

	/**
	 * Escape all characters that are special for formatting: the dot character
	 * and ASCII letters.
	 * @param currencySymbol Will have a currency symbol that starts with \\\ or not.
	 */
	private static String escapeCurrencySymbol(String currencySymbol)
	{
		StringBuffer letters = new StringBuffer(currencySymbol);
		
		// Walks backwards so that each insert only shifts characters already handled; index i in
		// the original string still matches index i in the buffer.
		for (int i = letters.length() -1 ; i >= 0; i--)
		{
			char ch = currencySymbol.charAt(i);
			
			if(ch == '.')
			{
				letters.insert(i, "\\\\");
			}
			else if(ch >= 'A' && ch <= 'Z')
			{
				letters.insert(i, "\\\\");
			}
			else if(ch >= 'a' && ch <= 'z')
			{
				letters.insert(i, "\\\\");
			}
		
		}
		return letters.toString();
	}
	
	/**
	 * Drops a single optional decimal right before the percent sign: "#,##0.#%" becomes "#,##0%".
	 * Patterns that do not match are returned unchanged.
	 */
	private static String processNLPCT(String pattern)
	{
		Matcher matcher = PERCENT_PATTERN.matcher(pattern);
		if (matcher.find()) {
			return matcher.group(1) + matcher.group(2); 
		}
		return pattern;	
	}
	
	/**
	 * Pads the positive section as processNLMNI does, forces the lone optional decimals matched by
	 * decimalPart to 0, and replaces the currency placeholder with the locale's symbol.
	 */
	private static String processNLMNY(String pattern, Locale locale) {
		int pos = pattern.indexOf(";");
		if (pos > 0) {
			if (pattern.endsWith(")")) { // parentheses with underscore
				pattern = addUnderParen(pattern.substring(0, pos), ")") + pattern.substring(pos);
			} else if (pattern.endsWith("-")) { // negative sign suffix
				pattern = addUnderParen(pattern.substring(0, pos), "-") + pattern.substring(pos);
			}
		}
		
		Matcher matcher = decimalPart.matcher(pattern);
		while (matcher.find()) {
			int start, end;
		    String sub = matcher.group(1);
		    start = matcher.start(1);
		    end = matcher.end(1);
			// The replacement keeps the length, so offsets from the matcher, which still scans the
			// earlier string, stay valid; e.g. "#,##0.#;" becomes "#,##0.0;".
			pattern = pattern.substring(0, start) + sub.replace("#", "0") + pattern.substring(end);
		}
		
		return setCurrencySymbol(pattern, localeCurrency(locale));
	}
	
	/**
	 * Same steps as processNLMNY, but the currency shown is the three-letter code already in the
	 * pattern, not the locale's symbol.
	 */
	private static String processNLMNYI(String pattern, Locale locale) {
		int pos = pattern.indexOf(";");
		if (pos > 0) {
			if (pattern.endsWith(")")) { // parentheses with underscore
				pattern = addUnderParen(pattern.substring(0, pos), ")") + pattern.substring(pos);
			} else if (pattern.endsWith("-")) { // negative sign suffix
				pattern = addUnderParen(pattern.substring(0, pos), "-") + pattern.substring(pos);
			}
		}
		Matcher matcher = decimalPart.matcher(pattern);
		while (matcher.find()) {
			int start, end;
		    String sub = matcher.group(1);
		    start = matcher.start(1);
		    end = matcher.end(1);
			pattern = pattern.substring(0, start) + sub.replace("#", "0") + pattern.substring(end);
		}
		
		return setCurrencyString(pattern);
	}

	private static String processNLNUM(String pattern, Locale locale) {
		String pat = pattern;
		int pos = pat.indexOf(".###");
		// Removes ".###" only when it ends the pattern and is not at index 0: "#,##0.###" gives
		// "#,##0".
		if (pos > 0 && pos == pat.length() - 4) {
			pat = pat.substring(0, pos);
		}
		return pat;
	}

	private static String setCurrencySymbol(String pattern, String symbol) {
		// Each U+00A4 placeholder is replaced by the symbol in double quotes, repeating until none
		// remain: "¤#,##0" with "$" gives "\"$\"#,##0". If the locale symbol is itself the
		// placeholder, or is null, nothing is replaced.
		if (symbol != null && !symbol.equals("\u00a4")) { // \u00A4 is currency symbol in DecimalFormatSymbols
			String symb = "\"" + symbol + "\"";
			int pos;
			while ((pos = pattern.indexOf(0xA4)) >= 0) {
				StringBuffer buff = new StringBuffer();
				if (pos > 0) {
					buff.append(pattern.substring(0, pos));
				}
				buff.append(symb);
				if (pos < pattern.length()) {
					buff.append(pattern.substring(pos + 1));
				}
				pattern = buff.toString();
			}
		}
		return pattern;
	}
	
	
	private static String localeCurrency(Locale locale) {
		DecimalFormatSymbols instance = new DecimalFormatSymbols(locale);
		return instance.getCurrencySymbol();
	}

	/**
	 * Only the first code found is used, and every occurrence of that matched text is quoted:
	 * "'USD'#,##0" gives "\"USD\"#,##0". Note that group 2 is passed to replaceAll as a regex.
	 */
	private static String setCurrencyString(String pattern) {
		Matcher mat = pat.matcher(pattern);
		if (mat.find()) {
			String full = mat.group(2);
			String symbol = mat.group(3);
			String symb = "\"" + symbol + "\"";
			return pattern.replaceAll(full, symb);
		}
		return pattern;
	}
	
	/**
	 * Example: "¤#,##0" with ")" gives "¤#,##0_)". A section without a '#' run, such as "0.00",
	 * simply gets "_)" appended at the end.
	 */
	private static String addUnderParen(String pattern, String ch) {
		Matcher matcher = numberPart.matcher(pattern);
		if (matcher.find()) {
			String prefix = matcher.group(1);
			String number = matcher.group(2);
			String suffix = matcher.group(3);
			
			StringBuffer buff = new StringBuffer(prefix);
			buff.append(number);
			buff.append("_").append(ch).append(suffix);
			return buff.toString();  
		} else {
			return pattern + "_" + ch;
		}
	}
	
	/**
	 * Returns the first pattern that succeeds for a SingleEntry with this exact base name, or
	 * null. Entries of other types that match are skipped.
	 */
	private static String getDatePattern(String name, Locale locale) {
		Object[] definedFormats = SASDateTimeFormat.getSupportedFormats(locale);
		for (int j = 0; j < definedFormats.length; j++) {
			FormatDescription format = (FormatDescription) definedFormats[j];
			String formatName = format.getBaseFormatName();
			if (formatName.equals(name)) {
				if (format instanceof SingleEntry) {
					SingleEntry entry = (SingleEntry) format;
					try {
						boolean repl = entry.m_isReplaced;
						entry.m_isReplaced = false;
						String pattern = null;
						try {
						pattern = entry.getPattern(formatName);
						} finally {
							entry.m_isReplaced = repl;
						}
						return pattern;
					} catch (InvalidFormatException e) {
						continue;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Converts a date pattern in java.text.SimpleDateFormat style into Excel codes. A backslash
	 * copies the next character unchanged. Each run of one repeated letter is mapped by
	 * appendCode. A quoted single ':', '.', '/', ',' or '-' is emitted bare, and other quoted text
	 * keeps its apostrophes. Example: "HH':'mm" gives "hh:mm".
	 */
	private static String convertPattern(String pattern)
	{
		if( pattern == null )
			return null;
		
		StringBuffer buff = new StringBuffer();
		int length = pattern.length();
		for(int i=0; i<length; i++)
		{
			char ch = pattern.charAt(i);
			// escaped sequence: don't convert anything
			if(ch == '\\')
			{
				buff.append(ch);
				buff.append(pattern.charAt(++i));
			}
			// start of a letter sequence
			else if((ch >= 'a' && ch <= 'z') || (ch >='A' && ch <='Z'))
			{
				int count=1;
				// get the number of repetitions. Only loop body
				// executes when i < length - 1
				if(i < length - 1)
				{
					int nch;
					do
					{
						nch = pattern.charAt(i+1);
						if(ch == nch)
						{
							count++;
							i++;
						}
					} while(i < length - 1 && ch == nch);
				}
				appendCode(buff, ch, count);
			}
			//quoted sequence
			else if(ch == APOS)
			{
				StringBuffer tempBuff = new StringBuffer();
				tempBuff.append(ch);
				// An unterminated quote takes the rest of the pattern and is appended unchanged.
				while(++i < length)
				{
					ch = pattern.charAt(i);
					tempBuff.append(ch);
					if( ch == APOS)
						break;
				}
				if(tempBuff.length() == 3 && tempBuff.charAt(2) == APOS)
				{
				    char ch2 = tempBuff.charAt(1);
					if(ch2 == COLON || ch2 == '.' || ch2 == '/' || ch2 == ',' || ch2 == '-')
						buff.append(ch2);
					else
						buff.append(tempBuff);
				}
				else
					buff.append(tempBuff);
			}
			else
			{
				buff.append(ch);
			}
		}
		
		return buff.toString();
	}
	
	/**
	 * Excel uses "m" for both month and minute, so 'M' and 'm' can both produce "m" or "mm". Both
	 * hour families give h or hh, fractions of a second always give "00", and era, day-in-year,
	 * week and zone letters are dropped. Any other letter is repeated count times.
	 */
	private static void appendCode(StringBuffer buff, final int ch, final int count)
	{
		switch(ch)
		{
			case 'y':
				if(count <=2)
					buff.append("yy");
				else
					buff.append("yyyy");
				break;
			case 'M':
				if(count < 3)
				{
					if(count == 1)
						buff.append("m");
					else
						buff.append("mm");
				}
				else if(count < 4)
					buff.append("mmm");
				else
					buff.append("mmmm");
				break;
			case 'm':
				if(count ==2)
					buff.append("mm");
				else
					buff.append('m');
				break;
			case 'd':
				if(count==1)
					buff.append("d");
				else
					buff.append("dd");
				break;
			case 'E':
				if(count < 4)
					buff.append("ddd");
				else
					buff.append("dddd");
				break;
			case 'H':
			case 'k':
				if(count ==2)
					buff.append("hh");
				else
					buff.append('h');
				break;
			case 'h':
			case 'K':
				if(count ==2)
					buff.append("hh");
				else
					buff.append('h');
				break;
			case 'S':
				buff.append("00");
				break;
			case 's':
				if(count ==2)
					buff.append("ss");
				else
					buff.append('s');
				break;
			case 'a':
				buff.append("AM/PM");
				break;
			case 'G':
			case 'D':
			case 'F':
			case 'z':
			case 'w':
			case 'W':
			case 'Z':
			case 'X':
				break;
			default:
				for(int i=0; i < count; i++)
					buff.append((char)ch);
				break;
		}
	}
	
	
	
	/**
	 * Picks the date-time, time or date defined formats for Locale.JAPANESE based on the name. The
	 * first entry with a matching base name ends the search, so a failed or non-SingleEntry match
	 * yields null. JNENGO names other than the four listed ones get no table and return null.
	 */
	private static String getJapanesePattern(final String name)
	{
		String pattern = null;
		
		Object[] definedFormats = null;
		if(name.equals(JDATEYT) || name.equals(JDATEYTW) || name.equals(JNENGOT)
				|| name.equals(JNENGOTW))
		{
			definedFormats = DateTimeValue.getDefinedFormats(Locale.JAPANESE);
		}
		else if(name.startsWith(JTIME_PREFIX))
		{
			definedFormats = TimeValue.getDefinedFormats(Locale.JAPANESE); 
		}
		else if(name.startsWith(JDATE_PREFIX) || name.equals(JNENGO) || name.equals(JNENGOW))
		{
			definedFormats = DateValue.getDefinedFormats(Locale.JAPANESE);
		}
		
		if(definedFormats != null)
		{
			for(int j=0; j < definedFormats.length; j++)
			{
				FormatDescription format = (FormatDescription) definedFormats[j]; 
				String formatName = format.getBaseFormatName();
				if(formatName.equals(name))
				{
					if(format instanceof SingleEntry)
					{
						SingleEntry entry = (SingleEntry) format;
						try
						{
							pattern = entry.getPattern(formatName);
						}
						catch(InvalidFormatException ife)
						{
							// do nothing
						}
					}
					break;
				}
			}
		}

		return pattern;
	}

	/**
	 * Returns the leading letters when the name fits WIDTH_PATTERN, and otherwise the name
	 * unchanged (for example, names with lowercase letters).
	 */
	private static String trimWidth(String origName)
	{
		Matcher matcher = WIDTH_PATTERN.matcher(origName);
		if (matcher.find()) {
			return matcher.group(1);
		}
		else
			return origName;
	}

	/*
	 * True when the format name carries a width and/or decimal suffix after
	 * its letters, e.g. 'NLDATE22.' or 'NLNUM8.2'.
	 */
	private static boolean hasWidthSpecified(String origName)
	{
		Matcher matcher = WIDTH_PATTERN.matcher(origName);
		if (matcher.find())
		{
			String name = matcher.group(1);
			// A name made only of letters matches the pattern but equals group 1, so it counts as
			// having no width.
			return !origName.equals(name);
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Accepts the SASFormat only if it is classified as a date, date-time or time format;
	 * otherwise returns null, and so does getFormat.
	 */
	private static String findDatePattern(String name, Locale locale) {
		SASFormat fmt = SASFormat.getInstance(name, locale);
		if (fmt != null && (fmt.isDateFormat() || fmt.isDateTimeFormat() || fmt.isTimeFormat())) {
			return getPattern(name, fmt);
		}
		return null;
	}
	
	/**
	 * Same lookup as findDatePattern, limited to numeric, percent and D formats.
	 */
	private static String findNumberPattern(String name, Locale locale) {
		SASFormat fmt = SASFormat.getInstance(name, locale);
		if (fmt != null && (fmt.isNumericFormat() || fmt.isPercent() ||fmt.isDFormat())) {
			return getPattern(name, fmt);
		}
		return null;
	}
	
	/**
	 * Returns null unless the format info is a SASFormatInfo whose table entry is a SingleEntry,
	 * or when getPattern throws.
	 */
	private static String getPattern(String name, SASFormat fmt) {
		Info info = fmt.formatInfo;
		if (info instanceof SASFormatInfo) {
			SASFormatInfo sinfo = (SASFormatInfo) info;
			TableEntry te = sinfo.te;
			if (te instanceof SingleEntry) {
				SingleEntry se = (SingleEntry) te;
				boolean oldVal = se.m_isReplaced;
				se.m_isReplaced = false;
				try {
					return se.getPattern(name);
				} catch(InvalidFormatException e) {
					return null;
				} finally {
					se.m_isReplaced = oldVal;
				}
			}
		}
		return null;
	}
	
	/**
	 * Reads the entry's currency symbol with m_isReplaced cleared, as getNumeric does, so it
	 * matches the pattern returned by getPattern.
	 */
	private static String getCurrencySymbol(String name, Locale locale) {
		SASFormat fmt = SASFormat.getInstance(name, locale);
		Info info = fmt.formatInfo;
		if (info instanceof SASFormatInfo) {
			SASFormatInfo sinfo = (SASFormatInfo) info;
			TableEntry te = sinfo.te;
			if (te instanceof SingleEntry) {
				SingleEntry se = (SingleEntry) te;
				boolean oldVal = se.m_isReplaced;
				try {
					se.m_isReplaced = false;
					return se.getCurrecnySymbol();
				} finally {
					se.m_isReplaced = oldVal;
				}
			}
		}
		return null;
	}
}
