package com.ralnoro.util;

/**
 * An object that holds a number of items.
 */
public interface Countable
{
    /**
     * @return the number of items.
     */
    int count();
}
