package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

import java.util.Calendar;
import java.util.Locale;

/**
 * The calendar part (the second two hex digits) of the Excel locale code
 * <code>[$-NNCCLLLL]</code>: the calendar a locale counts years in.
 */
@SASScope
class CalendarType
{
	private CalendarType()
	{
	}

	/**
	 * Returns the Excel calendar type of the locale as two hex digits: "00"
	 * for the Gregorian calendar, "03" for the Japanese emperor era, "07" for
	 * the Thai Buddhist calendar and "06" for the Hijri calendar.
	 */
	static String getCalendar(Locale locale)
	{
		String type = Calendar.getInstance(locale).getCalendarType();
		if ("japanese".equals(type))
		{
			return "03";
		}
		if ("buddhist".equals(type))
		{
			return "07";
		}
		if (type.startsWith("islamic"))
		{
			return "06";
		}
		return "00";
	}
}
