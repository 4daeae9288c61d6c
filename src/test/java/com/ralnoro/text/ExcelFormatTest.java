/*
 * Checks ExcelFormat's translation of format names into Excel number-format strings for a locale:
 * date patterns gain a bracketed locale prefix that changes with the locale and its variant,
 * numeric patterns get positive and negative sections, and unknown names give null.
 */
package com.ralnoro.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

public class ExcelFormatTest {

	@Test
	public void datePatternsCarryTheLocaleCode() {
		assertEquals("[$-00000409]mm/dd/yyyy", ExcelFormat.getFormat("MMDDYY10.", Locale.US));
		assertEquals("[$-00000409]mmmm d, yyyy", ExcelFormat.getFormat("NLDATE20.", Locale.US));
		assertEquals("[$-00000407]d. mmmm yyyy", ExcelFormat.getFormat("NLDATE20.", Locale.GERMANY));
		assertEquals("[$-00030411]mm/dd/yyyy", ExcelFormat.getFormat("MMDDYY10.", new Locale("ja", "JP", "JP")));
		assertEquals("[$-411]yyyy\u5e74m\u6708d\u65e5", ExcelFormat.getFormat("JDATEYMD", Locale.JAPAN));
		assertNull(ExcelFormat.getFormat("NOSUCH.", Locale.US));
	}

	@Test
	public void numericPatterns() {
		assertEquals("#,##0.##;-#,##0.##", ExcelFormat.getNumeric("COMMA10.2", Locale.US));
		// The US money pattern shows negatives in parentheses and pads the positive section,
		// unlike the minus sign used for Japan.
		assertEquals("\"$\"#,##0.##_);(\"$\"#,##0.##)", ExcelFormat.getNumeric("NLMNY12.2", Locale.US));
		assertEquals("\"\uffe5\"#,##0.##;-\"\uffe5\"#,##0.##", ExcelFormat.getNumeric("NLMNY12.2", Locale.JAPAN));
		assertEquals("#,##0.## %;-#,##0.## %", ExcelFormat.getNumeric("NLPCT8.1", Locale.GERMANY));
		assertNull(ExcelFormat.getNumeric("NOSUCH9.", Locale.US));
	}
}
