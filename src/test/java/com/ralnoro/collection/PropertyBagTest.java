/*
 * Tests PropertyBag. A bag reads through to a defaults bag when it lacks a key, but count and
 * change events cover only its own entries. Listeners get ADDED, REPLACED and REMOVED events with
 * old and new values. Bags save to and load from the java.util.Properties stream format. Keys are
 * matched by identity, so loaded keys are looked up through interned strings.
 */
package com.ralnoro.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;

import org.junit.Test;

/** PropertyBag: defaults, change events, java.util.Properties streams. */
public class PropertyBagTest {

	@Test
	public void propertyBagJob() throws Exception {
		PropertyBag defaults = new PropertyBag();
		defaults.set("color", "blue");
		defaults.set("size", "10");
		PropertyBag bag = new PropertyBag(defaults);
		final List<String> seen = new ArrayList<String>();
		bag.addPropertyBagChangedListener(new PropertyBagChangedListener() {
			public void propertyBagChanged(PropertyBagChangedEvent e) {
				seen.add(e.howChanged() + " " + e.getPropertyName() + " " + e.getOldValue() + "->" + e.getNewValue());
			}
		});
		bag.set("color", "red");
		bag.set("color", "green");
		bag.remove("color");
		bag.set("name", "demo");
		assertEquals("blue", bag.get("color"));
		assertEquals("10", bag.get("size"));
		assertEquals("demo", bag.get("name"));
		// Only "name" is held by the bag itself; "color" and "size" come from defaults.
		assertEquals(1, bag.count());
		assertEquals("[ADDED color null->red, REPLACED color red->green, REMOVED color green->null, ADDED name null->demo]",
			seen.toString());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The output is read with java.util.Properties to show that the format is compatible.
		bag.save(out, "bag");
		Properties written = new Properties();
		written.load(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("demo", written.getProperty("name"));
		PropertyBag loaded = new PropertyBag();
		// Properties text is read as ISO-8859-1; spaces around '=' are trimmed, and "42" stays a
		// string.
		loaded.load(new ByteArrayInputStream("title=Hello World\nwidth = 42\n".getBytes("ISO-8859-1")));
		assertEquals("Hello World", loaded.get("title"));
		// intern() returns the same instance as the key stored by load, so the identity lookup
		// succeeds.
		assertEquals("42", loaded.get(new String("width").intern()));
	}

	@Test
	public void missingKeys() {
		PropertyBag bag = new PropertyBag();
		try {
			// Without defaults, both get and remove throw on a missing key.
			bag.get("none");
			fail("missing key without defaults");
		} catch (NoSuchElementException expected) {
		}
		try {
			bag.remove("none");
			fail("removing a missing key");
		} catch (NoSuchElementException expected) {
		}
		PropertyBag defaults = new PropertyBag();
		bag.setDefaults(defaults);
		// The two-argument get returns the fallback only while neither the bag nor its defaults
		// hold the key.
		assertEquals("fallback", bag.get("none", "fallback"));
		assertFalse(bag.containsKey("none"));
		defaults.set("none", "from defaults");
		// containsKey consults the defaults too, so a key added there later counts.
		assertTrue(bag.containsKey("none"));
		assertEquals("from defaults", bag.get("none", "fallback"));
		// keys are compared by identity
		bag.set(new String("k"), "v");
		assertFalse(bag.containsKey(new String("k")));
	}
}
