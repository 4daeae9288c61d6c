/*
 * Tests MissingValues, a set of 29 constants each stored as a NaN that maps back to just that
 * constant, and the two transforms that turn a constant into its text and back. The tests
 * round-trip every constant through its double value and its text, check lookup by name in either
 * case, expect null for unknown names and ordinary numbers, check the display and query strings,
 * and check that deserialization yields the same constant.
 */
package com.ralnoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnoro.util.transforms.MissingValuesToStringTransform;
import com.ralnoro.util.transforms.StringToMissingValuesTransform;

import java.util.Locale;

import org.junit.Test;

public class MissingValuesTest {

    @Test
    public void namesBitPatternsAndTextRoundTrip() {
        MissingValuesToStringTransform toText = MissingValuesToStringTransform.defaultInstance;
        StringToMissingValuesTransform fromText = StringToMissingValuesTransform.defaultInstance;
        // Each constant must map to a NaN and back to the very same instance, and its text must
        // parse back through both the transform and get.
        for (MissingValues mv : MissingValues.getEnums()) {
            double d = mv.getDoubleValue();
            assertTrue(mv.getName(), Double.isNaN(d));
            assertSame(mv, MissingValues.toMissingValue(d));
            String text = (String) toText.transform(mv);
            assertSame(text, mv, fromText.transform(text));
            assertSame(text, mv, MissingValues.get(text));
        }
        assertEquals(29, MissingValues.getEnums().length);
        assertEquals(".", toText.transform(MissingValues.Dot));
        assertEquals("._", toText.transform(MissingValues.UNDERSCORE));
        assertEquals(".Q", toText.transform(MissingValues.Q));
        // The float value of Dot also maps back to Dot.
        assertSame(MissingValues.Dot, MissingValues.toMissingValue(MissingValues.Dot.getFloatValue()));
    }

    @Test
    public void namesInEitherCase() {
        // Names match in either case, in the general lookup and in the numeric and character
        // lookups alike.
        assertSame(MissingValues.A, MissingValues.get(".a"));
        assertSame(MissingValues.Z, MissingValues.getNumericMissingValues(".z"));
        assertSame(MissingValues._BLANK_, MissingValues.getCharacterMissingValues("_blank_"));
        assertSame(MissingValues.K, StringToMissingValuesTransform.defaultInstance.transform("  .K "));
    }

    @Test
    public void unknownNamesAndValues() {
        assertNull(MissingValues.get(".AA"));
        // _BLANK_ is found only among character missing values and "." only among numeric ones, so
        // each is null in the other lookup.
        assertNull(MissingValues.getNumericMissingValues("_BLANK_"));
        assertNull(MissingValues.getNumericMissingValues(".1"));
        assertNull(MissingValues.getCharacterMissingValues("."));
        // A plain NaN, zero and an ordinary float are not missing values and give null.
        assertNull(MissingValues.toMissingValue(Double.NaN));
        assertNull(MissingValues.toMissingValue(0.0));
        assertNull(MissingValues.toMissingValue(1.5f));
        // Text that names no missing value comes back trimmed as a String, and blank text becomes
        // the empty string.
        assertEquals("hello", StringToMissingValuesTransform.defaultInstance.transform(" hello "));
        assertEquals("", StringToMissingValuesTransform.defaultInstance.transform("   "));
        assertNull(MissingValuesToStringTransform.defaultInstance.transform(null));
    }

    @Test
    public void displayAndQueryStrings() {
        // Dot and _BLANK_ both display as "(missing)", other constants display by name, and null
        // gives null.
        assertEquals("(missing)", MissingValues.toDisplayString(MissingValues.Dot, Locale.US));
        assertEquals("(missing)", MissingValues.toDisplayString(MissingValues._BLANK_, Locale.US));
        assertEquals(".B", MissingValues.toDisplayString(MissingValues.B, Locale.US));
        assertNull(MissingValues.toDisplayString(null, Locale.US));
        // Query strings use a single blank for _BLANK_ and "." for Dot.
        assertEquals(" ", MissingValues.toQueryString(MissingValues._BLANK_));
        assertEquals(".", MissingValues.toQueryString(MissingValues.Dot));
    }

    @Test
    public void serializationKeepsTheConstant() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes);
        out.writeObject(MissingValues.M);
        out.close();
        Object back = new java.io.ObjectInputStream(
            new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        // Deserialization must resolve to the existing constant, so identity comparisons keep
        // working after a round trip.
        assertSame(MissingValues.M, back);
    }
}
