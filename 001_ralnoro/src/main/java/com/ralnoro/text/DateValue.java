/*
 * Formats SAS date values, passed as doubles, into text chosen by the base format name held in the
 * inherited info object, and builds the table of date format definitions that maps each format
 * name to width ranges, date patterns and locales. Both format methods end in format(double),
 * which converts the SAS value to Java milliseconds with the inherited time zone helpers. It then
 * reads the weekday from the shared formatter calendar, delegates to the pattern, quarter or
 * best-fit helpers, or rebuilds the text for the week-number formats. The week formats are
 * computed by getWeekNumber, getISOWeekNumber and buildResultWithoutDate, which clear and refill
 * the caller's buffer. getDefinedFormats rebuilds the whole definition table on each call and
 * keeps it in a static array shared by all instances.
 */
package com.ralnoro.text;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Date-only formatter. The conversions to and from Java time and both format methods use the
 * inherited getTimeZone(), so all of them agree on the zone for one instance.
 */
class DateValue extends SASDateTimeFormat {

	/**
	 * Holds no per-instance state of its own; the fields that format reads (info, date, formatter)
	 * are inherited.
	 */
	protected DateValue() {
	}

	/**
	 * Base format names compared exactly against info.getBaseFormat(). The index constants below
	 * select entries from this array; positions 4 and 5 have no constant, and format matches those
	 * names by literal strings instead.
	 */
	private static String fnames[] = {
             "WEEKDAY", "MONNAME", "DOWNAME", "MONTH",
             "NLDATEMN", "NLDATEWN", "WEEKU", "WEEKV", "WEEKW",
             "YYWEEKU", "YYWEEKV", "YYWEEKW"
    };


	/**
	 * Each constant must equal the position of its name in fnames: for example, WEEKU is 6 because
	 * "WEEKU" is the seventh element. These are plain, non-final statics, so reordering fnames
	 * means updating them together.
	 */
	private static int WEEKDAY  = 0;
	private static int MONNAME  = 1;
	private static int DOWNAME  = 2;
	private static int MONTH    = 3;
	private static int WEEKU    = 6;
	private static int WEEKV    = 7;
	private static int WEEKW    = 8;
	private static int YYWEEKU  = 9;
	private static int YYWEEKV  = 10;
	private static int YYWEEKW  = 11;

	/**
	 * Last table built by getDefinedFormats. Each call allocates a new array and stores it here,
	 * so an array returned earlier keeps its contents.
	 */
	private static Object[] dateValueFormats;


	/**
	 * Converts the Date's milliseconds to a SAS date in this formatter's time zone and reuses the
	 * numeric path, so both entry points produce the same text for the same instant.
	 */
	@Override
	public StringBuffer format(Date value) {
		return format(javaDateToSASDate(value.getTime(), getTimeZone()));
	}


	/**
	 * Returns the formatted text in a buffer, choosing the route by base format name. The order of
	 * checks matters. The limit check runs first, and its text is returned untouched, without the
	 * final padding step. WEEKDAY and NLDATEYQ are handled before the generic pattern path. Every
	 * other name is formatted through a pattern and is then cut down, rewritten, or replaced by a
	 * computed week string depending on width and name.
	 */
	@Override
	public StringBuffer format(double sasDate) {
		// Used only by the NLDATEYQ branch.
		long javaDate;
		// When the superclass limit check produces text for this value, that text is the whole
		// result and no formatting below runs.
		StringBuffer result = checkSASDateLimits(sasDate);
		if (null != result)
			return result;
		// Compared against names such as "WEEKU", which the definitions register as "WEEKUw". All
		// comparisons below are exact and case-sensitive.
		String formatName = info.getBaseFormat();

		// The weekday number is read straight from a calendar rather than from a pattern, which is
		// why the WEEKDAYw definition registers a null pattern.
		if (formatName.equals(fnames[DateValue.WEEKDAY])) {
			// Fresh buffer; only the weekday digit goes into it.
			result = new StringBuffer(32);
			// date and the formatter's calendar are shared inherited objects. This branch sets
			// their time instead of working on copies, so their state after the call reflects this
			// value.
			date.setTime(SASDateToJavaDate(sasDate, getTimeZone()));
			Calendar cal = (formatter.getCalendar());
	        cal.setTime(date);
			// SAS weeks start on Sunday
			int num = cal.get(Calendar.DAY_OF_WEEK);
			// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday
			// appends the single digit 4.
			result.append(num);
		} else if (formatName.equals("NLDATEYQ")) {
			// The quarter text comes from formatValueWithQuarter; the width truncation below is
			// not applied to this branch.
			javaDate = SASDateToJavaDate(sasDate, getTimeZone());
			result = formatValueWithQuarter(javaDate, false);
		} else {
			// These six NL names go through formatbest. Other NL names such as NLDATEYR and
			// NLDATEYW, and all fixed-pattern formats, go through formatValue with false.
			if (formatName.equals("NLDATEMN") || formatName.equals("NLDATEWN")  || 
			      formatName.equals("NLDATEW") || formatName.equals("NLDATE") ||
			      formatName.equals("NLDATEYM") || formatName.equals("NLDATEMD")) {
					result = formatbest(SASDateToJavaDate(sasDate, getTimeZone()));
			} else {
				result = formatValue(SASDateToJavaDate(sasDate, getTimeZone()), false);
			}
			// Overflow handling covers only the name formats tested below. Any other format whose
			// text is longer than the width, such as DATE, keeps its full length here.
			if (result.length() > info.getWidth()) {
				// Month names and every name starting with NLDAT are cut to the width: for
				// example, width 3 turns "September" into "Sep".
				if (formatName.equals(fnames[DateValue.MONNAME]) ||
					formatName.startsWith("NLDAT")) {
					result.setLength(info.getWidth());
				} else if (formatName.equals(fnames[DateValue.DOWNAME])) {
					result.setLength(info.getWidth());
				} else if (formatName.endsWith("DFDN")
						|| formatName.endsWith("DFMN")) {
					result.setLength(info.getWidth());
				} else if (formatName.equals(fnames[DateValue.MONTH])) {
					char value = result.charAt(1);
					// Cleared before the letter is appended, so the result is exactly one
					// character or, in the default case, empty.
					result.setLength(0);
					switch (value) {
						case '0': result.append('A');
							break;
						case '1': result.append('B');
							break;
						case '2': result.append('C');
							break;
						default: result.setLength(0);
							break;
					}
				}
			} else if (formatName.equals(fnames[DateValue.WEEKU])
					|| formatName.equals(fnames[DateValue.WEEKV])
					|| formatName.equals(fnames[DateValue.WEEKW])
					|| formatName.equals(fnames[DateValue.YYWEEKU])
					|| formatName.equals(fnames[DateValue.YYWEEKV])
					|| formatName.equals(fnames[DateValue.YYWEEKW])) {
				// U variants count weeks from Sunday and W variants from Monday through
				// getWeekNumber, while V variants use getISOWeekNumber. WEEK* names pass
				// dateRequired true to add the day of week; YYWEEK* names pass false to get only
				// year and week. The names differ, so at most one of these separate ifs fires.
				if (formatName.equals(fnames[DateValue.WEEKU]))
					getWeekNumber(SASDateToJavaDate(sasDate, getTimeZone()), true, result, info.getWidth(), true);
				if (formatName.equals(fnames[DateValue.WEEKV]))
					getISOWeekNumber(SASDateToJavaDate(sasDate, getTimeZone()), result, info.getWidth(), true);
				if (formatName.equals(fnames[DateValue.WEEKW]))
					getWeekNumber(SASDateToJavaDate(sasDate, getTimeZone()), false, result, info.getWidth(), true);
				if (formatName.equals(fnames[DateValue.YYWEEKU]))
					getWeekNumber(SASDateToJavaDate(sasDate, getTimeZone()), true, result, info.getWidth(), false);
				if (formatName.equals(fnames[DateValue.YYWEEKV]))
					getISOWeekNumber(SASDateToJavaDate(sasDate, getTimeZone()), result, info.getWidth(), false);
				if (formatName.equals(fnames[DateValue.YYWEEKW]))
					getWeekNumber(SASDateToJavaDate(sasDate, getTimeZone()), false, result, info.getWidth(), false);
			}
		}
		// Every path except the early limit return reaches this step, including a MONTH buffer
		// emptied by the default case.
		insertLeadingBlanks(result);
		return result;
	}


