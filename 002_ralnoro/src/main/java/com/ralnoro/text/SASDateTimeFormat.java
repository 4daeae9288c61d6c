package com.ralnoro.text;

import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This is a base class for SAS date and time formats,
 */
public abstract class SASDateTimeFormat extends SASFormat {

	/** SimpleDateFormat used to perform java date parsing and formatting */
	SimpleDateFormat formatter;

	/** The formatter information */
	protected SASFormatInfo info;

	/** Handy date object used to format date value */
	protected Date date = new Date();

	/** Handy buffer object used to store the formatted date value */
	private StringBuffer valueBuffer = new StringBuffer(32);

	/** object for format Position */
	protected FieldPosition position = new FieldPosition(0);

	private static Object dateTimeFormat[];

	private static FormatDescription descriptions[];

	/**
	 * Constructs a new SASDateTimeFormat.
	 */
	protected SASDateTimeFormat() {
		super();
	}

	/**
	 * Initialize the formatter based on the sub class.
	 */
	protected void init() {


		info = (SASFormatInfo) formatInfo;
		if (info.isPattern()) {
			// EUR formats under a locale that is not a EUR format locale use US month and day
			// names.
			if (info.getBaseFormat().startsWith("EUR")
                    && !isEURformatLocale()) {
				formatter = new SimpleDateFormat(info.getPattern(),
						new DateFormatSymbols(Locale.US));
			} else if (info.getBaseFormat().equals("NLDATEYW")) {
    			formatter = new SimpleDateFormat(info.getPattern(),
                            (info.getFormatLocale()));
    		} else {
				try {
					formatter = new SimpleDateFormat(info.getPattern(),
                            new DateFormatSymbols(info.getFormatLocale()));
				}
				catch (IllegalArgumentException iae) {
					// An invalid pattern falls back to the default SimpleDateFormat rather than
					// failing construction.
					formatter = new SimpleDateFormat();
				}

			}
		} else {
			formatter = new SimpleDateFormat("M/d/yy h:mm a",
					new DateFormatSymbols(Locale.US));
		}

		// Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling
		// them over.
		formatter.setLenient(false);
		// Must follow creation of the formatter, and must precede initCalendar, which reads the
		// zone back from the formatter.
		setTimeZone(timezone);
		initCalendar();
	}

	/**
	 * Formats a numeric or date/time object value to textual representation.
	 * 
	 * @param obj
	 *            Object to format.
	 * @param toAppendTo
	 *            the buffer to append to.
	 * @param pos
	 *            the position object.
	 * @return String the formatted String.
	 */
	public StringBuffer format(Object obj, StringBuffer toAppendTo,
			FieldPosition pos) {
		// Only when the superclass returns null is the value formatted here; numbers are SAS
		// values and Dates are Java dates.
		if (super.format(obj, toAppendTo, pos) == null) {
			if (obj instanceof Number) {
				toAppendTo.append(format(((Number) obj).doubleValue()));
			} else if (obj instanceof Date) {
				toAppendTo.append(format((Date) obj));
			} else {
				throw new IllegalArgumentException(
						"Cannot format given Object as a Date");
			}
		}
		return toAppendTo;
	}

	/**
	 * Checks and returns the String filled with '*' if any SAS date or datetime
	 * values are out of range.
	 * 
	 * @param date SAS date value, a double precision number.
	 *
     * @return StringBuffer StringBuffer representing
	 *         formatted date/datetime value.
	 */
	protected final StringBuffer checkSASDateLimits(double date) {
		StringBuffer result = null;
		// Returns null while in range; otherwise a buffer of info.width asterisks, which is empty
		// when the width is 0.
		if (!isDateInLimits(date)) {
			int width = info.width;
			result = new StringBuffer(width);
			for (int i = 0; i < width; i++) {
				result.append('*');
			}
		}
		return result;
	}

	/**
	 * Parses a String and returns an Object.
	 */
	public Object parseObject(String source, ParsePosition status) {
		// Other methods call applyPattern on the shared formatter, so the configured pattern is
		// restored before parsing.
		if (info.isPattern()) {
			formatter.applyPattern(info.getPattern());
			return formatter.parseObject(source, status);
		}
		return null;
	}

	/**
	 * Convert formatted values to number datetime values
	 * 
	 * @param formatted String to convert back to SAS date/datetime value.
	 * @return double the informatted SAS value.
	 * @exception UnsupportedOperationException
	 *                the operation is not supported.
	 * @exception IllegalArgumentException
	 *                cannot informat as a date value.
	 */
	public double informat(String formatted)
			throws UnsupportedOperationException, IllegalArgumentException {
		String baseFormat = info.getBaseFormat().toUpperCase();
		if (info.isPattern()
				|| (baseFormat != null && baseFormat.equalsIgnoreCase("TIME"))) {

			// TIME values go through the dedicated parser; its ParseException is reported as
			// UnsupportedOperationException.
			if (baseFormat != null && baseFormat.equalsIgnoreCase("TIME")) {
				try {
					return new SASTimeInformat().informat(formatted);
				} catch (ParseException e) {
					throw new UnsupportedOperationException();
				}
			}
			// Restores the configured pattern, which formatting methods may have replaced.
			formatter.applyPattern(info.getPattern());
			Date d = null;

			try {
				d = formatter.parse(formatted);
			} catch (ParseException e) {
				
			}

			// A ParseException from the non-lenient formatter leaves d null and is reported here
			// as IllegalArgumentException.
			if (d == null) {
				throw new IllegalArgumentException(
						"Cannot informat as a Date: " + formatted);
			}
			double date = convertFromJavaDate(d.getTime());
			
			//range checking
			if(isDateFormat() && !isDateInLimits(date) ) {
				throw new IllegalArgumentException( "\n>Error.. The DATE "+formatted+" is out of Range of SAS.< \n>Date should be between 22 Dec 1581 and 26 Dec 20000<");
			}
			if(isDateTimeFormat() && !isDateInLimits(date)){
				throw new IllegalArgumentException( "\n>Error.. The DATETIME "+formatted+" is out of Range of SAS.< \n>DateTime should be between 22 Dec 1581:00:00:00 and 26 Dec 20000:23:59:59<");
			}
			
			return date;
		}
		throw new UnsupportedOperationException();
	}

