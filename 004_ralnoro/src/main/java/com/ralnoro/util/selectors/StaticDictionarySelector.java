/*
 * Looks up values by key in the collection from getCollection, cast to StaticDictionaryInterface,
 * and finds a key from a value through the dictionary's own getKey.
 */
package com.ralnoro.util.selectors;

import com.ralnoro.collection.StaticDictionaryInterface;

import java.util.NoSuchElementException;

/**
 * Selects a value of a StaticDictionaryInterface by its key.
 */
public class StaticDictionarySelector extends BaseSelector {
  static final long serialVersionUID = -4406927000811539730L;

  public StaticDictionarySelector() {}
  public Object getValue(Object key) {
    StaticDictionaryInterface d = (StaticDictionaryInterface)getCollection();

    // A key the dictionary lacks throws NoSuchElementException before get is reached.
    if (!d.containsKey(key))
      throw new NoSuchElementException();
    return d.get(key);
  }
  public Object getKey(Object value) {
    return ((StaticDictionaryInterface)getCollection()).getKey(value);
  }
}
