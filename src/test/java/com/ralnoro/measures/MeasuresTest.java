package com.ralnoro.measures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class MeasuresTest {

    private static final double EPS = 1e-9;

    @Test
    public void convertBetweenUnits() {
        Time time = new Time(90, "m");
        // Units are accepted both as abbreviations and as full names.
        assertEquals(1.5, time.getMagnitude("h"), EPS);
        assertEquals(1.5, time.getMagnitude("hours"), EPS);
        assertEquals("minutes", time.getUnitName());
        // A Time built from a long counts milliseconds, so 1500 gives 1.5 s.
        assertEquals(1.5, new Time(1500L).getMagnitude("s"), EPS);
        assertEquals(14.0, new Time("2 weeks").getMagnitude("d"), EPS);
        // 1 microsecond is 10^6 picoseconds. The 1e-3 tolerance absorbs rounding at that size.
        assertEquals(1.0e6, new Time(1, "us").getMagnitude("ps"), 1e-3);

        Length length = new Length(10, "in");
        // 10 in at 2.54 cm per inch gives 25.4 cm.
        assertEquals(25.4, length.getMagnitude("cm"), EPS);
        assertEquals(25.4, length.getMagnitude("centimeter"), EPS);
        // 3 mi at 1.609344 km per mile gives 4.828032 km.
        assertEquals(4.828032, new Distance("3 mi").getMagnitude("km"), EPS);
        assertEquals(12.0, new Length("1ft").getMagnitude("inches"), EPS);
        assertEquals("in", length.getUnit());
        assertEquals("10.0 in", length.toString());
        // toString output reads back: "10.0 in" is 0.254 m.
        assertEquals(0.254, new Length(length.toString()).getMagnitude("m"), EPS);
    }

    @Test
    public void unitNamesAndChecks() {
        assertTrue(new Time(1L).validateUnit("mille"));
        assertFalse(new Time(1L).validateUnit("fortnight"));
        assertEquals(Arrays.asList("point", "inch", "foot", "yard", "mile", "millimeter", "centimeter", "meter", "kilometer"),
                     BaseDistance.makeUnitsJavaList(BaseDistance.TENSE_SINGULAR));
        assertEquals("ft", BaseDistance.makeUnitsMap(BaseDistance.TENSE_PLURAL).get("feet"));
        // Time knows 13 units.
        assertEquals(13, Time.makeUnitsList().count());
    }

    @Test
    public void badUnitsTextAndMagnitudesAreRefused() {
        String[] expected = {
            "The unit fortnight is not valid.",
            "The unit parsec is not valid.",
            "The unit furlongs is not valid.",
            "A length must not be negative: -2",
            "A length must not be negative: -1",
            "The text \"abc m\" is not a magnitude followed by a unit."
        };
        for (int i = 0; i < expected.length; i++) {
            try {
                switch (i) {
                    case 0: new Time(1, "fortnight"); break;
                    case 1: new Time(1L).getMagnitude("parsec"); break;
                    case 2: new Distance("5 furlongs"); break;
                    // A negative magnitude is refused both as a number and as text.
                    case 3: new Length(-2, "m"); break;
                    case 4: new Length("-1 m"); break;
                    default: new Length("abc m"); break;
                }
                fail(expected[i]);
            } catch (IllegalArgumentException e) {
                assertEquals(expected[i], e.getMessage());
            }
        }
    }
}
