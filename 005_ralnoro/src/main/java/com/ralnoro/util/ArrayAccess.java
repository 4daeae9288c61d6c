/*
 * Wraps a caller-supplied Object array as a fixed-size indexed set, reading and writing straight
 * into it and reporting bad indexes as IndexOutOfBoundsException.
 */
package com.ralnoro.util;

import com.ralnoro.PublicClonable;

import java.io.Serializable;

/**
 * Array-based implementation of IndexedSetInterface interface
 */
public class ArrayAccess implements IndexedSetInterface, Serializable, PublicClonable  {
	
	static final long serialVersionUID = 9159543860759664221L;
	
	final Object[] array;

	public ArrayAccess(Object[] array) {
		// The array is kept, not copied, so writes through set show up in the caller's array.
		this.array = array;
	}

	public Object get(int index) {
		try {
			return this.array[index];
		} catch(ArrayIndexOutOfBoundsException ex) {
			// For example, get(3) on a three-element array rethrows with the array's bounds
			// message.
			throw new IndexOutOfBoundsException(ex.getMessage());
		}
	}

	public void set(int index, Object object) {
		try {
			this.array[index] = object;
		} catch(ArrayIndexOutOfBoundsException ex) {
			throw new IndexOutOfBoundsException(ex.getMessage());
		}
	}

	public int count() {
		return this.array.length;
	}
	
	/**
	 * Creates and returns a copy of this object.
	 */
	public Object clone() throws CloneNotSupportedException {
		// The clone shares the same array reference, so both see each other's writes.
		return super.clone();
	}
}
