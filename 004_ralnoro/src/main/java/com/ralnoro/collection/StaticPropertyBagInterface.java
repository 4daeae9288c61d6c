package com.ralnoro.collection;

import com.ralnoro.PublicClonable;
import com.ralnoro.util.Countable;

/**
 * Bag of properties that doesn't permit add or remove operations on the collection or the property bag contents.
 */
public interface StaticPropertyBagInterface extends PublicClonable, PropertyBagChangedSource, Countable
    {
    int count();

    boolean containsKey(String key);

    Object get(String key);

    Object get(String key, Object defaultValue);

    DictionaryInterface toDictionary(DictionaryInterface dictionary);

    String[] listKeys();

    Object clone() throws CloneNotSupportedException;
    }
