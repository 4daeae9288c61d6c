package com.ralnoro.util;

/**
 * Thrown when a command did not complete within its timeout.
 *
 * @see com.ralnoro.util.TimedCommand
 */
public class TimedOutException extends Exception
{
    static final long serialVersionUID = -3457925460357812264L;

    /**
     * Constructs a TimedOutException.
     */
    public TimedOutException()
    {
        super();
    }
}
