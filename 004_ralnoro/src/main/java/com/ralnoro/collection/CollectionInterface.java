package com.ralnoro.collection;

import java.util.Enumeration;

/**
 * A collection to which items can be added and from which they can be removed.
 *
 * @see StaticCollectionInterface
 * @see Collection
 */
public interface CollectionInterface extends StaticCollectionInterface
    {
    /**
     * Adds an item to the collection.
     */
    void add(Object item);

    /**
     * Adds the items of the enumeration to the collection.
     */
    void addItems(Enumeration items);

    /**
     * Removes the first item that equals the given one.
     *
     * @return true if an item was removed
     */
    boolean remove(Object item);

    /**
     * Removes all items.
     */
    void removeAll();

    /**
     * Removes every item that equals the given one.
     *
     * @return the number of items removed
     */
    int removeAll(Object item);

    Object clone() throws CloneNotSupportedException;
    }
