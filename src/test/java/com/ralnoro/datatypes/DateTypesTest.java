/*
 * Tests the date types and DatePeriod. Each of eight types must read back its own display text,
 * keep missing values and refuse unknown text. DatePeriod must put its start and end on period
 * boundaries, pick the right ISO year and resolve relative expressions against the current clock.
 * The last test covers the type rules: weekdays refuse weekends, a period of the type's own kind
 * is kept as it is, and a value from another time zone is moved into the type's zone while keeping
 * its calendar date. The gmt helper builds every fixed instant in GMT, so results do not depend on
 * the machine's zone.
 */
package com.ralnoro.datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.MissingValues;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;

/** The date types: values from text, Calendars and relative expressions, and their periods. */
public class DateTypesTest {

    private static final Locale US = Locale.US;
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /**
     * The month is a zero-based Calendar constant, and clear() resets the milliseconds, so getTime
     * gives the exact minute.
     */
    private static Calendar gmt(int y, int m, int d, int h, int min) {
        Calendar c = new GregorianCalendar(GMT, US);
        c.clear();
        c.set(y, m, d, h, min, 0);
        return c;
    }

    private static final BaseDateType[] TYPES = {
        DateType.DEFAULT_INSTANCE, WeekdayType.DEFAULT_INSTANCE, WeekType.DEFAULT_INSTANCE, MonthType.DEFAULT_INSTANCE,
        QuarterType.DEFAULT_INSTANCE, YearType.DEFAULT_INSTANCE, TimeType.DEFAULT_INSTANCE, TimeStampType.DEFAULT_INSTANCE };

    @Test
    public void eachTypeReadsItsOwnTextAndCalendars() {
        // A weekday is chosen because WeekdayType refuses Saturdays and Sundays.
        Calendar tue = gmt(2024, Calendar.MARCH, 5, 14, 30);   // a Tuesday
        for (BaseDateType t : TYPES) {
            String name = t.getClass().getSimpleName();
            // The trip is Calendar to value, value to text, then text back to a value; the display
            // and persisted strings are compared rather than the objects themselves.
            Object v = t.coerceValue(tue, US);
            String text = t.getValueAsString(v, US);
            Object back = t.coerceValue(text, US);
            assertEquals(name, text, t.getValueAsString(back, US));
            assertEquals(name, t.getPersistanceString(v), t.getPersistanceString(back));
            // ".A" must give the very same MissingValues.A instance, not an equal copy.
            assertSame(name, MissingValues.A, t.coerceValue(".A", US));
            try {
                t.coerceValue("no such date", US);
                fail(name);
            } catch (IllegalArgumentException e) {
                // The error message must include the rejected input.
                assertTrue(e.getMessage(), e.getMessage().contains("no such date"));
            }
        }
    }

    @Test
    public void periodsStartAndEndOnTheirBoundaries() {
        // 29 Feb 2024 is a Thursday in a leap year, so the week crosses into March and the month
        // ends on the 29th.
        Date d = gmt(2024, Calendar.FEBRUARY, 29, 14, 30).getTime();   // a Thursday, leap year
        // The week runs from Monday to Sunday. A period measured in days ends at the start of its
        // last day, while the hour ends at its last whole second, 14:59:00 plus 59000 ms, which is
        // 14:59:59.
        Object[][] cases = {
            { DateTypes.WEEK, gmt(2024, Calendar.FEBRUARY, 26, 0, 0), gmt(2024, Calendar.MARCH, 3, 0, 0) },
            { DateTypes.MONTH, gmt(2024, Calendar.FEBRUARY, 1, 0, 0), gmt(2024, Calendar.FEBRUARY, 29, 0, 0) },
            { DateTypes.QUARTER, gmt(2024, Calendar.JANUARY, 1, 0, 0), gmt(2024, Calendar.MARCH, 31, 0, 0) },
            { DateTypes.YEAR, gmt(2024, Calendar.JANUARY, 1, 0, 0), gmt(2024, Calendar.DECEMBER, 31, 0, 0) },
            { DateTypes.HOUR, gmt(2024, Calendar.FEBRUARY, 29, 14, 0), gmt(2024, Calendar.FEBRUARY, 29, 14, 59) },
        };
        for (Object[] c : cases) {
            DatePeriod p = new DatePeriod(d, (DateTypes) c[0], GMT, US);
            assertEquals(c[0] + " start", ((Calendar) c[1]).getTime(), p.getStartOfPeriod());
            Date end = p.getEndOfPeriod();
            long expected = ((Calendar) c[2]).getTimeInMillis() + (c[0] == DateTypes.HOUR ? 59000 : 0);
            assertEquals(c[0] + " end", expected, end.getTime());
        }
        // ISO weeks: 2021-01-03 (a Sunday) is in week 53 of 2020, 2024-12-30 in week 1 of 2025
        assertEquals(2020, DatePeriod.getISOYear(gmt(2021, Calendar.JANUARY, 3, 0, 0)));
        assertEquals(2025, DatePeriod.getISOYear(gmt(2024, Calendar.DECEMBER, 30, 0, 0)));
        // A mid-year date has the same ISO year as its calendar year.
        assertEquals(2024, DatePeriod.getISOYear(gmt(2024, Calendar.JUNE, 1, 0, 0)));
    }

