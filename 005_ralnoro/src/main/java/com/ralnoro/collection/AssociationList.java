package com.ralnoro.collection;

import com.ralnoro.DeepClonable;
import com.ralnoro.DeepCloneSupport;
import com.ralnoro.GlobalInfoTable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.lang.IntegerData;
import com.ralnoro.text.Message;
import com.ralnoro.util.ApplyInterface;
import com.ralnoro.util.ArrayAccess;
import com.ralnoro.util.Classes;
import com.ralnoro.util.Comparator;
import com.ralnoro.util.Sort;
import com.ralnoro.util.Util;
import com.ralnoro.util.transforms.StaticDictionaryInterfaceToStringTransform;
import com.ralnoro.util.transforms.StringToDictionaryInterfaceTransform;
import com.ralnoro.util.transforms.TransformException;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A collection of key/element pairs.
 * Storage of keys and elements is dependent on the provided storage class
 * @see OrderedCollectionInterface
 */
public class AssociationList extends BaseCollection implements AssociationListInterface,
  DeepClonable {
    public static final String RB_KEY = "AssociationList.";

    /**     
     * @serial The ordered collection containing the elements of the AssociationList.
     */
    protected OrderedCollectionInterface items;

    /**     
     * @serial The ordered collection containing the keys of the AssociationList.
     */
    protected OrderedCollectionInterface keys;
                
    static final long serialVersionUID = 4505387688312853125L;  // class ID

  public static ExtendedBeanInfo getExtendedBeanInfo() {
     // The pairs property is declared hidden with a default value of null.
     final String[][][] propertyMetadata = { 
        { {"Name","pairs"}, {"Default value","null"}, {"Description",RB.getStringResource("pairs.pd.txt")}, {"Hidden","true"} }
     };
     ExtendedBeanInfo ebi = new ExtendedBeanInfo(); 
     ebi.shortDescription = RB.getStringResource(RB_KEY,"description.txt");
     ebi.propertyMetadata = propertyMetadata;
     return ebi; // return the extended bean info
  }

  /**
   * Creates an empty AssociationList.
   *
   * <pre>
   * AssociationListInterface  map;
   * 
   * map = new AssociationList();
   * </pre>
   */

  public AssociationList() {
    items = new OrderedCollection();
    keys  = new OrderedCollection();
  }

  /**
   * Creates an empty AssociationList that uses an instance of
   * particular class as storage. The OrderedCollectionInterface
   * class must have a public constructor with no parameters. For
   * example,
   *
   * <pre>
   * AssociationListInterface  list;
   * 
   * list = new AssociationList(OrderedCollection.class);
   * </pre> 
   *
   * @param orderedCollectionClass the type for the OrderedCollection
   */

  public AssociationList(Class orderedCollectionClass) {
    Class orderedCollectionInterfaceClass =
      GlobalInfoTable._loadClass("com.ralnoro.collection.OrderedCollectionInterface");
    // The interface is checked first so that an unsuitable class is rejected with a message naming
    // both classes. Otherwise it would fail later with a cast error.
    if (!Classes.implementsInterface
         (orderedCollectionClass,orderedCollectionInterfaceClass)) {
      throw new IllegalArgumentException
                (Message.format
                 (RB.getStringResource(RB_KEY,"notImplements.ex.txt"),
                  orderedCollectionClass.getName(),
                  orderedCollectionInterfaceClass.getName()));
    }
    // Both collections are instances of the same class. Any failure to create them, such as no
    // public no-argument constructor, becomes IllegalArgumentException carrying only the original
    // message.
    try {
      items = (OrderedCollectionInterface)orderedCollectionClass.newInstance();
      keys  = (OrderedCollectionInterface)orderedCollectionClass.newInstance();
    } catch (Exception ie) {
      throw new IllegalArgumentException(ie.getMessage());
    }
  }

  /**
   * Creates an AssociationList where the keys and items are set from a
   * delimited string.
   *
   * <pre>
   * AssociationListInterface  map;
   * 
   * map = new AssociationList("[a=1,b=2,okay=3,weird=' =,''',bigred=4]");
   * </pre>
   *
   * @param data the data used to fill the AssociationList
   */

  public AssociationList(String data) {
    // this() creates the empty collections before the transform fills the list from data. A parse
    // failure is reported as IllegalArgumentException.
    this();
    try {
      StringToDictionaryInterfaceTransform.defaultInstance.transform(this, data);
    } catch (TransformException te) {
      throw new IllegalArgumentException(te.getMessage());                            
    }
  }
  
  /**
   * @param notifyItemsChanged true if the items changed notification must be sent
   * @param notifyKeysChanged true if the keys changed notification must be sent
   */
  protected void fireContentsChanged(ContentsChangedEvent evt,boolean notifyItemsChanged, boolean notifyKeysChanged) {
     super.fireContentsChanged(evt);
  }

  /**
   * Sets the element at a specified location, associating the
   * specified key with it.
   *
   * <pre>
   * AssociationListInterface  list;
   *
   * list.set(4, "key", "value");
   * </pre>
   *
   * @param  index the location at which the element is to be set
   * @param  key the key to be associated with the specified element
   * @param  item the element to be set
   */

  public synchronized void set(int index, Object key, Object item) {
    // Key and item are both replaced at index, so the pair at that position stays matched.
    keys.set(index, key);
    items.set(index, item);
    if (anyContentsChangedListeners())
      fireContentsChanged(new ContentsChangedEvent(this), true, true);
  }

  /**
   * Adds the element at a specified location, associating the
   * key with it.
   *
   * <pre>
   * AssociationListInterface  list;
   *
   * list.add(4, "key", "value");
   * </pre>
   *
   * @param  index the location at which the element is to be added
   * @param  key the key associated with the element to be added
   * @param  item the element to be added
   */

  public synchronized void add(int index, Object key, Object item) {
    // Keys and items are inserted at the same index. This keeps position i in keys paired with
    // position i in items, which every other method relies on.
    keys.add(key, index);
    items.add(item, index);
    if (anyContentsChangedListeners())
      fireContentsChanged(new ContentsChangedEvent(this), true, true);
  }

  /**
   * Removes all key/element pairs from the AssociationList with a
   * particular key. 
   *
   * <pre>
   * AssociationListInterface  list;
   * 
   * list.removeAllAt("key");
   * </pre>
   *
   * @param key the keys for which pairs will be removed
   */

  public synchronized void removeAllAt(Object key) {
    synchronized (items) {
      int length = items.count();
      if (length==0) return;
      // Removal of elements from any collection is synchronized 
      // by the collection, but len is not
      synchronized (keys) {
      synchronized (items) {
        // Removing entry i shifts the later pairs down by one, so the next search starts at i
        // itself, not i + 1. With keys [a, b, a, a] and key a: remove 0 to get [b, a, a] with
        // length 3; the search from 0 finds 1, leaving [b, a] with length 2; the search from 1
        // finds 1 again, leaving [b] with length 1, and then i >= length ends the loop. Keys and
        // items are removed at the same index, so the pairs stay aligned.
        for (int i = keys.getIndex(key, 0);
             i != -1 && i < length;
             i = keys.getIndex(key, i)) {
          keys.removeAt(i);
          items.removeAt(i);
          length--;
          if (anyContentsChangedListeners())
            fireContentsChanged(new ContentsChangedEvent(this), true, true);
          if (i >= length) {
            // we're done removing
            break;
          }
        }
      }
      }
    }
  }

  /**
   * Removes all key/element pairs from the AssociationList with a
   * particular element.
   *
   * <pre>
   * AssociationListInterface  list;
   *
   * list.removeAll("value");
   * </pre>
   *
   * @param element The element of the pairs that will be removed.
   * @return       The number of pairs removed
   */

  public synchronized int removeAll(Object element) {
    int itemsRemoved = 0;
    synchronized (items) {
      int length = items.count();
      if (length==0) return 0;

      // The search runs on items, and keys are removed at the same positions. As in removeAllAt,
      // after a removal the next search restarts at i because the following pairs have moved down
      // into it. Each removal fires its own event, so listeners may see several events for one
      // call.
      int i = items.getIndex(element, 0);
      // Removal of elements from any collection is synchronized by the
      // collection, but len is not.
      synchronized (keys) {
      while (i != -1 && i < length) {
        items.removeAt(i);
        keys.removeAt(i);
        length--;
        itemsRemoved++;
        if (anyContentsChangedListeners())
          fireContentsChanged(new ContentsChangedEvent(this), true, true);
        if (i >= length) break;
        i = items.getIndex(element, i);
      }
      }
      return itemsRemoved;
    }
  }

  /**
   * Adds an element at the end of the AssociationList. 
   * The key associated with the data is itself.
   *
   * <pre>
   * AssociationListInterface  list;
   *
   * list.add("newValue");
   * </pre>
   *
   * @param  item the element to add to the AssociationList
   */

  public synchronized void add(Object item) {
    add(item, count());
  }

  /**
   * Adds the elements of a given Enumeration at the end of the
   * AssociationList. The key associated with the data is itself.
   *
   * <pre>
   * AssociationListInterface alist;
   * Enumeration e;
   *
   * while(e.hasMoreElements())
   *   aList.add(e.nextElement());
   * </pre>
   *
   * @param  items The Enumeration of elements to add to the AssociationList.
   */

  public synchronized void addItems(Enumeration items) {
    addItems(items, count());
  }

  /**
   * Applies an ApplyInterface to all the elements of the
   * AssociationList.
   *
   * @param action The ApplyInterface to apply to all elements
   */
  
  public synchronized void apply(ApplyInterface action) {
    items.apply(action);
  }

  /**
   * Removes all elements from the AssociationList.
   */

  public synchronized void removeAll() {
    // Nothing to do when already empty
    if (count() == 0) return;
    items.removeAll();
    keys.removeAll();
    if (anyContentsChangedListeners()) {
      fireContentsChanged(new ContentsChangedEvent(this), true, true);
    }
  }

  /**
   * Determines whether this AssociationList contains any elements for
   * which objects a and b are the same object, within or outside the
   * context of serialization.
   *
   * <pre>
   * list.contains("asdf");
   * </pre>
   *
   * @param  item the element to look for
   * @return <code>true</code> if this AssociationList contains
   * at least one element <code>e</code> for which
   * <code>(item== null?e==null:item.equals(e))</code>;
   * <code>false</code> otherwise
   */

  public synchronized boolean contains(Object item) {
    return items.contains(item);
  }
  
  /**
   * Returns whether this AssociationList contains the key
   * <code>key</code>.
   * 
   * @param key the key to look for
   * @return <code>true</code> if the key is present
   */
  public synchronized boolean containsKey(Object key){
    return keys.contains(key);
  }

  /**
   * Returns the number of components of this collection.
   *
   * <pre>
   * AssociationListInterface alist;
   *
   * alist.count();
   * </pre>
   *
   * @return the number of elements within the AssociationList
   */

  public synchronized int count() {
    // The length of items is taken as the length of the list; keys are kept at the same length by
    // every mutator here.
    return items.count();
  }

  /**
   * Counts the number of times the specified element is stored within
   * the AssociationList, within or outside the context of
   * serialization.
   *
   * <pre>
   * integer=list.count("asdf");
   * </pre>
   *
   * @param  value the element to be counted
   * @return the number of times the specified item is stored within
   * AssociationList
   */

  public synchronized int count(Object value) {
    int n = 0;
    synchronized (items) {
      int itemsLen = items.count();
      for (int i = 0; i < itemsLen; i++) {
        Object item = items.get(i);
        if (Util.equal(value, item)) {
          n++;
        }
      }
    }
    return n;
  }

  /**
   * Counts the number of times the specified key is found within the
   * AssociationList, within or outside the context of serialization.
   *
   * <pre>
   * integer=list.countKey("asdf");
   * </pre>
   *
   * @param  key the key to count in the AssociationList
   * @return the number of times the specified key is stored within
   * AssociationList
   */

  public synchronized int countKey(Object key) {
    int n = 0;
    synchronized (keys) {
      int keysLen = keys.count();
      for (int i = 0; i < keysLen; i++) {
        Object item = keys.get(i);
        if (Util.equal(key, item)) {
          n++;
        }
      }
    }
    return n;
  }

  /**
   * Dumps the contents of this component's published properties, if any,
   * as well as the keys and elements of the AssociationList, to
   * System.out.
   * <p>
   * <pre>
   *
   * AssociationListInteface alist;
   *
   * alist.dumpComponent();
   * </pre>
   */

   public synchronized void dumpComponent() {
        System.out.println(
            Message.format(com.ralnoro.RB.getResources(),
                            "ComponentInterface.dumpStarting.txt", RB_KEY));
        super.dumpComponent();
        IntegerData id = new IntegerData(0);

        // The same IntegerData is reset for each index instead of being created for every line.
        for(int cnt=0;cnt < count();++cnt)
        {
            id.setIntegerData(cnt);
            System.out.println(
                Message.format(RB.getStringResource(RB_KEY,  "printKey.txt"),
                       id, "" + getKey(cnt)));
            System.out.println(
                Message.format(RB.getStringResource(RB_KEY,  "printValue.txt"),
                       id, "" + get(cnt)));
        }                   
        System.out.println(
                Message.format(com.ralnoro.RB.getResources(),
                            "ComponentInterface.dumpStarting.txt", RB_KEY));
   }

  /**
   * Gets an element from the AssociationList based on a specified location.
   *
   * <pre>
   * AssociationListInterface alist;
   * Object <i>drffl</i>;
   *
   * <i>drffl</i> = alist.get(5);
   * </pre>
   *
   * @param  index the location from which the specified element is to be
   * returned
   * @return the element at a specified location
   * @exception IndexOutOfBoundsException if the specified index is out
   * of bounds
   */

  public Object get(int index) {
    return items.get(index);
  }

  /**
   * Gets an element from the AssociationList based on the key associated
   * with the element.
   *
   * <pre>
   * Object element;
   * AssociationListInterface list;
   *
   * element = list.get("myKey");
   * </pre>
   *
   * @param  key the key of the element to be returned
   * @return the element with the specified key
   * @exception java.util.NoSuchElementException if the specified key
   * is not found
   */

  public synchronized Object get(Object key) {
    int index = keys.getIndex(key, 0);
    if (index == -1) {
      throw new NoSuchElementException();
    } else {
      Object result = items.get(index);
      return result;
    }
  }

  /**
   * Gets the first element with the specified key at or after a
   * given index.
   *
   * <pre>
   * AssociationListInterface alist;
   * Object key;
   * Object element;
   *
   * element = alist.get(key,0);
   * </pre>
   *
   * @param  key the key of the element to be returned
   * @param start the initial index to start a search for
   * the element in the AssociationList
   * @return the first element at or after <code>start</code>
   * with the specified key
   * @exception java.util.NoSuchElementException if the specified key is
   * not found within the AssociationList
   */

  public synchronized Object get(Object key, int start) {
    int index;
    try {
      index = keys.getIndex(key, start);
    } catch (IndexOutOfBoundsException e) {
      throw e;
    }
    // A missing key gives an index of -1, which is passed on to items.get. Any
    // IndexOutOfBoundsException from that lookup is reported as NoSuchElementException. An
    // IndexOutOfBoundsException from the key search itself, caused by a bad start, is passed on
    // unchanged.
    try {
      Object result = items.get(index);
      return result;
    } catch (IndexOutOfBoundsException e) {
      throw new NoSuchElementException();
    }
  }

  /**
   * Constructs an Enumeration enumerating all elements of the
   * AssociationList.
   *
   * <pre>
   * for (Enumeration e = alist.getItems(); e.hasMoreElements();)
   *    System.out.println(e.nextElement());
   * </pre>
   *
   * @return an Enumeration of the AssociationList's elements
   */

  public synchronized Enumeration getItems() {
    return items.getItems();
  }

  /**
   * Returns an Enumeration containing the elements between two indices.
   *
   * <pre>
   * AssociationListInteface alist;
   * 
   * alist.getItems(0,3);
   * </pre>
   *
   * @param  start  the index at which the returned Enumeration
   * begins enumerating
   * @param  end    the index at which the returned Enumeration
   * finishes enumerating
   * @return an Enumeration beginning at index <code>start</code> and ending
   * at index <code>end -1<code> within this AssociationList
   */

  public synchronized Enumeration getItems(int start, int end) {
    return items.getItems(start, end);
  }

  /**
   * Finds the key associated with the specified element.
   *
   * <pre>
   * AssociationListInterface alist;
   * Object key;
   * Object element;
   *
   * key = alist.getKey(element);
   * </pre>
   *
   * @param  item the element whose key is being returned
   * @return the key associated with the specified element
   * @exception java.util.NoSuchElementException if the element is not
   * found within the AssociationList
   * @see #getKey(Object, int)
   */

  public synchronized Object getKey(Object item) {
    return getKey(item, 0);
  }

  /**
   * Finds the key associated with the specified element.
   *
   * <pre>
   * AssociationListInterface alist;
   * Object key;
   * Object element;
   *
   * key = alist.getKey(element,0);
   * </pre>
   *
   * @param  item the element whose key is being returned
   * @param start the initial index to start a search for
   * the element in the AssociationList
   * @return the first key for the desired item
   * @exception java.util.NoSuchElementException if the element is not
   * found within the AssociationList
   * @see #getKey(Object)
   */

  public synchronized Object getKey(Object item, int start) {
    int index = 0;
    try {
      index = items.getIndex(item, start);
    } catch (IndexOutOfBoundsException e) {
      throw e;
    }
    // As in get(Object, int), an index that is not valid for keys, such as -1 for an element that
    // is not present, becomes NoSuchElementException. Errors from the search on items propagate as
    // they are.
    try {
      return keys.get(index);
    } catch (IndexOutOfBoundsException e) {
      throw new NoSuchElementException();
    }
  }

  /**
   * Gets an element's key based on a specified location
   *
   * <pre>
   * Object drffl;
   * AssociationListInterface alist;
   *
   * drffl = alist.getKey(4);
   * </pre> 
   * 
   * @param index the location from which the specified key is to be
   * returned
   * @return the key at a specified location
   * @exception IndexOutOfBoundsException if the specified number is out
   * of bounds
   */
  public Object getKey(int index) {
    return keys.get(index);
  }
  
  /**
   * Replaces a key at a specified location. 
   *
   * <pre>
   * AssociationListInterface alist;
   * Object key;
   *
   * alist.setKey(3, key);
   * </pre>
   *
   * @param  index the location at which the key is being replaced
   * @param  key the new key with which to replace the specified element
   *
   * @see #getKey(Object)
   */
  public synchronized void setKey(int index, Object key) {
    keys.set(index, key);
  }

  /**
   * Constructs an Enumeration enumerating for a particular value all keys
   * mapped to that value.
   *
   * <pre>
   * for (Enumeration e = alist.getKeys("element"); e.hasMoreElements(); )
   *    System.out.println(e.nextElement());
   * </pre>
   *
   * @param item the value whose entries in the AssociationList are
   * represented in the Enumeration
   * @return an Enumeration of keys for the given value
   * @see ALEnum
   */

  public synchronized Enumeration getKeys(Object item) {
    return new ALEnum(this, item);
  }
  
  /**
   * Constructs an Enumeration enumerating the keys for all elements
   * 
   * <pre>
   * for (Enumeration e = alist.getKeys(); e.hasMoreElements(); )
   *    System.out.println(e.nextElement());
   * </pre>
   *
   * @return an Enumeration of all keys 
   */
  public Enumeration getKeys(){
    return keys.getItems();
  }

  /**
   * Removes an element from the AssociationList, if present, within
   * or outside the context of serialization.
   *
   * <pre>
   * AssociationListInterface alist;
   * Object element;
   *
   * alist.remove(element);
   * </pre>
   *
   * @param  item the element to remove
   * @return <code>true</code> if an element was removed;
   * <code>false</code> otherwise
   */

  public synchronized boolean remove(Object item) {
    // Only the first pair holding this element is removed.
    int index = items.getIndex(item, 0);
    if (index == -1) {
      // Return prematurely because item wasn't found.
      return false;
    } else {
      removeAt(index);
      return true;
    }
  }

  /**
   * Removes an element from the AssociationList, having a particular
   * key and at the initial index, if present.
   *
   * <pre>
   * AssociationListInterface alist;
   *
   * alist.removeAt("key1",0);
   * </pre>
   *
   * @param  key the key appearing as part of the element to remove.
   * @param start the initial index to start a search for
   * the element in the AssociationList.
   */

  public synchronized void removeAt(Object key, int start) {
    // A key not found at or after start leaves the list unchanged and raises no error.
    int index = keys.getIndex(key, start);
    if (index >= 0) {
      removeAt(index);
    }
  }

  /**
   * Removes an element with a particular key.
   *
   * <pre>
   * AssociationListInterface alist;
   *
   * alist.removeAt("key1");
   * </pre>
   *
   * @param  key the key of the element to remove
   * @see #removeAt(Object, int)
   */

  public synchronized void removeAt(Object key) {
    removeAt(key, 0);
  }

  public synchronized int getIndex(Object element, int start) {
    return items.getIndex(element, start);
  }

  public synchronized int getLastIndex(Object element, int start) {
    return items.getLastIndex(element, start);
  }

  /**  
   * Sets or adds the element associated with the given key.
   *
   * <pre>
   * AssociationListInterface alist;
   *
   * alist.set("key", "value");
   * </pre>
   *
   * @param key  the key with which to associate the element
   * @param  item the element to be associated with the specified key
   */

  public synchronized void set(Object key, Object item) {
    // Only the first pair with this key is updated. When the key is absent, item and key are
    // appended to the end together.
    int index = keys.getIndex(key, 0);
    if (index >= 0) {
      items.set(index, item);
      if (anyContentsChangedListeners())
        fireContentsChanged(new ContentsChangedEvent(this), true, true);
    } else {
      items.add(item);
      keys.add(key);
      if (anyContentsChangedListeners())
        fireContentsChanged(new ContentsChangedEvent(this), true, true);
    }
  }

  public synchronized Object clone() throws CloneNotSupportedException {
    // super.clone() copies the field references, so the clone would share both collections with
    // this list. Replacing them with clones lets either list change without affecting the other.
    AssociationList newAlist = (AssociationList) super.clone();
    newAlist.items = (OrderedCollectionInterface) items.clone();
    newAlist.keys = (OrderedCollectionInterface) keys.clone();
    return newAlist;
  }

  public Object clone(DeepCloneSupport support, boolean deep)
    throws CloneNotSupportedException {
    AssociationList clone;
    synchronized (this) {
      clone = (AssociationList) clone();
      if (support != null) {
        // The clone is registered before its collections are deep-copied.
        support.register(this, clone);
      }
      if (deep) {
        try {
          synchronized (clone) {
            clone.items =
              (OrderedCollectionInterface) support.clone(items, true);
            clone.keys =
              (OrderedCollectionInterface) support.clone(keys, true);
          }
        } catch (NullPointerException e) {
          throw new CloneNotSupportedException("support == null");
        }
      }
    }

    return clone;
  }

  /**
   * Returns whether this <code>AssociationList</code> equals the given
   * <code>StaticOrderedCollectionInterface</code>.  If the given collection is an
   * <code>AssociationListInterface</code>, this is equivalent to
   * <code>AssociationList.equals(AssociationListInterface)</code>.  Otherwise, the equals
   * is tested on the item Collection only (using
   * <code>OrderedCollectionInterface.equals(Object)</code>).
   * @see #equals(AssociationListInterface) 
   */
  public synchronized boolean equals(StaticOrderedCollectionInterface list) {
    if (list == null) {
      return false;
    }
    if (list == this) {
      return true;
    }
    if (list instanceof AssociationListInterface) {
      return equals((AssociationListInterface) list);
    }
    // For a collection that is not an association list, only the items are compared and the keys
    // are ignored.
    return items.equals(list);
  }

  /**
   * Returns whether this <code>AssociationList</code> equals the given
   * <code>AssociationListInterface</code>.
   */
  public synchronized boolean equals(AssociationListInterface alist) {
    if (alist == null) {
      return false;
    }
    if (alist == this) {
      return true;
    }
    // We optimize in-process AssociationLists, but must go through the public
    // API to compare AssociationListInterfaces
    if (alist instanceof AssociationList) {
      return Util.equal(items, ((AssociationList) alist).items)
        && Util.equal(keys, ((AssociationList) alist).keys);
    } else {
      return
        Util.equal(getKeys(), alist.getKeys())
          && Util.equal(getItems(), alist.getItems());
    }
  }

  /**
   * Returns whether this <code>AssociationList</code> equals the given
   * <code>Object</code>.  If the object is a
   * <code>StaticOrderedCollectionInterface</code>, this is equivalent to
   * <code>AssociationList.equals(StaticOrderedCollectionInterface)</code>.  If the object is an
   * <code>AssociationListInterface</code>, the equals() is tested on both the item and keys Ordered
   * Collections.
   * @see #equals(StaticOrderedCollectionInterface)
   * @see #equals(AssociationListInterface)
   */
  public synchronized boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    // AssociationListInterface is checked first. An object that implements both interfaces is
    // therefore compared on keys and items together, not on items alone.
    if (obj instanceof AssociationListInterface) {
      return equals((AssociationListInterface) obj);
    }
    if (obj instanceof StaticOrderedCollectionInterface) {
      return equals((StaticOrderedCollectionInterface) obj);
    }
    // Otherwise, the two are definitely not equal
    return false;
  }

  // OrderedCollectionInterface

  public synchronized void add(Object item, int index) {
    // The item is also used as its own key, so both collections grow at the same index.
    items.add(item, index);
    keys.add(item, index);
    if (anyContentsChangedListeners())
      fireContentsChanged(new ContentsChangedEvent(this), true, true);
  }

  public synchronized void addItems(Enumeration enumer, int index) {
    boolean added = false;
    synchronized (items) {
      synchronized (keys) {
        try {
          // Events are held back while the enumeration is drained, and at most one event is fired
          // at the end. index advances after each add so the elements keep their enumeration
          // order. The finally block re-enables events even when the enumeration throws; pairs
          // added before the failure stay in the list.
          disableEvents();
          while (enumer.hasMoreElements()) {
            Object item = enumer.nextElement();
            add(index, item, item);
            index++;
            added = true;
          }
        }finally{
          enableEvents(null);
          if (added && anyContentsChangedListeners())
            fireContentsChanged(new ContentsChangedEvent(this), true, true);
        }
       }
    }
  }

  public synchronized Object removeAt(int index) {
    // The element is read before removal so it can be returned. The matching key is removed at the
    // same index.
    Object object = get(index);
    items.removeAt(index);
    keys.removeAt(index);
    if (anyContentsChangedListeners())
      fireContentsChanged(new ContentsChangedEvent(this), true, true);
    return object;
  }

  public synchronized void set(int index, Object item) {
    // Only the item is replaced; the key already at index stays with it.
    items.set(index, item);
    if (anyContentsChangedListeners())
      fireContentsChanged(new ContentsChangedEvent(this), true, true);
  }

  public synchronized void setSize(int newSize) {
    int oldSize = count();
    if (oldSize == newSize) return;

    // Both collections are resized together so their lengths stay equal. When the size is
    // unchanged, the early return skips the resize and the event.
    items.setSize(newSize);
    keys.setSize(newSize);

    if (anyContentsChangedListeners())
      fireContentsChanged(new ContentsChangedEvent(this), true, true);
  }

  public synchronized void sort(Comparator comparator) {
    sort(comparator, 0, count());
  }

  public synchronized void sort(Comparator comparator, int start, int end) {
    int nItems = end - start;
    if (nItems == 0) return;
    
    // pairs[i] holds the entry at position start + i. With start = 2 and end = 5, nItems is 3, and
    // positions 4, 3 and 2 go into pairs[2], pairs[1] and pairs[0]. The comparator receives Pair
    // objects (key first, item second), so keys and items are ordered together. If end is less
    // than start, nItems is negative and creating the array throws NegativeArraySizeException.
    Pair[] pairs = new Pair[nItems];
    synchronized (items) {
      synchronized (keys) {
        int cnt = end - 1;
        for (int i = nItems - 1; i >= 0; i--) {
          pairs[i] = new Pair(keys.get(cnt), items.get(cnt));
          cnt--;
        }
      }
    }
    Sort sort = new Sort(new ArrayAccess(pairs), comparator);
    sort.sort(0, nItems);
    synchronized (items) {
      synchronized (keys) {
        // Both collections are written back at the same positions they were read from, which keeps
        // each key next to its own item. Positions outside [start, end) are untouched. This method
        // fires no contents-changed event.
        int cnt = end - 1;
        for (int i = nItems - 1; i >= 0; i--) {
          Pair pair = pairs[i];
          keys.set(cnt, pair.getFirst());
          items.set(cnt, pair.getSecond());
          cnt--;
        }
      }
    }
  }

  /**
   * Applies an ApplyInterface to the (key, item) pairs in
   * the AssociationList. The ApplyInterface will be invoked
   * for each pair with an argument which is a {@link Pair} whose
   * car is the key and cdr, the item.
   *
   * @param action The ApplyInterface to apply to all elements
   */
  public synchronized void applyToPairs(ApplyInterface action) {
    // A single Pair instance is reused for every call. Its car and cdr are overwritten on the next
    // step, so an action that keeps the Pair sees only the last key and item. count() is read
    // again on each pass of the loop.
    Pair pair = new Pair();
    synchronized (items) {
      synchronized (keys) {
        for (int i = 0; i < count(); i++) {
          pair.setcar(keys.get(i));
          pair.setcdr(items.get(i));
          action.apply(pair);
        }
      }
    }
  }

  /**
   * Get an enumeration of the mapping entries in the collection, each
   * as a {@link Pair}.
   *
   */
  public Enumeration getPairs() {
    return getPairs(0, -1);
  }

  /**
   * Get an enumeration of the mapping entries in the collection,
   * constrained to a range.
   */
  public Enumeration getPairs(int start, int end) {
    return new ALPairEnum(this, start, end);
  }

  public String toString() {
    return (String) StaticDictionaryInterfaceToStringTransform.defaultInstance.transform(this);    
  }

  public synchronized String toString(char pairSep,
                                      char keyValSep,
                                      boolean alwaysQuote) {
    // Only this exact combination of separators and quoting uses the shared default transform. Any
    // other combination builds a new transform for each call.
    if (pairSep == ','
      && keyValSep == '='
      && alwaysQuote) {
        return (String) StaticDictionaryInterfaceToStringTransform.defaultInstance.transform(this);    
    } else {
      return (String) new StaticDictionaryInterfaceToStringTransform(pairSep, keyValSep, alwaysQuote).transform(this);    
    }
  }
  
}
