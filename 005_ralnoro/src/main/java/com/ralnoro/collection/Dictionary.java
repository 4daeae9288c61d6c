package com.ralnoro.collection;

import com.ralnoro.DeepClonable;
import com.ralnoro.DeepCloneSupport;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.text.Message;
import com.ralnoro.util.Util;
import com.ralnoro.util.transforms.StaticDictionaryInterfaceToStringTransform;
import com.ralnoro.util.transforms.StringToDictionaryInterfaceTransform;
import com.ralnoro.util.transforms.TransformException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * A collection that maps keys to values, backed by a <code>Hashtable</code>.
 * The same <code>Object</code> can be stored in the same <code>Dictionary</code>
 * more than once with different keys.
 *
 * @see #getExtendedBeanInfo
 * @see #dumpComponent
 */

public class Dictionary extends BaseCollection implements DictionaryInterface, DeepClonable {
  /** Resource bundle key prefix for this class. */
  public static final String RB_KEY = "Dictionary.";

  /**
   * A fixed serialVersionUID keeps serialized instances readable as long as the class stays
   * compatible.
   */
  static final long serialVersionUID = 2777159783138754279L;

  /**
   * Keys and items are stored here in mapped form. Every lookup passes through map, and every
   * value handed back passes through unmap.
   */
  protected Hashtable table;

/**
 * Returns extended bean info.
 *
 * @return Extended bean information.
 */

  public static ExtendedBeanInfo getExtendedBeanInfo() {
    // Each inner array is one property's name/value rows, and both properties are marked hidden.
    String[][][] propertyMetadata = {
      {
	{ "Name", "items" },
	{ "Default value", "null" },
	{ "Description", RB.getStringResource("items.pd.txt") },
        { "Hidden", "true" }
      },

      {
	{ "Name", "keys" },
	{ "Default value", "null" },
	{ "Description", RB.getStringResource("keys.pd.txt") },
        { "Hidden", "true" }
      }
    };

    ExtendedBeanInfo ebi = new ExtendedBeanInfo();
    ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
    ebi.propertyMetadata = propertyMetadata;
    return ebi;
  }


/**
 * Constructs a new, empty dictionary with a default capacity and load factor.
 */

  public Dictionary() {
    initializeComponent();
    table = new Hashtable();
  }

/**
 * Constructs a new, empty dictionary with the specified initial capacity and
 * load factor.
 * @param initialCapacity The initial capacity of the dictionary. This value
 * is the number of buckets in the hash table, or in other words, the
 * capacity of the hash table at its creation.
 * @param loadFactor The load factor of the dictionary. This value is a
 * measure of how full the hash table is permitted to become before the
 * capacity is automatically increased.
 */

  public Dictionary(int initialCapacity, float loadFactor) {
    initializeComponent();
    table = new Hashtable(initialCapacity, loadFactor);
  }

/**
 * Constructs a new, empty dictionary with the specified initial capacity and
 * a default load factor of 0.75.
 * @param initialCapacity The initial capacity of the dictionary. This value
 *	is the number of buckets in the hash table, or in other words, the
 *	capacity of the hash table at its creation.
 */

  public Dictionary(int initialCapacity) {
    // 0.75 is also the Hashtable default load factor.
    this(initialCapacity, (float) 0.75);
  }

/**
 * Constructs a new dictionary which contains the information represented by
 * the string <b>data</b>. If the string is not of the proper
 * format, an <code>IllegalArgumentException</code> is thrown.  Example
 * Strings are: "key1=value2,key2=value2"; "K=V" or "KEY = VALUE".
 *
 * @param data The information that goes into the dictionary.
 * @exception IllegalArgumentException The string was not of the correct
 * format.
 */

  public Dictionary(String data) {
    // this() runs first so table exists before the transform fills it. A failed parse keeps only
    // the message of the TransformException.
    this();
    try {
      StringToDictionaryInterfaceTransform.defaultInstance.transform(this, data);
    }
    catch (TransformException te) {
      throw new IllegalArgumentException(te.getMessage());
    }
  }

/**
 * Adds the specified <code>Object</code> to the dictionary, using the
 * <code>Object</code> itself as its key. This method may overwrite an
 * existing <code>Object</code> in the dictionary.
 *
 * @param item The item to add to the dictionary.
 */