	private String getTextPart(String newInformat) {
		String informat = null;
		int numberPart = 0;
		String textPart = null;
		String message = null;
		StringBuffer charBuffer = new StringBuffer();
		StringBuffer numBuffer = new StringBuffer();
		boolean valid = false;

		if (informat != null) {

			String s = informat.trim();
			if ((null != charBuffer) && (null != numBuffer)) {
				charBuffer.setLength(0); // reset the buffer
				numBuffer.setLength(0);
				int length = s.length();

				char c;
				for (int ii = 0; ii < length; ii++) {
					c = s.charAt(ii);
					if (Character.isDigit(c))
						numBuffer.append(c);
					if (Character.isLetter(c))
						charBuffer.append(c);
				}

				textPart = charBuffer.toString();
				try {
					numberPart = (new Double(numBuffer.toString()))
							.intValue();
				} catch (NumberFormatException e) {
					numberPart = -1;
				}
			}
		}

		if (numberPart == -1)
			valid = false;
		else {
			int ii = numberPart;

			if (textPart.equalsIgnoreCase("DATETIME")) {
				if ((ii == 13) || (ii == 16) || (ii == 18) || (ii == 20)
						|| (ii == 22))
					valid = true;
			} else if (textPart.equalsIgnoreCase("TIME")) {
				if ((ii == 5) || (ii == 8) || (ii == 12))
					valid = true;
			} else if (textPart.equalsIgnoreCase("DATE")) {
				if ((ii == 5) || (ii == 7) || (ii == 9))
					valid = true;
			}
		}

		if (!valid)
			return null;
		else
			return textPart;
	}

	/**
	 * Converts Date to SAS Number.
	 */
	public abstract double convertFromJavaDate(long javaDate);

	/**
	 * Converts SAS number to java milliseconds.
	 */
	public abstract long convertToJavaDate(double sasDate);

	/**
	 * Formats the given java date value with the current pattern.
	 * 
	 * @param value the java date value in milliseconds.
	 * @param insertBlanks insert leading blanks or not.
	 * @return StringBuffer the formatted date value buffer.
	 */
	protected StringBuffer formatValue(long value, boolean insertBlanks) {
		// The shared date and valueBuffer are reused, so the returned buffer is overwritten by the
		// next call. When there is no pattern it is returned empty.
		date.setTime(value);
		valueBuffer.setLength(0);
		if (info.isPattern()) {
			formatter.format(date, valueBuffer, position);
			if (insertBlanks) {
				insertLeadingBlanks(valueBuffer);
			}
		}
		return valueBuffer;
	}

	/**
	 * Formats the given java date value with the current pattern,
	 * inserting leading blanks.
	 * 
	 * @param value the java date value in milliseconds.
	 * @return StringBuffer the formatted date value buffer.
	 */
	protected StringBuffer formatValue(long value) {
		return formatValue(value, true);
	}

	/**
	 * Gets the time zone of the formatter.
	 */
	public TimeZone getTimeZone() {
		return formatter.getTimeZone();
	}

	/**
	 * Sets the time zone of the formatter and the default time zone.
	 */
	public void setTimeZone(TimeZone zone) {
		// The time zone field is the shared static default also read by the static converters, so
		// this affects every instance.
		formatter.setTimeZone(zone);
		timezone = zone;
	}

	/**
	 * Inserts the given number of zeros after the last digit of the input.
	 * 
	 * @param input the buffer to insert into.
	 * @param numOfZeros the number of zeros to insert.
	 * @return StringBuffer the modified buffer.
	 */
	protected StringBuffer insertTrailingZeros(StringBuffer input, int numOfZeros) {
		int insertIndex;
		// Finds the last digit. For example, "12:30 PM" with 2 zeros becomes "12:3000 PM"; a
		// buffer with no digits is returned unchanged.
		for (insertIndex = input.length() - 1; insertIndex > -1
				&& !Character.isDigit(input.charAt(insertIndex)); insertIndex--) {
		}
		if (insertIndex > -1) {
			insertIndex++;
			for (int i = 0; i < numOfZeros; i++) {
				input.insert(insertIndex + i, '0');
			}
		}
		return input;
	}

	/**
	 * Formats a SAS date/time value.
	 */
	public abstract StringBuffer format(double value);

	/**
	 * Formats a java date.
	 */
	public abstract StringBuffer format(Date value);

	/**
	 * Class used for informating time.
	 */
	final class SASTimeInformat {
		private SimpleDateFormat formatter;

		private String patterns[];

		private String timePatterns[] = { "HH:mm",
				"HH:mm:ss",
				"HH:mm:ss.SSS"
		};

