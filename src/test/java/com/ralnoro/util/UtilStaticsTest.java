/*
 * Checks the static helpers of Util against fixed inputs: identifier escaping, locale-dependent
 * list delimiters, array slicing with its range error, and list-style intersection, union and
 * null-aware membership. The two locale-dependent tests set the default locale to US first and put
 * it back in a finally block.
 */
package com.ralnoro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

public class UtilStaticsTest {

    @Test
    public void createJavaIdentifier() {
        // The expected values show each character not allowed in an identifier written as an
        // underscore plus its lowercase hex code: a space (0x20) gives _20 and a hyphen (0x2d)
        // gives _2d. An underscore itself is doubled, a leading digit gets an underscore prefix,
        // and empty input stays empty.
        assertEquals("my_20name", Util.createJavaIdentifier("my name"));
        assertEquals("_1abc", Util.createJavaIdentifier("1abc"));
        assertEquals("a__b", Util.createJavaIdentifier("a_b"));
        assertEquals("_2dy", Util.createJavaIdentifier("-y"));
        assertEquals("", Util.createJavaIdentifier(""));
    }

    @Test
    public void listDelimiterFromCommonResources() {
        // The delimiter is read from locale-dependent resources, so US is forced to get a comma.
        // Restoring the old default keeps other tests from seeing the change.
        Locale old = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            assertEquals(",", Util.getListDelimiter());
            assertEquals(',', Util.getListDelimiterChar());
            assertEquals(",", Util.getCommonStringResource("Delimiter.txt"));
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void arraysAndCollections() {
        // The slice runs from index 1 up to but not including 3, so {1,2,3,4} gives {2,3}.
        assertArrayEquals(new int[] { 2, 3 }, (int[]) Util.copyArray(new int[] { 1, 2, 3, 4 }, 1, 3));
        Locale old = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            Util.copyArray(new int[] { 1, 2 }, 1, 5);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The index 5 is outside the range 1 to 2.", e.getMessage());
        } finally {
            Locale.setDefault(old);
        }
        // The intersection follows the first list's order and drops its repeated 2. The union
        // keeps 1 and 2 and then adds only the 3 not already present.
        assertEquals(Arrays.asList(2, 3), Util.andCollections(Arrays.asList(1, 2, 3, 2), Arrays.asList(2, 3, 4)));
        assertEquals(Arrays.asList(1, 2, 3), Util.orCollections(Arrays.asList(1, 2), Arrays.asList(2, 3)));
        assertEquals(true, Util.arrayContains(new Object[] { "a", null }, null));
    }
}
