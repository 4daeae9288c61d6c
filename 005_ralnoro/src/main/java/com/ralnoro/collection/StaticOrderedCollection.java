package com.ralnoro.collection;

import java.util.Enumeration;

/**
 * This class implements a static view to an ordered
 * collection.
 *
 * @see        OrderedCollectionInterface
 */
public class StaticOrderedCollection
    extends StaticCollection
    implements StaticOrderedCollectionInterface {
    static final long serialVersionUID = 9066229249564088375L ;

    /**
     * <code>StaticOrderedCollection</code> constructor comment.
     * @param collection the collection to make static.
     */
    public StaticOrderedCollection(StaticOrderedCollectionInterface collection) {
        super(collection);
    }

    /**
     * Returns the collection as a StaticOrderedCollectionInterface
     */
    private StaticOrderedCollectionInterface collection() {
        return (StaticOrderedCollectionInterface) getSource();
    }

    /**
     * @return boolean
     * @param orderedCollection com.ralnoro.collection.StaticOrderedCollectionInterface
     */
    public boolean equals(StaticOrderedCollectionInterface orderedCollection) {
        return collection().equals(orderedCollection);
    }

    /**
     * @return java.lang.Object
     * @param index int
     */
    public Object get(int index) {
        return collection().get(index);
    }

    /**
     * @return int
     * @param element java.lang.Object
     * @param startIndex int
     */
    public int getIndex(Object element, int startIndex) {
        return collection().getIndex(element, startIndex);
    }

    /**
     * @return java.util.Enumeration
     * @param start int
     * @param end int
     */
    public Enumeration getItems(int start, int end) {
        return collection().getItems(start, end);
    }


    /**
     * Gets the last index of the given object in the collection, searching from
     * the given starting index for the first occurrence when searching backwards.
     *
     * @param element the element to search for
     * @param startIndex the index to start from
     * @return the last index in the collection of the given item; -1 if not found
     */
    public int getLastIndex(Object element, int startIndex) {
        return collection().getLastIndex(element, startIndex);
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof StaticOrderedCollectionInterface ) {
            return equals((StaticOrderedCollectionInterface) object);
        }
        else {
            return false;
        }
    }

}