		private String userPattern = null;

		/**
		 * GMT keeps the parsed millis equal to the time of day, so dividing by 1000 gives seconds
		 * from midnight.
		 */
		private TimeZone timeZone = new SimpleTimeZone(0, "GMT");

		private int patternIndex = 1;

		private int patternType = 0;

		ParsePosition status;

		/** SAS time format */
		public SASTimeInformat() {

			patterns = timePatterns;
			formatter = new SimpleDateFormat(patterns[patternIndex], Locale.US);
			formatter.setTimeZone(timeZone);
			status = new ParsePosition(0);
		}

		/** SAS time format */
		public SASTimeInformat(int patternType) {
			this.patternType = patternType;
			patterns = timePatterns;
			formatter = new SimpleDateFormat(patterns[patternIndex], Locale.US);
			formatter.setTimeZone(timeZone);
			status = new ParsePosition(0);
		}

		/**
		 * Constructs time format object based on a given pattern
		 * 
		 * @param pattern SimpleDateFormat pattern
		 */
		public SASTimeInformat(String pattern) {
			this.patternType = -1;
			userPattern = pattern;
			formatter = new SimpleDateFormat(userPattern, Locale.US);
			formatter.setTimeZone(timeZone);
			status = new ParsePosition(0);
		}

		/**
		 * Set the time zone of time of the day
		 */
		public void setTimeZone(TimeZone newTimeZone) {
			if (newTimeZone != null) {
				timeZone = newTimeZone;
			}
			formatter.setTimeZone(timeZone);
		}

		/**
		 * Gets the time zone object
		 */
		public TimeZone getTimeZone() {
			return formatter.getTimeZone();
		}

		/**
		 * Converts String to the number of seconds from midnight 
		 * @return SAS time value converted from String
		 */
		public double informat(String dateString) throws ParseException {
			int index = dateString.indexOf('.');
			String s = process(dateString);
			int length = s.length();
			if (userPattern == null) {
				int pi = 1;
				// The pattern is chosen by the cleaned text: up to 7 characters with at most one
				// colon uses HH:mm, and longer text with a '.' in the original uses milliseconds.
				// For example, "9:05" parses to 32700.0.
				if (length <= 7 && s.indexOf(':') == s.lastIndexOf(':')) {
					pi = 0;
				} else if (length > 8 && (index != -1)) {
					pi = 2;
				} else if (length <= 20) {
					pi = 1;
				} else {
					pi = 1;
				}
				// Reapplied only when the choice changes, avoiding a pattern compile on every
				// call.
				if (patternIndex != pi) {
					patternIndex = pi;
					formatter.applyPattern(patterns[patternIndex]);
				}
			}
			status.setIndex(0);
			Date date = formatter.parse(s, status);
			if (date == null) throw new ParseException(dateString, status.getErrorIndex());
			return convert(date.getTime());
		}

		private double convert(long javaDateValue) {
			return javaDateValue / 1000.0;
		}

		private StringBuffer temp = new StringBuffer();

		private String process(String value) {
			// Keeps only digits, letters, ':' and '.', so " 9:05 " becomes "9:05". The temp buffer
			// is reused between calls.
			String s = value.trim();

			int length = s.length();
			int size = 2;
			char c;

			temp.setLength(0);
			for (int i = 0; i < length; i++) {
				c = s.charAt(i);
				if (Character.isDigit(c))
					temp.append(c);
				else if (Character.isLetter(c))
					temp.append(c);
				else if (c == ':')
					temp.append(c);
				else if (c == '.')
 					temp.append(c);  
			}

			return temp.toString();
		}
	} // End of SASTimeInformat Class...

	/**
	 * Formats for dates with requested format string the same as
	 * formatValue(java.util.Date date) with QQ,QQQ support.
	 * 
	 * @param javaDate the date value.
	 * @param insertBlanks insert blanks or not.
	 * @return StringBuffer the formatted date value buffer.
	 */
	protected StringBuffer formatValueWithQuarter(long javaDate,
			boolean insertBlanks) {

		SimpleDateFormat sdfMonth = new SimpleDateFormat("MM", Locale.US);
		sdfMonth.setTimeZone(formatter.getTimeZone());
        date.setTime(javaDate);
		Integer iMonth = Integer.valueOf(sdfMonth.format(date));
		// Truncating month/3 + 0.67 maps months 1-3 to 1, 4-6 to 2, 7-9 to 3 and 10-12 to 4. For
		// example, 4/3 + 0.67 = 2.003 gives 2, and 3/3 + 0.67 = 1.67 gives 1.
		int iQuarter = (int) ((iMonth.doubleValue() / 3f) + 0.67);
		String pattern = info.getPattern();
		String strQuarter = null;
		// QQQ is tested before QQ so a three-letter token is not half replaced.
		if (pattern.indexOf("QQQ") >= 0) {
			strQuarter = (String) info.getEntry()
					.getString("q" + iQuarter);
			pattern = pattern.replace("QQQ", strQuarter);
		} else if (pattern.indexOf("QQ") >= 0) {
			strQuarter = (String) info.getEntry().getString(
					"q" + iQuarter + "_s");
			pattern = pattern.replace("QQ", strQuarter);
		}
		String oldpattern = pattern;
		// Escaped quotes are removed; if the result is not a valid pattern, the version with
		// quotes is applied instead.
		if (pattern.indexOf("''") >= 0) {
			pattern = pattern.replace("''", "");
		}
		try {
			formatter.applyPattern(pattern);
		} catch (IllegalArgumentException iae) {
			formatter.applyPattern(oldpattern);
		}

		valueBuffer.setLength(0);
		if (info.isPattern()) {
			formatter.format(date, valueBuffer, position);
			//Check for the length of the response, if the receiving length is too long then chop the worths of data.
	      	if (valueBuffer.length() > info.getWidth()) 
			{
	     		// Uniform entries rebuild the year-quarter text sized to the width, and others are
	     		// cut at the width.
	     		if (info.getEntry().isUniform())
					valueBuffer = qtr_order(javaDate, false);
	            else
	            	valueBuffer = valueBuffer.delete(info.getWidth(), valueBuffer.length());
			}
			if (insertBlanks) {
				insertLeadingBlanks(valueBuffer);
			}

		}
		return valueBuffer;

	}