  public synchronized void add (Object item) {
    set(item, item);
    // When listeners exist, set(item, item) has already fired ADDED or REPLACED, so this is a
    // second notice for the same item.
    if (anyContentsChangedListeners())
      fireContentsChanged(new DictionaryChangedInfo(this,
                                                    HowChanged.ADDED, item));
  }

/**
 * Adds one or more Objects from a <code>Enumeration</code> to the dictionary.
 * @param items The items to add to the dictionary.
 */

  public synchronized void addItems (Enumeration items) {
    boolean added = false;
    try {
      // Events stay off while the items go in, so each set call fires no event of its own.
      // Listeners get at most one ADDED notice for the whole batch.
      disableEvents();

      // The enumeration is locked while it is read, so other code that locks on it cannot advance
      // it meanwhile.
      synchronized(items) {
        while (items.hasMoreElements()) {
	  Object	item = items.nextElement();
	  set(item, item);
          added = true;
        }
      }
    } finally {
      // This runs in finally so events are switched back on even if the enumeration throws. The
      // batch event still fires if at least one item went in before the failure.
      enableEvents(null);
      if (added && anyContentsChangedListeners())
        fireContentsChanged(new DictionaryChangedInfo(this,
                                                      HowChanged.ADDED));
    }
  }

/**
 * Deletes all items from a dictionary.
 */

  public synchronized void removeAll () {
    // An empty dictionary is left untouched and fires no REMOVED event.
    if (count() > 0) {
      table.clear();
      if (anyContentsChangedListeners())
        fireContentsChanged(new DictionaryChangedInfo(this, HowChanged.REMOVED));
    }
  }

/**
 * Returns a boolean value indicating whether a specified <code>Object</code> exists in
 * the dictionary.
 *
 * @param item The item to find in the dictionary.
 */

  public synchronized boolean contains(Object item) {
    return table.contains(map(item));
  }

/**
 * Returns a boolean value indicating whether a specified key exists in
 * the dictionary.
 *
 * @param key The key to find in the dictionary.
 * @see #get
 */

  public synchronized boolean containsKey(Object key) {
    return table.containsKey(map(key));
  }

/**
 * Returns the number of items in a dictionary.
 */

  public synchronized int count () {
    return table.size();
  }

/**
 * Counts the number of times the specified key occurs in a dictionary.
 * Note that a key can occur only 1 time for a single <code>Dictionary</code> object.
 *
 * @param key The key to use in the search.
 */

  public int countKey (Object key) {
    // Hashtable keys are unique, so the result is only ever 0 or 1.
    return containsKey(key)
        ? 1
        : 0;
  }

/**
 * Counts the number of times the specified value occurs in a dictionary,
 * as defined by <code>Util.equal</code>.
 * @param value The value to use in the search.
 */

  public synchronized int count(Object value) {
    int n = 0;
    Enumeration enumer = getItems();
    while (enumer.hasMoreElements()) {
      Object item = enumer.nextElement();
      // Each item from getItems is compared with value by Util.equal, so the count reflects items
      // as that enumeration returns them.
      if (Util.equal(value, item) ) {
        n++;
      }
    }
    return n;
  }

/**
 * Writes the component information followed by each key and its
 * value to standard output.
 */

  public void dumpComponent() {
    System.out.println(Message.format(
	com.ralnoro.RB.getResources(), "ComponentInterface.dumpStarting.txt", RB_KEY));
    super.dumpComponent();

    Enumeration keys = table.keys();
    synchronized (table) {
      while(keys.hasMoreElements()) {
        Object storedKey = keys.nextElement();
        // Both key and value are unmapped before printing, so the dump shows them as callers see
        // them.
        Object key = unmap(storedKey);
        Object value = unmap(table.get(storedKey));
        System.out.println(Message.format(
	  RB.getStringResource(RB_KEY, "key.txt"), key));
        System.out.println(Message.format(
	  RB.getStringResource(RB_KEY, "value.txt"), value));
      }
    }
    System.out.println(Message.format(
	com.ralnoro.RB.getResources(), "ComponentInterface.dumpDone.txt", RB_KEY));
  }

/**
 * Gets a value from a dictionary.
 * @param key The key to use in the search.
 *
 * @return The <code>Object</code> that corresponds to the key.
 * @exception NoSuchElementException If the key is not found.
 *
 * @see #countKey
 */

