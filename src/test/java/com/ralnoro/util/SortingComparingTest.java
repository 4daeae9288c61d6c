/*
 * Sorts in place through the ArrayAccess and VectorAccess adapters with the merge, quick and heap
 * algorithms and the package's own Comparator type. It checks StringComparator options,
 * ReverseComparator, Java2ComparatorAdapter, GenericComparator on mixed values, ListFactory copies
 * and JavaCollectionPermuter moves on lists.
 */
package com.ralnoro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Sort over ArrayAccess / VectorAccess with the library's comparators; ListFactory; JavaCollectionPermuter. */
public class SortingComparingTest {

	@BeforeClass
	public static void english() {
		Locale.setDefault(Locale.US);
	}

	static final String[] WORDS = {"pear", "Apple", "banana", "apple", "Cherry"};

	static Object[] sorted(Comparator comparator, int algorithm) {
		// Cloning keeps the shared WORDS array unsorted for every call.
		Object[] array = WORDS.clone();
		new Sort(new ArrayAccess(array), comparator, algorithm).sort();
		return array;
	}

	@Test
	public void sortWithStringComparators() {
		// By default case matters and upper-case letters sort before lower case, so "Apple" and
		// "Cherry" lead.
		assertArrayEquals(new Object[] {"Apple", "Cherry", "apple", "banana", "pear"},
			sorted(new StringComparator(), Sort.MERGE_SORT));
		// merge sort is stable: "Apple" stays before "apple"
		assertArrayEquals(new Object[] {"Apple", "apple", "banana", "Cherry", "pear"},
			sorted(new StringComparator(true, false), Sort.MERGE_SORT));
		for (int algorithm : new int[] {Sort.QUICK_SORT, Sort.HEAP_SORT}) {
			// (false, true) gives the case-sensitive order reversed, the same for quick and heap
			// sort.
			Object[] descending = sorted(new StringComparator(false, true), algorithm);
			assertArrayEquals(new Object[] {"pear", "banana", "apple", "Cherry", "Apple"}, descending);
		}
		// The third argument 1 makes the comparison start at index 1, so a, b, c order "xa", "yb",
		// "zc".
		assertArrayEquals(new Object[] {"xa", "yb", "zc"}, sortedFrom(new StringComparator(true, true, 1), "zc", "yb", "xa"));
		// null sorts before any string.
		assertEquals(-1, new StringComparator().compare(null, "a"));
		try {
			// 7 is not a known algorithm, so the constructor throws.
			new Sort(new ArrayAccess(new Object[0]), new StringComparator(), 7);
			fail("unknown algorithm");
		} catch (IllegalArgumentException expected) {
		}
	}

	/**
	 * The varargs array itself is sorted with the default algorithm and returned.
	 */
	static Object[] sortedFrom(Comparator comparator, Object... items) {
		new Sort(new ArrayAccess(items), comparator).sort();
		return items;
	}

	@Test
	public void reverseAndAdaptedComparatorsWithPermutation() {
		Vector v = new Vector(Arrays.asList(5, 3, 9, 1));
		int[] permutation = {0, 1, 2, 3};
		Comparator natural = new Java2ComparatorAdapter(java.util.Comparator.naturalOrder());
		new Sort(new VectorAccess(v), (Comparator)new ReverseComparator(natural), Sort.MERGE_SORT).sort(0, 4, permutation);
		assertEquals(Arrays.asList(9, 5, 3, 1), v);
		// The permutation records, for each new position, the old index: 9 was at 2, 5 at 0, 3 at
		// 1 and 1 at 3.
		assertArrayEquals(new int[] {2, 0, 1, 3}, permutation);
		// Reversing twice gives back the very same comparator, not a wrapper.
		assertSame(natural, ReverseComparator.reverse(ReverseComparator.reverse(natural)));
		// The adapter passes on Integer's own result for 7 against 2.
		assertEquals(1, natural.compare(7, 2));
		new Sort(new VectorAccess(v), natural).sort(1, 3);
		// The end is exclusive: only indexes 1 and 2 (5, 3) are sorted, so index 3 keeps 1.
		assertEquals(Arrays.asList(9, 3, 5, 1), v);
		try {
			// A one-element array has only index 0.
			new ArrayAccess(new Object[1]).get(1);
			fail("index out of range");
		} catch (IndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void genericComparator() {
		GenericComparator generic = new GenericComparator();
		Object[] mixed = sortedFrom(generic, "b", null, 10, 9.5, "a");
		// null comes first and numbers compare by value across Double and Integer, 9.5 before 10,
		// ahead of the strings.
		assertArrayEquals(new Object[] {null, 9.5, 10, "a", "b"}, new Object[] {mixed[0], mixed[1], mixed[2], mixed[3], mixed[4]});
	}

	@Test
	public void listFactoryAndPermuter() {
		List list = ListFactory.newList(Arrays.asList("a", "b", "c", "d", "e"));
		List copy = ListFactory.newList(list);
		// Rotating indexes 0 to 5 by 2 moves "a" and "b" to the end; the earlier copy stays
		// unchanged.
		JavaCollectionPermuter.rotate(list, 0, 5, 2);
		assertEquals(Arrays.asList("c", "d", "e", "a", "b"), list);
		assertEquals(Arrays.asList("a", "b", "c", "d", "e"), copy);
		assertNotSame(list, copy);
		// The element at 0 ("c") moves to index 3: removing it leaves d e a b, and inserting it at
		// 3 gives d e a c b.
		JavaCollectionPermuter.move(list, 0, 3);
		assertEquals(Arrays.asList("d", "e", "a", "c", "b"), list);
		// The range is end-exclusive: indexes 1 to 3 (e a c) turn into c a e.
		JavaCollectionPermuter.reverse(list, 1, 4);
		assertEquals(Arrays.asList("d", "c", "a", "e", "b"), list);
		assertTrue(ListFactory.newList().isEmpty());
	}
}
