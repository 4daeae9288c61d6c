/*
 * Integer-indexed selector over an IndexedGetInterface, fetching by position and searching
 * positions 0 to count()-1.
 */
package com.ralnoro.util.selectors;

import com.ralnoro.util.IndexedGetInterface;
import com.ralnoro.util.Util;

import java.util.NoSuchElementException;

public class IndexedGetSelector extends IntegerIndexedSelector {
  static final long serialVersionUID = -3025898112606082417L;
  
  public IndexedGetSelector() {}
  public IndexedGetSelector(Object collection, Object key) {
    super(collection, key);
  }
  protected Object getValue(int i) {
    return ((IndexedGetInterface)getCollection()).get(i);
  }
  /**
   * Duplicates resolve to the lowest index, and no match throws NoSuchElementException.
   */
  public int keyAsInteger(Object value) {
    IndexedGetInterface c = (IndexedGetInterface)getCollection();
    int i;
    int n = c.count();

    for (i = 0; i < n; ++i)
      if (Util.equal(c.get(i), value))
	return i;

    throw new NoSuchElementException();
  }
}
