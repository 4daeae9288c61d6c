package com.ralnoro.collection;

import java.util.Enumeration;

/**
 * Dictionary that doesn't permit add or remove operations on the collection or the dictionary contents.
 */
public interface StaticDictionaryInterface extends StaticCollectionInterface
    {
    boolean containsKey(Object key);

    Object get(Object key);

    /**
     * Gets the first key for the specified value.
     */
    Object getKey(Object value);

    /**
     * Returns an enumeration of keys for the specified value.
     */
    Enumeration getKeys(Object value);

    Enumeration getKeys();

    Object clone() throws CloneNotSupportedException;
    }
