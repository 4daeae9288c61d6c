package com.ralnoro.collection;

import com.ralnoro.util.IndexedGetInterface;

import java.util.Enumeration;

/**
 * Object that holds an ordered collection of items and performs indexed get operations on them.
 */
public interface StaticOrderedCollectionInterface extends StaticCollectionInterface, IndexedGetInterface
    {
    boolean equals(StaticOrderedCollectionInterface orderedCollection);

    /**
     * Gets the index of the specified item starting from startIndex.
     *
     * @return index or -1
     */
    int getIndex(Object element, int startIndex);

    /**
     * Returns an enumeration of the items beginning with startIndex to beyond endIndex.
     */
    Enumeration getItems(int start, int end);

    /**
     * Gets the last index of the specified element.
     *
     * @param startIndex		starting point of search
     *
     * @return	the index of the last occurrence or -1 if not found
     */
    int getLastIndex(Object element, int startIndex);

    Object clone() throws CloneNotSupportedException;
    }
