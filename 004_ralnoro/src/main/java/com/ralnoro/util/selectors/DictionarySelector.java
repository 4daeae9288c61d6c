/*
 * Selects values from a java.util.Dictionary by key, and finds a key for a value by scanning the
 * keys.
 */
package com.ralnoro.util.selectors;

import com.ralnoro.util.Util;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class DictionarySelector extends BaseSelector {
  static final long serialVersionUID = 6790448011290304461L;

  public DictionarySelector() {}
  public DictionarySelector(Object collection, Object key) {
    super(collection, key);
  }
  public Object getValue(Object key) {
    return ((Dictionary)getCollection()).get(key);
  }
  /**
   * Keys are checked in enumeration order, so with duplicate values the first key enumerated is
   * returned. A value held under no key throws NoSuchElementException.
   */
  public Object getKey(Object value) {
    Dictionary d = (Dictionary)getCollection();
    Object key;

    for (Enumeration e = d.keys(); e.hasMoreElements(); ) {
      key = e.nextElement();
      if (Util.equal(d.get(key), value))
	return key;
    }
    throw new NoSuchElementException();
  }
}
