package com.ralnoro.collection;

import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.util.ApplyInterface;
import com.ralnoro.util.Comparator;
import com.ralnoro.util.StringComparator;
import com.ralnoro.util.Util;
import com.ralnoro.util.transforms.StringListInterfaceToStringTransform;
import com.ralnoro.util.transforms.StringToStringListInterfaceTransform;
import com.ralnoro.util.transforms.TransformException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;

/**
 * StringCollection is a concrete subclass of OrderedCollection that
 * implements the StringCollectionInterface.  As a descendent of
 * OrderedCollection, a StringCollection is not only a specialized
 * OrderedCollection that deals exclusively with String objects, but it is
 * a collection containment for StringCollectionInterface- aware
 * objects that know about adding, removing, and inserting objects at
 * indices.  It extends <code>com.ralnoro.collection.BaseCollection</code>  implements
 * <code>com.ralnoro.collection.StringCollectionInterface</code>, and
 * <code>com.ralnoro.collection.ContentsChangedListener</code>.
 *
 * <p>StringCollection completely wraps the base class OrderedCollection
 * and either implements directly or overrides methods of OrderedCollection
 * to ensure that only String objects are kept in the collection.
 *
 * @see        OrderedCollection
 * @see        StringCollectionInterface
 * @see        StringListInterface
 */
