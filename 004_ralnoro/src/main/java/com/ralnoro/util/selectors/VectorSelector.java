/*
 * Selects Vector elements by int index, and finds the index of a value by scanning from the front.
 */
package com.ralnoro.util.selectors;

import com.ralnoro.util.Util;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Selects an element of a Vector by its index.
 */
public class VectorSelector extends IntegerIndexedSelector {
  static final long serialVersionUID = 2178469504925146641L;

  public VectorSelector() {}
  protected Object getValue(int i) {
    return ((Vector)getCollection()).elementAt(i);
  }
  public int keyAsInteger(Object value) {
    Vector v = (Vector)getCollection();

    // The lowest matching index wins, and a value not in the vector throws NoSuchElementException.
    for (int i = 0; i < v.size(); ++i)
      if (Util.equal(v.elementAt(i), value))
	return i;

    throw new NoSuchElementException();
  }
}
