package com.ralnoro.collection;

import com.ralnoro.PublicClonable;
import com.ralnoro.util.Countable;
import com.ralnoro.util.Enumerable;

/**
 * Object that holds a list of string objects in some order.
 */
public interface StaticStringListInterface extends PublicClonable, Countable, Enumerable, ContentsChangedSource
    {
    boolean equals(StaticStringListInterface list);

    int getIndex(String item, int startIndex);

    String[] getStringItems();

    /**
     * Gets the strings between object[start] and object[last].
     */
    StaticStringListInterface getStringItems(int start, int last);

    int getLastIndex(String item, int startIndex);

    String getString(int index);

    Object clone() throws CloneNotSupportedException;
    }
