package com.ralnoro.util.transforms;

/**
 * Thrown when a transform cannot convert its input.
 */
public class TransformException extends Exception
{
    static final long serialVersionUID = 1493203526458310736L;

    public TransformException(String message)
    {
        super(message);
    }
}