  public synchronized Object get (Object key) {
    Object result = table.get(map(key));
    // A Hashtable cannot hold null values, so null here can only mean the mapped key is absent.
    if (result == null)
      throw new NoSuchElementException();
    return unmap(result);
  }

/**
 * Returns an <code>Enumeration</code> of all items in the dictionary. Each
 * call to the <code>nextElement</code> method of this Enumeration
 * returns the next <code>Object</code> (not key) from the collection.
 * Successive calls to <code>getItems</code> may not return the items in
 * the same order as the order in which they were added.
 *
 * @see #getKeys()
 */

  public synchronized Enumeration getItems () {
    return new DictionaryEnumeration(this);
  }

/**
 * Returns the first key corresponding to <code>item</code>.
 * @param item the item for which to search.
 * @exception NoSuchElementException If no key maps to the item.
 */

  public synchronized Object getKey (Object item) {
    Object mappedItem = map(item);
    Enumeration enumer = table.keys();
    // Returns the key as stored, without unmap, unlike getKeys(). Hashtable order is unspecified,
    // so "first" means first in this enumeration.
    synchronized(table) {
      while(enumer.hasMoreElements()) {
        Object key = enumer.nextElement();
        Object object = table.get(key);
        if (Util.equal(object, mappedItem))
          return key;
      }
    }
    throw new NoSuchElementException();
  }

/**
 * Returns an enumeration of keys corresponding to the <code>item</code> parameter.
 *
 * @param item The value for which to search.
 */

  public synchronized Enumeration getKeys (Object item) {
    return new KeyEnum(this, item);
  }

/**
 * Returns an enumeration of all keys used in the dictionary.
 */

  public Enumeration getKeys () {

    return new Enumeration() {

      // The key enumeration is taken when this object is built, and neither this method nor the
      // enumeration synchronizes.
      Enumeration keys = table.keys();

      public boolean hasMoreElements() { return keys.hasMoreElements(); }

      // Keys are unmapped on the way out, matching how get and set map them on the way in.
      public Object nextElement() { return unmap(keys.nextElement()); }

    };
  }


/**
 * Removes a particular item from a dictionary.
 *
 * @param item The item to remove from the dictionary.
 * @return <code>true</code> if an item was removed from the dictionary.
 * @see #removeAt
 * @see #removeAll(Object)
 */

  public synchronized boolean remove (Object item) {
    Object key;
    try {
      key = getKey(map(item));
    } catch (NoSuchElementException e) {
      return false;
    }
    if (key != null) {
      table.remove(map(key));
      if (anyContentsChangedListeners())
        fireContentsChanged(new DictionaryChangedInfo(this,
                                  HowChanged.REMOVED, item));
      return true;
    }
    return false;
  }

/**
 * Removes all items with the given value from the dictionary's collection.
 *
 * @param item The item to remove from the dictionary.
 * @return The number of items removed from the dictionary.
 * @see #remove
 */

  public synchronized int removeAll (Object item) {
    int itemsRemoved = 0;
    synchronized (table) {
      // Each pass rescans the table and removes one matching entry. A single REMOVED event
      // follows, and only if something was removed.
      while (contains(item)) {
        Object key = getKey(item);
        table.remove(map(key));
        itemsRemoved++;
      }
    }
    if (itemsRemoved > 0)
      if (anyContentsChangedListeners())
        fireContentsChanged(new DictionaryChangedInfo(this,
      				  HowChanged.REMOVED, item));
    return itemsRemoved;
  }

/**
 * Removes the item in the dictionary corresponding to the supplied
 * key. If the key is not found in the dictionary, it is ignored.
 * @param key The key whose corresponding item is to be removed.
 */

  public synchronized void removeAt (Object key) {
    Object value = null;
    try {
      boolean anyListeners = anyContentsChangedListeners();
      // The value is fetched only for listeners. For a missing key get throws
      // NoSuchElementException, which skips both the removal and the event. Without listeners,
      // removing an absent key from the Hashtable does nothing.
      if (anyListeners)
        value = get(key);
      table.remove(map(key));
      if (anyListeners)
        fireContentsChanged(new DictionaryChangedInfo(this,
                                  HowChanged.REMOVED, key, value, null));
    } catch (NoSuchElementException ignoreExcept) {
    }
  }


/**
 * Puts the specified item with the specified key in the dictionary.
 * @param key The key to use in the dictionary.
 * @param item The item to add to the dictionary.
 * @see #removeAt
 * @see #remove
 */

