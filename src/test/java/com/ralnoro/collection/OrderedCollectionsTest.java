/*
 * Tests the ordered collections: OrderedCollection, OrderedListCollection, StringCollection,
 * SortedCollection, the static views over them, and Queue and Set. Change events go to a Recorder
 * that writes start-end ranges (end exclusive), so each test can assert the exact sequence. Text
 * forms are parsed back into collections, and index errors must raise IndexOutOfBoundsException.
 */
package com.ralnoro.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.util.ReverseComparator;
import com.ralnoro.util.StringComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/** Ordered collections: add, insert, remove, find, sort, enumerate, text form, change events. */
public class OrderedCollectionsTest {

	@BeforeClass
	public static void english() {
		// Fixes the default locale so that the string sorting and number parsing below are
		// repeatable.
		Locale.setDefault(Locale.US);
	}

	/** Records the events a collection fires, as "HOW start-end what" strings. */
	static class Recorder implements ContentsChangedListener {
		final List<String> seen = new ArrayList<String>();
		final List<Object> sources = new ArrayList<Object>();

		public void contentsChanged(ContentsChangedEvent event) {
			sources.add(event.getSource());
			if (event instanceof CollectionChangedInfo) {
				CollectionChangedInfo info = (CollectionChangedInfo)event;
				seen.add(info.howChanged + " " + info.start + "-" + info.end + " " + info.whatChanged);
			} else {
				seen.add("CHANGED");
			}
		}
	}

	/**
	 * Collects items in order, keeping nulls and non-string items as they are.
	 */
	static List<Object> items(Enumeration e) {
		List<Object> list = new ArrayList<Object>();
		while (e.hasMoreElements()) {
			list.add(e.nextElement());
		}
		return list;
	}

