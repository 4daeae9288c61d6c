package com.ralnoro.lang;

/**
 * Implemented by a component that holds a <code>boolean</code> value, the
 * "<code>booleanData</code>" property.
 *
 * @see BooleanData
 */
public interface BooleanDataInterface {
}
