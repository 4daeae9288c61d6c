package com.ralnoro.collection;

import com.ralnoro.util.JavaCollectionPermuter;

import java.util.AbstractList;

/** Reorders the items of an <I>OrderedCollectionInterface</I>: the counterpart
 * of <I>JavaCollectionPermuter</I>, which does the work, for this package's collections.
 */
public final class Permuter {

	private Permuter() {
	}

	/** Reverses the items from <I>start</I> up to, but not including, <I>end</I>. */
	public static void reverse(OrderedCollectionInterface collection, int start, int end) {
		JavaCollectionPermuter.reverse(new ListView(collection), start, end);
	}

	/** Rotates the items from <I>start</I> up to, but not including, <I>end</I>
	 * <I>n</I> positions to the left; a negative <I>n</I> rotates to the right. */
	public static void rotate(OrderedCollectionInterface collection, int start, int end, int n) {
		JavaCollectionPermuter.rotate(new ListView(collection), start, end, n);
	}

	/** The collection seen as a java.util.List. */
	private static final class ListView extends AbstractList {
		private final OrderedCollectionInterface collection;

		ListView(OrderedCollectionInterface collection) {
			this.collection = collection;
		}

		public Object get(int index) {
			return collection.get(index);
		}

		public Object set(int index, Object item) {
			Object old = collection.get(index);
			collection.set(index, item);
			return old;
		}

		public int size() {
			return collection.count();
		}
	}
}
