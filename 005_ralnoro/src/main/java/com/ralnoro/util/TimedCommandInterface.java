package com.ralnoro.util;

/**
 * A threaded command that may be interrupted while it runs.
 * A TimedCommand that runs such a command interrupts it when its timeout expires.
 *
 * @see com.ralnoro.util.TimedCommand
 */
public interface TimedCommandInterface extends ThreadedCommand
{
    /**
     * Interrupts the command while it is running.
     */
    public void interrupt();
}