	/**
	 * Formats for dates with requested best format pattern.
	 * 
	 * @param value the date value.
	 * @return StringBuffer the formatted date value buffer.
	 */
	protected StringBuffer formatbest(long value) {
		StringBuffer re = null;
		SingleEntry entry = (SingleEntry)info.getEntry();
		String pattn = null;
		if(entry.isUniform()) {
			try {
				pattn = entry.getPattern(null, info.getWidth(),
						info.getDValue());
				if (pattn != null) {
					boolean isSupportDecimal = entry.isSupportDecimal(null, info.getWidth(), info.getDValue());
					if(!isSupportDecimal) {
						// A pattern without decimal support resets the d value on the shared info,
						// and that change persists for later calls.
						info.setDValue(0);
					}
				}
			} catch (InvalidFormatException e) {
				e.printStackTrace();
			}
		} else {
			pattn = entry.getPattern(0);
		}
		
		if (pattn != null) {
			// The single-letter weekday pattern for these formats is rendered as a number from 1
			// to 7.
			if((info.baseFormat.equals("NLDATEWN") || info.baseFormat.equals("NLDATMWN"))&& pattn.equals("E")) {
				re = formatValueWithWeekNumber(value);	
			} else {
				formatter.applyPattern(pattn);
				re = formatValue(value, false);
	
				// If the result is too wide, the entry's pattern at index 3 is tried once.
				if (re.length() > info.getWidth()) {
					pattn = entry.getPattern(3);
					if (pattn != null){
						formatter.applyPattern(pattn);
						re = formatValue(value, false);
					}
				}
			}
			return re;
		} else {
		
			String[] patterns = entry.getPatterns();
			int i;
			// Patterns are tried in order, and the first that fits the width wins. If none fits,
			// the last result is returned; no patterns at all returns null.
			for (i = 0; i < patterns.length; i++) {
				formatter.applyPattern(patterns[i]);
				re = formatValue(value, false);
				if (re.length() <= info.getWidth()) {
					break;
				}
			}
			return re;
		}

	}

	protected StringBuffer formatValueWithDayofWeek(long value) {
		StringBuffer re = null;
		SingleEntry entry = (SingleEntry)info.getEntry();
		String pattn = null; 
		if(entry.isUniform()) {
			try {
				pattn = entry.getPattern(null, info.getWidth(),
						info.getDValue());
				if (pattn != null) {
					boolean isSupportDecimal = entry.isSupportDecimal(null, info.getWidth(), info.getDValue());
					if(!isSupportDecimal) {
						info.setDValue(0);
					}
				}
			} catch (InvalidFormatException e) {
				e.printStackTrace();
			}
		} else {
			pattn = entry.getPattern(0);
		}
		
		if(pattn != null) {
		// A one-character pattern is rendered as the numeric weekday.
		if (pattn.length() == 1) {
			re = formatValueWithWeekNumber(value);
		} else {
			formatter.applyPattern(pattn);
			re = formatValue(value, false);

			if (re.length() > info.getWidth()) {
				pattn = entry.getPattern(3);
				if (pattn != null){
					formatter.applyPattern(pattn);
					re = formatValue(value, false);
				}
			}
		}
		return re;
		}
		return re;
	}

    /**
     * Initializes a calendar object.
     */
    protected void initCalendar() {

        Locale aLocale = info.getFormatLocale();
        // The class name is compared exactly, so any other calendar class, subclasses included, is
        // replaced by a GregorianCalendar.
        if(!"java.util.GregorianCalendar".equals(formatter.getCalendar().getClass().getName())) {
            formatter.setCalendar(new GregorianCalendar(getTimeZone(), aLocale));
        }
    }

    /**
     * Changes only this formatter, leaving the shared default untouched.
     */
    public void setFormatTimeZone(TimeZone zone) {
        formatter.setTimeZone(zone);
    }

	/**
	 * setter for default time zone
	 *
	 */
	public static void setDefaultTimeZone(TimeZone zone) {
		timezone = zone;
	}

	/** Formats the java date to SAS date */
	protected double javaDateToSASDate(long date, TimeZone tz) {
		Calendar cal = Calendar.getInstance(tz);
		cal.setTimeInMillis(date);
		date += tz.getRawOffset() + cal.get(Calendar.DST_OFFSET);
		// Raw plus DST offset makes the millis local wall time, and dividing by 8.64E07 (ms per
		// day) counts local days. For example, in GMT, Java time 0 gives 0 + 3653 = SAS day 3653,
		// and -1 ms floors to 3652, so instants before 1970 still land on the right day.
		return java.lang.Math.floor(date / 8.64E07 + 3653.0);
	}

