/*
 * Checks the locale-dependent date, time and quarter parsers of NLInformats and NLFormats and
 * their pattern lookups. Every test runs with the default locale set to US, the default zone to
 * UTC and the cross-locale fallback switched off, so parsed dates render to fixed text through
 * text(). tearDown switches the fallback off again and restores the saved defaults, because these
 * settings outlive a single test.
 */
package com.ralnoro.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NLDateTextTest {

	private Locale savedLocale;
	private TimeZone savedZone;

	@Before
	public void setUp() {
		savedLocale = Locale.getDefault();
		savedZone = TimeZone.getDefault();
		Locale.setDefault(Locale.US);
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// Switched off here so a test that turns it on cannot leak into the next one, whatever
		// order the tests run in.
		NLInformats.setFallback(false);
	}

	@After
	public void tearDown() {
		NLInformats.setFallback(false);
		Locale.setDefault(savedLocale);
		TimeZone.setDefault(savedZone);
	}

	/**
	 * Renders in the default zone, which setUp fixed to UTC, so a parsed midnight shows as
	 * 00:00:00 on any machine.
	 */
	private static String text(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return String.format("%04d-%02d-%02d %02d:%02d:%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND));
	}

	@Test
	public void readsDatesTimesAndDatetimesOfTwoLocales() throws ParseException {
		assertEquals("2025-01-17 00:00:00", text(NLInformats.parseDateString("01/17/2025", Locale.US)));
		assertEquals("2025-01-17 00:00:00", text(NLInformats.parseDateString("January 17, 2025", Locale.US)));
		assertEquals("2025-01-17 00:00:00", text(NLInformats.parseDateString("17.01.2025", Locale.GERMANY)));
		assertEquals("2025-01-17 00:00:00", text(NLInformats.parseDateString("17. Januar 2025", Locale.GERMANY)));
		assertEquals("2025-01-17 13:45:10", text(NLInformats.parseDateTimeString("01/17/2025 13:45:10", Locale.US)));
		assertEquals("2025-01-17 13:45:10", text(NLInformats.parseDateTimeString("17.01.2025 13:45:10", Locale.GERMANY)));
		// A time alone parses onto the epoch day, so the date part is 1970-01-01, and 01:45:10 PM
		// reads as 13:45:10.
		assertEquals("1970-01-01 13:45:10", text(NLInformats.parseTimeString("01:45:10 PM", Locale.US)));
		assertEquals("1970-01-01 13:45:00", text(NLInformats.parseTimeString("13:45", Locale.GERMANY)));
		// A quarter parses to its first day: the third quarter starts on 1 July.
		assertEquals("2024-07-01 00:00:00", text(NLFormats.parseQuarterString("3rd quarter 2024", Locale.US)));
		assertEquals("2024-07-01 00:00:00", text(NLFormats.parseQuarterString("3/2024", Locale.GERMANY)));
	}

	@Test
	public void patternsOfTheLocales() {
		assertEquals("MMMM d, yyyy", NLFormats.getPattern("NLDATE", Locale.US));
		// With a width suffix the lookup gives the same pattern as the plain NLDATE entry checked
		// in the German list below.
		assertEquals("d. MMMM yyyy", NLFormats.getPattern("NLDATE20", Locale.GERMANY));
		assertEquals("HH:mm:ss", NLFormats.getPattern("NLTIME", Locale.US));
		assertEquals("d. MMMM yyyy", NLInformats.getPattern(NLInformats.NLDATEL, Locale.GERMANY));
		// the hour-minute patterns are made from the time patterns
		assertEquals("HH:mm", NLInformats.getPattern(NLInformats.HM_24_NAME, Locale.US));
		assertEquals("MDY", NLInformats.getDateStyle(Locale.US));
		assertEquals("DMY", NLInformats.getDateStyle(Locale.GERMANY));

		Collection formats = NLFormats.getNLDateFormats(Locale.GERMANY);
		boolean found = false;
		for (Iterator it = formats.iterator(); it.hasNext();) {
			NLFormats.FormatPattern p = (NLFormats.FormatPattern) it.next();
			// Each pattern in the list must hold year, month and day letters; the pattern itself
			// is the failure message.
			assertTrue(p.pattern, p.pattern.indexOf("yy") >= 0 && p.pattern.indexOf('M') >= 0 && p.pattern.indexOf('d') >= 0);
			found |= p.name.equals("NLDATE") && p.pattern.equals("d. MMMM yyyy");
		}
		assertTrue(found);
	}

	@Test
	public void fallBackToUnitedStatesText() throws ParseException {
		try {
			// With the fallback off, English month names are refused under the German locale.
			NLInformats.parseDateString("January 17, 2025", Locale.GERMANY);
			fail();
		} catch (ParseException expected) {
		}
		try {
			NLFormats.parseQuarterString("3rd quarter 2024", Locale.GERMANY);
			fail();
		} catch (ParseException expected) {
		}
		NLInformats.setFallback(true);
		assertEquals("2025-01-17 00:00:00", text(NLInformats.parseDateString("January 17, 2025", Locale.GERMANY)));
		assertEquals("2024-07-01 00:00:00", text(NLFormats.parseQuarterString("3rd quarter 2024", Locale.GERMANY)));
	}

	@Test
	public void badTextIsRefused() {
		// not lenient: no 30 February; a German date is no US date; no hour 25
		String[][] bad = { { "02/30/2025", "D" }, { "17.01.2025", "D" }, { "01/17/2025 25:00:00", "DT" }, { "25:61", "T" } };
		// Each row pairs a text with the parser to try, D for dates, DT for date times and T for
		// times, and every row is read with the US locale.
		for (int i = 0; i < bad.length; i++) {
			try {
				if (bad[i][1].equals("D")) {
					NLInformats.parseDateString(bad[i][0], Locale.US);
				} else if (bad[i][1].equals("DT")) {
					NLInformats.parseDateTimeString(bad[i][0], Locale.US);
				} else {
					NLInformats.parseTimeString(bad[i][0], Locale.US);
				}
				fail(bad[i][0]);
			} catch (ParseException expected) {
				// The message must start the way java.text.DateFormat words its own parse
				// failures.
				assertTrue(expected.getMessage().startsWith("Unparseable date"));
			}
		}
	}
}
