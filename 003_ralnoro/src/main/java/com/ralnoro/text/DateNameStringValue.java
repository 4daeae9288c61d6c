package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

@SASScope
public class DateNameStringValue extends DateValue {

	/**
	 * Formats a numeric date part (weekday, month or quarter) as its name.
	 */
	@SASScope
	protected interface IDateNameString {
		public boolean checkVaildRange(double date);

		public StringBuffer format(int date);
	}

	private IDateNameString dateNameString = null;

	/**
	 * Weekday names.
	 */
	@SASScope
	private class WeekNameString implements IDateNameString {

		/**
		 * @see IDateNameString#checkVaildRange(double)
		 */
		public boolean checkVaildRange(double date) {
			if ((date < WEEK_MINIMUM) || (date > WEEK_MAXIMNM)) {
				return false;
			}
			return true;
		}

		/**
		 * @see IDateNameString#format(int)
		 */
		public StringBuffer format(int week) {
			DateFormatSymbols dfs = formatter.getDateFormatSymbols();
			StringBuffer sb = new StringBuffer();
			switch (info.getDValue()) {
			case 0:
				sb.append(dfs.getWeekdays()[week]);
				break;
			case 1:
				sb.append(dfs.getShortWeekdays()[week]);
				break;
			case 2:
				sb.append(dfs.getWeekdays()[week].toUpperCase());
				break;
			case 3:
				sb.append(dfs.getShortWeekdays()[week].toUpperCase());
				break;
			default:
				sb.setLength(0);
			}
			return sb;
		}

        private final double WEEK_MINIMUM = 1;

        private final double WEEK_MAXIMNM = 7;

	}

	/**
	 * Month names.
	 */
	@SASScope
	private class MonthNameString implements IDateNameString {

		/**
		 * @see IDateNameString#checkVaildRange(double)
		 */
		public boolean checkVaildRange(double date) {
			if ((date < MONTH_MINIMUM) || (date > MONTH_MAXIMNM)) {
				return false;
			}
			return true;
		}

		/**
		 * @see IDateNameString#format(int)
		 */
		public StringBuffer format(int mon) {
			DateFormatSymbols dfs = formatter.getDateFormatSymbols();
			StringBuffer sb = new StringBuffer();
			switch (info.getDValue()) {
			case 0:
				sb.append(dfs.getMonths()[mon - 1]);
				break;
			case 1:
				sb.append(dfs.getShortMonths()[mon - 1]);
				break;
			case 2:
				sb.append(dfs.getMonths()[mon - 1].toUpperCase());
				break;
			case 3:
				sb.append(dfs.getShortMonths()[mon - 1].toUpperCase());
				break;
			default:
				sb.setLength(0);
			}
			return sb;
		}

        private final double MONTH_MINIMUM = 1;

        private final double MONTH_MAXIMNM = 12;

	}

	/**
	 * Quarter names.
	 */
	@SASScope
	private class QuarterNameString implements IDateNameString {

		/**
		 * @see IDateNameString#checkVaildRange(double)
		 */
		public boolean checkVaildRange(double date) {
			if ((date < QUARTER_MINIMUM) || (date > QUARTER_MAXIMNM)) {
				return false;
			}
			return true;
		}

		/**
		 * @see IDateNameString#format(int)
		 */
		public StringBuffer format(int iQtr) {
			StringBuffer sb = new StringBuffer();
			switch (info.getDValue()) {
			case 0:
				String strQtr = info.getEntry().getString("q" + iQtr);
				formatter.applyPattern(strQtr);
				formatter.format(date, sb, position);
				break;
			case 1:
				strQtr = info.getEntry().getString("q" + iQtr + "_s");
				formatter.applyPattern(strQtr);
				formatter.format(date, sb, position);
				break;
			case 2:
				strQtr = info.getEntry().getString("q" + iQtr);
				formatter.applyPattern(strQtr);
				formatter.format(date, sb, position);
				String upstr = sb.toString().toUpperCase();
				sb.setLength(0);
				sb.append(upstr);
				break;
			case 3:
				strQtr = info.getEntry().getString("q" + iQtr + "_s");
				formatter.applyPattern(strQtr);
				formatter.format(date, sb, position);
				upstr = sb.toString().toUpperCase();
				sb.setLength(0);
				sb.append(upstr);
				break;
			default:
				sb.setLength(0);
			}
			return sb;
		}