	/** 
     * Formats the java date to SAS DateTime 
     */
	protected double javaDateToSASDateTime(long date, TimeZone tz) {
		Calendar cal = Calendar.getInstance(tz);
		cal.setTimeInMillis(date);
		date += tz.getRawOffset() + cal.get(Calendar.DST_OFFSET);
		// No flooring here, so the fraction of a second is kept. In GMT, Java time 0 gives
		// 315619200.0.
		return date / 1000.0 + 3.156192E08;
	}

	/** Formats the java date to SAS time */
	protected double javaDateToSASTime(long date, TimeZone tz) {
		// Only the raw offset is applied, DST never is, and no day wrap is taken, so the result
		// still counts whole days since the Java epoch.
		return ((double) date + tz.getRawOffset()) / 1000.0;
	}

	/**
	 * Formats the SAS date to java date.
	 */
	protected long SASDateToJavaDate(double date, TimeZone tz) {
		// Floor drops any time-of-day fraction. SAS day 3653 in GMT gives 0, and day 0 gives -3653
		// days of millis.
		long javaDate = ((long) java.lang.Math.floor(date) - 3653L)
				* 86400L * 1000L - tz.getRawOffset();
		Calendar cal = Calendar.getInstance(tz);
		cal.setTimeInMillis(javaDate);
		return javaDate - cal.get(Calendar.DST_OFFSET);
	}

	/**
	 * Formats the SAS DateTime to java date.
	 * @param datetime a SAS datetime value in double format to be converted to java date.
	 * @param tz the TimeZone to which to convert the datetime value.
	 * @return converted java date with timezone tz.
	 */
	protected long SASDateTimeToJavaDate(double datetime, TimeZone tz) {
		// Subtracting 3.156192E08 seconds (3653 days × 86400) moves the SAS origin onto the Java
		// epoch. The raw offset turns local wall time into UTC, and DST is then removed using the
		// offset at that instant.
		long javaDate = (long) ((datetime - 3.156192E08) * 1000.0 - tz.getRawOffset());
		Calendar cal = Calendar.getInstance(tz);
		cal.setTimeInMillis(javaDate);
		return javaDate - cal.get(Calendar.DST_OFFSET);
	}

	/**
	 * Formats the SAS time to java date.
	 * @param time a SAS time value in double format to be converted to java date.
	 * @param tz the TimeZone to which to convert the datetime value.
	 * @return converted java date with timezone tz.
	 */
	protected long SASTimeToJavaDate(double time, TimeZone tz) {
 		Calendar cal = Calendar.getInstance(tz);
		// The cast truncates toward zero before scaling, so fractional seconds are dropped.
		long date = ((long)(time - 3.156192E08))*1000L;
		cal.setTimeInMillis(date);
		long javaDate = date-(tz.getRawOffset() + cal.get(Calendar.DST_OFFSET)) ;
		return javaDate;  
	
	}
	
	
	/**
	 * Formats for dates with requested format string the same as
	 * formatValue(java.util.Date date) with week number support.
	 * 
	 * @param javaDate the date value.
	 * @return StringBuffer the formatted date value buffer.
	 */
	protected StringBuffer formatValueWithWeek(long javaDate) {

		StringBuffer result = new StringBuffer();
		int start = 0;
		GregorianCalendar gcal = new GregorianCalendar(info.getFormatLocale());

		// Locales whose week starts on Sunday use the Sunday-first count, and all others use ISO
		// weeks.
		if (gcal.getFirstDayOfWeek() == 1) {
			getWeekNumber(javaDate, true, result, 11, true);
		} else {
			getISOWeekNumber(javaDate, result, 11, true);
		}
		// Relies on the width-11 layout "yyyy-Www-0d": characters 0-3 are the year and 6-7 the
		// week.
		String year = result.substring(0, 4);
		String week = result.substring(6, 8);
		try {
			result.setLength(0);
			result.append(info.getPattern());
			start = result.indexOf("ww");
			if (start != -1) {
				result.replace(start, start + 2, week);
			}
			start = result.indexOf("yyyy");
			int w = (start > -1) ? 4 : 2;
			year = (w == 4) ? year : year.substring(2, 4);
			if (start == -1) {
				start = result.indexOf("yy");
			}
			result.replace(start, start + w, year);
			formatter.applyPattern(result.toString());
		} catch (IllegalArgumentException e) {
		}

		result.setLength(0);
		if (info.isPattern()) {
			formatter.format(Long.valueOf(javaDate), result, position);
			if (result.length() > info.getWidth()) {
				result = result.delete(info.getWidth(), result.length());
			}
		}
		return result;
	}

	/**
	 * Gets the week day number, Monday is the start of week i.e. Monday is 1
	 * and Sunday is 7.
	 * 
	 * @param date the date to extract week day from.
	 * @return StringBuffer the formatted date value buffer.
	 */
	protected StringBuffer formatValueWithWeekNumber(long date) {
		StringBuffer re = new StringBuffer();
		GregorianCalendar gcal = new GregorianCalendar();
		gcal.setTimeZone(TimeZone.getDefault());
		gcal.setFirstDayOfWeek(1);
		gcal.setTimeInMillis(date);
		// Gives Monday 1 through Sunday 7 in the JVM default zone; setFirstDayOfWeek does not
		// affect DAY_OF_WEEK values.
		int weekday = gcal.get(Calendar.DAY_OF_WEEK) - 1;
		if (weekday == 0) {
			weekday = 7;
		}
		re.append(weekday);
		return re;
	}

