package com.ralnoro.text;

import java.util.Vector;

/**
 * The SAS quarter format for datetime values: DTYYQC writes the year and
 * quarter of a datetime, separated by a colon.
 */
class QuarterDateTime extends DateTimeValue {

	private static Object[] quarterFormats;

	protected QuarterDateTime() {
	}

	/**
	 * Formats a SAS datetime as year and quarter.
	 */
	public StringBuffer format(final double value) {
		StringBuffer result = checkSASDateLimits(value);
		if (result != null) {
			return result;
		}
		return qtr_order(SASDateTimeToJavaDate(value, getTimeZone()), false);
	}

	/**
	 * The list contains entries of this class.
	 */
	static Object[] getDefinedFormats() {
		Vector temp = new Vector(1, 1);
		String className = QuarterDateTime.class.getName();

		SASFormatEntry entry = new QuarterDate.QuarterEntry("DTYYQCw", className, ":");
		entry.addPattern(6, 32, null, true);
		entry.addPattern(4, 5, null);
		temp.addElement(entry);

		quarterFormats = new Object[temp.size()];
		temp.copyInto(quarterFormats);
		return quarterFormats;
	}
}