        private final double QUARTER_MINIMUM = 1;

        private final double QUARTER_MAXIMNM = 4;

	}

	private static Object[] m_dateStringValueFormats = null;

	public static Object[] getDefinedFormats(Locale locale) {
		// create the vector of SingleEntry objects that describe formats
		// which have the same value for
		// sign property
		Vector temp = new Vector(5, 3);

		String className = DateNameStringValue.class.getName();

		// create the format getNameOfDay(). The value
		// of the property baseFormat describes the parameters of
		// the format: NLSTRWK means - get name of day; w.d
		// means width and number of decimal places
		SASFormatEntry
		        entry = new SingleEntry("NLSTRWKw.d", className); //$NON-NLS-1$
		entry.setFormatLocale(locale);
		entry.addPattern(20, 200, "EEEE", true); //$NON-NLS-1$
		entry.addPattern(1, 19, "EEE"); //$NON-NLS-1$
		temp.addElement(entry);

		// create the format getNameOfMonth()
		entry = new SingleEntry("NLSTRMONw.d", className); //$NON-NLS-1$
		entry.setFormatLocale(locale);
		entry.addPattern(20, 200, "MMMM", true); //$NON-NLS-1$
		entry.addPattern(1, 19, "MMM"); //$NON-NLS-1$
		temp.addElement(entry);

		// create the format getNameOfQuarter()
		entry = new SingleEntry("NLSTRQTRw.d", className); //$NON-NLS-1$
		entry.setFormatLocale(locale);
		entry.addPattern(20, 200, "QQQ", true); //$NON-NLS-1$
		entry.addPattern(1, 19, "QQ"); //$NON-NLS-1$
		temp.addElement(entry);

		// create the array that is returned by this method
		m_dateStringValueFormats = new Object[temp.size()];
		temp.copyInto(m_dateStringValueFormats);
		return m_dateStringValueFormats;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.text.DateValue#format(double)
	 */
	public StringBuffer format(double date) {
		dateNameString = getDateNameString();
		if (dateNameString == null || !dateNameString.checkVaildRange(date)) {
			return getAsteriskArray(info.getWidth());
		}
		int i = (int) date;
		StringBuffer sb = dateNameString.format(i);
		if (sb.length() > info.getWidth()) {
			sb = getAsteriskArray(info.getWidth());
		} else {
			if (sb.length() != 0)
				insertLeadingBlanks(sb);
		}
		return sb;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.text.DateValue#format(java.util.Date)
	 */
	public StringBuffer format(Date value) {
		// Date values are not supported by these formats
		return getAsteriskArray(info.getWidth());
	}

	/**
	 * @param width number of asterisks
	 * @return a buffer filled with width asterisks
	 */
	private StringBuffer getAsteriskArray(int width) {
		StringBuffer result = new StringBuffer(width);
		for (int i = 0; i < width; i++) {
			result.append('*');
		}
		return result;
	}

	// private methods
	/**
	 * Get get the string name base on format specified.
	 */
	private IDateNameString getDateNameString() {
		String name = info.getBaseFormat().substring(5);
		if (name.equalsIgnoreCase("WK")) { //$NON-NLS-1$
			// return week string name
			return new WeekNameString();
		} else if (name.equalsIgnoreCase("MON")) { //$NON-NLS-1$
			// return month string name
			return new MonthNameString();
		}else if(name.equalsIgnoreCase("QTR")) { //$NON-NLS-1$
			// return quarter string name
			return new QuarterNameString();
		}else {
			return null;
		}
	}

}
