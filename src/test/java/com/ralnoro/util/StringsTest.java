/*
 * Checks the Strings helpers: finding positions, replacing text, quoting, comparing with case and
 * null options, wildcard matching and splitting with trim and quote characters.
 */
package com.ralnoro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringsTest {

    @Test
    public void positionsAndReplace() {
        assertArrayEquals(new int[] { 1, 3 }, Strings.positions("a,b,c", ','));
        // With no match, the result is an empty array, not null.
        assertArrayEquals(new int[0], Strings.positions("abc", ','));
        // Matches don't overlap: "%%" is found at 0 and 2, not at 1; an end of -1 means the end of
        // the text.
        assertArrayEquals(new int[] { 0, 2 }, Strings.positions("%%%%x", 0, -1, "%%", false));
        // Starting at 1 skips "abc" at 0, and ignoring case finds "ABC" at 3.
        assertArrayEquals(new int[] { 3 }, Strings.positions("abcABC", 1, -1, "abc", true));
        // The end index 5 cuts off the second "abc", which would need index 6.
        assertArrayEquals(new int[] { 0 }, Strings.positions("abcabc", 0, 5, "abc", false));
        assertEquals("1e5", Strings.replace("1e+5", 0, -1, "e+", "e"));
        // Replacement runs left to right without overlap: "%%" twice at the end gives "%%".
        assertEquals("a%b%%", Strings.replace("a%%b%%%%", 0, -1, "%%", "%"));
        // Each character maps to its own replacement, and inserted text is not scanned again.
        assertEquals("a__b_2", Strings.replace("a_b2", new char[] { '_', '2' }, new String[] { "__", "_2" }));
    }

    @Test
    public void quotingAndComparing() {
        // Double quotes and backslashes are escaped with a backslash inside the added quotes.
        assertEquals("\"say \\\"hi\\\" \\\\ now\"", Strings.quote("say \"hi\" \\ now"));
        assertTrue(Strings.needsQuoting(""));
        assertTrue(Strings.needsQuoting("two words"));
        // Empty text, a space or a leading digit needs quoting; letters, digits and underscores
        // after a non-digit don't.
        assertTrue(Strings.needsQuoting("12abc"));
        assertFalse(Strings.needsQuoting("plain_Word9"));
        // The third flag lets "Work" equal "WORK"; the fourth lets null equal the empty string.
        assertTrue(Strings.equal("Work", "WORK", true, false));
        assertFalse(Strings.equal("Work", "WORK", false, false));
        assertTrue(Strings.equal(null, null, false, false));
        assertFalse(Strings.equal(null, "", false, false));
        assertTrue(Strings.equal(null, "", false, true));
        assertNull(Strings.intern(null));
    }

    @Test
    public void wildcardMatchAndSplit() {
        assertTrue(Strings.match("Sun Microsystems Inc.,1.3.1", "Sun Microsystems Inc.,1.3*", true));
        // "?" stands for exactly one character, so "1?." matches "17."; "*" matches any run, even
        // an empty one.
        assertTrue(Strings.match("Oracle Corporation,17.0.2", "*,1?.*", true));
        assertTrue(Strings.match("ABC", "a*c", true));
        // The third argument decides whether case is ignored.
        assertFalse(Strings.match("ABC", "a*c", false));
        assertFalse(Strings.match("Sun,1.2", "Sun,1.3*", true));
        // Without trim or quote characters, the empty field between two newlines is kept.
        assertArrayEquals(new String[] { "a", "", "b" }, Strings.split("a\n\nb", null, "\n", null));
        // Spaces around fields are trimmed, and the quote keeps the comma in "y,z" from splitting;
        // the quotes stay in the field.
        assertArrayEquals(new String[] { "x", "\"y,z\"" }, Strings.split(" x ,\"y,z\"", " ", ",", "\""));
    }
}
