package com.ralnoro.util.transforms;

/**
 * A transform that tells the class it converts from and the class it converts to.
 */
public interface TransformInputOutputInterface extends TransformInterface
{
    /**
     * @return the class of the objects this transform converts.
     */
    Class getInputClass();

    /**
     * @return the class of the objects this transform produces.
     */
    Class getOutputClass();
}
