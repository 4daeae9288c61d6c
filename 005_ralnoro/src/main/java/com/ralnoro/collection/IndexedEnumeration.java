package com.ralnoro.collection;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/** Enumerates the part of another enumeration from one position up to, but not
 * including, another (positions count from 0). */
class IndexedEnumeration implements Enumeration {

	private Enumeration items;
	private int index;
	private int end;

	public IndexedEnumeration(Enumeration items, int start, int end) {

		this.items = items;
		this.end = end;
		for (index = 0; index < start && items.hasMoreElements(); index++) {
			items.nextElement();
		}
	}

	public boolean hasMoreElements() {

		return index < end && items.hasMoreElements();
	}

	public Object nextElement() {

		if (!hasMoreElements()) {
			throw new NoSuchElementException();
		}
		index++;
		return items.nextElement();
	}

}
