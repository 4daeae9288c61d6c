/*
 * Tests basic library services: deep cloning through DeepCloneSupport, lookups of special-value
 * constants and resource bundle strings, class loading by name, and NumberUtil's locale-aware
 * number text and digit counts.
 */
package com.ralnoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ralnoro.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.Test;

public class FoundationTypesTest {

    /** A DeepClonable list of items, cloned through the support. */
    static class Box implements DeepClonable {
        List items = new ArrayList();

        /**
         * A plain shallow copy, which the deep clone then adjusts.
         */
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Registering the copy before its items are cloned lets the support hand back this same
         * copy when the box is reached again, which is how outer's reference to itself resolves to
         * the copy instead of recursing. Items go into a new list so the copy never shares the
         * original's list; with deeply false the items themselves are shared.
         */
        public Object clone(DeepCloneSupport support, boolean deeply) throws CloneNotSupportedException {
            Box copy = (Box) clone();
            if (support != null)
                support.register(this, copy);
            copy.items = new ArrayList();
            for (Object item : items)
                copy.items.add(deeply ? support.clone(item, true) : item);
            return copy;
        }
    }

    @Test
    public void deepCloneCopiesSharedObjectsOnce() throws Exception {
        Box inner = new Box();
        inner.items.add("text");
        Box outer = new Box();
        outer.items.add(inner);
        outer.items.add(inner);
        // inner is added twice and outer contains itself, so the copy must map both inner entries
        // to one clone and the third entry to the copy itself.
        outer.items.add(outer);

        Box copy = (Box) DeepCloneSupport.clone(outer);
        assertNotSame(outer, copy);
        assertNotSame(inner, copy.items.get(0));
        assertSame(copy.items.get(0), copy.items.get(1));
        assertSame(copy, copy.items.get(2));
        // The string is the same instance, so the deep clone leaves strings uncopied.
        assertSame("text", ((Box) copy.items.get(0)).items.get(0));
        assertNull(DeepCloneSupport.clone(null));
    }

    @Test
    public void specialValuesAndBundles() {
        assertSame(SpecialValues.ALL, SpecialValues.valueOf(SpecialValues.ALL.getName()));
        assertSame(SpecialValues.OTHER, SpecialValues.valueOf("_other_"));
        // Lookup by name is exact, and the constant's name is not the text "ALL".
        assertNull(SpecialValues.valueOf("ALL"));
        assertEquals("(All)", SpecialValues.toDisplayString(SpecialValues.ALL, Locale.US));
        assertEquals("Dumping x:", RB.getStringResource("ComponentInterface.", "dumpStarting.txt", Locale.US).replace("{0}", "x"));
        assertEquals("<invalid list id>", com.ralnoro.collection.hlist.RB.getStringResource("HList.invalidListId.txt", Locale.US));
        try {
            // A missing key throws MissingResourceException instead of returning null.
            RB.getStringResource("no.such.key.txt", Locale.US);
            org.junit.Assert.fail();
        } catch (MissingResourceException expected) {
        }
        // _loadClass returns null for an unknown class instead of throwing.
        assertNull(GlobalInfoTable._loadClass("com.ralnoro.NoSuchClass"));
        assertSame(String.class, GlobalInfoTable._loadClass("java.lang.String"));
    }

    @Test
    public void numberText() {
        assertEquals("3", NumberUtil.toString(3.0));
        assertEquals("0.25", NumberUtil.toString(Double.valueOf(0.25)));
        assertEquals("-1,5", NumberUtil.toString(-1.5, Locale.GERMANY));
        // Significant digits: 10 integer digits plus 6 decimals give 16; in -0.001230 the leading
        // and trailing zeros drop, leaving 1, 2, 3; in 1.5E20 only the mantissa digits 1 and 5
        // count.
        assertEquals(16, NumberUtil.getPrecisionDigitCount("1234567890.123456", Locale.US));
        assertEquals(3, NumberUtil.getPrecisionDigitCount("-0.001230", Locale.US));
        assertEquals(2, NumberUtil.getPrecisionDigitCount("1.5E20", Locale.US));
        // Decimal digits follow the locale's separator and keep trailing zeros: the German comma
        // gives 2 for "12,50", while US text with no point gives 0.
        assertEquals(2, NumberUtil.getDecimalDigitCount("12,50", Locale.GERMANY));
        assertEquals(0, NumberUtil.getDecimalDigitCount("1250", Locale.US));
        // Blanks around the number are ignored when parsing.
        assertEquals(2.5, NumberUtil.doubleValueOf(" 2.5 "), 0.0);
    }
}