  public synchronized void set (Object key, Object item) {
    Object item_ = map(item);
    Object key_ = map(key);
    Object oldValue = null;
    boolean anyListeners = anyContentsChangedListeners();
    boolean containsKey = false;
    // The assignment inside the condition runs only when listeners exist, so without listeners the
    // lookup is skipped and containsKey stays false. The old value is read before put so a
    // REPLACED event can carry it.
    if (anyListeners && (containsKey = table.containsKey(key_)))
          oldValue = unmap(table.get(key_));
    table.put(key_, item_);
    if (anyListeners) {
      if (containsKey)
        fireContentsChanged(new DictionaryChangedInfo(this,
                                        HowChanged.REPLACED, key,
                                        oldValue, item));
      else
        fireContentsChanged(new DictionaryChangedInfo(this,
                                        HowChanged.ADDED, key,
                                        null, item));
    }
  }

/**
 * Creates a shallow copy of this <code>Dictionary</code>.
 *
 * @return the clone Dictionary.
 *
 * @see java.lang.Cloneable
 */

  public Object clone() throws CloneNotSupportedException {
    Dictionary newDict = (Dictionary) super.clone();
    // Hashtable.clone copies the table but not its entries, so both dictionaries share keys and
    // values. Adding or removing in one does not affect the other.
    newDict.table = (Hashtable) table.clone();
    return newDict;
  }

/**
 * Creates either a shallow or deep copy of this <code>Dictionary</code> object.
 *
 * @param support The cloning support provided for deep copy.
 * @param deeply Whether to make a deep copy of the keys and items in this dictionary.
 *		<code>deep=true</code> means that keys and items
 *		will be cloned and added to the new dictionary. <code>deep=false</code>
 *		means that a new dictionary is created, but the items in the new
 *              dictionary are the same as the objects in the old dictionary.
 * @return the clone dictionary.
 *
 * @see Cloneable
 * @see com.ralnoro.DeepCloneSupport
 */

  public Object clone (DeepCloneSupport support, boolean deeply)
			throws CloneNotSupportedException {
    synchronized(this) {
      Dictionary clone = (Dictionary) super.clone();
      clone.table = (Hashtable) table.clone();
      if (support != null) {
        // The clone is registered with support before any key or value is cloned.
        support.register(this, clone);
      }
      if (deeply) {
        try {
          synchronized(clone) {
            // The deep path throws away the shallow table copy and refills it through set, so
            // every cloned key and value is mapped again.
            clone.table = new Hashtable();
            Enumeration keys = getKeys();
	    while (keys.hasMoreElements()) {
              Object key = keys.nextElement();
              Object clonedKey = support.clone(key, true);
              // get unmaps the stored value and throws if the key has gone.
              Object value = get(key);
              Object clonedValue = support.clone(value, true);
              clone.set(clonedKey, clonedValue);
            }
          }
        } catch (NullPointerException e) {
          throw new CloneNotSupportedException("support == null");
        }
      }
      return clone;
    }
  }

/**
 * Returns a human-readable version of the dictionary, as produced by
 * the default <code>StaticDictionaryInterfaceToStringTransform</code>.
 */

  public String toString () {
    return (String) StaticDictionaryInterfaceToStringTransform.defaultInstance.transform(this);
  }

/**
 * Converts the dictionary to a String using the given delimiter, separator
 * and quoting. The arguments ',', '=' and <code>true</code> use the default
 * transform instance.
 *
 * @param delimiter char The delimiter between key/value pairs.
 * @param separator char Character in the string that separates each
 *   item into key and value.
 * @param alwaysQuote boolean If <code>true</code>, then each
 *                              key and each value are quoted.
 * @see StaticDictionaryInterfaceToStringTransform
 */

  public synchronized String toString(char delimiter,char separator, boolean alwaysQuote) {
    // The default arguments reuse the shared default instance instead of building a new transform.
    if (delimiter==',' &&
        separator=='=' &&
        alwaysQuote)
      return (String)StaticDictionaryInterfaceToStringTransform.defaultInstance.transform(this);
    return (String)(new StaticDictionaryInterfaceToStringTransform(delimiter, separator, alwaysQuote).transform(this));
  }
}