    @Test
    public void relativePeriods() throws Exception {
        // Relative values are resolved against the current clock, so the expected dates are built
        // from a clock read here.
        Calendar today = new GregorianCalendar(GMT, US);
        DatePeriod yesterday = (DatePeriod) DateType.DEFAULT_INSTANCE.coerceValue("Yesterday", US);
        assertTrue(yesterday.isRelativeDate());
        // The expression is kept in lower case, whatever case it was typed in.
        assertEquals("yesterday", yesterday.toString());
        Calendar c = (Calendar) today.clone();
        c.add(Calendar.DATE, -1);
        // Building a DATE period from yesterday's date moves it to the start of the day, which
        // gives the instant the relative value should hold.
        assertEquals(new DatePeriod(c.getTime(), DateTypes.DATE, GMT, US).getTime(), yesterday.getTime());

        DatePeriod months = (DatePeriod) MonthType.DEFAULT_INSTANCE.coerceValue("3 months ago", US);
        c = (Calendar) today.clone();
        c.add(Calendar.MONTH, -3);
        assertEquals(new DatePeriod(c.getTime(), DateTypes.MONTH, GMT, US).getTime(), months.getTime());
        assertEquals("3 months ago", months.toString());
        // "last quarter" is stored in the form "previous quarter".
        assertEquals("previous quarter", QuarterType.DEFAULT_INSTANCE.coerceValue("last quarter", US).toString());
        // A relative time measured in hours gives an HOUR period.
        assertEquals(DateTypes.HOUR, ((DatePeriod) TimeType.DEFAULT_INSTANCE.coerceValue("2 hours from now", US)).getPeriodType());

        DatePeriod weekday = (DatePeriod) WeekdayType.DEFAULT_INSTANCE.coerceValue("next weekday", US);
        c.setTime(weekday);
        // Whatever today is, "next weekday" never lands on a Saturday or a Sunday.
        assertTrue(c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);

        // a unit of another type is no relative value of this one
        DateTypes[] month = { DateTypes.MONTH };
        try {
            // Only MONTH is allowed here, so the day-based "yesterday" must throw a
            // ParseException.
            DatePeriod.parseDatePeriod("yesterday", month, GMT, US);
            fail();
        } catch (java.text.ParseException e) {
            // refused
        }
    }

    @Test
    public void typeRules() {
        // weekends are no weekdays, times no weeks or years
        try {
            // 9 Mar 2024 is a Saturday, and the error message must say why it was refused.
            WeekdayType.DEFAULT_INSTANCE.coerceValue(gmt(2024, Calendar.MARCH, 9, 0, 0), US);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("weekday"));
        }
        try {
            // A time of day carries no date, so WeekType refuses it.
            WeekType.DEFAULT_INSTANCE.coerceValue(new java.sql.Time(0), US);
            fail();
        } catch (IllegalArgumentException e) {
            // refused
        }
        // a period of another type or time zone is converted, one of the type's own kept
        DatePeriod month = (DatePeriod) MonthType.DEFAULT_INSTANCE.coerceValue(gmt(2024, Calendar.MARCH, 5, 0, 0), US);
        // A period already of this type and zone is returned as the same instance.
        assertSame(month, MonthType.DEFAULT_INSTANCE.coerceValue(month, US));
        // Tokyo is nine hours ahead of GMT and has no daylight saving time, which gives the fixed
        // nine-hour shift below.
        DateType tokyo = new DateType(TimeZone.getTimeZone("Asia/Tokyo"));
        DatePeriod day = (DatePeriod) DateType.DEFAULT_INSTANCE.coerceValue(
            DateType.DEFAULT_INSTANCE.getValueAsString(gmt(2024, Calendar.MARCH, 5, 0, 0).getTime(), US), US);
        DatePeriod moved = (DatePeriod) tokyo.coerceValue(day, US);
        assertEquals(TimeZone.getTimeZone("Asia/Tokyo"), moved.getTimeZone());
        assertEquals(DateType.DEFAULT_INSTANCE.getValueAsString(day, US), tokyo.getValueAsString(moved, US));
        // The same calendar date starts 9 × 3600 × 1000 ms earlier in Tokyo.
        assertEquals(day.getTime() - 9 * 3600 * 1000L, moved.getTime());
        // a Calendar keeps its date when it comes into the type's time zone
        Calendar ny = new GregorianCalendar(TimeZone.getTimeZone("America/New_York"), US);
        ny.clear();
        // 23:00 in New York on 5 Mar is already 6 Mar in GMT, yet the date must stay 05Mar2024.
        ny.set(2024, Calendar.MARCH, 5, 23, 0);
        assertEquals("05Mar2024", DateType.formatSASDate((Date) DateType.DEFAULT_INSTANCE.coerceValue(ny, US)));
        Map m = DateType.DEFAULT_INSTANCE.getMacroVariableValues("D", DateType.DEFAULT_INSTANCE.coerceValue(ny, US), US);
        assertEquals("05Mar2024", m.get("D"));
        // A fixed date gives no D_rel; that variable comes only from relative values.
        assertFalse(m.containsKey("D_rel"));
    }
}
