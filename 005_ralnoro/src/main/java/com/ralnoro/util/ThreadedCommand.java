package com.ralnoro.util;

import java.lang.reflect.InvocationTargetException;

/**
 * A command that is run in another thread and reports how the run ended.
 *
 * @see com.ralnoro.util.TimedCommand
 */
public interface ThreadedCommand extends SimpleCommand
{
    /**
     * Runs the command.
     * @param arg The argument of the command; may be null.
     * @exception InterruptedException if the run was interrupted.
     * @exception InvocationTargetException if the command threw an exception.
     * @exception TimedOutException if the command did not end in time.
     */
    public void run( Object arg )
    throws InterruptedException, InvocationTargetException, TimedOutException;
}
