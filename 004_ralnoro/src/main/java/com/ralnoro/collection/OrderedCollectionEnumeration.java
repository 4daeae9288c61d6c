/*
 * Enumerates an ordered collection by position, returning get(i) for each i from a start index up
 * to, but not including, an end index, or up to the collection's current count when end is -1. The
 * count is read again on every hasMoreElements call. Once that call reports false, the collection
 * reference is dropped, so the enumeration stays finished even if the collection later grows.
 * finish and deserialization keep this reference and the base enumerator's collection in step.
 */
package com.ralnoro.collection;

import com.ralnoro.util.Enumerator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.NoSuchElementException;

class OrderedCollectionEnumeration
    extends BaseEnumerator
{
    static final long serialVersionUID = -5112491121669090447L;

    protected int index;
    protected int end;

    private OrderedCollectionInterface orderedCollection;

    OrderedCollectionEnumeration(OrderedCollectionInterface orderedCollection, 
        int start, int end)
        throws IndexOutOfBoundsException
    {
        this(orderedCollection);

        this.end = end;

        // Example: with count 5, start 2 and end 4 are accepted and yield items 2 and 3. On an
        // empty collection start 0 is accepted, because the start >= count test only applies when
        // count > 0.
        int count = orderedCollection.count();
        if ((start< 0) || ((count > 0) && (start >= count)) ||
            (end < -1) || (end > count) ||
            ((end != -1) && (start > end)))
            throw new IndexOutOfBoundsException();

        this.index = start;
    }

    OrderedCollectionEnumeration(OrderedCollectionInterface orderedCollection)
    {
        super(orderedCollection);
        this.orderedCollection = orderedCollection;
        index = 0;
        end = -1;
    }

    @Override
    public boolean hasMoreElements()
    {
        if ((orderedCollection == null) ||
            (index >= orderedCollection.count()) ||
            ((end != -1) && (index >= end)))
        {
            orderedCollection = null;
            return false;
        }
        return true;
    }

    @Override
    public Object nextElement()
    {
        if (!hasMoreElements())
            throw new NoSuchElementException();

        try {
            // index moves past the element before the fetch, so get(index - 1) reads the element
            // the enumeration was positioned on.
            ++index;
            return orderedCollection.get(index - 1);
        }
        catch (IndexOutOfBoundsException e) {
            throw new NoSuchElementException();
        }
    }

    /**
     * Deliberately ignores contents changes of the collection.
     */
    public void contentsChanged(ContentsChangedEvent contentsChanged)
    {
    }

    /**
     * @see com.ralnoro.util.Enumerator#finish()
     */
    @Override
    public Enumerator finish() {
        orderedCollection = null;
        return super.finish();
    }

    private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        if (getCollection() == null)
            setCollection(orderedCollection);
    }
}
