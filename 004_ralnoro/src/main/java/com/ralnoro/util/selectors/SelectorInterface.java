package com.ralnoro.util.selectors;

/**
 * A selector picks one item of a collection by its key, and finds the key of
 * an item.
 */
public interface SelectorInterface {
  /**
   * @param collection the object that holds the items.
   */
  public void setCollection(Object collection);

  /**
   * @param key the key of the selected item.
   */
  public void setKey(Object key);

  /**
   * @param key the key of an item.
   * @return the item of the collection with that key.
   */
  public Object getValue(Object key);

  /**
   * @param value an item of the collection.
   * @return the key of that item.
   */
  public Object getKey(Object value);
}
