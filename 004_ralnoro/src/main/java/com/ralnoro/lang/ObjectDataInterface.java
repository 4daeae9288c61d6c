package com.ralnoro.lang;

/**
 * Implemented by a component that holds an <code>Object</code> value, the
 * "<code>objectData</code>" property.
 *
 * @see ObjectData
 */
public interface ObjectDataInterface {
}
