package com.ralnoro.collection;

import java.util.HashMap;

/** A table of objects keyed by <I>long</I> values. */
public class LongKeyDictionary {

	private final HashMap table = new HashMap();

	/** Keeps <I>value</I> under <I>key</I>, replacing what was there. */
	public void set(long key, Object value) {
		table.put(Long.valueOf(key), value);
	}

	/** @return whether a value is kept under <I>key</I>. */
	public boolean containsKey(long key) {
		return table.containsKey(Long.valueOf(key));
	}
}
