package com.ralnoro.collection;

/**
 * Collection that maintains a sorted collection object.
 */
public interface SortedCollectionInterface extends CollectionInterface, StaticOrderedCollectionInterface
    {
    /**
     *  Re-sorts the collection so that its items
     *  are ordered according to its comparator.
     */
    void sort();

    /**
     * Removes the item with the specified index.
     * This operation is defined on the basis of the get
     * and remove methods.
     * <p>Because the underlying data structure may not support direct get-by-index,
     * the implementation may be inefficient.
     */
    void removeAt(int index);
    }