public class StringCollection
        extends BaseCollection
        implements StringCollectionInterface, ContentsChangedListener {

    public final static String RB_KEY = "StringCollection.";
    static final long serialVersionUID = 656535327677201561L;

    /**
     * An internal collection for the implementation of this object, while
     * protecting the early access problem with super();
     */
    protected OrderedCollection collection;

    /**
     * Produce an extended bean info for this object.
     *
     * @return ExtendedBeanInfo the extended bean info for this object
     */
    public static ExtendedBeanInfo getExtendedBeanInfo() {
         String[][][] props =  {
            {
                {
                    "Name", "size"
                },
                {
                    "Hidden", "true"
                }
            }
        };

        ExtendedBeanInfo ebi = new ExtendedBeanInfo();
        ebi.shortDescription = "ordered collection of Strings";
         ebi.propertyMetadata = props;
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        return ebi;
    }


    public StringCollection() {
        super();
        collection = new OrderedCollection();
        init();
    }

    public StringCollection(String source) {
        this(source, ',');
    }

    public StringCollection(String source, char separator) {
        this();
        try {
            StringToStringListInterfaceTransform.transform(this, source, separator);
        } catch(TransformException te) {
            throw new IllegalArgumentException(te.getMessage());
        }
    }

    public StringCollection(int initialCapacity) {
        super();
        collection = new OrderedCollection(initialCapacity);
        init();
    }

    public StringCollection(StaticStringListInterface strings) {
        super();
        collection = new OrderedCollection(strings.count(), 10);
        addItems(strings);
        init();
    }

    public StringCollection(String[] strings) {
        super();
        int n = strings.length;
        collection = new OrderedCollection(n);
        for (int i = 0; i < n; i++) {
            collection.add(strings[i]);
        }
        init();
    }

    /**
     * Perform common intialization actions.
     */
    private void init() {
        collection.addContentsChangedListener(this);
    }

    /**
     * Method add.
     * @param item the String to insert
     * @param index int
     */
    public void add(String item, int index) {
         collection.add(item, index);
    }

    //----------------------------------------------------------------------
    // COLLECTION INTERFACE METHODS
    //----------------------------------------------------------------------

    /**
     * Set the item at once specified index to the given String in this collection.
     * If the index is beyond the current set of items in this collection, the
     * collection will be extended with null String items until the index is in range.
     *
     * @param index the index into the collection
     * @param item the String to set at the given position
     */
    public synchronized void append(int index, Object item) {
        append(index, (String)item);
    }

    /**
     * Set the string at the specified index given the String in this collection.
     * If the index is beyond the current set of items in this collection, the
     * collection will be extended with null String items until the index is in range.
     *
     * @param index the index into the collection
     * @param string the String to set at the given position
     */
    public synchronized void append(int index, String string) {
        if (index >= count())  {
            setSize(index + 1);
        }
        set(index, string);
    }

    /**
     * Method contentsChanged.
     * @param event the event to forward
     */
    public void contentsChanged(ContentsChangedEvent event) {
        if (event.getSource() == collection && anyContentsChangedListeners()) {
           // fire contents changed
           if(event instanceof CollectionChangedInfo) {
              CollectionChangedInfo ccInfo = (CollectionChangedInfo)event;
              fireContentsChanged(new CollectionChangedInfo(this,
                          ccInfo.whatChanged,
                          ccInfo.howChanged,
                          ccInfo.start,
                          ccInfo.end));
           } else {
              fireContentsChanged(new ContentsChangedEvent(this));
           } // endif
        } // endif
    }

    /**
     * Method add.
     * @param item String
     */
    public synchronized void add(String item) {
        collection.add(item);
    }

    /**
     * Add all strings of the given list to this collection.
     * @param items StaticStringListInterface
     */
    public synchronized void addItems(StaticStringListInterface items) {
        try {
            disableEvents();
            Enumeration enumer = items.getItems();
            while(enumer.hasMoreElements()) {
                add(enumer.nextElement());
            }
        } finally{
            enableEvents();
        }
    }

    /**
     * Add the contained strings from the string enumeration to those already
     * within the container.
     * @param items Enumeration of strings
     */
    public synchronized void addItems(Enumeration items) {
        addItems(items, collection.count());
    }

    /**
     * Add the contained strings from the string enumeration to those already
     * within the container.
     * @param items Enumeration of strings
     * @param index the index to insert the first string at
     */
    public synchronized void addItems(Enumeration items, int index) {
        if (!items.hasMoreElements()) {
            return;
        }
        try {
            disableEvents();
            while (items.hasMoreElements()) {
                add((String)items.nextElement(), index++);
            }
        }
        finally {
            enableEvents();
        }
    }

    /**
     * Add a String item to this collection. ClassCastException will occur if object
     * supplied is not an instance of String or any of its subclasses.
     *
     * @param item the String item to add to this collection
     */
    public synchronized void add(Object item) {
        collection.add((String)item);
    }

    /**
     * Add a String item to this collection at the given index. ClassCastException
     * will occur if object supplied is not an instance of String or any of its subclasses.
     *
     * @param item the String item to add to this collection at the given index.
     * @param index the index into the collection to insert the String at
     */
    public synchronized void add(Object item, int index) {
        collection.add((String)item, index);
    }

    /**
     * Enable a function to be applied to every element in this collection.
     * @param action applies to each element in this collection
     */
    public synchronized void apply(ApplyInterface action) {
        for (int index = 0; index < collection.count(); index++)    {
            action.apply(collection.get(index));
        }
    }

    /**
     * Removes all items from the collection, leaving it completely
     * empty.
     */
    public synchronized void removeAll() {
        collection.removeAll();
    }

    /**
     * Method contains.
     * @return boolean
     * @param element java.lang.Object
     */
    public synchronized boolean contains(Object element) {
        return collection.contains(element);
    }

    /**
     * Method count.
     * @return int
     */
    public synchronized int count() {
        return collection.count();
    }

    /**
     * Method equals.
     * @return boolean
     * @param list com.ralnoro.collection.StaticStringListInterface
     */
    public boolean equals(StaticStringListInterface list) {
        if(count() != list.count()) {
            return false;
        }
        for(int index = 0; index < count(); index++) {
            if(Util.unequal(getString(index), list.getString(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Method equals.
     * @return boolean
     * @param orderedCollection com.ralnoro.collection.StaticOrderedCollectionInterface
     */
    public boolean equals(StaticOrderedCollectionInterface orderedCollection) {
        if(count() != orderedCollection.count()) {
            return false;
        }
        Enumeration items = getItems();
        Enumeration otherItems = orderedCollection.getItems();
        return Util.equal(items, otherItems);
    }

    /**
     * Method equals.
     * @return boolean
     * @param obj java.lang.Object
     */
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof StaticStringListInterface) {
            return equals((StaticStringListInterface)obj);
        } else {
            if(obj != null && obj instanceof StaticOrderedCollectionInterface) {
                return equals((StaticOrderedCollectionInterface)obj);
            }
        }
        return super.equals(obj);
    }

    /**
     * Method get.
     * @return java.lang.Object
     * @param index int
     */
    public synchronized Object get(int index) {
        return getString(index);
    }

    /**
     * Method getIndex.
     * @return int
     * @param item String
     */
    public synchronized int getIndex(String item, int startIndex) {
        return getIndex((Object)item, startIndex);
    }

    /**
     * Method getIndex.
     * @return int
     * @param element java.lang.Object
     */
    public synchronized int getIndex(Object element, int startIndex) {
        int position = collection.getIndex(element, startIndex);
        return (position < 0) ? -1 : position;
    }

    /**
     * @return com.ralnoro.collection.StaticStringListInterface
     * @param start int
     * @param end int
     */
    public synchronized StaticStringListInterface getStringItems(int start, int end) {
        StringCollection stringCollection = new StringCollection();
        stringCollection.addItems(getItems(start, end));
        return (StaticStringListInterface)stringCollection;
    }

    /**
     * @return java.lang.String[]
     */
    public synchronized String [] getStringItems() {
        int n = count();
        String [] array = new String[n];
        for(int i = n-1; i >= 0; i--) {
            array[i] = getString(i);
        }
        return array;
    }

    public final String [] toStringArray() {
        return getStringItems();
    }

    /**
     * @return java.util.Enumeration
     */
    public synchronized Enumeration getItems() {
        return collection.getItems();
    }

    /**
     * Method getItems.
     * @return java.util.Enumeration
     */
    public synchronized Enumeration getItems(int start, int end) {
         return new OrderedCollectionEnumeration(this, start, end);
    }

    /**
     * Method getLastIndex.
     * @return int
     * @param string String
     */
    public synchronized int getLastIndex(String string, int startIndex) {
        return getLastIndex((Object)string, startIndex);
    }

    /**
     * Method getLastIndex.
     * @return int
     * @param element java.lang.Object
     */
    public synchronized int getLastIndex(Object element, int startIndex) {
        return collection.getLastIndex(element, startIndex);
    }

    /**
     * Method getString.
     * @return String
     * @param index int
     */
    public synchronized String getString(int index) {
        return (String)collection.get(index);
    }

    /**
     * Method remove.
     * @return boolean
     * @param string java.lang.Object
     */
    public synchronized boolean remove(Object string) {
        return collection.remove(string);
    }

    /**
     * Removes all strings from this collection that are
     * equal to the supplied string.  Returns the number of items deleted.
     *
     * @param element the string to test for in each member of this collection
     * @return the number of equal items detected and removed.
     */
    public synchronized int removeAll(Object element) {
        return collection.removeAll(element);
    }

    /**
     * Method removeAt.
     * @param start the index of the first item to remove
     * @param n the number of items to remove
     */
    public synchronized void removeAt(int start, int n) {
        int count = collection.count();
        int end = start + n - 1;
        if(start < 0 || start > count - 1 || end < 0 || end > count - 1) {
          throw new IndexOutOfBoundsException();
        }
        for(int i = start; i <= end; i++) {
           collection.removeAt(start);
        }
    }

    /**
     * Removes the item at the given index and returns it.
     */
    public synchronized Object removeAt(int index) {
        Object returnValue = collection.get(index);
        collection.removeAt(index);
        return returnValue;
    }
    /**
     * Removes the string at the given index and returns it.
     */
    public synchronized String removeStringAt(int index) {
        String str = (String)collection.get(index);
        collection.removeAt(index);
        return str;
    }

    /**
     * Method set.
     * @param index int
     * @param item String
     */
    public synchronized void set(int index, Object item) {
        setString(index, (String)item);
    }

    /**
     * Method setString.
     * @param index int
     * @param item String
     */
    public void setString(int index, String item) {
        collection.set(index, item);
    }

    /**
     * Method setSize.
     * @param newSize int
     */
    public synchronized void setSize(int newSize) {
        collection.setSize(newSize);
     }

    /**
     * Method sort.
     * @param comparator the comparator to sort with
     * @param i1 the start index
     * @param i2 the end index
     */
    public synchronized void sort(Comparator comparator, int i1, int i2) {
             collection.sort(comparator, i1, i2);
    }

    /**
     * Method sort.
     */
    public synchronized void sort(Comparator comparator) {
         sort(comparator, 0, count());
    }

    /**
     * Method sort.
     * @param ascending boolean to sort ascending
     */
    public synchronized void sort(boolean ascending) {
        sort(new StringComparator(ascending));
    }

    /**
     * Method sort.
     */
    public synchronized void sort(boolean ascending, int i1, int i2) {
        sort(new StringComparator(ascending), i1, i2);
    }

    /**
     * Returns string representation of collection.
     * @return java.lang.String
     */
    public String toString() {
        return (String)StringListInterfaceToStringTransform.defaultInstance.transform(this);
    }

    /**
     * Method toString.
     * @return java.lang.String
     * @param separator char
     * @param alwaysQuote boolean
     */
    public synchronized String toString(char separator, boolean alwaysQuote) {
        if(separator == ',' && alwaysQuote) {
            return (String)StringListInterfaceToStringTransform.defaultInstance
            .transform(this);
        } else {
            return (String)new StringListInterfaceToStringTransform(separator,
                    alwaysQuote).transform(this);
        }
    }

    /**
     * Creates an instance of the class from a stream.  This is used for
     * serialization.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        init();
    }

    /**
     * Writes the object out to a stream.  This is used for
     * serialization.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
    }

    public Object clone() throws CloneNotSupportedException {
        StringCollection sc = (StringCollection) super.clone();
        sc.collection = (OrderedCollection) collection.clone();
        sc.init();
        return sc;
    }
}
