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

    /**
     * Inserts a string at the given index.
     */
    void add(String item, int index);

    /**
     * Replaces the string at the given index.
     */
    void setString(int index, String item);

    /**
     * Removes the string at the given index and returns it.
     */
    String removeStringAt(int index);
}
