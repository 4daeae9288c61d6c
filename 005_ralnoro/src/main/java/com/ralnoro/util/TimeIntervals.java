package com.ralnoro.util;

/**
 * An object that does its work again at a regular time interval.
 *
 * @see com.ralnoro.util.DateTimeMonitor
 */
public interface TimeIntervals {

	/**
	 * Gets the time between two runs.
	 *
	 * @return the interval in milliseconds
	 */
	public long getInterval();

	/**
	 * Sets the time between two runs.
	 *
	 * @param interval the interval in milliseconds
	 */
	public void setInterval(long interval);
}
