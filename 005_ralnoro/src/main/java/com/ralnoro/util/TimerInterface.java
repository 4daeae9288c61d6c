package com.ralnoro.util;

/**
 * A timer that measures the time between its start and its stop.
 *
 * @see com.ralnoro.util.Timer
 */
public interface TimerInterface
{
    /**
     * Starts the timer.
     */
    public void start();

    /**
     * Stops the timer.
     */
    public void stop();

    /**
     * @return True if the timer is running.
     */
    public boolean isRunning();

    /**
     * @return The start time of the timer, in milliseconds.
     */
    public long getStartTime();

    /**
     * @return The stop time of the timer, in milliseconds, or 0 while it runs.
     */
    public long getStopTime();

    /**
     * @return The time elapsed since the start (up to the stop once stopped), in milliseconds.
     */
    public long getDuration();
}