	/**
	 * Always true: every format this class handles is a date-only format.
	 */
	@Override
	public boolean isDateFormat() {
		return true;
	}



	/**
	 * Uses the same time zone as the format methods, so a value converted here formats on the same
	 * calendar day.
	 */
	@Override
	public double convertFromJavaDate(long javaDate) {
		return javaDateToSASDate(javaDate, getTimeZone());
	}


	/**
	 * Counterpart of convertFromJavaDate, also using getTimeZone().
	 */
	@Override
	public long convertToJavaDate(double sasDate) {
		return SASDateToJavaDate(sasDate, getTimeZone());
	}



	// - - - - - -  Creating  formats  - - - - - - - - - - - - - - 


	/**
         * The list contains entries of this class.
         * The provider is com.ralnoro.text.DateValue
         *
	 */
	static Object[] getDefinedFormats(Locale locale) {
                // Builds every date format definition of this class in a fixed order, then appends
                // the QuarterDate and DateNameStringValue definitions. Each entry names a format
                // with a trailing "w" for width and maps inclusive width ranges to date patterns.
                // The locale argument reaches only EURDFMNw, the NLDATE* entries and
                // DateNameStringValue; every other entry fixes its own locale or sets none. The
                // Vector's capacity 200 with increment 5 only sizes its storage.
                Vector temp = new Vector(200, 5); // List of format definitions
                // Every entry is tagged with this class's fully qualified name.
                String className = DateValue.class.getName();
                

		// Each width range starts at the length of its pattern's output: "ddMMM" is 5 characters,
		// "ddMMMyy" 7, "ddMMMyyyy" 9 and "dd-MMM-yyyy" 11. The US locale fixes English month
		// abbreviations whatever locale is passed in.
		SASFormatEntry  entry = new SingleEntry("DATEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 10,  "ddMMMyyyy");
		entry.addPattern(11, 11,  "dd-MMM-yyyy");
		entry.setFormatLocale(Locale.US);
		temp.addElement(entry);

		// "d" prints the day of month unpadded, one or two digits, so any width from 2 fits.
		entry = new SingleEntry("DAYw", className);
		entry.addPattern(2, 32,  "d", true);
		temp.addElement(entry);

		// MultiEntry also receives the separator character its patterns use, '/'. Ranges drop
		// separators where they would not fit: "ddMMyy" is 6 characters for widths 6–7, while
		// "dd/MM/yy" needs 8 and "dd/MM/yyyy" exactly 10.
		entry = new MultiEntry("DDMMYYxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		temp.addElement(entry);

		// Separator-free variant. Its longest pattern, "ddMMyyyy", is 8 characters, and no range
		// goes beyond width 8.
		entry = new SingleEntry("DDMMYYNw", className);
		entry.addPattern(8, 8,  "ddMMyyyy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 5,  "ddMM");
		entry.addPattern(6, 7,  "ddMMyy");
		temp.addElement(entry);

		// Both ranges use the full day name; widths 1–8 rely on the DOWNAME truncation in format.
		// The wide range starts at 9, the length of "Wednesday", the longest US day name.
		entry = new SingleEntry("DOWNAMEw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(Locale.US);
		temp.addElement(entry);

		// "D" is the day of the year, 1 to 366, so a width of 3 holds any value.
		entry = new SingleEntry("JULDAYw", className);
		entry.addPattern(3, 32,  "D", true);
		temp.addElement(entry);

		// "yyDDD" is 5 characters and "yyyyDDD" 7, since DDD pads the day of year to three digits.
		entry = new SingleEntry("JULIANw", className);
		entry.addPattern(5, 6,  "yyDDD", true);
		entry.addPattern(7, 7,  "yyyyDDD");
		temp.addElement(entry);


		// Same two patterns as JULIANw, but here the four-digit year carries the true flag and
		// covers widths 7–32.
		entry = new SingleEntry("JULDATEw", className);
		entry.addPattern(7, 32,  "yyyyDDD", true);
		entry.addPattern(5, 6,  "yyDDD");
		temp.addElement(entry);

		// Month-first mirror of DDMMYYxw, with the same widths and the same separator scheme.
		entry = new MultiEntry("MMDDYYxw", className, '/');
		entry.addPattern(8, 9,  "MM/dd/yy", true);
		entry.addPattern(2, 3,  "MM");
		entry.addPattern(4, 4,  "MMdd");
		entry.addPattern(5, 5,  "MM/dd");
		entry.addPattern(6, 7,  "MMddyy");
		entry.addPattern(10, 10,  "MM/dd/yyyy");
		temp.addElement(entry);

		// Month-first mirror of DDMMYYNw; "MMddyyyy" is 8 characters.
		entry = new SingleEntry("MMDDYYNw", className);
		entry.addPattern(8, 8,  "MMddyyyy", true);
		entry.addPattern(2, 3,  "MM");
		entry.addPattern(4, 5,  "MMdd");
		entry.addPattern(6, 7,  "MMddyy");
		temp.addElement(entry);


		// The separator is the letter M, written quoted in the patterns so it prints literally
		// between month and year: "MM'M'yyyy" gives 7 characters and "MM'M'yy" gives 5.
		entry = new MultiEntry("MMYYxw", className, 'M');
		entry.addPattern(7, 32,  "MM'M'yyyy", true);
		entry.addPattern(5, 6,  "MM'M'yy");
		temp.addElement(entry);


		// "MMyyyy" is 6 characters and "MMyy" 4, matching the starts of the two ranges.
		entry = new SingleEntry("MMYYNw", className);
		entry.addPattern(6, 32,  "MMyyyy", true);
		entry.addPattern(4, 5,  "MMyy");
		temp.addElement(entry);


		// Same scheme as DOWNAMEw, using month names. "September", nine letters, sets the start of
		// the wide range, and narrower widths are cut by the MONNAME branch in format.
		entry = new SingleEntry("MONNAMEw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(Locale.US);
		temp.addElement(entry);

		// "M" prints one or two digits. At width 1, format rewrites months 10–12 as the letters
		// A–C.
		entry = new SingleEntry("MONTHw", className);
		entry.addPattern(2, 32,  "M", true);
		entry.addPattern(1, 1,  "M");
		temp.addElement(entry);

		// "MMMyy" is 5 characters and "MMMyyyy" 7, in English because of the US locale.
		entry = new SingleEntry("MONYYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(Locale.US);
		temp.addElement(entry);

		// With US names each range starts at its pattern's longest output. "EEEE, MMMM d, yyyy" is
		// 9+2+9+1+2+2+4 = 29, "EEEE, MMM d, yyyy" 23, "EE, MMM d, yyyy" 17 and "EE, MMM d, yy" 15.
		// EE prints the three-letter day abbreviation.
		entry = new SingleEntry("WEEKDATEw", className);
		entry.addPattern(29, 37,  "EEEE, MMMM d, yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, MMM d, yy");
		entry.addPattern(17, 22,  "EE, MMM d, yyyy");
		entry.addPattern(23, 28,  "EEEE, MMM d, yyyy");
		entry.setFormatLocale(Locale.US);
		temp.addElement(entry);


		// Day before month. The longest US "EEEE, d MMMM yyyy" is 9+2+2+1+9+1+4 = 28 characters,
		// within the 29 where its range begins.
		entry = new SingleEntry("WEEKDATXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(Locale.US);
		temp.addElement(entry);

		// No pattern; format computes this value from the calendar's DAY_OF_WEEK.
		entry = new SingleEntry("WEEKDAYw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		// Longest US outputs: "MMMM d, yyyy" is 9+1+2+2+4 = 18 and "MMM d, yyyy" 12, the starts of
		// their ranges.
		entry = new SingleEntry("WORDDATEw", className);
		entry.addPattern(18, 32,  "MMMM d, yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "MMM d, yyyy");
		entry.setFormatLocale(Locale.US);
		temp.addElement(entry);

		// Day-first version of WORDDATEw. "d MMMM yyyy" is at most 17 characters and "d MMM yyyy"
		// at most 11, each within its range.
		entry = new SingleEntry("WORDDATXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(Locale.US);
		temp.addElement(entry);


		// Four-digit year from width 4 up; two-digit year at widths 2–3.
		entry = new SingleEntry("YEARw", className);
		entry.addPattern(4, 32,  "yyyy", true);
		entry.addPattern(2, 3,  "yy");
		temp.addElement(entry);

		// Year-first version of MMYYxw, again with a literal M: "yyyy'M'MM" is 7 characters.
		entry = new MultiEntry("YYMMxw", className, 'M');
		entry.addPattern(7, 32,  "yyyy'M'MM", true);
		entry.addPattern(5, 6,  "yy'M'MM");
		temp.addElement(entry);

		// "yyyyMM" is 6 characters and "yyMM" 4.
		entry = new SingleEntry("YYMMNw", className);
		entry.addPattern(6, 32,  "yyyyMM", true);
		entry.addPattern(4, 5,  "yyMM");
		temp.addElement(entry);

		// Separator '-': the 8-character "yy-MM-dd" is flagged, and only width 10 holds the full
		// "yyyy-MM-dd".
		entry = new MultiEntry("YYMMDDxw", className, '-');
		entry.addPattern(8, 9,  "yy-MM-dd", true);
		entry.addPattern(2, 3,  "yy");
		entry.addPattern(4, 4,  "yyMM");
		entry.addPattern(5, 5,  "yy-MM");
		entry.addPattern(6, 7,  "yyMMdd");
		entry.addPattern(10, 10,  "yyyy-MM-dd");
		temp.addElement(entry);

		// "yyyyMMdd" is 8 characters; shorter widths drop the year digits first.
		entry = new SingleEntry("YYMMDDNw", className);
		entry.addPattern(8, 8,  "yyyyMMdd", true);
		entry.addPattern(2, 3,  "yy");
		entry.addPattern(4, 5,  "yyMM");
		entry.addPattern(6, 7,  "yyMMdd");
		temp.addElement(entry);


		// "yyyyMMM" is 7 characters and "yyMMM" 5, with English month abbreviations.
		entry = new SingleEntry("YYMONw", className);
		entry.addPattern(7, 32,  "yyyyMMM", true);
		entry.addPattern(5, 6,  "yyMMM");
		entry.setFormatLocale(Locale.US);
		temp.addElement(entry);


        /* locale specific formats                              */
        /* Several International DateTime formats.              */


		entry = new SingleEntry("AFRDFDEw", className);
		// Each language *DFDEw entry repeats the DATEw ranges 5–6, 7–8 and 9 but stops at width 9,
		// and setFormatLocale picks the language of the month abbreviation.
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(AFRIKAANS);
		temp.addElement(entry);

		entry = new SingleEntry("CATDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(CATALAN);
		temp.addElement(entry);

		entry = new SingleEntry("CRODFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(CROATIAN);
		temp.addElement(entry);

		entry = new SingleEntry("CSYDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(CZECH);
		temp.addElement(entry);

		entry = new SingleEntry("DANDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(DANISH);
		temp.addElement(entry);

		entry = new SingleEntry("DESDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		// Uses the Swiss German locale constant rather than Locale.GERMAN, which DEUDFDEw uses.
		entry.setFormatLocale(GERMAN_SWITZERLAND);
		temp.addElement(entry);

		entry = new SingleEntry("DEUDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(Locale.GERMAN);
		temp.addElement(entry);

		entry = new SingleEntry("ENGDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(Locale.ENGLISH);
		temp.addElement(entry);

		entry = new SingleEntry("ESPDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(SPANISH);
		temp.addElement(entry);

		entry = new SingleEntry("EURDFDEw", className);
		// Unlike its neighbours, EURDFDEw calls no setFormatLocale and does not receive the locale
		// argument either.
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		temp.addElement(entry);

		entry = new SingleEntry("FINDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(FINNISH);
		temp.addElement(entry);

		entry = new SingleEntry("FRADFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(Locale.FRENCH);
		temp.addElement(entry);

		entry = new SingleEntry("FRSDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		// Uses the Swiss French locale constant, while FRADFDEw uses Locale.FRENCH.
		entry.setFormatLocale(FRENCH_SWITZERLAND);
		temp.addElement(entry);

		entry = new SingleEntry("HUNDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(HUNGARIAN);
		temp.addElement(entry);

		entry = new SingleEntry("ITADFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(Locale.ITALIAN);
		temp.addElement(entry);

		entry = new SingleEntry("MACDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(MACEDONIAN);
		temp.addElement(entry);

		entry = new SingleEntry("NLDDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(DUTCH);
		temp.addElement(entry);

		entry = new SingleEntry("NORDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(NORWEGIAN);
		temp.addElement(entry);

		entry = new SingleEntry("POLDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(POLISH);
		temp.addElement(entry);

		entry = new SingleEntry("PTGDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(PORTUGUESE);
		temp.addElement(entry);

		entry = new SingleEntry("RUSDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(RUSSIAN);
		temp.addElement(entry);

		entry = new SingleEntry("SLODFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(SLOVENIAN);
		temp.addElement(entry);

		entry = new SingleEntry("SVEDFDEw", className);
		entry.addPattern(7, 8,  "ddMMMyy", true);
		entry.addPattern(5, 6,  "ddMMM");
		entry.addPattern(9, 9,  "ddMMMyyyy");
		entry.setFormatLocale(SWEDISH);
		temp.addElement(entry);


		// Numeric day-month-year formats per language, with the same ranges and '/' separator as
		// DDMMYYxw; only the locale differs between entries.
		entry = new MultiEntry("AFRDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(AFRIKAANS);
		temp.addElement(entry);

		entry = new MultiEntry("CATDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(CATALAN);
		temp.addElement(entry);

		entry = new MultiEntry("CRODFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(CROATIAN);
		temp.addElement(entry);

		entry = new MultiEntry("CSYDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(CZECH);
		temp.addElement(entry);

		entry = new MultiEntry("DANDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(DANISH);
		temp.addElement(entry);

		entry = new MultiEntry("DESDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(GERMAN_SWITZERLAND);
		temp.addElement(entry);

		entry = new MultiEntry("DEUDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(Locale.GERMAN);
		temp.addElement(entry);

		entry = new MultiEntry("ENGDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(Locale.ENGLISH);
		temp.addElement(entry);

		entry = new MultiEntry("ESPDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(SPANISH);
		temp.addElement(entry);

		// The European entry uses '.' both as the MultiEntry separator and inside its patterns,
		// for example "dd.MM.yyyy" at width 10, and sets no locale.
		entry = new MultiEntry("EURDFDDxw", className, '.');
		entry.addPattern(8, 9,  "dd.MM.yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd.MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd.MM.yyyy");
		temp.addElement(entry);

		entry = new MultiEntry("FINDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(FINNISH);
		temp.addElement(entry);

		entry = new MultiEntry("FRADFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(Locale.FRENCH);
		temp.addElement(entry);

		entry = new MultiEntry("FRSDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(FRENCH_SWITZERLAND);
		temp.addElement(entry);

		entry = new MultiEntry("HUNDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(HUNGARIAN);
		temp.addElement(entry);

		entry = new MultiEntry("ITADFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(Locale.ITALIAN);
		temp.addElement(entry);

		entry = new MultiEntry("MACDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(MACEDONIAN);
		temp.addElement(entry);

		entry = new MultiEntry("NLDDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(DUTCH);
		temp.addElement(entry);

		entry = new MultiEntry("NORDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(NORWEGIAN);
		temp.addElement(entry);

		entry = new MultiEntry("POLDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(POLISH);
		temp.addElement(entry);

		entry = new MultiEntry("PTGDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(PORTUGUESE);
		temp.addElement(entry);

		entry = new MultiEntry("RUSDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(RUSSIAN);
		temp.addElement(entry);

		entry = new MultiEntry("SLODFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(SLOVENIAN);
		temp.addElement(entry);

		entry = new MultiEntry("SVEDFDDxw", className, '/');
		entry.addPattern(8, 9,  "dd/MM/yy", true);
		entry.addPattern(2, 3,  "dd");
		entry.addPattern(4, 4,  "ddMM");
		entry.addPattern(5, 5,  "dd/MM");
		entry.addPattern(6, 7,  "ddMMyy");
		entry.addPattern(10, 10,  "dd/MM/yyyy");
		entry.setFormatLocale(SWEDISH);
		temp.addElement(entry);



		// Day-name formats per language, following the DOWNAMEw scheme. format does not truncate
		// these names, because none of its name or suffix tests matches the *DFDWN names.
		entry = new SingleEntry("AFRDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(AFRIKAANS);
		temp.addElement(entry);

		entry = new SingleEntry("CATDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(CATALAN);
		temp.addElement(entry);

		entry = new SingleEntry("CRODFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(CROATIAN);
		temp.addElement(entry);

		entry = new SingleEntry("CSYDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(CZECH);
		temp.addElement(entry);

		entry = new SingleEntry("DANDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(DANISH);
		temp.addElement(entry);

		entry = new SingleEntry("DESDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(GERMAN_SWITZERLAND);
		temp.addElement(entry);

		entry = new SingleEntry("DEUDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(Locale.GERMAN);
		temp.addElement(entry);

		entry = new SingleEntry("ENGDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(Locale.ENGLISH);
		temp.addElement(entry);

		entry = new SingleEntry("ESPDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(SPANISH);
		temp.addElement(entry);

		// No locale is set on this European entry.
		entry = new SingleEntry("EURDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		temp.addElement(entry);

		entry = new SingleEntry("FINDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(FINNISH);
		temp.addElement(entry);

		entry = new SingleEntry("FRADFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(Locale.FRENCH);
		temp.addElement(entry);

		entry = new SingleEntry("FRSDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(FRENCH_SWITZERLAND);
		temp.addElement(entry);

		entry = new SingleEntry("HUNDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(HUNGARIAN);
		temp.addElement(entry);

		entry = new SingleEntry("ITADFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(Locale.ITALIAN);
		temp.addElement(entry);

		entry = new SingleEntry("MACDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(MACEDONIAN);
		temp.addElement(entry);

		entry = new SingleEntry("NLDDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(DUTCH);
		temp.addElement(entry);

		entry = new SingleEntry("NORDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(NORWEGIAN);
		temp.addElement(entry);

		entry = new SingleEntry("POLDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(POLISH);
		temp.addElement(entry);

		entry = new SingleEntry("PTGDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(PORTUGUESE);
		temp.addElement(entry);

		entry = new SingleEntry("RUSDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(RUSSIAN);
		temp.addElement(entry);

		entry = new SingleEntry("SLODFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(SLOVENIAN);
		temp.addElement(entry);

		entry = new SingleEntry("SVEDFDWNw", className);
		entry.addPattern(9, 32,  "EEEE", true);
		entry.addPattern(1, 8,  "EEEE");
		entry.setFormatLocale(SWEDISH);
		temp.addElement(entry);


		// Numeric weekday per language: a null pattern for widths 1–32 and no setFormatLocale on
		// any entry of this group.
		entry = new SingleEntry("AFRDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("CATDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("CRODFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("CSYDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("DANDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("DESDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("DEUDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("ENGDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("ESPDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		// Registered like the other *DFDNw entries; format applies its DFDN truncation to all of
		// them alike.
		entry = new SingleEntry("EURDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("FINDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("FRADFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("FRSDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("HUNDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("ITADFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("MACDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("NLDDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("NORDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("POLDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("PTGDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("RUSDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("SLODFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);

		entry = new SingleEntry("SVEDFDNw", className);
		entry.addPattern(1, 32,  null, true);
		temp.addElement(entry);




		// Month-name formats per language. format's DFMN suffix test cuts names longer than the
		// width, for example to 3 letters at width 3.
		entry = new SingleEntry("AFRDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(AFRIKAANS);
		temp.addElement(entry);

		entry = new SingleEntry("CATDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(CATALAN);
		temp.addElement(entry);

		entry = new SingleEntry("CRODFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(CROATIAN);
		temp.addElement(entry);

		entry = new SingleEntry("CSYDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(CZECH);
		temp.addElement(entry);

		entry = new SingleEntry("DANDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(DANISH);
		temp.addElement(entry);

		entry = new SingleEntry("DESDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(GERMAN_SWITZERLAND);
		temp.addElement(entry);

		entry = new SingleEntry("DEUDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(Locale.GERMAN);
		temp.addElement(entry);

		entry = new SingleEntry("ENGDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(Locale.ENGLISH);
		temp.addElement(entry);

		entry = new SingleEntry("ESPDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(SPANISH);
		temp.addElement(entry);

		entry = new SingleEntry("EURDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		// The only European entry that takes the locale passed to getDefinedFormats.
		entry.setFormatLocale(locale);
		temp.addElement(entry);

		entry = new SingleEntry("FINDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(FINNISH);
		temp.addElement(entry);

		entry = new SingleEntry("FRADFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(Locale.FRENCH);
		temp.addElement(entry);

		entry = new SingleEntry("FRSDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(FRENCH_SWITZERLAND);
		temp.addElement(entry);

		entry = new SingleEntry("HUNDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(HUNGARIAN);
		temp.addElement(entry);

		entry = new SingleEntry("ITADFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(Locale.ITALIAN);
		temp.addElement(entry);

		entry = new SingleEntry("MACDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(MACEDONIAN);
		temp.addElement(entry);

		entry = new SingleEntry("NLDDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(DUTCH);
		temp.addElement(entry);

		entry = new SingleEntry("NORDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(NORWEGIAN);
		temp.addElement(entry);

		entry = new SingleEntry("POLDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(POLISH);
		temp.addElement(entry);

		entry = new SingleEntry("PTGDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(PORTUGUESE);
		temp.addElement(entry);

		entry = new SingleEntry("RUSDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(RUSSIAN);
		temp.addElement(entry);

		entry = new SingleEntry("SLODFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(SLOVENIAN);
		temp.addElement(entry);

		entry = new SingleEntry("SVEDFMNw", className);
		entry.addPattern(9, 32,  "MMMM", true);
		entry.addPattern(1, 8,  "MMMM");
		entry.setFormatLocale(SWEDISH);
		temp.addElement(entry);

		// Month abbreviation plus year per language, with the MONYYw ranges: widths 5–6 use a
		// two-digit year and width 7 a four-digit year.
		entry = new SingleEntry("AFRDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(AFRIKAANS);
		temp.addElement(entry);

		entry = new SingleEntry("CATDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(CATALAN);
		temp.addElement(entry);

		entry = new SingleEntry("CRODFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(CROATIAN);
		temp.addElement(entry);

		entry = new SingleEntry("CSYDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(CZECH);
		temp.addElement(entry);

		entry = new SingleEntry("DANDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(DANISH);
		temp.addElement(entry);

		entry = new SingleEntry("DESDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(GERMAN_SWITZERLAND);
		temp.addElement(entry);

		entry = new SingleEntry("DEUDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(Locale.GERMAN);
		temp.addElement(entry);

		entry = new SingleEntry("ENGDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(Locale.ENGLISH);
		temp.addElement(entry);

		entry = new SingleEntry("ESPDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(SPANISH);
		temp.addElement(entry);

		// European entry without a locale.
		entry = new SingleEntry("EURDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		temp.addElement(entry);

		entry = new SingleEntry("FINDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(FINNISH);
		temp.addElement(entry);

		entry = new SingleEntry("FRADFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(Locale.FRENCH);
		temp.addElement(entry);

		entry = new SingleEntry("FRSDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(FRENCH_SWITZERLAND);
		temp.addElement(entry);

		entry = new SingleEntry("HUNDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(HUNGARIAN);
		temp.addElement(entry);

		entry = new SingleEntry("ITADFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(Locale.ITALIAN);
		temp.addElement(entry);

		entry = new SingleEntry("MACDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(MACEDONIAN);
		temp.addElement(entry);

		entry = new SingleEntry("NLDDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(DUTCH);
		temp.addElement(entry);

		entry = new SingleEntry("NORDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(NORWEGIAN);
		temp.addElement(entry);

		entry = new SingleEntry("POLDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(POLISH);
		temp.addElement(entry);

		entry = new SingleEntry("PTGDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(PORTUGUESE);
		temp.addElement(entry);

		entry = new SingleEntry("RUSDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(RUSSIAN);
		temp.addElement(entry);

		entry = new SingleEntry("SLODFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(SLOVENIAN);
		temp.addElement(entry);

		entry = new SingleEntry("SVEDFMYw", className);
		entry.addPattern(5, 6,  "MMMyy", true);
		entry.addPattern(7, 7,  "MMMyyyy");
		entry.setFormatLocale(SWEDISH);
		temp.addElement(entry);


		// Day-month-year word formats per language, with the WORDDATXw ranges.
		entry = new SingleEntry("AFRDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(AFRIKAANS);
		temp.addElement(entry);

		entry = new SingleEntry("CATDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(CATALAN);
		temp.addElement(entry);

		entry = new SingleEntry("CRODFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(CROATIAN);
		temp.addElement(entry);

		entry = new SingleEntry("CSYDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(CZECH);
		temp.addElement(entry);

		entry = new SingleEntry("DANDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(DANISH);
		temp.addElement(entry);

		entry = new SingleEntry("DESDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(GERMAN_SWITZERLAND);
		temp.addElement(entry);

		entry = new SingleEntry("DEUDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(Locale.GERMAN);
		temp.addElement(entry);

		entry = new SingleEntry("ENGDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(Locale.ENGLISH);
		temp.addElement(entry);

		entry = new SingleEntry("ESPDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(SPANISH);
		temp.addElement(entry);

		// European entry without a locale.
		entry = new SingleEntry("EURDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		temp.addElement(entry);

		entry = new SingleEntry("FINDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(FINNISH);
		temp.addElement(entry);

		entry = new SingleEntry("FRADFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(Locale.FRENCH);
		temp.addElement(entry);

		entry = new SingleEntry("FRSDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(FRENCH_SWITZERLAND);
		temp.addElement(entry);

		entry = new SingleEntry("HUNDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(HUNGARIAN);
		temp.addElement(entry);

		entry = new SingleEntry("ITADFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(Locale.ITALIAN);
		temp.addElement(entry);

		entry = new SingleEntry("MACDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(MACEDONIAN);
		temp.addElement(entry);

		entry = new SingleEntry("NLDDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(DUTCH);
		temp.addElement(entry);

		entry = new SingleEntry("NORDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(NORWEGIAN);
		temp.addElement(entry);

		entry = new SingleEntry("POLDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(POLISH);
		temp.addElement(entry);

		entry = new SingleEntry("PTGDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(PORTUGUESE);
		temp.addElement(entry);

		entry = new SingleEntry("RUSDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(RUSSIAN);
		temp.addElement(entry);

		entry = new SingleEntry("SLODFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(SLOVENIAN);
		temp.addElement(entry);

		entry = new SingleEntry("SVEDFWDXw", className);
		entry.addPattern(18, 32,  "d MMMM yyyy", true);
		entry.addPattern(3, 8,  "MMM");
		entry.addPattern(9, 11,  "MMMM");
		entry.addPattern(12, 17,  "d MMM yyyy");
		entry.setFormatLocale(SWEDISH);
		temp.addElement(entry);


		// Weekday plus word date per language, with the WEEKDATXw ranges from 3 up to 37.
		entry = new SingleEntry("AFRDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(AFRIKAANS);
		temp.addElement(entry);

		entry = new SingleEntry("CATDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(CATALAN);
		temp.addElement(entry);

		entry = new SingleEntry("CRODFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(CROATIAN);
		temp.addElement(entry);

		entry = new SingleEntry("CSYDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(CZECH);
		temp.addElement(entry);

		entry = new SingleEntry("DANDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(DANISH);
		temp.addElement(entry);

		entry = new SingleEntry("DESDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(GERMAN_SWITZERLAND);
		temp.addElement(entry);

		entry = new SingleEntry("DEUDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(Locale.GERMAN);
		temp.addElement(entry);

		entry = new SingleEntry("ENGDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(Locale.ENGLISH);
		temp.addElement(entry);

		entry = new SingleEntry("ESPDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(SPANISH);
		temp.addElement(entry);

		// European entry without a locale.
		entry = new SingleEntry("EURDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		temp.addElement(entry);

		entry = new SingleEntry("FINDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(FINNISH);
		temp.addElement(entry);

		entry = new SingleEntry("FRADFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(Locale.FRENCH);
		temp.addElement(entry);

		entry = new SingleEntry("FRSDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(FRENCH_SWITZERLAND);
		temp.addElement(entry);

		entry = new SingleEntry("HUNDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(HUNGARIAN);
		temp.addElement(entry);

		entry = new SingleEntry("ITADFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(Locale.ITALIAN);
		temp.addElement(entry);

		entry = new SingleEntry("MACDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(MACEDONIAN);
		temp.addElement(entry);

		entry = new SingleEntry("NLDDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(DUTCH);
		temp.addElement(entry);

		entry = new SingleEntry("NORDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(NORWEGIAN);
		temp.addElement(entry);

		entry = new SingleEntry("POLDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(POLISH);
		temp.addElement(entry);

		entry = new SingleEntry("PTGDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(PORTUGUESE);
		temp.addElement(entry);

		entry = new SingleEntry("RUSDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(RUSSIAN);
		temp.addElement(entry);

		entry = new SingleEntry("SLODFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(SLOVENIAN);
		temp.addElement(entry);

		entry = new SingleEntry("SVEDFWKXw", className);
		entry.addPattern(29, 37,  "EEEE, d MMMM yyyy", true);
		entry.addPattern(3, 8,  "EE");
		entry.addPattern(9, 14,  "EEEE");
		entry.addPattern(15, 16,  "EE, d MMM yy");
		entry.addPattern(17, 22,  "EE, d MMM yyyy");
		entry.addPattern(23, 28,  "EEEE, d MMM yyyy");
		entry.setFormatLocale(SWEDISH);
		temp.addElement(entry);


		//-------------------------------------------------------------------
		//international DateTime formats
		//-------------------------------------------------------------------

		entry = new SingleEntry("NLDATEMNw", className);
		// NL formats take the caller's locale. Widths 4–6 and 7–9 both use the abbreviated month,
		// widths from 10 the full name, and longer text is cut by the NLDAT truncation in format.
		entry.setFormatLocale(locale);
		entry.addPattern(10, 200,  "MMMM", true);
		entry.addPattern(7, 9,  "MMM");
		entry.addPattern(4, 6,  "MMM");
		temp.addElement(entry);


		// Abbreviated day name at widths 4–7 and full name from 8; the wide range up to 200
		// carries the flag.
		entry = new SingleEntry("NLDATEWNw", className);
		entry.setFormatLocale(locale);
		entry.addPattern(10, 200, "EEEE", true);
		entry.addPattern(8, 9,  "EEEE");
		entry.addPattern(4, 7,  "EEE");
		temp.addElement(entry);


		entry = new SingleEntry("NLDATEWw", className);
		entry.setFormatLocale(locale);
		// Instead of a pattern, this entry registers a width range, a third number and a pair of
		// resource keys for SingleEntry to resolve. format sends NLDATEW, NLDATE, NLDATEYM and
		// NLDATEMD through formatbest.
		entry.addResourceString(10, 200, 20, new String[]{"d_wk", "d_wk_s"});
		temp.addElement(entry);

        entry = new SingleEntry("NLDATEw", className);
        entry.setFormatLocale(locale);
        entry.addResourceString(10, 200, 20, new String[]{"d", "s"});
        temp.addElement(entry);

      entry = new SingleEntry("NLDATEYMw", className);
      entry.setFormatLocale(locale);
      entry.addResourceString(6, 200, 16, new String[]{"d_ym", "d_ym_s"});
      temp.addElement(entry);

        entry = new SingleEntry("NLDATEMDw", className);
        entry.setFormatLocale(locale);
        entry.addResourceString(6, 200, 16, new String[]{"d_md", "d_md_s"});
        temp.addElement(entry);

        entry = new SingleEntry("NLDATEYRw", className);
        entry.setFormatLocale(locale);
        // NLDATEYR and NLDATEYW are not in format's formatbest list and go through formatValue,
        // whereas NLDATEYQ goes through formatValueWithQuarter.
        entry.addResourceString(2, 200, 16, new String[]{"d_y", "d_y_s"});
        temp.addElement(entry);

        entry = new SingleEntry("NLDATEYQw", className);
        entry.setFormatLocale(locale);
        entry.addResourceString(4, 200, 16, new String[]{"d_yq", "d_yq_s"});
        temp.addElement(entry);

        entry = new SingleEntry("NLDATEYWw", className);
        entry.setFormatLocale(locale);
        entry.addResourceString(5, 200, 16, new String[]{"d_yw", "d_yw_s"});
        temp.addElement(entry);


		entry = new SingleEntry("WEEKUw", className);
		// The quoted Wxx is literal text, and format discards this output once it fits and writes
		// the computed week. At width 11 and up, getWeekNumber produces "yyyy-Wnn-0d", exactly 11
		// characters.
		entry.addPattern(11, 200,  "yyyy-'Wxx'-", true);
		entry.addPattern(3, 4,  "'Wxx'");
		entry.addPattern(5, 6,  "yy'Wxx'");
		entry.addPattern(7, 8,  "yy'Wxx'");
		entry.addPattern(9, 10,  "yyyy'Wxx'");
		temp.addElement(entry);

		// Same ranges as WEEKUw; format sends this name to getISOWeekNumber.
		entry = new SingleEntry("WEEKVw", className);
		entry.addPattern(11, 200,  "yyyy-'Wxx'-", true);
		entry.addPattern(3, 4,  "'Wxx'");
		entry.addPattern(5, 6,  "yy'Wxx'");
		entry.addPattern(7, 8,  "yy'Wxx'");
		entry.addPattern(9, 10,  "yyyy'Wxx'");
		temp.addElement(entry);

		// Same ranges again; format sends this name to getWeekNumber with Monday as the first day.
		entry = new SingleEntry("WEEKWw", className);
		entry.addPattern(11, 200,  "yyyy-'Wxx'-", true);
		entry.addPattern(3, 4,  "'Wxx'");
		entry.addPattern(5, 6,  "yy'Wxx'");
		entry.addPattern(7, 8,  "yy'Wxx'");
		entry.addPattern(9, 10,  "yyyy'Wxx'");
		temp.addElement(entry);
		
    // Added for Japanese
    entry = new SingleEntry("JDATEMDw", className);
    // The two Japanese formats have one unflagged pattern each and use the Japan locale.
    entry.addPattern(6, 20, "M月dd日");
		entry.setFormatLocale(Locale.JAPAN);
    temp.addElement(entry);
    entry = new SingleEntry("JDATEMONw", className);
    entry.addPattern(3, 10, "M月");
		entry.setFormatLocale(Locale.JAPAN);
    temp.addElement(entry);

        entry = new SingleEntry("YYWEEKUw", className);
        // Year-and-week-only formats. buildResultWithoutDate writes 2 ("nn"), 3 ("Wnn"), 5
        // ("yyWnn") or 7 ("yyyyWnn") characters, matching the starts of these ranges.
        entry.addPattern(7, 200,  "yyyy'Wxx'", true);
        entry.addPattern(2, 2,  "'xx'");
        entry.addPattern(3, 4,  "'Wxx'");
        entry.addPattern(5, 6,  "yy'Wxx'");
        temp.addElement(entry);

        entry = new SingleEntry("YYWEEKVw", className);
        entry.addPattern(7, 200,  "yyyy'Wxx'", true);
        entry.addPattern(2, 2,  "'xx'");
        entry.addPattern(3, 4,  "'Wxx'");
        entry.addPattern(5, 6,  "yy'Wxx'");
        temp.addElement(entry);

        entry = new SingleEntry("YYWEEKWw", className);
        entry.addPattern(7, 200,  "yyyy'Wxx'", true);
        entry.addPattern(2, 2,  "'xx'");
        entry.addPattern(3, 4,  "'Wxx'");
        entry.addPattern(5, 6,  "yy'Wxx'");
        temp.addElement(entry);

        // Quarter definitions follow this class's entries, and name-string definitions come last,
        // which fixes their positions in the returned array.
        Object[] qdate = QuarterDate.getDefinedFormats();
        Object[] nameStringFormats = DateNameStringValue.getDefinedFormats(locale);

        // Sized exactly for the three sources. copyInto fills the first temp.size() slots, and
        // each arraycopy starts right after the previous block.
        dateValueFormats = new Object[temp.size() + qdate.length + nameStringFormats.length];
        temp.copyInto(dateValueFormats);
        System.arraycopy(qdate, 0, dateValueFormats, temp.size(), qdate.length);
        System.arraycopy(nameStringFormats, 0, dateValueFormats, temp.size() + qdate.length, nameStringFormats.length);

        // Returns the array just stored in the static field.
        return dateValueFormats;
	}   // getDefinedFormats()



	// - - - - -  weeks functions %WEEKx  - - - -


	protected void getWeekNumber(long localTime, boolean sundayFirst,  StringBuffer result, int w, boolean dateRequired) {
		// Replaces result with a Sunday-first or Monday-first week number for localTime. Week 1
		// starts on the first day of the week in the year, days before it fall in week 0, and the
		// year reported is the calendar year of localTime.
		int yearNumber;
		int weekNumber;
		int jan1Weekday;

		// Both calendars here use the JVM default time zone, not getTimeZone().
		GregorianCalendar gcal = new GregorianCalendar();
                gcal.setTimeZone(TimeZone.getDefault());
		// setFirstDayOfWeek does not change DAY_OF_WEEK or DAY_OF_YEAR, the only fields read
		// below; the numbering comes from the arithmetic that follows.
		if (sundayFirst)
			gcal.setFirstDayOfWeek(Calendar.SUNDAY);
		else
			gcal.setFirstDayOfWeek(Calendar.MONDAY);

		gcal.setTimeInMillis(localTime);
		int y = gcal.get(Calendar.YEAR);
		int doy = gcal.get(Calendar.DAY_OF_YEAR);

		// January 1st of year y, used only to read its weekday.
		GregorianCalendar jan1 = new GregorianCalendar(y, 0, 1);

		// Maps DAY_OF_WEEK (Sunday 1 to Saturday 7) to a position in the week. It is unchanged for
		// Sunday-first; for Monday-first it shifts down one, so Monday is 1 and Sunday, at 0, is
		// corrected to 7.
		if (sundayFirst) {
			jan1Weekday = jan1.get(Calendar.DAY_OF_WEEK) - 1 + 1;
		} else {
			jan1Weekday = jan1.get(Calendar.DAY_OF_WEEK) - 2 + 1;
		}
		if (jan1Weekday == 0) jan1Weekday = 7;

		int weekday;
		// Same mapping for the day being formatted, so weekday and jan1Weekday are comparable.
		if (sundayFirst) {
			weekday = gcal.get(Calendar.DAY_OF_WEEK) - 1 + 1;
		} else {
			weekday = gcal.get(Calendar.DAY_OF_WEEK) - 2 + 1;
		}
		if (weekday == 0) weekday = 7;


		// These weeks never move into another year, so the following test always holds.
		yearNumber = y;
		weekNumber = -1;

		if (yearNumber == y) {
			// doy + (7 - weekday) is the day of year of the last day of the current week, and
			// adding jan1Weekday - 1 counts the partial first week as a full one. Monday-first
			// with January 1st on a Wednesday (3): day 1 gives 1+4+2 = 7, week 1, decremented to
			// 0. The next Monday, day 6 with weekday 1, gives 6+6+2 = 14, week 2, decremented to
			// 1.
			int j = (doy + (7 - weekday) + (jan1Weekday - 1) );
			weekNumber = j / 7;
			// A leading partial week is week 0; it is week 1 only when January 1st falls on the
			// first day of the week.
			if ( jan1Weekday > 1 )   weekNumber--;
		}


		// YYWEEK formats want only year and week; WEEK formats also get the day of week.
		if (!dateRequired) {
			buildResultWithoutDate(yearNumber, weekNumber, result, w);
		} else {
			String yearString = String.valueOf(yearNumber);
			String weekString = String.valueOf(weekNumber);
			String dowString = String.valueOf(weekday);

			// Clears the pattern text that format left in the buffer.
			result.setLength(0);

			// Width picks the parts: 3–4 gives "Wnn", 5–6 "yyWnn", 7–8 "yyWnn0d", 9–10
			// "yyyyWnn0d", and 11 or more "yyyy-Wnn-0d".
			if (w >= 9) {
				result.append(yearString);
			} else if (w >= 5 ) {
				// For a four-digit year, substring(2) keeps the last two digits.
				result.append( yearString.substring(2));
			}

			if (w >= 11) {
				result.append("-");
			}

			result.append("W");

			// Pads the week to two digits, so week 0 prints as W00.
			if (weekNumber < 10) result.append("0");
			result.append(weekString);


			if (w >= 11) {
				result.append("-");
			}

			if (w >= 7) {
				// weekday is 1 to 7, so the zero is always added and the day prints as 01 to 07.
				if (weekday < 10) result.append("0");
				result.append(dowString);
			}
		}
	}




	/**
	 * Replaces result with the ISO 8601 week of localTime: weeks start on Monday, and week 1 holds
	 * the year's first Thursday. Days near the year boundary can belong to week 52 or 53 of the
	 * previous year or to week 1 of the next, and the reported year follows the week rather than
	 * the calendar.
	 */
	protected void getISOWeekNumber(long localTime, StringBuffer result, int w, boolean dateRequired) {
		int yearNumber;

		int weekNumber;
		int jan1Weekday;
		// Becomes 366 in leap years before the year-end test.
		int daysInYear = 365;

		GregorianCalendar gcal = new GregorianCalendar();
                gcal.setTimeZone(TimeZone.getDefault());
                gcal.setFirstDayOfWeek(Calendar.MONDAY);
		gcal.setTimeInMillis(localTime);
		int y = gcal.get(Calendar.YEAR);
		// The leap flags for y and y-1 decide the year-end test and whether the previous year had
		// 53 weeks.
		boolean leapYear = gcal.isLeapYear(y);
		boolean lastLeapYear = gcal.isLeapYear(y-1);
		int doy = gcal.get(Calendar.DAY_OF_YEAR);

		GregorianCalendar jan1 = new GregorianCalendar(y, 0, 1);
                jan1.setTimeZone(TimeZone.getDefault());
		// Monday 1 to Sunday 7, with Sunday's 0 corrected below.
		jan1Weekday = jan1.get(Calendar.DAY_OF_WEEK) - 2 + 1;
		if (jan1Weekday == 0) jan1Weekday = 7;

		int weekday;
		weekday = gcal.get(Calendar.DAY_OF_WEEK) - 2 + 1;
		if (weekday == 0) weekday = 7;

		
		yearNumber = -1;
		weekNumber = -1;
		// When January 1st is a Friday, Saturday or Sunday (5 to 7), the days up to the first
		// Sunday (doy ≤ 8 - jan1Weekday) belong to the previous year. That week is 53 if January
		// 1st is a Friday, or a Saturday after a leap year, and 52 otherwise. Example: January 1st
		// on a Friday puts days 1–3 in week 53 of y-1.
		if ( (doy <= (8 - jan1Weekday)) && jan1Weekday > 4) {
			yearNumber = y-1; 
			if ((jan1Weekday == 5) || (jan1Weekday == 6 && lastLeapYear))
				weekNumber = 53; 
			else 
				weekNumber = 52;
		} else {
			yearNumber = y;
		}

		if ( yearNumber == y ) {
			if (leapYear) daysInYear = 366;
			// daysInYear - doy counts the days left in the year and 4 - weekday the days up to
			// Thursday. If Thursday falls past December 31st, the day is week 1 of y+1. A Monday
			// on day 363 of a 365-day year gives 2 < 3, so it moves; a Thursday gives 4 - 4 = 0
			// and never moves.
			if (((daysInYear - doy) < (4 - weekday)) ) {
				yearNumber = y+1;
				weekNumber = 1;
			}
		}

		if ( yearNumber == y ) {
			// Same arithmetic as getWeekNumber, but the partial first week is dropped only when
			// January 1st is Friday to Sunday. A week holding January 1st on Monday to Thursday is
			// ISO week 1: with January 1st on a Thursday, day 1 gives 1+3+3 = 7, week 1.
			int j = (doy + (7 - weekday) + (jan1Weekday - 1) );
			weekNumber = j / 7;
			if ( jan1Weekday > 4 ) weekNumber--;
		}




		// Output layout matches getWeekNumber, using the ISO year, which can differ from the
		// calendar year near January 1st.
		if (!dateRequired) {
			buildResultWithoutDate(yearNumber, weekNumber, result, w);
		} else {
			String yearString = String.valueOf(yearNumber);
			String weekString = String.valueOf(weekNumber);
			String dowString = String.valueOf(weekday);

			result.setLength(0);

			// Widths 9 and up print the full ISO year, and widths 5–8 print its last two digits.
			if (w >= 9) {
				result.append(yearString);
			} else if (w >= 5 ) {
				result.append( yearString.substring(2));
			}

			if (w >= 11) {
				result.append("-");
			}

			result.append("W");

			if (weekNumber < 10) result.append("0");
			result.append(weekString);


			if (w >= 11) {
				result.append("-");
			}

			// The day suffix appears from width 7 and is always zero-padded, giving 01 for Monday
			// through 07 for Sunday.
			if (w >= 7) {
				if (weekday < 10) result.append("0");
				result.append(dowString);
			}

		}
	}




	/**
	 * Replaces result with year and week only: widths 7 and up give "yyyyWnn", 5–6 "yyWnn", 3–4
	 * "Wnn", width 2 just "nn", and width 1 or less an empty buffer. Week 5 at width 5 prints the
	 * last two year digits followed by "W05".
	 */
	protected void buildResultWithoutDate(int yearNumber, int weekNumber,  StringBuffer result, int w) {
		result.setLength(0);
		if (w >= 7) {
			result.append(yearNumber);
		} else if (w >= 5) {
			String yearString = String.valueOf(yearNumber);
			// Keeps the last two digits of a four-digit year.
			result.append(yearString.substring(2));
		}
		if (w >= 3) result.append("W");
		if (w >= 2) {
			// Pads single-digit weeks, so week 0 or a week below 10 always takes two characters.
			if (weekNumber < 10) result.append("0");
			result.append(weekNumber);
		}
	}


}