	protected void getISOWeekNumber(long date, StringBuffer result, int w,
			boolean dateRequired) {
		GregorianCalendar gcal = new GregorianCalendar();
		gcal.setTimeZone(TimeZone.getDefault());
		gcal.setFirstDayOfWeek(2);
		gcal.setTimeInMillis(date);
		int y = gcal.get(Calendar.YEAR);
		gcal.get(Calendar.MONTH);

		gcal.get(Calendar.DATE);
		boolean leapYear = gcal.isLeapYear(y);

		boolean lastLeapYear = gcal.isLeapYear(y - 1);

		int doy = gcal.get(Calendar.DAY_OF_YEAR);
		GregorianCalendar jan1 = new GregorianCalendar(y, Calendar.JANUARY, 1);
		jan1.setTimeZone(TimeZone.getDefault());
		int jan1Weekday = (jan1.get(Calendar.DAY_OF_WEEK) - 2) + 1;
		if (jan1Weekday == 0)
			jan1Weekday = 7;
		int weekday = (gcal.get(Calendar.DAY_OF_WEEK) - 2) + 1;
		if (weekday == 0)
			weekday = 7;
		int yearNumber = -1;
		int weekNumber = -1;
		// A day in the first partial week, when January 1 falls on Friday, Saturday or Sunday
		// (above 4), belongs to the last ISO week of the previous year. That week is 53 if January
		// 1 is a Friday, or a Saturday after a leap year, and 52 otherwise.
		if ((doy <= (8 - jan1Weekday)) && (jan1Weekday > 4)) {
			yearNumber = y - 1;

			if ((jan1Weekday == 5) || ((jan1Weekday == 6) && lastLeapYear)) {
				weekNumber = 53;
			} else {
				weekNumber = 52;
			}
		} else {
			yearNumber = y;
		}
		if (yearNumber == y) {

			int i = 365;
			if (leapYear)
				i = 366;
			// Late-December days whose week has its Thursday in the next year go to week 1 of that
			// year. For example, a Monday (1) with 2 days left satisfies 2 < 3.
			if ((i - doy) < (4 - weekday)) {
				yearNumber = y + 1;
				weekNumber = 1;
			} 
		}
		if (yearNumber == y) {
			// Counts days up to the end of this day's week plus the days Jan 1 sits past Monday.
			// For example, if Jan 1 is a Monday and doy is 1, then j = 1 + 6 + 0 = 7, which gives
			// week 1.
			int j = doy + ((7 - weekday) + (jan1Weekday - 1));
			 weekNumber = j / 7;
			if (jan1Weekday > 4) {
				weekNumber--;
			}
		}
		if (!dateRequired) {
			buildResultWithoutDate(yearNumber, weekNumber, result, w);
			return;
		}
		String yearString = String.valueOf(yearNumber);
		String weekString = String.valueOf(weekNumber);
		String dowString = String.valueOf(weekday);

		result.setLength(0);
		// Width picks the layout: 9 or more gives a 4-digit year, 5 to 8 a 2-digit year, 11 or
		// more adds dashes, and 7 or more adds the weekday. Width 11 yields "2024-W05-03", which
		// formatValueWithWeek slices by position.
		if (w >= 9) {
			result.append(yearString);
		} else if (w >= 5) {
			result.append(yearString.substring(2));
		}
		if (w >= 11) {
			result.append("-");
		}
		result.append("W");
		if (weekNumber < 10) {
			result.append("0");
		}
		result.append(weekString);

		if (w >= 11) {
			result.append("-");
		}
		if (w >= 7) {
			if (weekday < 10) {
				result.append("0");
			}
			result.append(dowString);
		}
	}

	/**
	 * Get the week number of the year.
	 */

	protected void getWeekNumber(long date, boolean sundayFirst,
			StringBuffer result, int w, boolean dateRequired) {
		GregorianCalendar gcal = new GregorianCalendar();
		gcal.setTimeZone(TimeZone.getDefault());
		if (sundayFirst) {
			gcal.setFirstDayOfWeek(1);
		} else {
			gcal.setFirstDayOfWeek(2);
		}
		gcal.setTimeInMillis(date);
		int y = gcal.get(Calendar.YEAR);
		gcal.get(Calendar.MONTH);

		gcal.get(Calendar.DATE);
		gcal.isLeapYear(y);

		gcal.isLeapYear(y - 1);

		int doy = gcal.get(Calendar.DAY_OF_YEAR);
		GregorianCalendar jan1 = new GregorianCalendar(y, Calendar.JANUARY, 1);
		int jan1Weekday = (jan1.get(Calendar.DAY_OF_WEEK) - (sundayFirst ? 1
				: 2))
				+ 1;
		if (jan1Weekday == 0)
			jan1Weekday = 7;
		int weekday = (gcal.get(Calendar.DAY_OF_WEEK) - (sundayFirst ? 1 : 2))
				+ 1;
		if (weekday == 0)
			weekday = 7;
		// Unlike the ISO variant, the year is never rolled back or forward, so early-January and
		// late-December days stay in the calendar year.
		int yearNumber = y;
		int weekNumber = -1;

		if (yearNumber == y) {
			int j = doy + ((7 - weekday) + (jan1Weekday - 1));
			weekNumber = j / 7;
			if (jan1Weekday > 4) {
				weekNumber--;
			}
		}
		if (!dateRequired) {
			buildResultWithoutDate(yearNumber, weekNumber, result, w);
			return;
		}
		String yearString = String.valueOf(yearNumber);
		String weekString = String.valueOf(weekNumber);
		String dowString = String.valueOf(weekday);
		result.setLength(0);
		if (w >= 9) {
			result.append(yearString);
		} else if (w >= 5) {
			result.append(yearString.substring(2));
		}
		if (w >= 11) {
			result.append("-");
		}
		result.append("W");
		if (weekNumber < 10) {
			result.append("0");
		}
		result.append(weekString);

		if (w >= 11) {
			result.append("-");
		}
		if (w >= 7) {
			if (weekday < 10) {
				result.append("0");
			}
			result.append(dowString);
		}
	}

