package com.ralnoro.collection;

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
     * Removes all items.
     */
    void removeAll();

    Object clone() throws CloneNotSupportedException;
    }
