package com.ralnoro.collection;

import com.ralnoro.util.Comparator;

/**
 * Batch sorting support for collection/collection-like objects.
 */
public interface Sortable
    {
    /**
     * Sorts this collection.
     */
    void sort(Comparator comparator);

    /**
     * Sorts the specified range in this collection.
     */
    void sort(Comparator comparator, int first, int last);
    }
