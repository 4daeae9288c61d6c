/*
 * Checks that each data type reads back, from its own persisted text, a value equal to the one it
 * wrote, and that text without a valid value is refused. Each case goes through roundTrip, which
 * persists the value, reads the text back and compares the result with the value it started from.
 * Values of the more complex types are built first by coerce, so the trip starts from the type's
 * own representation rather than from raw input. One calendar instant feeds every date and time
 * type, and two extra asserts fix the persisted text of its week and quarter.
 */
package com.ralnoro.datatypes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.models.FileLocation;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/** Persist: getPersistanceString and coerceValueFromPersistedString give back an equal value. */
public class DataTypesPersistTest {

    private static final Locale US = Locale.US;

    /**
     * The failure message names the type and the persisted text, so a broken case shows what was
     * written.
     */
    private static void roundTrip(DataTypeInterface type, Object value) {
        String text = type.getPersistanceString(value);
        Object back = type.coerceValueFromPersistedString(text);
        String name = type.getClass().getSimpleName() + " '" + text + "'";
        // Range values are arrays, and Object[].equals compares references, so arrays are compared
        // element by element.
        if (value instanceof Object[])
            assertArrayEquals(name, (Object[]) value, (Object[]) back);
        else
            assertEquals(name, value, back);
    }

    /**
     * Turns raw text, a Calendar or an array into the type's own value using the US locale.
     */
    private static Object coerce(DataTypeInterface type, Object input) {
        return type.coerceValue(input, US);
    }

    @Test
    public void eachTypeReadsBackWhatItPersists() {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"), US);
        c.clear();
        // This date falls in ISO week 1 of 2025 but in Q4 of 2024, so the week and quarter text
        // must use different years.
        c.set(2024, Calendar.DECEMBER, 30, 9, 15, 0);   // in ISO week 1 of 2025
        // The rows include NaN, missing and special values, and relative expressions. Some strings
        // contain "--", "::", a colon, a space or a non-ASCII letter, so the persisted text must
        // keep such characters intact.
        Object[][] cases = {
            { IntegerType.DEFAULT_INSTANCE, 1234 },
            { DoubleType.DEFAULT_INSTANCE, 1234.5 },
            { DoubleType.DEFAULT_INSTANCE, Double.NaN },
            { DoubleType.DEFAULT_INSTANCE, MissingValues.Z },
            { StringType.DEFAULT_INSTANCE, "a -- b :: c" },
            { BooleanType.DEFAULT_INSTANCE, Boolean.FALSE },
            { StoredProcessType.DEFAULT_INSTANCE, 7 },
            { ColorType.DEFAULT_INSTANCE, new java.awt.Color(0x0000ff) },
            { InputFileType.DEFAULT_INSTANCE, new FileLocation("/data/in.csv") },
            { OutputFileType.DEFAULT_INSTANCE, new FileLocation("sasapp", "/data/out", true) },
            { DataSourceType.DEFAULT_INSTANCE, coerce(DataSourceType.DEFAULT_INSTANCE, "sashelp.class") },
            { DataSourceColumnType.DEFAULT_INSTANCE, coerce(DataSourceColumnType.DEFAULT_INSTANCE, "sashelp.class :: 1 :: age :: Age :: 1") },
            { MetadataSourceType.DEFAULT_INSTANCE, coerce(MetadataSourceType.DEFAULT_INSTANCE, "SBIP://Foundation/Shared Data/Orders(Table)") },
            { MaskedType.DEFAULT_INSTANCE, coerce(MaskedType.DEFAULT_INSTANCE, "pa:ss wörd") },
            { OLAPMemberNameType.DEFAULT_INSTANCE, "[Geo].[All Geo].[Europe]" },
            { IntegerRangeType.DEFAULT_INSTANCE, new Integer[] { 1, 9 } },
            { DoubleRangeType.DEFAULT_INSTANCE, new Double[] { -1.5, 2.0 } },
            { StringRangeType.DEFAULT_INSTANCE, new String[] { "a", "m" } },
            { DateType.DEFAULT_INSTANCE, coerce(DateType.DEFAULT_INSTANCE, DateType.DEFAULT_INSTANCE.getValueAsString(c.getTime(), US)) },
            { DateType.DEFAULT_INSTANCE, coerce(DateType.DEFAULT_INSTANCE, "2 days from now") },
            { DateType.DEFAULT_INSTANCE, SpecialValues.ALL },
            { WeekdayType.DEFAULT_INSTANCE, coerce(WeekdayType.DEFAULT_INSTANCE, c) },
            { WeekType.DEFAULT_INSTANCE, coerce(WeekType.DEFAULT_INSTANCE, c) },
            { WeekType.DEFAULT_INSTANCE, coerce(WeekType.DEFAULT_INSTANCE, "previous week") },
            { MonthType.DEFAULT_INSTANCE, coerce(MonthType.DEFAULT_INSTANCE, c) },
            { QuarterType.DEFAULT_INSTANCE, coerce(QuarterType.DEFAULT_INSTANCE, c) },
            { YearType.DEFAULT_INSTANCE, coerce(YearType.DEFAULT_INSTANCE, c) },
            { TimeType.DEFAULT_INSTANCE, coerce(TimeType.DEFAULT_INSTANCE, c) },
            { TimeStampType.DEFAULT_INSTANCE, coerce(TimeStampType.DEFAULT_INSTANCE, c) },
            { TimeStampType.DEFAULT_INSTANCE, MissingValues.Dot },
            { DateRangeType.DEFAULT_INSTANCE_MONTH, coerce(DateRangeType.DEFAULT_INSTANCE_MONTH, new Object[] { c, c }) },
            { TimeRangeType.DEFAULT_INSTANCE_TIME, coerce(TimeRangeType.DEFAULT_INSTANCE_TIME, new Object[] { c, c }) },
            { TimeStampRangeType.DEFAULT_INSTANCE_TIMESTAMP, coerce(TimeStampRangeType.DEFAULT_INSTANCE_TIMESTAMP, new Object[] { c, c }) },
        };
        // Each row holds the type first and then the value to send through it.
        for (Object[] t : cases)
            roundTrip((DataTypeInterface) t[0], t[1]);
        // The week is persisted with its ISO week-year, 2025, not the calendar year of the date.
        assertEquals("W01, 2025", WeekType.DEFAULT_INSTANCE.getPersistanceString(coerce(WeekType.DEFAULT_INSTANCE, c)));
        assertEquals("Q4, 2024", QuarterType.DEFAULT_INSTANCE.getPersistanceString(coerce(QuarterType.DEFAULT_INSTANCE, c)));
    }

    @Test
    public void damagedPersistedTextIsRefused() {
        // Each of these types persists a range, so a single value such as "1" must be refused.
        DataTypeInterface[] types = { DoubleRangeType.DEFAULT_INSTANCE, IntegerRangeType.DEFAULT_INSTANCE, DateRangeType.DEFAULT_INSTANCE_DATE };
        for (DataTypeInterface t : types) {
            try {
                t.coerceValueFromPersistedString("1");
                fail(t.getClass().getSimpleName());
            } catch (IllegalArgumentException e) {
                // no range of two values
            }
        }
        try {
            // "Smarch 2024" is neither the month's persisted form nor text it can parse, so
            // reading it must throw.
            MonthType.DEFAULT_INSTANCE.coerceValueFromPersistedString("Smarch 2024");
            fail();
        } catch (IllegalArgumentException e) {
            // neither persisted nor readable text
        }
    }
}
