package com.ralnoro.collection;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/** Enumerator over the keys in an AssociationList that are associated with the same item */
class ALEnum implements Enumeration {

	private AssociationList list;
	private Object item;
	private int index;

	public ALEnum(AssociationList list, Object item) {

		this.list = list;
		this.item = item;
		this.index = find(0);
	}

	// Index of the next pair at or after start that holds the item, or -1
	private int find(int start) {

		if (start >= list.count()) {
			return -1;
		}
		return list.getIndex(item, start);
	}

	public boolean hasMoreElements() {

		return index >= 0;
	}

	public Object nextElement() {

		if (index < 0) {
			throw new NoSuchElementException();
		}
		Object key = list.getKey(index);
		index = find(index + 1);
		return key;
	}

}
