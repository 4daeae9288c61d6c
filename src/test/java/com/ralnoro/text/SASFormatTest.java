/*
 * Tests the SAS-style formats in the text package. SASFormat.getInstance parses a name such as
 * "COMMA10.2" into a base name, a width and a decimal count, and returns a formatter, or null when
 * the name or width is not supported. The tests check formatting of dates (days), times (seconds)
 * and datetimes (seconds), numbers and missing values, reading text back with informat, and the
 * catalogue of supported formats with its width limits. Each test runs with the default time zone
 * set to UTC, restored afterwards, so that date conversions do not depend on the machine's zone.
 */
package com.ralnoro.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.MissingValues;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SASFormatTest {

	/** 17 March 2012 as a SAS date */
	private static final double DATE = 19069;
	/** 13:30:05.25 as a SAS time */
	private static final double TIME = 13 * 3600 + 30 * 60 + 5.25;

	private TimeZone saved;

	@Before
	public void setUp() {
		// The current zone is read from SASFormat.timezone and put back through setDefaultTimeZone
		// after each test.
		saved = SASFormat.timezone;
		SASDateTimeFormat.setDefaultTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void tearDown() {
		SASDateTimeFormat.setDefaultTimeZone(saved);
	}

	private static String fmt(String name, Locale locale, Object value) {
		return SASFormat.getInstance(name, locale).format(value);
	}

	private static String us(String name, Object value) {
		return fmt(name, Locale.US, value);
	}

	@Test
	public void formatsDatesTimesAndDatetimes() {
		// Compared in lower case so the test does not depend on the case of the month name.
		assertEquals("17MAR2012".toLowerCase(), us("DATE9.", DATE).toLowerCase());
		assertEquals("03/17/2012", us("MMDDYY10.", DATE));
		assertEquals("03 17 2012", us("MMDDYYB10.", DATE));
		assertEquals("03:17:2012", us("MMDDYYC10.", DATE));
		assertEquals("03-17-2012", us("MMDDYYD10.", DATE));
		assertEquals("03172012", us("MMDDYYN8.", DATE));
		assertEquals("03.17.2012", us("mmddyyp10.", DATE));
		assertEquals("03/17/2012", us("MMDDYYS10.", DATE));
		// Output is right-aligned to the width: 24 characters of text padded to 29.
		assertEquals("     Saturday, March 17, 2012", us("WEEKDATE29.", DATE));
		assertEquals("    March 17, 2012", us("WORDDATE18.", DATE));
		assertEquals("Mar2012", us("MONYY7.", DATE));
		assertEquals("2012077", us("JULIAN7.", DATE));
		assertEquals("2012Q1", us("YYQ6.", DATE));
		assertEquals("  I", us("QTRR.", DATE));
		assertEquals("13:30:05", us("TIME8.", TIME));
		assertEquals("13:30", us("HHMM5.", TIME));
		// A datetime counts seconds, so a date in days times 86400 plus the time of day gives the
		// value.
		assertEquals("  17Mar2012:13:30:05", us("DATETIME20.", DATE * 86400 + TIME));
		// The decimal part after the width adds fractional seconds, and the width grows by three
		// to fit them.
		assertEquals(" 17Mar2012:13:30:05.25", us("DATETIME22.2", DATE * 86400 + TIME));
		assertEquals("2012:1", us("DTYYQC6.", DATE * 86400 + TIME));
	}

	@Test
	public void timeFormatsPadDecimalsInPlainDigitsAndKeepTheSign() {
		// 90.5 seconds is 1 minute 30.5 seconds; the four decimals are padded with zeros, not
		// shown in E notation.
		assertEquals("   1:30.5000", us("MMSS12.4", 90.5));
		assertEquals("   1:30.0001", us("MMSS12.4", 90.0001));
		assertEquals("-0:30.25", us("MMSS8.2", -30.25));
		assertEquals(" 1:01.0000", us("HHMM10.4", 3660.0));
		// HHMM takes seconds and shows hours and minutes, so -90 seconds is minus 1.5 minutes,
		// shown as -0:01.50.
		assertEquals("  -0:01.50", us("HHMM10.2", -90.0));
		// 3601 seconds is 1.000277... hours, which rounds to 1.0003 with four decimals.
		assertEquals("      1.0003", us("HOUR12.4", 3601.0));
		assertEquals("     -1.50", us("HOUR10.2", -5400.0));
		assertEquals("    1:00:00.0005", us("TIME16.4", 3600.0005));
	}

	@Test
	public void formatsNumbers() {
		assertEquals(" 1234567.891", us("BEST12.", 1234567.891));
		assertEquals("   1,234.57", us("COMMA11.2", 1234.567));
		assertEquals(" -1,234.50", us("COMMA10.2", -1234.5));
		assertEquals(" $1,234.57", us("DOLLAR10.2", 1234.567));
		// PERCENT multiplies by 100 and leaves a trailing blank.
		assertEquals("  12.3% ", us("PERCENT8.1", 0.1234));
		assertEquals("  1234,57", us("NUMX9.2", 1234.567));
		// A bare width uses the F format, rounding to whole numbers.
		assertEquals("    1235", us("8.", 1234.567));
	}

	@Test
	public void widthsPickPatternsOrAsterisks() {
		assertEquals("17Mar", us("DATE5.", DATE));
		assertEquals("17Mar12", us("DATE.", DATE));
		assertEquals("17-Mar-2012", us("DATE11.", DATE));
		assertEquals("  13", us("TIME4.", TIME));
		// numbers too wide for the width lose grouping, then go to E notation
		assertEquals("1234568", us("COMMA7.", 1234567.891));
		// Three characters cannot hold the digits, so E notation with one significant digit is
		// used.
		assertEquals("1E6", us("BEST3.", 1234567.891));
		assertEquals("1.23E6", us("DOLLAR6.", 1234567.891));
		// a width outside the format's widths gives no format
		assertNull(SASFormat.getInstance("DATE99.", Locale.US));
		// 40 decimals exceeds the limit for COMMA, which the catalogue test gives as 31.
		assertNull(SASFormat.getInstance("COMMA10.40", Locale.US));
	}

	@Test
	public void missingValuesAndOutOfRangeDates() {
		// NaN prints as a right-aligned ".", and a MissingValues letter prints as that letter.
		assertEquals("        .", us("DATE9.", Double.NaN));
		assertEquals("         A", us("COMMA10.2", MissingValues.A));
		assertEquals("         .", us("COMMA10.2", null));
		// A date outside the supported range fills the whole width with asterisks.
		assertEquals("*********", us("DATE9.", 7000000.0));
		assertEquals("********************", us("DATETIME20.", -1.3e10));
	}

	@Test
	public void unknownNamesAndNameParts() {
		assertNull(SASFormat.getInstance("NOSUCH9.", Locale.US));
		// parseFormat returns name, width and decimals as strings, with null for any part that is
		// not there.
		assertEquals(Arrays.asList("COMMA", "10", "2"), Arrays.asList(SASFormat.parseFormat("COMMA10.2")));
		assertEquals(Arrays.asList("DATE", "9", null), Arrays.asList(SASFormat.parseFormat("DATE9.")));
		assertEquals(Arrays.asList(null, "8", "2"), Arrays.asList(SASFormat.parseFormat("8.2")));
		assertEquals("F", SASFormat.getInstance("8.2", Locale.US).getBaseFormatName());
	}

	@Test
	public void weekNumbersStartAtZeroBeforeTheFirstSundayOrMonday() {
		double jan1 = 19359; // 01JAN2013, a Tuesday
		// WEEKU weeks start on Sunday and WEEKW weeks on Monday, so a Tuesday before the first
		// week start is week 00, day 3 or 2; five and six days later come the first Sunday and the
		// first Monday, each day 1 of week 01.
		assertEquals("2013-W00-03", us("WEEKU11.", jan1));
		assertEquals("2013-W00-02", us("WEEKW11.", jan1));
		assertEquals("2013-W01-01", us("WEEKU11.", jan1 + 5));
		assertEquals("2013-W01-01", us("WEEKW11.", jan1 + 6));
	}

	@Test
	public void readsValuesBack() {
		assertEquals(DATE, SASFormat.getInstance("DATE9.", Locale.US).informat("17mar2012"), 0);
		assertEquals(DATE, SASFormat.getInstance("MMDDYY10.", Locale.US).informat("03/17/2012"), 0);
		assertEquals(DATE * 86400 + 48605, SASFormat.getInstance("DATETIME20.", Locale.US)
				.informat("17MAR2012:13:30:05"), 0);
		assertEquals(48605, SASFormat.getInstance("TIME8.", Locale.US).informat("13:30:05"), 0);
		assertEquals(3723, SASFormat.getInstance("TIME8.", Locale.US).informat("1:02:03"), 0);
		// Parentheses read as a negative number, and the percent informat divides by 100.
		assertEquals(-1234.56, SASFormat.getInstance("COMMA10.2", Locale.US).informat("(1,234.56)"), 0);
		assertEquals(0.125, SASFormat.getInstance("PERCENT8.1", Locale.US).informat("12.5%"), 0);
		assertBad("DATE9.", "31FEB2012", IllegalArgumentException.class);
		// The same exception is expected for an impossible day and for a year the format does not
		// accept.
		assertBad("DATE11.", "17-Mar-1500", IllegalArgumentException.class);
		assertBad("TIME8.", "noon", UnsupportedOperationException.class);
		// A TIME string with no digits and the HHMM informat both give
		// UnsupportedOperationException.
		assertBad("HHMM5.", "13:30", UnsupportedOperationException.class);

		long javaDate = SASDateTimeFormat.SASDateToJavaDate(DATE);
		assertEquals(1331942400000L, javaDate);
		assertEquals(DATE, SASDateTimeFormat.javaDateToSASDate(javaDate), 0);
		assertEquals(DATE * 86400, SASDateTimeFormat.javaDateToSASDateTime(javaDate), 0);
		// The Java epoch, 0 ms, is 3653 days of seconds in SAS datetime terms.
		assertEquals(3653 * 86400.0, SASDateTimeFormat.javaDateToSASDateTime(0L), 0);
	}

	private static void assertBad(String name, String text, Class<?> expected) {
		try {
			SASFormat.getInstance(name, Locale.US).informat(text);
			fail(name + " read " + text);
		} catch (RuntimeException e) {
			// The exact class is compared, so a subclass of the expected exception fails the test.
			assertEquals(expected, e.getClass());
		}
	}

	@Test
	public void catalogueListsSupportedFormats() {
		Map<String, FormatDescription> numeric = new HashMap<String, FormatDescription>();
		for (Object o : SASNumericFormat.getSupportedFormats(Locale.US)) {
			numeric.put(((FormatDescription) o).getBaseFormatName(), (FormatDescription) o);
		}
		FormatDescription comma = numeric.get("COMMA");
		assertEquals(Pattern.class.getName(), comma.getClassName());
		// The order is minimum width, maximum width, default width, maximum decimals.
		assertEquals(Arrays.asList(2, 32, 6, 31), Arrays.asList(comma.getMinWidth(),
				comma.getMaxWidth(), comma.getDefaultWidth(), comma.getMaxDValue()));
		assertTrue(comma.isDecimalWidthSupported());
		assertEquals(false, numeric.get("BEST").isDecimalWidthSupported());
		assertTrue(numeric.containsKey("NLMNIUSD") && numeric.containsKey("DOLLARX"));

		// The result is not used; the call is made before getDescriptions is read.
		SASDateTimeFormat.getSupportedFormats(Locale.US);
		Map<String, FormatDescription> dates = new HashMap<String, FormatDescription>();
		for (FormatDescription fd : SASDateTimeFormat.getDescriptions()) {
			dates.put(fd.getBaseFormatName(), fd);
		}
		assertEquals(DateValue.class.getName(), dates.get("MMDDYYS").getClassName());
		assertEquals(10, dates.get("MMDDYYS").getMaxWidth());
		assertEquals(TimeValue.class.getName(), dates.get("TIME").getClassName());
		assertEquals(QuarterDate.class.getName(), dates.get("YYQ").getClassName());
	}

	@Test
	public void nlFormatsFollowTheLocale() {
		assertEquals("      March 17, 2012", fmt("NLDATE20.", Locale.US, DATE));
		// The same NL format gives month names, order and separators that follow the locale.
		assertEquals("       17. März 2012", fmt("NLDATE20.", Locale.GERMANY, DATE));
		assertEquals("03/17/2012", fmt("NLDATE10.", Locale.US, DATE));
		assertEquals("17.03.2012", fmt("NLDATE10.", Locale.GERMANY, DATE));
		assertEquals("1st quarter 2012", fmt("NLDATEYQ.", Locale.US, DATE));
		assertEquals("1,234,567.89", fmt("NLNUM12.2", Locale.US, 1234567.891));
		assertEquals("1.234.567,89", fmt("NLNUM12.2", Locale.GERMANY, 1234567.891));
		assertEquals("  12,3 %", fmt("NLPCT8.1", Locale.GERMANY, 0.1234));
		assertEquals("  01:30 PM", fmt("NLTIMAP.", Locale.US, TIME));
	}
}
