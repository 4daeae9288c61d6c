/*
 * Checks the macro variables each data type produces for a value, as a map from variable name to
 * text. Every call uses the base name P, given either directly or through Options, and each extra
 * variable adds a suffix to it. The sorted helper turns each map into text in key order, so the
 * expected strings do not depend on the map class a type returns. The tests run from single values
 * and special values through lists to ranges, periods and relative dates.
 */
package com.ralnoro.datatypes;

import static org.junit.Assert.assertEquals;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.util.macrovar.BaseMacroInfoSource;
import com.ralnoro.util.macrovar.MacroVariableDecimalValueOptionInterface;
import com.ralnoro.util.macrovar.MacroVariableListOptionInterface;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.junit.Test;

/** Macro variables for single values, lists, ranges and dates, with the macro options. */
public class DataTypesMacroVariablesTest {

    /**
     * A fixed locale keeps number and date text the same on every machine the test runs on.
     */
    private static final Locale US = Locale.US;

    /** options of a list in one macro variable, and of decimals */
    private static class Options implements MacroVariableListOptionInterface, MacroVariableDecimalValueOptionInterface {
        private final int format;
        Options(int format) { this.format = format; }
        public String getMacroVariableBaseName() { return "P"; }
        public int getMacroVariableListFormat() { return format; }
        public String getMacroVariableListDelimiter() { return ","; }
        public String getMacroVariableQuote() { return "'"; }
        /**
         * Two minimum places pad 3.5 to "3.50" and 2.0 to "2.00", while the call with a plain
         * name, without this option, gives "2".
         */
        public int getMinimumDecimalPlaces() { return 2; }
    }

    /**
     * A TreeMap orders keys by their characters, and '_' comes after the digits and capital
     * letters, so P, P0 to P3 and P_count appear in that order.
     */
    private static String sorted(Map m) {
        return new TreeMap(m).toString();
    }

    @Test
    public void singleValuesAndSpecialValues() throws Exception {
        assertEquals("{P=1234}", sorted(IntegerType.DEFAULT_INSTANCE.getMacroVariableValues("P", 1234)));
        // A missing value is written in its dotted form, here ".A", not as a number.
        assertEquals("{P=.A}", sorted(DoubleType.DEFAULT_INSTANCE.getMacroVariableValues("P", MissingValues.A)));
        assertEquals("{P=_ALL_VALUES_}", sorted(StringType.DEFAULT_INSTANCE.getMacroVariableValues("P", SpecialValues.ALL)));
        // A null value still creates the variable, with empty text.
        assertEquals("{P=}", sorted(StringType.DEFAULT_INSTANCE.getMacroVariableValues("P", null)));
        assertEquals("{P=3.50}", sorted(DoubleType.DEFAULT_INSTANCE.getMacroVariableValues(new Options(2), 3.5, US)));
        assertEquals("{P=2.00}", sorted(DoubleType.DEFAULT_INSTANCE.getMacroVariableValues(new Options(2), 2.0, US)));
        assertEquals("{P=2}", sorted(DoubleType.DEFAULT_INSTANCE.getMacroVariableValues("P", 2.0)));
        assertEquals("{P=cx336699}", sorted(ColorType.DEFAULT_INSTANCE.getMacroVariableValues("P", new java.awt.Color(0x336699))));
        // A data source adds a P_type variable next to its name.
        assertEquals("{P=sashelp.class, P_type=1}", sorted(DataSourceType.DEFAULT_INSTANCE.getMacroVariableValues("P",
            DataSourceType.DEFAULT_INSTANCE.coerceValue("sashelp.class", US))));
        // From the five fields of the column text, P takes the third field and P_path the first.
        assertEquals("{P=age, P_path=sashelp.class, P_source_type=1, P_type=1}", sorted(DataSourceColumnType.DEFAULT_INSTANCE
            .getMacroVariableValues("P", DataSourceColumnType.DEFAULT_INSTANCE.coerceValue("sashelp.class :: 1 :: age :: Age :: 1", US))));
        assertEquals("{P=/d/x.csv, P_server=sasapp}", sorted(InputFileType.DEFAULT_INSTANCE.getMacroVariableValues("P",
            new com.ralnoro.models.FileLocation("sasapp", "/d/x.csv", false))));
        // The masked value is not compared as text; decoding it must give the original "pw".
        Map masked = MaskedType.DEFAULT_INSTANCE.getMacroVariableValues("P", MaskedType.DEFAULT_INSTANCE.coerceValue("pw", US));
        assertEquals("pw", com.ralnoro.util.SasPasswordString.decode((String) masked.get("P")));
    }

