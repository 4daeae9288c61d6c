package com.ralnoro.collection;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/** Enumerator over the entries of an AssociationList, each as a Pair whose car is
 * the key and cdr the item. */
class ALPairEnum implements Enumeration {

	private AssociationList list;
	private int index;
	private int end;

	/**
	 * @param start the index of the first entry.
	 * @param end the index after the last entry, or -1 to go to the end of the list.
	 */
	public ALPairEnum(AssociationList list, int start, int end) {

		this.list = list;
		this.index = start;
		this.end = end;
	}

	public boolean hasMoreElements() {

		return index < ((end == -1) ? list.count() : end);
	}

	public Object nextElement() {

		if (!hasMoreElements()) {
			throw new NoSuchElementException();
		}
		Pair pair = new Pair(list.getKey(index), list.get(index));
		index++;
		return pair;
	}

}
