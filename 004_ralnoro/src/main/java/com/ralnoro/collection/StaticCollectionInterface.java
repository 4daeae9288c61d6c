package com.ralnoro.collection;

import com.ralnoro.PublicClonable;
import com.ralnoro.beans.PropertyChangeSource;
import com.ralnoro.util.ApplyInterface;
import com.ralnoro.util.Countable;
import com.ralnoro.util.Enumerable;

/**
 * Mirror of {@link CollectionInterface} without add and remove methods.
 */
public interface StaticCollectionInterface extends PublicClonable, ContentsChangedSource, PropertyChangeSource, Countable, Enumerable
    {
    /**
     * Gets a value indicating whether the specified item is contained in the collection.
     */
    boolean contains(Object element);

    void apply(ApplyInterface action);

    Object clone() throws CloneNotSupportedException;
    }