    @Test
    public void lists() {
        CollectionType ints = CollectionType.DEFAULT_INSTANCE_INTEGER;
        // Newline-separated text becomes a three-element list.
        List three = ints.coerceValueToList("1\n2\n3", US);
        // For three items, P repeats the first item, P0 and P_count both hold the count 3, and P1
        // to P3 hold the items in order.
        assertEquals("{P=1, P0=3, P1=1, P2=2, P3=3, P_count=3}", sorted(ints.getMacroVariableValues("P", three, US)));
        // A one-item list gets only P and P_count, with no numbered variables.
        assertEquals("{P=7, P_count=1}", sorted(ints.getMacroVariableValues("P", Arrays.asList(7), US)));
        // List format 1 puts every item in P, each quoted with ' and joined by the comma
        // delimiter.
        assertEquals("{P='a','b', P_count=2}", sorted(CollectionType.DEFAULT_INSTANCE_STRING
            .getMacroVariableValues(new Options(1), Arrays.asList("a", "b"), US)));
        // Both a null list and an unset parameter come down to a single count of zero.
        assertEquals("{P_count=0}", sorted(ints.getMacroVariableValues("P", null, US)));
        assertEquals("{P_count=0}", sorted(ints.getUnsetMacroVariableValues(new BaseMacroInfoSource("P"))));
        assertEquals(true, ints.isMacroVariablesIndexed());
        assertEquals(Arrays.asList("", "_count"), ints.getPossibleMacroVariableExtensions());
        // 12 is the six characters of P_LIST plus the six of _count, the longer of the two
        // extensions listed above.
        assertEquals(12, ints.getEstimatedMaxMacroVariableNameLength("P_LIST"));
    }

    @Test
    public void rangesAndDates() {
        // A range sets only P_min and P_max, never P itself.
        assertEquals("{P_max=9, P_min=1}", sorted(IntegerRangeType.DEFAULT_INSTANCE.getMacroVariableValues("P", new Integer[] { 1, 9 })));
        assertEquals("{P_max=2.25, P_min=1.00}", sorted(DoubleRangeType.DEFAULT_INSTANCE.getMacroVariableValues(new Options(2),
            new Double[] { 1.0, 2.25 }, US)));
        // An unset range still defines both bounds, with empty values.
        assertEquals("{P_max=, P_min=}", sorted(DoubleRangeType.DEFAULT_INSTANCE.getUnsetMacroVariableValues(new BaseMacroInfoSource("P"))));

        // clear() zeroes the milliseconds and every other field, so the set date and time below
        // are exact.
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"), US);
        c.clear();
        c.set(2024, Calendar.FEBRUARY, 14, 9, 5, 7);
        // The month period of 14 Feb 2024 starts on the 1st, and its end is the 29th because 2024
        // is a leap year.
        Object month = MonthType.DEFAULT_INSTANCE.coerceValue(c, US);
        Map m = MonthType.DEFAULT_INSTANCE.getMacroVariableValues("P", month, US);
        assertEquals("01Feb2024", m.get("P"));
        assertEquals("29Feb2024", m.get("P_end"));
        assertEquals(MonthType.DEFAULT_INSTANCE.getDisplayString(month, US), m.get("P_label"));
        // The hour has no leading zero, while minutes and seconds are padded to two digits.
        assertEquals("9:05:07", TimeType.DEFAULT_INSTANCE.getMacroVariableValues("P", TimeType.DEFAULT_INSTANCE.coerceValue(c, US)).get("P"));
        assertEquals("14Feb2024 9:05:07", TimeStampType.DEFAULT_INSTANCE.getMacroVariableValues("P",
            TimeStampType.DEFAULT_INSTANCE.coerceValue(c, US)).get("P"));

        // P_rel keeps the relative expression as entered, and P holds its resolved date, the first
        // day of the previous year.
        Map rel = YearType.DEFAULT_INSTANCE.getMacroVariableValues("P", YearType.DEFAULT_INSTANCE.coerceValue("previous year", US), US);
        assertEquals("previous year", rel.get("P_rel"));
        // The expected year comes from the current clock in GMT, so the check holds in any year it
        // runs.
        assertEquals("01Jan" + (new GregorianCalendar(TimeZone.getTimeZone("GMT"), US).get(Calendar.YEAR) - 1), rel.get("P"));

        // The range has the same day at both ends, so both labels must match.
        Map range = DateRangeType.DEFAULT_INSTANCE_DATE.getMacroVariableValues(new BaseMacroInfoSource("P"),
            DateRangeType.DEFAULT_INSTANCE_DATE.coerceValue(new Object[] { c, c }, US), US);
        assertEquals("14Feb2024", range.get("P_min"));
        assertEquals(range.get("P_min_label"), range.get("P_max_label"));
        assertEquals(Arrays.asList("_min", "_max", "_min_label", "_max_label", "_min_rel", "_max_rel"),
            DateRangeType.DEFAULT_INSTANCE_DATE.getPossibleMacroVariableExtensions());
    }
}
