/*
 * Looks up properties by String name in the collection from getCollection, cast to
 * StaticPropertyBagInterface, and finds a name from a value by scanning every name.
 */
package com.ralnoro.util.selectors;

import com.ralnoro.collection.StaticPropertyBagInterface;
import com.ralnoro.util.Util;

import java.util.NoSuchElementException;

/**
 * Selects a property of a StaticPropertyBagInterface by its name.
 */
public class StaticPropertyBagSelector extends BaseSelector {
  static final long serialVersionUID = 5321775080958962513L;

  public StaticPropertyBagSelector() {}
  public Object getValue(Object key) {
    StaticPropertyBagInterface bag = (StaticPropertyBagInterface)getCollection();

    // The key is cast to String, so a key of another type throws ClassCastException.
    if (!bag.containsKey((String)key))
      throw new NoSuchElementException();
    return bag.get((String)key);
  }
  public Object getKey(Object value) {
    StaticPropertyBagInterface bag = (StaticPropertyBagInterface)getCollection();
    String[] keys = bag.listKeys();

    // The first name in listKeys order whose value matches by Util.equal is returned, so of names
    // sharing a value only that one is found.
    for (int i = 0; i < keys.length; ++i)
      if (Util.equal(bag.get(keys[i]), value))
	return keys[i];

    throw new NoSuchElementException();
  }
}