	/**
	 * Day of the week number Monday is 1 and Sunday is 7.
	 */

	protected StringBuffer getDayofWeek(long date) {
		StringBuffer re = new StringBuffer();
		GregorianCalendar gcal = new GregorianCalendar();
		gcal.setTimeZone(TimeZone.getDefault());
		gcal.setFirstDayOfWeek(2);
		gcal.setTimeInMillis(date);
		int weekday = gcal.get(Calendar.DAY_OF_WEEK) - 1;
		if (weekday == 0) {
			weekday = 7;
		}
		re.append(weekday);
		return re;
	}

	protected void buildResultWithoutDate(int yearNumber, int weekNumber,
			StringBuffer result, int w) {

		result.setLength(0);
		// Width 7 or more prints the full year, 5-6 a 2-digit year, 3 or more adds 'W', and 2 or
		// more adds a 2-digit week.
		if (w >= 7) {
			result.append(yearNumber);
		} else if (w >= 5) {
			String yearString = String.valueOf(yearNumber);
			result.append(yearString.substring(2));
		}
		if (w >= 3) {
			result.append("W");
		}
		if (w >= 2) {
			if (weekNumber < 10) {
				result.append("0");
			}
			result.append(weekNumber);
		}
	}

	/**
	 * Returns the year,quarter number for given date.
	 */

	public StringBuffer qtr_order(long value, boolean use_roman) {
		SingleEntry entry = (SingleEntry) info.getEntry();
		String yc = null;
		// Set parms for year-qtr
		char[] digits = { '1', '2', '3', '4' };
		date.setTime(value);
		int dy, dm, dd;
		int digitw;
		int ydigits, romanl;
		String romanp = null;
		String delim = (String) entry.getDatetimeString("date_sep");

		long iy, im, iqtr;
		SimpleDateFormat sdf = new SimpleDateFormat();
		GregorianCalendar gcal = new GregorianCalendar();
		gcal.setTimeZone(getTimeZone());
		gcal.setTimeInMillis(value);
		dy = gcal.get(Calendar.YEAR);
		dm = gcal.get(Calendar.MONTH);
		dd = gcal.get(Calendar.DATE);
		StringBuffer result = new StringBuffer();
		im = (long) dm;
		// Calendar.MONTH is 0-based, so months 0-2 give quarter 1 and 9-11 give quarter 4.
		iqtr = im / 3 + 1;
		if (use_roman) {
			if (iqtr == 4) {
				romanp = "IV";
				romanl = 2;
			} else {
				romanl = (int) iqtr;
				romanp = "III".substring(0, romanl);
			}
		} else {
			romanl = 0;
		}
		digitw = delim.length() + Math.max(romanl, 1);
		iy = (long) dy;
		// Now, put it together. Try 4-digit year first
		ydigits = 4;
		// With a one-character delimiter and a digit quarter, digitw is 2, so width 6 keeps a
		// 4-digit year and width 5 falls back to 2 digits.
		if (ydigits + digitw > (int) getWidth()) {
			// If won't fit, try 2-digit year
			ydigits = 2;
			iy = iy % 100;
		}
		if ((iy > 9999) && (ydigits == 4)) {
			yc = "****";
		} else
			yc = String.valueOf(iy);
		if ((ydigits == 2) && iy < 10) {
			yc = "0" + yc;
		}
		digitw += ydigits;
		result.append(yc);
		result.append(delim);
		if (use_roman)
			result.append(romanp);
		else
			result.append(digits[(int) iqtr - 1]);
		// Over-wide text is cut at the width; text that fits is padded with leading blanks.
		if (digitw > (int) getWidth()) {
			result.delete(getWidth(), result.length());
		} else {
			insertLeadingBlanks(result);
		}
		return result;
	}

	/**
	 * Returns the max occupided width.
	 */
	static int checkWidth(Locale locale, String pattern, int type) {

		Calendar c = Calendar.getInstance();
		FieldPosition position = new FieldPosition(0);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,
				locale);

		int width = 0;
		StringBuffer valueBuffer = new StringBuffer();
		valueBuffer.setLength(0);
		int size = 0;
		// Only month and day-of-week fields are measured; any other field type returns 0.
		if (Calendar.MONTH == type) {
			size = 12;
		} else if (Calendar.DAY_OF_WEEK == type) {
			size = 7;
		}

		for (int index = 0; index < size; index++) {

			c.set(type, index);
			valueBuffer.setLength(0);
			simpleDateFormat.format(c.getTime(), valueBuffer, position);
			width = Math.max(width, valueBuffer.length());
		}

