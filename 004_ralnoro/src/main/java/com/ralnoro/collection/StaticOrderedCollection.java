package com.ralnoro.collection;

import java.util.Enumeration;

public class StaticOrderedCollection extends StaticCollection implements StaticOrderedCollectionInterface
    {
	static final long serialVersionUID = 9066229249564088375L;

	public StaticOrderedCollection(StaticOrderedCollectionInterface collection)
        {
        super(collection);
        }

    private StaticOrderedCollectionInterface collection()
        {
        return (StaticOrderedCollectionInterface)getSource();
        }

    public boolean equals(StaticOrderedCollectionInterface orderedCollection)
        {
        return collection().equals(orderedCollection);
        }

    public Object get(int index)
        {
        return collection().get(index);
        }

    public int getIndex(Object element, int startIndex)
        {
        return collection().getIndex(element, startIndex);
        }

    /**
     * Returns an enumeration of the items beginning with startIndex to beyond endIndex.
     */
    public Enumeration getItems(int start, int end)
        {
        return collection().getItems(start, end);
        }

    /**
     * Gets the last index of the specified element.
     *
     * @param startIndex		starting point of search
     *
     * @return	the index of the last occurrence or -1 if not found
     */
    public int getLastIndex(Object element, int startIndex)
        {
        return collection().getLastIndex(element, startIndex);
        }

    public boolean equals(Object object)
        {
        if(object == null) return false;
        if(object instanceof StaticOrderedCollectionInterface)
            {
            return equals((StaticOrderedCollectionInterface)object);
            }

        return false;
        }
    }
