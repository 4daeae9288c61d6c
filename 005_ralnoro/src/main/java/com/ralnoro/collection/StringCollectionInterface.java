package com.ralnoro.collection;

/**
 * An ordered collection that holds only strings: a string list whose items
 * can also be added, removed and inserted as objects at indices.
 *
 * @see StringCollection
 */
public interface StringCollectionInterface extends StringListInterface, OrderedCollectionInterface {

    Object clone() throws CloneNotSupportedException;
}
