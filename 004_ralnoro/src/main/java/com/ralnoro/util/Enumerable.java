package com.ralnoro.util;

import java.util.Enumeration;

/**
 * An object whose items can be enumerated.
 */
public interface Enumerable
{
    /**
     * @return an enumeration of the items.
     */
    Enumeration getItems();
}
