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

    Object clone() throws CloneNotSupportedException;
    }