		return width;

	}

	static Object[] getSupportedFormats(Locale locale) {
		Object[] dv = DateValue.getDefinedFormats(locale), dtv = DateTimeValue
				.getDefinedFormats(locale), tv = TimeValue
				.getDefinedFormats(locale);
		// Date entries come first, then datetime, then time. Each element must be a
		// SASFormatEntry.
		dateTimeFormat = new Object[dv.length + dtv.length + tv.length];
		int count = 0;
		int i = 0;
		for (i = 0; i < dv.length; i++) {
			dateTimeFormat[count++] = ((Object) (dv[i]));
		}

		for (i = 0; i < dtv.length; i++) {
			dateTimeFormat[count++] = ((Object) (dtv[i]));
		}

		for (i = 0; i < tv.length; i++) {
			dateTimeFormat[count++] = ((Object) (tv[i]));
		}

		Vector temp = new Vector(dateTimeFormat.length, 20);
		for (i = 0; i < dateTimeFormat.length; i++) {
			FormatDescription fds[] = ((SASFormatEntry) dateTimeFormat[i])
					.getFormatDescription();
			for (int j = 0; j < fds.length; j++) {
				temp.addElement(((Object) (fds[j])));
			}

		}

		temp.trimToSize();
		// Rebuilds the static description list; getDescriptions returns null until this has run.
		descriptions = new FormatDescription[temp.size()];
		temp.copyInto(descriptions);
		temp.removeAllElements();
		return dateTimeFormat;
	}

	public static FormatDescription[] getDescriptions() {
		return descriptions;
	}

	/**
	 * This method is used to convert the SAS date value in double format to java Date
	 * @param date Date in SAS double format
	 * @return Returns java date from SAS date
	 */

 	public static long SASDateToJavaDate(double date) {
 		long javaDate = ((long) java.lang.Math.floor(date) - 3653L)
 				* 86400L * 1000L - SASDateTimeFormat.timezone.getRawOffset();
		Calendar cal = Calendar.getInstance(SASDateTimeFormat.timezone);
 		cal.setTimeInMillis(javaDate);
 		return javaDate - (cal.get(Calendar.DST_OFFSET));
  	} 	

	/**
	 * This method is used to convert the SAS datetime value in double format to java Date
	 * @param datetime Datetime in SAS double format
	 * @return Returns java date from SAS datetime
	 */
 	public static long SASDateTimeToJavaDate(double datetime) { 
		long javaDate = (long) ((datetime - 3.156192E08) * 1000.0 - SASDateTimeFormat.timezone
 				.getRawOffset());
		Calendar cal = Calendar.getInstance(SASDateTimeFormat.timezone);
		cal.setTimeInMillis(javaDate);
 		return javaDate - (cal.get(Calendar.DST_OFFSET));
	}  
	

	/**
	 * This method is used to convert the SAS time value in double format to java Date
	 * @param time Time in SAS double format
	 * @return Returns java Date from SAS time
	 */
	 
	public static long SASTimeToJavaDate(double time) {
 		Calendar cal = Calendar.getInstance(SASDateTimeFormat.timezone); 
 		// The cast applies to the difference before scaling, so fractional seconds are dropped.
 		long date = (long)(time - 3.156192E08)*1000L;
		cal.setTimeInMillis(date);
 		long javaDate = date-(SASDateTimeFormat.timezone.getRawOffset() + cal.get(Calendar.DST_OFFSET)) ;
 		return javaDate;  
 }  

	
	/**
	 * This method is used to convert java date (in millis) to SAS date
	 * @param date java date in milliseconds
	 * @return Returns date in SAS double format
	 */
	public static double javaDateToSASDate(long date) {
		Calendar cal = Calendar.getInstance(SASDateTimeFormat.timezone);
		cal.setTimeInMillis(date);
		date += SASDateTimeFormat.timezone.getRawOffset()
				+ cal.get(Calendar.DST_OFFSET);
		return java.lang.Math.floor(date / 8.64E07 + 3653.0);
	}

	/**
	 * This method is used to convert java date (in millis) to SAS datetime
	 * @param date java date in milliseconds
	 * @return Returns SAS datetime format
	 */
	public static double javaDateToSASDateTime(long date) {
		Calendar cal = Calendar.getInstance(timezone);
		cal.setTimeInMillis(date);
		date += SASDateTimeFormat.timezone.getRawOffset()
				+ cal.get(Calendar.DST_OFFSET);
		return date / 1000.0 + 3.156192E08;
	}

	/**
	 * This method is used to convert java date to SAS time
	 * @param date java date in milliseconds
	 * @return Returns time in SAS double format
	 * 
	 */
	public static double javaDateToSASTime(long date) {
		return ((double) date + SASDateTimeFormat.timezone.getRawOffset()) / 1000.0;
	}

	/** 
     * This method is used to convert java date
	 * to SAS time w/ epoch 
     * @param date java date (in millis) to convert to SAS format
	 *
     * @return Returns SAS time
	 */
	public static double javaDateToSASTimeWithEpoch(long date) {
		return javaDateToSASDateTime(date);
	}

	/** This method is used to convert SAS time w/ epoch to a java date
     * @param time SAS time in double format to convert to java date
	 *
     * @return Returns java date from SAS time
	 */
    public static long SASTimeWithEpochToJavaDate(double time) { 
    	return (long) SASDateTimeToJavaDate(time);
   }

	/**
	 * Evaluated once at class initialization with the time zone current then; later calls to
	 * setDefaultTimeZone do not change it.
	 */
	public static final long SAS_EPOCH = SASDateToJavaDate(0);
}
