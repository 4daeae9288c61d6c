package com.ralnoro.collection;

/**
 * An ordered list of key/item pairs: addressed by index like an ordered
 * collection and by key like a dictionary. A key may occur more than once.
 *
 * @see AssociationList
 */
public interface AssociationListInterface extends OrderedCollectionInterface, DictionaryInterface
    {
    /**
     * Gets the key at the given index.
     */
    Object getKey(int index);

    /**
     * Replaces the key at the given index.
     */
    void setKey(int index, Object key);

    /**
     * Inserts a key/item pair at the given index.
     */
    void add(int index, Object key, Object item);

    /**
     * Replaces the key/item pair at the given index.
     */
    void set(int index, Object key, Object item);

    Object clone() throws CloneNotSupportedException;
    }