	@Test
	public void orderedCollectionJob() throws Exception {
		OrderedCollection oc = new OrderedCollection();
		Recorder recorder = new Recorder();
		oc.addContentsChangedListener(recorder);
		oc.add("pear");
		oc.add("apple");
		// Inserting at 1 shifts "apple" right; the event range 1-2 covers only the inserted item.
		oc.add("fig", 1);
		assertEquals(Arrays.asList("pear", "fig", "apple"), items(oc.getItems()));
		assertEquals(2, oc.getIndex("apple", 0));
		assertEquals(-1, oc.getIndex("kiwi", 0));
		// Sorting fires a plain event, which the recorder logs as "CHANGED".
		oc.sort(new StringComparator());
		assertEquals(Arrays.asList("apple", "fig", "pear"), items(oc.getItems()));
		assertEquals("apple", oc.removeAt(0));
		assertEquals(Arrays.asList("ADDED 0-1 pear", "ADDED 1-2 apple", "ADDED 1-2 fig", "CHANGED", "REMOVED 0-1 apple"),
			recorder.seen);

		// toString output parses back into an equal collection.
		OrderedCollection back = new OrderedCollection(oc.toString());
		assertEquals(oc, back);
		// The empty first field becomes null, the quoted field keeps its space, "2.5" becomes a
		// Double, and spaces around delimiters are dropped.
		assertEquals(Arrays.asList(null, "a b", 2.5, "x"), items(new OrderedCollection(",'a b', 2.5 ,x").getItems()));
		try {
			new OrderedCollection("a b");
			fail("two items without a delimiter");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void growingPastTheEndKeepsTheItems() {
		OrderedCollection oc = new OrderedCollection();
		oc.add("a");
		oc.add("c");
		// a, c, then b inserted at 1, gives a, b, c. append(4, "e") then fills index 3 with null.
		oc.add("b", 1);
		oc.append(4, "e");
		assertEquals(Arrays.asList("a", "b", "c", null, "e"), items(oc.getItems()));
	}

	@Test
	public void indexOutOfRangeAndEmpty() {
		OrderedCollection empty = new OrderedCollection();
		assertEquals(-1, empty.getIndex("x", 0));
		assertFalse(empty.getItems().hasMoreElements());
		assertEquals("", empty.toString());
		OrderedCollection oc = new OrderedCollection(new Object[] {"a", "b"});
		OrderedListCollection ol = new OrderedListCollection("a,b");
		StaticOrderedCollectionInterface[] both = {oc, ol};
		for (StaticOrderedCollectionInterface c : both) {
			try {
				// Index 2 equals the count of two items and is out of range for both kinds.
				c.get(2);
				fail(c.getClass() + ".get(count)");
			} catch (IndexOutOfBoundsException expected) {
			}
			try {
				c.getItems(3, -1);
				fail(c.getClass() + ".getItems(count + 1, -1)");
			} catch (IndexOutOfBoundsException expected) {
			}
		}
		try {
			oc.add("c");
			fail("a collection made on an array cannot grow");
		} catch (IndexOutOfBoundsException expected) {
		}
		try {
			empty.removeAt(0);
			fail("removeAt on an empty collection");
		} catch (IndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void orderedListCollectionEvents() {
		// Trace: d is added at 0, giving d, c, a, b. "a" is removed at index 2. set(0) fires
		// REPLACED with a null whatChanged. removeAt(1) takes "c", leaving e, b.
		OrderedListCollection ol = new OrderedListCollection("\"c\",\"a\",\"b\"");
		Recorder recorder = new Recorder();
		ol.addContentsChangedListener(recorder);
		ol.add("d", 0);
		assertTrue(ol.remove("a"));
		ol.set(0, "e");
		assertEquals("c", ol.removeAt(1));
		assertEquals(Arrays.asList("e", "b"), items(ol.getItems()));
		assertEquals(Arrays.asList("ADDED 0-1 d", "REMOVED 2-3 a", "REPLACED 0-1 null", "REMOVED 1-2 c"),
			recorder.seen);
	}

	@Test
	public void staticViewsPassOnChanges() throws Exception {
		OrderedCollection oc = new OrderedCollection();
		StaticOrderedCollection view = new StaticOrderedCollection(oc);
		// The clone is a separate view, so each view reports itself as the source of the events it
		// forwards.
		StaticOrderedCollection copy = (StaticOrderedCollection)view.clone();
		Recorder viewRecorder = new Recorder();
		Recorder copyRecorder = new Recorder();
		view.addContentsChangedListener(viewRecorder);
		copy.addContentsChangedListener(copyRecorder);
		oc.add("x");
		assertEquals(Arrays.asList("ADDED 0-1 x"), viewRecorder.seen);
		assertSame(view, viewRecorder.sources.get(0));
		assertSame(copy, copyRecorder.sources.get(0));
		assertEquals("x", view.get(0));
		// equals compares the view's contents with the wrapped collection.
		assertTrue(view.equals(oc));

		StringCollection strings = new StringCollection("b,a");
		StaticStringList list = new StaticStringList(strings);
		Recorder listRecorder = new Recorder();
		list.addContentsChangedListener(listRecorder);
		strings.add("c");
		// A StaticStringList forwards the change only as a plain "CHANGED" event, without a range.
		assertEquals(Arrays.asList("CHANGED"), listRecorder.seen);
		assertTrue(list.contains("c"));
		// Parsing keeps the order b, a, and the added c goes last, so index 1 is "a".
		assertEquals("a", list.getString(1));
	}

	@Test
	public void stringCollection() {
		StringCollection sc = new StringCollection("b,A,c");
		Recorder recorder = new Recorder();
		sc.addContentsChangedListener(recorder);
		sc.add("a");
		sc.sort(new StringComparator(true, false));
		assertEquals(Arrays.asList("A", "a", "b", "c"), items(sc.getItems()));
		assertSame(sc, recorder.sources.get(0));
		// "a" is appended after three items, so the range is 3-4.
		assertEquals("ADDED 3-4 a", recorder.seen.get(0));
		assertEquals("\"A\",\"a\",\"b\",\"c\"", sc.toString());
		// The char and boolean overload uses the given delimiter and leaves the items unquoted.
		assertEquals("A;a;b;c", sc.toString(';', false));
		// Removes two items from index 1, "a" and "b", leaving A, c.
		sc.removeAt(1, 2);
		assertEquals(Arrays.asList("A", "c"), items(sc.getItems()));
		// getItems(1, 2) yields only index 1, so the end is exclusive.
		assertEquals(Arrays.asList("c"), items(sc.getItems(1, 2)));
		try {
			// A non-String is refused with ClassCastException.
			sc.add(Integer.valueOf(1));
			fail("only strings");
		} catch (ClassCastException expected) {
		}
		try {
			// The two-item list cannot supply two items from index 1.
			sc.removeAt(1, 2);
			fail("range beyond the end");
		} catch (IndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void sortedCollection() {
		// compares by first letter only, so "a1" and "a2" are equal
		StringComparator byFirst = new StringComparator() {
			public int compare(Object a, Object b) {
				return super.compare(a.toString().substring(0, 1), b.toString().substring(0, 1));
			}
		};
		// Items equal under byFirst keep their input order a1, a2, a3 after sorting.
		SortedCollection sorted = new SortedCollection(new Object[] {"c", "a1", "b", "a2", "a3"}, byFirst, true);
		assertEquals(Arrays.asList("a1", "a2", "a3", "b", "c"), items(sorted.getItems()));
		assertEquals("c", sorted.get(4));
		assertEquals("a1", sorted.get(0));
		assertEquals("b", sorted.get(3));
		// getIndex returns the first item equal to "a9" (index 0), and getLastIndex, searching
		// from 4, returns the last one (index 2).
		assertEquals(0, sorted.getIndex("a9", 0));
		assertEquals(2, sorted.getLastIndex("a9", 4));
		assertEquals(-1, sorted.getIndex("z", 0));
		// remove drops the first equal item, a1.
		assertTrue(sorted.remove("a9"));
		assertEquals(Arrays.asList("a2", "a3", "b", "c"), items(sorted.getItems()));
		// Turning duplicates off keeps the first of each equal run and drops a3.
		sorted.setDuplicatesAllowed(false);
		assertEquals(Arrays.asList("a2", "b", "c"), items(sorted.getItems()));
		// "b2" equals "b" under byFirst, so it is not added and the count stays 3.
		sorted.add("b2");
		assertEquals(3, sorted.count());
		// A new comparator re-sorts the existing items, here in reversed string order.
		sorted.setComparator(new ReverseComparator(new StringComparator()));
		assertEquals(Arrays.asList("c", "b", "a2"), items(sorted.getItems()));
		try {
			sorted.get(3);
			fail("index out of range");
		} catch (IndexOutOfBoundsException expected) {
		}

		SortedCollection empty = new SortedCollection();
		// An empty sorted collection answers -1 instead of throwing.
		assertEquals(-1, empty.getIndex("x", 0));
		empty.setComparator(new ReverseComparator(new StringComparator()));
		empty.add("a");
		empty.add("b");
		assertEquals(Arrays.asList("b", "a"), items(empty.getItems()));
	}

	@Test
	public void queueAndSet() {
		Queue queue = new Queue();
		assertTrue(queue.isEmpty());
		// dequeue on an empty queue returns null rather than throwing.
		assertEquals(null, queue.dequeue());
		queue.add("one");
		queue.add("two");
		assertEquals(2, queue.getSize());
		assertEquals("one", queue.dequeue());
		assertEquals("two", queue.dequeue());
		assertTrue(queue.isEmpty());

		// Membership is by identity: x added twice counts once, while a second equal String counts
		// separately, giving 2.
		Set set = new Set();
		String x = new String("x");
		set.add(x);
		set.add(x);
		set.add(new String("x"));
		assertEquals(2, set.count());
		assertTrue(set.remove(x));
		assertEquals(1, set.count());
	}
}
