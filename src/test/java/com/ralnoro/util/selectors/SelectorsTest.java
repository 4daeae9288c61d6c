/*
 * Checks that Selector picks its lookup by the container type: a Hashtable by key, a Vector or int
 * array by numeric index, an AssociationList by key or by index, and a bean by property name. It
 * also checks the not-found rules of ArraySelector and PropertySelector, the numeric key
 * conversion, and that a selector on an OrderedCollection fires a "value" change when the element
 * it points at is replaced.
 */
package com.ralnoro.util.selectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnoro.collection.AssociationList;
import com.ralnoro.collection.OrderedCollection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class SelectorsTest {

	/**
	 * The class is static so it can be created without a test instance. Only getColor is defined,
	 * so "color" is a readable property and "nope" is not.
	 */
	public static class Bean {
		public String getColor() { return "blue"; }
	}

	@Test
	public void selectByIndexKeyAndProperty() {
		Hashtable table = new Hashtable();
		table.put("a", "apple");
		table.put("b", "banana");
		Selector selector = new Selector(table, "b");
		assertEquals("banana", selector.getValue());
		// Setting a value looks the key up in reverse, so "apple" moves the selector to key "a".
		selector.setValue("apple");
		assertEquals("a", selector.getKey());

		Vector vector = new Vector();
		vector.addElement("x");
		vector.addElement("y");
		// The string "1" is accepted as an index into the Vector. An Integer index into an int
		// array comes back boxed as an Integer.
		assertEquals("y", new Selector(vector, "1").getValue());
		assertEquals(new Integer(20), new Selector(new int[] {10, 20}, new Integer(1)).getValue());

		AssociationList list = new AssociationList();
		list.add(0, "k1", "v1");
		list.add(1, "k2", "v2");
		Selector byKey = new Selector(list, "k2");
		assertEquals("v2", byKey.getValue());
		// After selection by key "k2", an Integer key switches the AssociationList to positional
		// lookup, and index 0 gives "v1".
		byKey.setKey(new Integer(0));
		assertEquals("v1", byKey.getValue());

		assertEquals("blue", new Selector(new Bean(), "color").getValue());
	}

	@Test
	public void notFoundAndIndexRules() {
		ArraySelector array = new ArraySelector(new String[] {"m", "n"}, new Integer(5));
		// Index 5 is past the two elements, so the value is null and isFound is false. Setting a
		// value that exists moves the selector to its index.
		assertNull(array.getValue());
		assertFalse(array.isFound());
		array.setValue("n");
		assertEquals(new Integer(1), array.getKey());
		assertTrue(array.isFound());
		PropertySelector property = new PropertySelector(new Bean(), "nope");
		assertNull(property.getValue());
		assertFalse(property.isFound());
		// The Double 3.9 is truncated to 3, not rounded to 4. Text that is not a number is
		// rejected with IllegalArgumentException.
		assertEquals(3, IntegerIndexedSelector.computeIntegerKey(new Double(3.9)));
		try {
			IntegerIndexedSelector.computeIntegerKey("three");
			throw new AssertionError("no IllegalArgumentException");
		} catch (IllegalArgumentException expected) {
		}
	}

	/**
	 * The timeout fails the test instead of letting it hang if change notification loops or
	 * blocks.
	 */
	@Test(timeout = 10000)
	public void followsChangesOfTheCollection() {
		OrderedCollection collection = new OrderedCollection();
		collection.add("p");
		collection.add("q");
		Selector selector = new Selector(collection, new Integer(1));
		final Vector values = new Vector();
		// Only "value" events are recorded. Replacing element 1 of the collection must both update
		// the selector and notify the listener.
		selector.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				if ("value".equals(event.getPropertyName()))
					values.addElement(event.getNewValue());
			}
		});
		collection.set(1, "Q");
		assertEquals("Q", selector.getValue());
		assertTrue(values.contains("Q"));
	}
}
