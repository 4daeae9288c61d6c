/*
 * Checks user-defined formats built by SASUserDefinedFormat.createFormat from VALUE and PICTURE
 * definitions: open and closed range ends, OTHER and missing-value ranges, character ranges, the
 * picture options, and the two kinds of error a bad definition raises.
 */
package com.ralnoro.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.MissingValues;

import java.text.ParseException;
import java.util.Locale;

import org.junit.Test;

public class UserDefinedFormatTest {

	/**
	 * The definition is registered first so that getInstance can then find it by name.
	 */
	private static SASFormat define(String definition, String name) throws ParseException {
		SASUserDefinedFormat.createFormat(definition);
		return SASFormat.getInstance(name, Locale.US);
	}

	@Test
	public void valueFormatMapsRangesOtherAndMissing() throws ParseException {
		SASFormat f = define("value udfage low-12='Child' 13-19='Teen' other='Adult'", "UDFAGE.");
		assertTrue(f.isUserDefinedFormat());
		assertEquals("Child", f.format(Integer.valueOf(5)));
		assertEquals("Child", f.format(Double.valueOf(12)));
		assertEquals("Teen", f.format(Double.valueOf(13)));
		assertEquals("Teen", f.format(Double.valueOf(19)));
		// 12.5 lies between low-12 and 13-19, so OTHER supplies the label; with no missing-value
		// range, null and special missing values also go to OTHER.
		assertEquals("Adult", f.format(Double.valueOf(12.5)));
		assertEquals("Adult", f.format(Double.valueOf(45)));
		assertEquals("Adult", f.format(null));
		assertEquals("Adult", f.format(MissingValues.A));
		SASFormat half = define("value udfhalf 0-<.5='low' .5-high='high'", "UDFHALF.");
		assertEquals("high", half.format(Double.valueOf(0.75)));
	}

	@Test
	public void characterAndPictureFormats() throws ParseException {
		SASFormat sex = define("value $udfsex 'M'='Male' 'F'='Female' 'A'-'E'='Early' other='Unknown'", "$UDFSEX.");
		assertEquals("Male", sex.format("M"));
		assertEquals("Early", sex.format("C"));
		assertEquals("Unknown", sex.format("X"));
		SASFormat halves = define("value $udfam low-'M'='A-M' 'N'-high='N-Z'", "$UDFAM.");
		assertEquals("N-Z", halves.format("Q"));
		// without OTHER= a value that hits no range prints through $w.
		SASFormat noOther = define("value $udfgen 'M'='Male' 'F'='Female'", "$UDFGEN.");
		assertEquals("Female", noOther.format("F"));
		assertEquals("X", noOther.format("X"));
		// $5. keeps only the first five characters.
		assertEquals("abcde", SASFormat.getInstance("$5.", Locale.US).format("abcdefg"));

		SASFormat pct = define("picture udfpct low-<0='009.99%' (prefix='-') 0-high='009.99%' (mult=10000 fill='*')", "UDFPCT.");
		// mult=10000 turns 0.1234 into 1234, which is written as 12.34, and the one unused leading
		// position is filled with '*'.
		assertEquals("*12.34%", pct.format(Double.valueOf(0.1234)));
		// -0.5 takes the low-<0 range, which has no fill option, so the result carries no '*' and
		// the prefix '-' stands before the digits.
		assertEquals("-0.50%", pct.format(Double.valueOf(-0.5)));
		assertEquals("**0.00%", pct.format(Double.valueOf(0)));
	}

	@Test
	public void rangeBoundariesAndMissingRange() throws ParseException {
		SASFormat f = define("value udfgrp 0-<13='Child' 13<-19='Teen' . = 'None'", "UDFGRP.");
		assertEquals("Child", f.format(Double.valueOf(12.99)));
		// 13 is excluded from both ranges, the default format writes it
		assertEquals("   13", f.format(Double.valueOf(13)));
		assertEquals("Teen", f.format(Double.valueOf(19)));
		assertEquals("None", f.format(Double.valueOf(Double.NaN)));
		assertEquals("None", f.format(MissingValues.Dot));
		// The '.' range takes NaN and the plain missing value but not MissingValues.B, which the
		// default format writes as its letter.
		assertEquals("    B", f.format(MissingValues.B));
	}

	@Test
	public void pictureRules() throws ParseException {
		SASFormat money = define("picture udfmny (round) low-high='000,009.99' (prefix='$') . = 'n/a' (noedit)", "UDFMNY.");
		// With (round), 1234.567 becomes 1234.57, and 0.004 rounds to zero, which is still written
		// as 0.00.
		assertEquals("$1,234.57", money.format(Double.valueOf(1234.567)));
		assertEquals("$0.00", money.format(Double.valueOf(0.004)));
		// noedit writes the label as it stands instead of treating it as a picture.
		assertEquals("n/a", money.format(null));

		SASFormat trunc = define("picture udftrc other='0009.9'", "UDFTRC.");
		// Without (round) the value is cut, so 12.39 shows as 12.3.
		assertEquals("12.3", trunc.format(Double.valueOf(12.39)));
		assertEquals("0.0", trunc.format(Double.valueOf(0)));

		// no room for the prefix before the first digit
		SASFormat phone = define("picture udfphn other='000)000-0000' (prefix='(')", "UDFPHN.");
		assertEquals("919)555-1234", phone.format(Double.valueOf(9195551234.0)));
		SASFormat phone2 = define("picture udfphx other=' 000)000-0000' (prefix='(')", "UDFPHX.");
		assertEquals("(919)555-1234", phone2.format(Double.valueOf(9195551234.0)));
	}

	@Test
	public void badDefinitionsAreRefused() {
		String[] parseErrors = { "invalue udfin 1='a'", "value", "value udfinc", "value udfx 1", "proc udfp 1='a'" };
		for (int i = 0; i < parseErrors.length; i++) {
			try {
				SASUserDefinedFormat.createFormat(parseErrors[i]);
				fail(parseErrors[i]);
			} catch (ParseException expected) {
			}
		}
		// Each of these is refused with a runtime error whose message starts with Error: a
		// character value in a numeric format, range ends in reverse order, and a missing value as
		// a range end.
		String[] rangeErrors = { "value udfq 'a'='b'", "value udfr 5-1='b'", "value udfm .-3='b'" };
		for (int i = 0; i < rangeErrors.length; i++) {
			try {
				SASUserDefinedFormat.createFormat(rangeErrors[i]);
				fail(rangeErrors[i]);
			} catch (ParseException e) {
				// A ParseException is the wrong kind of error here, so it fails too; fail's
				// AssertionError is not a RuntimeException and passes the next catch untouched.
				fail(rangeErrors[i]);
			} catch (RuntimeException expected) {
				assertTrue(expected.getMessage().startsWith("Error:"));
			}
		}
	}
}
