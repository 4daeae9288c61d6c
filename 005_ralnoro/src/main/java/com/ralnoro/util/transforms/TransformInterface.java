package com.ralnoro.util.transforms;

import java.io.Serializable;

/**
 * Converts an object into another object.
 */
public interface TransformInterface extends Serializable
{
    /**
     * @param input the object to convert.
     * @return the converted object.
     * @exception TransformException if input cannot be converted.
     */
    Object transform(Object input) throws TransformException;
}
