package com.ralnoro.collection;

import com.ralnoro.util.Util;

import java.util.Enumeration;

/**
 * A static view to a string list, built on
 * <code>com.ralnoro.collection.CollectionMirror</code>
 *
 * @see CollectionMirror
 */
public class StaticStringList
    extends CollectionMirror
    implements StaticStringListInterface {
    static final long serialVersionUID = 2932321606028736413L ;


    /**
     * <code>StaticStringList</code> constructor comment.
     * @param list the string list to make static.
     */
    public StaticStringList(StaticStringListInterface list) {
        super(list);
    }

    /**
     * Returns the source as a StaticStringListInterface
     */
    private StaticStringListInterface strings() {
        return (StaticStringListInterface) getSource();
    }

    public boolean equals(StaticStringListInterface list) {
        return strings().equals(list);
    }

    public int getIndex(String item, int startIndex) {
        return strings().getIndex(item, startIndex);
    }

    public String[] getStringItems() {
        return strings().getStringItems();
    }

    public StaticStringListInterface getStringItems(int start, int last) {
        return strings().getStringItems(start, last);
    }

    public int getLastIndex(String item, int startIndex) {
        return strings().getLastIndex(item, startIndex);
    }

    public String getString(int index) {
        return strings().getString(index);
    }

    /**
     * Gets the number of elements in the collection.
     *
     * @return the number of elements in collection
     */
    public int count() {
        return strings().count();
    }

    /**
     * Gets the items in the collection as an enumeration.
     *
     * @return an enumeration of all the items in the collection
     */
    public Enumeration getItems() {
        return strings().getItems();
    }

    /**
     * Does the collection contain the particular object?
     * @param object the object to look for
     * @return true if the collection contains the object,
     * otherwise false.
     */
    public boolean contains(Object object) {
        StaticStringListInterface strings = strings();
        synchronized(strings) {
            int length = strings.count();
            for (int i = 0;  i < length; i++) {
                if (Util.equal(object, strings.getString(i))) {
                    return true;
                }
            }
            return false;
        }
    }
}
