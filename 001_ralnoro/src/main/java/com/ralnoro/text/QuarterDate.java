package com.ralnoro.text;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * The SAS quarter formats for date values: YYQ and its separator variants
 * (YYQC, YYQD, YYQN, YYQP, YYQS), YYQR with a roman quarter, QTR and QTRR.
 */
class QuarterDate extends DateValue {

	private static final String[] ROMAN = { "I", "II", "III", "IV" };

	private static Object[] quarterFormats;

	protected QuarterDate() {
	}

	/**
	 * Formats a SAS date as year and quarter, or as quarter alone.
	 */
	@Override
	public StringBuffer format(double sasDate) {
		StringBuffer result = checkSASDateLimits(sasDate);
		if (null != result)
			return result;
		long javaDate = SASDateToJavaDate(sasDate, getTimeZone());
		String formatName = info.getBaseFormat();
		if (formatName.startsWith("QTR")) {
			GregorianCalendar gcal = new GregorianCalendar(getTimeZone());
			gcal.setTimeInMillis(javaDate);
			int quarter = gcal.get(Calendar.MONTH) / 3;
			result = new StringBuffer(formatName.equals("QTRR") ? ROMAN[quarter]
					: String.valueOf(quarter + 1));
			insertLeadingBlanks(result);
			return result;
		}
		return qtr_order(javaDate, formatName.startsWith("YYQR"));
	}

	/**
	 * The list contains entries of this class.
	 */
	static Object[] getDefinedFormats() {
		Vector temp = new Vector(10, 1);
		String className = QuarterDate.class.getName();

		temp.addElement(entry("YYQw", className, "Q", 6, 4));
		temp.addElement(entry("YYQCw", className, ":", 6, 4));
		temp.addElement(entry("YYQDw", className, "-", 6, 4));
		temp.addElement(entry("YYQNw", className, "", 5, 3));
		temp.addElement(entry("YYQPw", className, ".", 6, 4));
		temp.addElement(entry("YYQSw", className, "/", 6, 4));
		temp.addElement(entry("YYQRw", className, "Q", 8, 6));
		temp.addElement(entry("QTRw", className, "", 1, 1));
		temp.addElement(entry("QTRRw", className, "", 3, 3));

		quarterFormats = new Object[temp.size()];
		temp.copyInto(quarterFormats);
		return quarterFormats;
	}

	private static SASFormatEntry entry(String name, String className,
			String separator, int defaultWidth, int minWidth) {
		SASFormatEntry entry = new QuarterEntry(name, className, separator);
		entry.addPattern(defaultWidth, 32, null, true);
		if (minWidth < defaultWidth) {
			entry.addPattern(minWidth, defaultWidth - 1, null);
		}
		return entry;
	}

	/**
	 * An entry whose date separator is the separator between year and
	 * quarter of its format.
	 */
	static class QuarterEntry extends SingleEntry {

		private final String separator;

		QuarterEntry(String format, String className, String separator) {
			super(format, className);
			this.separator = separator;
		}

		@Override
		public String getDatetimeString(String key) {
			if ("date_sep".equals(key)) {
				return separator;
			}
			return super.getDatetimeString(key);
		}
	}
}
