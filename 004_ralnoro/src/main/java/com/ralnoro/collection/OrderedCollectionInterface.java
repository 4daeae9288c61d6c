package com.ralnoro.collection;

import com.ralnoro.util.IndexedSetInterface;

import java.util.Enumeration;

/**
 * A collection whose items keep their order and are addressed by index.
 */
public interface OrderedCollectionInterface
    extends CollectionInterface, StaticOrderedCollectionInterface,
    IndexedSetInterface, Sortable
{

    /**
     * Add the given object to this ordered collection at the given
     * index. Items at index and larger are right shifted. Adding to
     * index equal to count() appends the object (i.e. adds to end of
     * ordered collection).
     */
    void add(Object object, int index);

    /**
     * Add the given objects (contained in Enumeration) to this
     * ordered collection beginning at the index. This is equivalent
     * to a number of calls to add(Object, int). index must be a legal
     * index in this context (equal to count() is allowed i.e. appends
     * to end).
     */
    void addItems(Enumeration items, int leftIndex);

    /**
     * Removes element at the index position from this ordered collection.
     * @return the object that was removed.
     */
    Object removeAt(int index);

    /**
     * Set the object at the given index of this collection
     * (replaces what was at index)
     */
    @Override
    void set(int index, Object object);

    /**
     * Set the size (i.e. number of elements) of this collection
     * to the given index. If the collection gets bigger, new items
     * are added at the end with a null value. If the collection gets
     * smaller, items are removed from the end.
     * @throws IndexOutOfBoundsException index is negative
     */
    void setSize(int index);

    /**
     * Returns a copy of this ordered collection.
     */
    @Override
    Object clone()
        throws CloneNotSupportedException;
}
