/*
 * Checks the package's Color class, the string/colour transforms and the colour lists. Text such
 * as a colour name, or hex digits with or without a "cx" or "0x" prefix, becomes an ARGB value
 * with full alpha. A colour turns back into text as a lowercase name when the list knows it, and
 * as six hex digits otherwise. Bad input must fail with the fixed exception messages asserted
 * here.
 */
package com.ralnoro.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.models.ColorNameList;
import com.ralnoro.models.RGBList;
import com.ralnoro.util.transforms.ColorToStringTransform;
import com.ralnoro.util.transforms.StringToColorTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class ColoursTest {

    @Test
    public void colorFromTextAndBack() {
        // Name lookup ignores case ("Red"), but toString gives the lowercase name.
        Color red = new Color("Red");
        assertEquals(0xffff0000, red.getRGB());
        assertEquals("red", red.toString());
        // equals accepts a java.awt.Color with the same value, so comparison crosses to the AWT
        // class.
        assertTrue(red.equals(java.awt.Color.red));

        // CX hex, from the name a later lookup finds it under
        Color dodger = new Color("cx1E90FF");
        assertEquals(0xff1e90ff, dodger.getRGB());
        // The green component is the middle byte of 1E90FF, which is 0x90.
        assertEquals(0x90, dodger.getGreen());
        assertEquals("1e90ff", dodger.getName());
        // Without a prefix the same digits give the same value.
        assertEquals(0xff1e90ff, new Color("1E90FF").getRGB());

        // (255, 200, 0) has the same components as java.awt.Color.orange, so a name is found for
        // it.
        assertEquals("orange", new Color(255, 200, 0).getName());
        // With no matching name, each component becomes two uppercase, zero-padded hex digits: 10,
        // 11 and 12 give 0A, 0B and 0C.
        assertEquals("0A0B0C", new Color(10, 11, 12).getName());
        // The static factory also accepts a "0x" prefix.
        assertEquals(0xff00ff00, Color.newColor("0x00FF00").getRGB());

        // FF, 80 and 00 give the components 255, 128 and 0, which are compared against a plain AWT
        // colour.
        assertEquals(new java.awt.Color(255, 128, 0), StringToColorTransform.defaultInstance.transform("cxFF8000"));
        assertEquals(java.awt.Color.blue, StringToColorTransform.defaultInstance.transform("Blue"));
        assertEquals("red", ColorToStringTransform.defaultInstance.transform(java.awt.Color.red));
        // 0x102030 has no name in the list, so the transform falls back to hex digits.
        assertEquals("102030", ColorToStringTransform.defaultInstance.transform(new java.awt.Color(0x102030)));
    }

    @Test
    public void colorLists() {
        ColorNameList names = new ColorNameList(false);
        // The lookup "BLUE" matches the entry "blue", so case is ignored here too.
        assertEquals(java.awt.Color.blue, names.getColor("BLUE"));
        assertEquals("green", names.getColorName(java.awt.Color.green));
        try {
            // An unknown name throws NoSuchElementException rather than returning null.
            names.getColor("nope");
            fail();
        } catch (NoSuchElementException e) {
            assertEquals("The color is not in the list.", e.getMessage());
        }

        RGBList rgb = new RGBList();
        assertEquals(0xffffff00, rgb.getColor("yellow").getRGB());
        List<String> colours = new ArrayList<String>();
        // The enumeration is raw, so each element is turned into text through toString.
        for (Enumeration e = rgb.getColors(); e.hasMoreElements();) {
            colours.add(e.nextElement().toString());
        }
        assertTrue(colours.containsAll(java.util.Arrays.asList("black", "red", "white", "yellow")));
        // Comparing against nCopies of Color.class requires every element to be this package's
        // Color and not java.awt.Color.
        assertEquals(Collections.nCopies(colours.size(), Color.class), classes(rgb.getColors()));
    }

    @Test
    public void badColorsAreRefused() {
        // "zzz" is neither a name nor hex. "cx123456789" has nine digits where six are allowed.
        for (String text : new String[] { "zzz", "cx123456789" }) {
            try {
                new Color(text);
                fail(text);
            } catch (IllegalArgumentException e) {
                assertEquals("The color value is not valid.", e.getMessage());
            }
        }
        try {
            StringToColorTransform.defaultInstance.transform("bogus");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The color value is not valid.", e.getMessage());
        }
        try {
            // RGBList refuses a non-colour with ClassCastException, not IllegalArgumentException.
            new RGBList().add("not a colour");
            fail();
        } catch (ClassCastException e) {
            assertEquals("The object is not a valid RGB value.", e.getMessage());
        }
    }

    /**
     * Consumes the enumeration and records each element's runtime class in order, so the result
     * can be compared element by element.
     */
    private static List<Class<?>> classes(Enumeration e) {
        List<Class<?>> result = new ArrayList<Class<?>>();
        while (e.hasMoreElements()) {
            result.add(e.nextElement().getClass());
        }
        return result;
    }
}
