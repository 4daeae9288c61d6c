/*
 * Tests the keyed containers: Dictionary, whose enumerations are compared only after sorting;
 * AssociationList, which keeps insertion order and is indexed; the StaticDictionary view; and the
 * Pair linked list. A shared Recorder listener turns each change event into a line of text, so the
 * kind and order of events can be asserted as a list. Missing keys are expected to throw on get
 * but to be ignored on remove.
 */
package com.ralnoro.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.util.StringComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.junit.BeforeClass;
import org.junit.Test;

/** Dictionaries and association lists: put, get, remove, keys and values, change events. */
public class DictionariesTest {

	@BeforeClass
	public static void english() {
		// Fixes the default locale before any test runs, so locale-dependent results do not vary
		// with the machine.
		Locale.setDefault(Locale.US);
	}

	/**
	 * Dictionary enumerations are compared without regard to order, so items are stringified and
	 * sorted. A null item becomes the text "null".
	 */
	static List<String> sorted(Enumeration e) {
		List<String> list = new ArrayList<String>();
		while (e.hasMoreElements()) {
			list.add(String.valueOf(e.nextElement()));
		}
		Collections.sort(list);
		return list;
	}

	/**
	 * Stores each event's source, plus a line of the form "HOW key old->new" for dictionary events
	 * or "CHANGED" for any other event.
	 */
	static class Recorder implements ContentsChangedListener {
		final List<String> seen = new ArrayList<String>();
		final List<Object> sources = new ArrayList<Object>();

		public void contentsChanged(ContentsChangedEvent event) {
			sources.add(event.getSource());
			if (event instanceof DictionaryChangedInfo) {
				DictionaryChangedInfo info = (DictionaryChangedInfo)event;
				seen.add(info.howChanged + " " + info.key + " " + info.origItem + "->" + info.newItem);
			} else {
				seen.add("CHANGED");
			}
		}
	}

	@Test
	public void dictionaryJob() {
		Dictionary d = new Dictionary();
		Recorder recorder = new Recorder();
		d.addContentsChangedListener(recorder);
		d.set("red", "#f00");
		d.set("green", "#0f0");
		// Setting an existing key fires REPLACED and carries the old value, not ADDED.
		d.set("red", "#ff0000");
		// Two keys may hold equal values, and getKeys(value) returns both of them.
		d.set("crimson", "#ff0000");
		assertEquals("#ff0000", d.get("red"));
		assertEquals(Arrays.asList("crimson", "green", "red"), sorted(d.getKeys()));
		assertEquals(Arrays.asList("#0f0", "#ff0000", "#ff0000"), sorted(d.getItems()));
		assertEquals(Arrays.asList("crimson", "red"), sorted(d.getKeys("#ff0000")));
		d.removeAt("green");
		assertFalse(d.containsKey("green"));
		// Only changes fire events, one per call, in call order; the reads above add none.
		assertEquals(Arrays.asList("ADDED red null->#f00", "ADDED green null->#0f0", "REPLACED red #f00->#ff0000",
			"ADDED crimson null->#ff0000", "REMOVED green #0f0->null"), recorder.seen);
		// The text form lists the remaining pairs as quoted key=value, joined by commas.
		assertEquals("\"crimson\"=\"#ff0000\",\"red\"=\"#ff0000\"", d.toString());
	}

	@Test
	public void missingKeysAndNullValues() {
		Dictionary d = new Dictionary();
		try {
			d.get("none");
			fail("missing key");
		} catch (NoSuchElementException expected) {
		}
		// removeAt and remove on a missing key are quiet, and remove reports false.
		d.removeAt("none");
		assertFalse(d.remove("none"));
		// A null value is stored like any other, so containsKey is true while get returns null.
		d.set("k", null);
		assertTrue(d.containsKey("k"));
		assertNull(d.get("k"));
		assertEquals(Arrays.asList("null"), sorted(d.getItems()));

		AssociationList al = new AssociationList();
		try {
			al.get("none");
			fail("missing key");
		} catch (NoSuchElementException expected) {
		}
		// An empty association list gives empty enumerations instead of throwing.
		assertFalse(al.getKeys("none").hasMoreElements());
		assertFalse(al.getPairs().hasMoreElements());
	}

	@Test
	public void staticDictionaryPassesOnChanges() throws Exception {
		Dictionary d = new Dictionary();
		// The view wraps d and forwards d's events to its own listeners, with the view as the
		// event source.
		StaticDictionary view = new StaticDictionary(d);
		Recorder recorder = new Recorder();
		view.addContentsChangedListener(recorder);
		d.set("a", "1");
		assertEquals(Arrays.asList("ADDED a null->1"), recorder.seen);
		assertSame(view, recorder.sources.get(0));
		assertEquals("1", view.get("a"));
		// getKey looks up in reverse, from a value to its key.
		assertEquals("a", view.getKey("1"));
	}

	@Test
	public void associationListJob() {
		AssociationList al = new AssociationList();
		Recorder recorder = new Recorder();
		al.addContentsChangedListener(recorder);
		al.set("one", "1");
		al.set("two", "2");
		// Trace: "one" and "two" are appended, "zero" is inserted at 0, "uno" is appended, and
		// "two" is replaced in place, giving zero, one, two, uno.
		al.add(0, "zero", "0");
		al.set("uno", "1");
		al.set("two", "II");
		assertEquals("\"zero\"=\"0\",\"one\"=\"1\",\"two\"=\"II\",\"uno\"=\"1\"", al.toString());
		assertEquals("zero", al.getKey(0));
		assertEquals(Arrays.asList("one", "uno"), sorted(al.getKeys("1")));
		List<String> pairs = new ArrayList<String>();
		// getPairs(1, 3) yields indices 1 and 2, so the end index is exclusive.
		for (Enumeration e = al.getPairs(1, 3); e.hasMoreElements();) {
			Pair pair = (Pair)e.nextElement();
			pairs.add(pair.getFirst() + ":" + pair.getSecond());
		}
		assertEquals(Arrays.asList("one:1", "two:II"), pairs);
		al.removeAt("one");
		assertEquals(3, al.count());
		// The comparator receives Pair elements, so it orders them by their first part, the key.
		al.sort(new StringComparator() {
			public int compare(Object a, Object b) {
				return super.compare(((Pair)a).getFirst(), ((Pair)b).getFirst());
			}
		});
		assertEquals(Arrays.asList("two", "uno", "zero"), Arrays.asList(al.getKey(0), al.getKey(1), al.getKey(2)));
		// Six matches one event for each of the five set/add calls plus removeAt, so the sort is
		// expected to add none.
		assertEquals(6, recorder.seen.size());

		// Parsing keeps the text order, so "b" stays at index 0.
		AssociationList parsed = new AssociationList("b=2,a=1");
		assertEquals("b", parsed.getKey(0));
	}

	@Test
	public void pairs() throws Exception {
		Pair list = new Pair(new Object[] {"x", "y", "z"});
		assertEquals(3, list.count());
		assertEquals("y", list.getItem(1));
		// reverse returns a list whose head is the old last element.
		assertEquals("z", list.reverse().getFirst());
		assertTrue(Pair.nil.isNull(Pair.nil));
		assertFalse(list.isNull(Pair.nil));
		// Taking the tail past all three elements reaches the shared nil instance.
		assertSame(Pair.nil, list.getTail(3));
		assertEquals("(nil . nil)", new Pair().toString());
		assertEquals(list, list.clone());
		try {
			// A list of zero elements is refused.
			new Pair(0);
			fail("empty list");
		} catch (IllegalArgumentException expected) {
		}
	}
}
