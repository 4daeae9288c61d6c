package com.ralnoro.collection;

/**
 * A list of strings that can be changed.
 *
 * @see StaticStringListInterface
 * @see StringCollection
 */
public interface StringListInterface extends StaticStringListInterface {

    /**
     * Appends a string to the list.
     */
    void add(String item);
}
