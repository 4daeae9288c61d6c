package com.ralnoro.util;

/**
 * An alarm that notifies its {@link AlarmListener}s at the times it is set for.
 *
 * @see com.ralnoro.util.Alarm
 */
public interface AlarmInterface {

	/**
	 * Starts the alarm.
	 */
	public void start();

	/**
	 * Stops the alarm.
	 */
	public void stop();

	/**
	 * Checks whether the alarm is running.
	 *
	 * @return true if the alarm is running, false otherwise.
	 */
	public boolean isRunning();

	/**
	 * Adds a listener that is notified each time the alarm goes off.
	 *
	 * @param listener the alarm listener
	 */
	public void addAlarmListener(AlarmListener listener);

	/**
	 * Removes an alarm listener.
	 *
	 * @param listener the alarm listener
	 */
	public void removeAlarmListener(AlarmListener listener);
}
