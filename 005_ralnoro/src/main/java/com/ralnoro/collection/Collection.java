package com.ralnoro.collection;

import com.ralnoro.DeepClonable;
import com.ralnoro.DeepCloneSupport;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.text.Message;
import com.ralnoro.util.ApplyInterface;
import com.ralnoro.util.IndexedGetInterface;
import com.ralnoro.util.transforms.StaticCollectionInterfaceToStringTransform;
import com.ralnoro.util.transforms.StringToCollectionInterfaceTransform;
import com.ralnoro.util.transforms.TransformException;

import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * A changeable container that stores <code>Object</code>s. The container type
 * is either sequential or set. If sequential, then the order of any
 * inserted items is maintained, and items can be duplicated. If set,
 * then the same item instance can not be added more than once.
 *
 * @see #getExtendedBeanInfo
 * @see #dumpComponent
 */

public class Collection extends BaseCollection
			  implements CollectionInterface, DeepClonable {
  /** Resource bundle key prefix for this class. */
  public static final String RB_KEY = "Collection.";

  static final long serialVersionUID = -91820685694960135L;

  private OrderedCollection orderedCollection;
  private Dictionary dictionary;
  private boolean isSet;

/**
 * Returns extended bean info.
 *
 * @return Extended bean information.
 */

  public static ExtendedBeanInfo getExtendedBeanInfo() {
    String[][][] propertyMetadata = {
      {
	{ "Name", "set" },
	{ "Default value", "false" },
	{ "Description", RB.getStringResource(RB_KEY, "set.pd.txt") },
        { "Hidden", "true" }
      }
    };

    ExtendedBeanInfo ebi = new ExtendedBeanInfo();
    ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
    ebi.propertyMetadata = propertyMetadata;
    return ebi;
  }

/**
 * Constructs a ordered collection, not a set.
 */

  public Collection() {
    this(false);
  }

/**
 * Constructs a ordered collection or set.
 *
 * @param isSet If <code>true</code>, the collection is a set. If this
 * parameter is <code>false</code>, this constructor creates an ordered
 * collection.
 */

  public Collection(boolean isSet) {
    this.isSet = isSet;
    if (isSet)
      dictionary = new Dictionary();
    else
      orderedCollection = new OrderedCollection();
  }

/**
 * Constructs an ordered collection, not a set, from a string.
 *
 * @param data String of items to parse into the collection.
 *
 * @throws IllegalArgumentException if the string is improperly formatted.
 * @see com.ralnoro.util.transforms.StringToCollectionInterfaceTransform
 */

  public Collection(String data) {
    this(data, false);
  }

/**
 * Constructs an ordered collection or set from a string.
 *
 * @param data String of items to parse into the collection.
 * @param isSet If <code>true</code>, the collection is a set. If this
 * parameter is <code>false</code>, this constructor creates an ordered
 * collection.
 *
 * @throws IllegalArgumentException if the string is improperly formatted.
 * @see com.ralnoro.util.transforms.StringToCollectionInterfaceTransform
 */

  public Collection(String data, boolean isSet) {
    this(isSet);
    try {
      (new StringToCollectionInterfaceTransform()).transform(this, data);
    }
    catch (TransformException te) {
      throw new IllegalArgumentException(te.getMessage());
    }
  }

/**
 * Returns <code>true</code> if this collection is a set.
 * @see #Collection(boolean)
 */

  public boolean isSet() {
    return this.isSet;
  }

/**
 * Adds an <code>Object</code> to the collection.
 *
 * @param item The item to add to the collection.
 */

  public synchronized void add (Object item) {

    if (isSet() && contains(item))
      return;
    //else, still need to add

    int lengthBefore = count();
    if (isSet())
      dictionary.set(key(item), item);
    else
      orderedCollection.add(item);

    int lengthAfter = count();

    if ( (lengthAfter != lengthBefore) && (this.anyContentsChangedListeners()) )
      fireContentsChanged(new CollectionChangedInfo(this, item,
			HowChanged.ADDED, lengthAfter-1));
  }

/**
 * Adds a list of <code>Object</code>s to the collection.
 *
 * @param items The items to add to the collection.
 */

  public synchronized void addItems(Enumeration items) {
    int lengthBefore = count();

    if (isSet())
      while (items.hasMoreElements()) {
	Object item = items.nextElement();
        dictionary.set(key(item), item);
      }
    else
      orderedCollection.addItems(items);

    int lengthAfter = count();
    if ( (lengthAfter != lengthBefore) && (this.anyContentsChangedListeners()) )
      fireContentsChanged(new CollectionChangedInfo(this,
				HowChanged.ADDED, lengthBefore, lengthAfter));
  }

/**
 * Applies an action to each item in the collection.
 * @see com.ralnoro.util.ApplyInterface
 */

  public synchronized void apply (ApplyInterface action) {
    if (isSet())
      dictionary.apply(action);
    else
      orderedCollection.apply(action);
  }

/**
 * Deletes all items from a collection.
 */

  public synchronized void removeAll() {
    int len = count();
    if (len > 0) {
      if (isSet())
        dictionary.removeAll();
      else
        orderedCollection.removeAll();
      if (anyContentsChangedListeners())
        fireContentsChanged(new CollectionChangedInfo(this, HowChanged.REMOVED, 0, len));
    }
  }

  // Sets key their items by identity hash code.
  private Object key(Object item) {
    return (item == null)
      ? null
      : new Integer(System.identityHashCode(item));
  }

/**
 * Returns <code>true</code> if <code>item</code> is in the collection.
 * Otherwise, it returns <code>false</code>.
 *
 * @param item The item to find in the collection.
 */

  public synchronized boolean contains(Object item) {
    return isSet()
      ? dictionary.containsKey(key(item))
      : orderedCollection.contains(item);
  }

/**
 * Returns the number of items in the collection.
 */

  public synchronized int count() {
    return isSet()
      ? dictionary.count()
      : orderedCollection.count();
  }

/**
 * Writes the component information followed by the contents of
 * the collection to standard output.
 */

  public void dumpComponent() {
    System.out.println(Message.format(
	com.ralnoro.RB.getResources(), "ComponentInterface.dumpStarting.txt",
		RB_KEY));
    super.dumpComponent();

      apply(new PrintContents (new PrintWriter(System.out)));

    System.out.println(Message.format(
	com.ralnoro.RB.getResources(), "ComponentInterface.dumpDone.txt",
		RB_KEY));
  }

/**
 * Returns an <code>Enumeration</code> of all items in the collection.
 *
 * @see com.ralnoro.collection.DictionaryEnumeration
 */

  public synchronized Enumeration getItems () {
    return isSet()
      ? dictionary.getItems()
      : orderedCollection.getItems();
  }

/**
 * Removes one item matching <code>item</code> from the
 * collection.
 * @param item The item to remove from the collection.
 * @return <code>true</code> if any items were removed from
 * the collection.
 */

  public synchronized boolean remove(Object item) {
    if (isSet()) {
      if (dictionary.contains(item)) {
        dictionary.remove(item);
        if (anyContentsChangedListeners())
 	  fireContentsChanged(new CollectionChangedInfo(this, item,
			      HowChanged.REMOVED));
        return true;
      }
    }
    else {
      int index = orderedCollection.getIndex(item, 0);
      if (index >= 0) {
        orderedCollection.removeAt(index);
        if (anyContentsChangedListeners())
 	  fireContentsChanged(new CollectionChangedInfo(this, item,
			      HowChanged.REMOVED, index));
        return true;
      }
    }
    return false;
  }

/**
 * Removes <code>item</code> repeatedly from the collection, until the
 * collection no longer contains <code>item</code>.
 * @param item The item to remove from the collection.
 * @return The number of items removed from the collection.
 * @see #remove
 */

  public synchronized int removeAll(Object item) {
    int numRemoved = isSet()
      ? dictionary.removeAll(item)
      : orderedCollection.removeAll(item);

    if (numRemoved > 0)
      if (anyContentsChangedListeners())
 	fireContentsChanged(new CollectionChangedInfo(this, item,
			    HowChanged.REMOVED));

    return numRemoved;
  }

/**
 * Creates a shallow copy of the collection.
 *
 * @return the clone collection.
 *
 * @see Cloneable
 */

  public Object clone () throws CloneNotSupportedException {
    Collection newCollection = (Collection) super.clone();

    if (isSet ())
      newCollection.dictionary = (Dictionary) dictionary.clone();
    else
      newCollection.orderedCollection = (OrderedCollection) orderedCollection.clone();
    newCollection.allContentsChangedListeners = null;
    return newCollection;
  }

/**
 * Creates either a shallow or deep copy of the collection.
 *
 * @param support The cloning support provided for deep copy.
 * @param deeply Whether to make a deep copy of the items in this collection.
 *		<code>deep=true</code> means that items in the collection
 *		will be cloned and added to the new collection. <code>deep=false</code>
 *		means that a new collection is created but the items in the new
 *              collection are the same as the objects in the old collection.
 * @return the clone collection.
 *
 * @see Cloneable
 * @see com.ralnoro.DeepCloneSupport
 */

  public Object clone (DeepCloneSupport support, boolean deeply)
			throws CloneNotSupportedException {
    synchronized(this) {
      Collection clone = (Collection) clone();
      if (support != null) {
        support.register(this, clone);
      }
      if (deeply) {
        try {
          synchronized(clone) {
            if (orderedCollection != null) {
              clone.orderedCollection = (OrderedCollection) support.clone(orderedCollection, true);
            } else if (dictionary != null) {
              clone.dictionary = (Dictionary) support.clone(dictionary, true);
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
 * Returns a human-readable version of the collection, as produced by
 * the default <code>StaticCollectionInterfaceToStringTransform</code>.
 */

  public String toString () {
    return (String)StaticCollectionInterfaceToStringTransform.defaultInstance.transform(this);
  }

  /**
  *  Converts a StaticCollectionInterface to an Object array.
  *  If <code>collection</code> is an IndexedGetInterface, it is converted
  *  by OrderedCollection.toArray. An ordered Collection returns its own
  *  array. Otherwise, the items of <code>collection</code> are added to an
  *  ordered collection and the items are extracted from the ordered collection.
  *  When this method uses the StaticCollectionInterface.getItems method,
  *  the array elements are not necessarily in any particular order.
  *
  *  @param collection The source collection.
  *  @return The collection's items as an Object[]
  */

public static Object toArray (StaticCollectionInterface collection) {
  if (collection instanceof IndexedGetInterface)
    return OrderedCollection.toArray((IndexedGetInterface)collection);
  if (collection instanceof Collection) {
    Collection coll = (Collection) collection;
    if (!coll.isSet())
      return coll.orderedCollection.toArray();
  }
  synchronized(collection) {
    OrderedCollection oc = new OrderedCollection();
    oc.addItems(collection.getItems());
    return oc.toArray();
  }
}

}
