package com.ralnoro.util;

import com.ralnoro.Component;
import com.ralnoro.ComponentInterfaceSupport;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.security.BaseSecuritySupport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.PrivilegedAction;
import java.util.Calendar;

/**
 * The Alarm class registers alarms at regular intervals.
 */

public class Alarm extends Component
	implements AlarmInterface {

	/**
	 * The Key used to find localized strings for this class.
	 */
	static final String RB_KEY = "Alarm.";



	static final long serialVersionUID = -7254859743934077641L;

	protected long interval;
	protected long timeLastFired;
	protected long delay;
	protected transient long internalDelay;
	protected long startTime;
	protected long stopTime;
	protected int count;

	protected transient AlarmThread alarmThread;

	private AlarmEvent alarmEvent = new AlarmEvent(this);

	private transient AlarmListenerList allAlarmListeners;

	public static ExtendedBeanInfo getExtendedBeanInfo() {
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		String pd[][][] = {
			{
				{"Name", "startTime"},{"Hidden", "true"}
			},
			{
				{"Name", "stopTime"},{"Hidden", "true"}
			}
		};
		ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
		ebi.defaultOutputPropertyName = "running";
		ebi.defaultInputPropertyName = "running";
		ebi.propertyMetadata = pd;

		return ebi;
	}
	/**
	 * Creates an instance of an Alarm.
	 */
	public Alarm() {
		this.reset();
		alarmEvent = new AlarmEvent(this);

	}

	/**
	 * Creates an instance of an Alarm.
	 *
	 * @param alarmListener the alarm listener
	 *
	 * @param delay initial delay in milliseconds
	 *
	 * @param interval period between alarms
	 *
	 * @param count number alarms to fire
	 */

	public Alarm(AlarmListener alarmListener, long delay, long interval, int count) {
		init(alarmListener, delay, interval, count);
	}
	
	/**
	 * Initializes the alarm settings and starts the alarm.
	 */
	protected void init(AlarmListener alarmListener, long delay, long interval, int count) {
		if(alarmListener != null) {
			this.addAlarmListener(alarmListener);
		}
		this.delay = delay;
		this.interval = interval;
		this.alarmThread = null;
		this.startTime = 0;
		this.stopTime = 0;
		this.count = count;

		reset();
		start();
	}
	/**
	 * Creates an instance of an Alarm that fires at each Interval from the Start Time until
	 * the Stop Time.
	 *
	 * @param alarmListener the alarm listener
	 *
	 * @param startTime start time in milliseconds
	 *
	 * @param stopTime end time
	 *
	 * @param interval period between alarms
	 */

	public Alarm(AlarmListener alarmListener, long startTime, long stopTime, long interval) {
		this.addAlarmListener(alarmListener);
		this.setStartTime(startTime);
		this.setStopTime(stopTime);
		this.setInterval(interval);
		this.reset();
		this.start();
	}

	/**
	 * Creates an instance of an Alarm with a Calendar startDateTime, a stopping time based on a
	 * number of counts and an interval.
	 *
	 * @param alarmListener alarm listener
	 *
	 * @param startDateTime Calendar startDateTime
	 *
	 * @param interval period
	 *
	 * @param count number alarms to fire
	 */
	public Alarm(AlarmListener alarmListener, Calendar startDateTime, long interval, int count) {

		long delay = 0;
		if(null != startDateTime) {
			long calTime = startDateTime.getTime().getTime();
			long currentTime = System.currentTimeMillis();

			if(calTime < currentTime) {
				// our calendar represents the past - do this immediately.
				// leave delay time at 0
			} else {
				delay = calTime - currentTime;
			}
		}

		this.init(alarmListener, delay, interval, count);
	}

	/**
	 * Creates an instance of an Alarm. Alarms are fired at each interval from the start time
	 * until the stop time has elapsed, and then the alarm is stopped.
	 *
	 * @param alarmListener the alarm listener
	 *
	 * @param startDateTime the start time
	 *
	 * @param stopDateTime the end time
	 *
	 * @param interval the period between alarms
	 */

	public Alarm(AlarmListener alarmListener, Calendar startDateTime, Calendar stopDateTime, long interval) {
		this.addAlarmListener(alarmListener);

		if(null != startDateTime) {
			setStartTime(startDateTime.getTime().getTime());
		}
		if(null != stopDateTime) {
			setStopTime(stopDateTime.getTime().getTime());
		}
		setInterval(interval);
		resetCount();
		this.reset();
		this.start();
	}
	//--------------------------------------------------------------------
	// utilities
	//--------------------------------------------------------------------
	/**
	 * Resets the count of alarms that this Alarm can trigger, based on the Interval and
	 * the start and stop times.
	 */
	protected synchronized void resetCount() {
		if(startTime != 0 && stopTime > startTime) {
			if(interval > 0) {
				this.setCount( (int)((stopTime-startTime)/interval) + 1);
			}
		}
	}
	//--------------------------------------------------------------------------
	// property getters and setters
	//--------------------------------------------------------------------------
	/*
	 * Gets the Start Time property value.
	 *
	 * @return the value of the Start Time property or "0".
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * Sets the Start Time property value. If Start Time is earlier than the current time the alarm
	 * starts now; otherwise it starts at the specified time. Do not allow this property to be set
	 * when the Alarm is running.
	 *
	 * @param startTime the start time, in milliseconds
	 */
	public synchronized void setStartTime(long startTime) {
		if(this.isRunning()) {
			return;
		}

		if(this.startTime != startTime) {
			long oldStartTime = this.startTime;
			this.startTime = startTime;
			firePropertyChange("startTime", oldStartTime, this.startTime);
		}
		resetCount();
	}

	/**
	 * Gets the Stop Time property value.
	 *
	 * @return the value of the Stop Time property or "0".
	 */
	public long getStopTime() {
		return stopTime;
	}

	/**
	 * Sets the stopTime property value.
	 *
	 * @param stopTime the stop time in milliseconds
	 */
	public synchronized void setStopTime(long stopTime) {
		long oldStopTime = this.stopTime;
		this.stopTime = stopTime;
		firePropertyChange("stopTime", oldStopTime, this.stopTime);
		if( this.stopTime < System.currentTimeMillis() && this.isRunning()) {
			this.stop();
		}
		resetCount();
	}

	/**
	 * Checks whether this Alarm is running.
	 *
	 * @return true if this Alarm is running, or false otherwise.
	 */
	public synchronized boolean isRunning() {

		return  (this.alarmThread != null && this.alarmThread.isAlive() && this.internalDelay >= 0);
	}

	public final synchronized void setRunning(boolean v) {
		if(isRunning() == v) {
			return;
		}
		if(v) {
			start();
		} else {
			stop();
		}
	}

	/**
	 * Gets the duration since this Alarm was last started. If the alarm is stopped, the duration
	 * of the last run is supplied.
	 *
	 * @return the number of milliseconds that this Alarm has been or was running
	 */
	public synchronized long getDuration() {
		if(this.stopTime > 0 && !isRunning()) {
			return stopTime - startTime;
		} else {
			if(this.startTime == 0) {
				return 0;
			} else {
				return System.currentTimeMillis() - startTime;
			}
		}
	}

	/**
	 * Gets the Interval between alarms property value.
	 *
	 * @return the value of the Interval between alarms property or "0".
	 */
	public long getInterval() {
		return this.interval;
	}

	/**
	 * Sets time interval between alarms.
	 *
	 * @param interval the interval between alarms in milliseconds
	 */
	public synchronized void setInterval(long interval) {
		if(this.interval != interval) {
			long oldInterval = this.interval;
			this.interval = interval;
			if(this.interval < oldInterval && isRunning()) {
				// If the new internal interval is less than the current internal
				// interval set up a new internal so that the next alarm will
				// occur at more or less the expected time based on the shorter
				// interval.
				long now = System.currentTimeMillis();
				if(timeLastFired + interval < now) {
					this.internalDelay = 0;
				} else {
					this.internalDelay = Math.max(0, timeLastFired + interval - now);
				}
				alarmThread.interrupt();
			}
			this.firePropertyChange("interval", oldInterval, this.interval);
		}
	}

	/**
	 * Sets the delay time.
	 *
	 * @param delay the delay in milliseconds
	 */
	public synchronized  void setDelay(long delay) {
		if(this.delay != delay) {
			long oldDelay = this.delay;
			this.delay = delay;
			this.firePropertyChange("delay", oldDelay, this.delay);
			if(this.isRunning()) {
				this.alarmThread.interrupt();
			}
		}
	}

	/**
	 * Sets the number of alarms that this Alarm should trigger.
	 *
	 * @param count number of alarms to fire
	 */
	public synchronized void setCount(int count) {
		if(count != this.count) {
			int oldCount = this.count;
			this.count = count;
			this.firePropertyChange("count", oldCount, this.count);
		}
	}

	/**
	 * Gets the number of alarms this Alarm is programmed to trigger.
	 */
	public int getCount() {
		return count;
	}

	public long getDelay() {
		return delay;
	}

	/**
	 * Causes the alarm to run.
	 */

	public synchronized void start() {
		long oldStartTime = this.startTime;
		long now = System.currentTimeMillis();
		//
		// set start time and internal delay accordingly
		//
		if(this.startTime > now) {
			// If we can't start yet delay...
			this.internalDelay = startTime - now;
			this.resetCount();
		} else {
			// Always reset the start time as we are starting now.
			this.startTime = now;
			// Only set the internal delay if we weren't previously running
			// in other words persist the previous schedule.
			if(!this.isRunning()) {
				this.internalDelay = this.delay;
			}
			this.firePropertyChange("startTime", oldStartTime, this.startTime);
		}

		if(this.isRunning()) {
			return;
		}

		if(this.internalDelay < 0) {
			this.internalDelay = 0;
		}

		// Discard a stop time that has already passed.
		if(this.stopTime <= now) {
			this.stopTime = 0;
		}

		this.alarmThread = (AlarmThread)BaseSecuritySupport.securitySupport.doThreadPrivileged(new PrivilegedAction() {
			public Object run() {
				return new AlarmThread(Alarm.this);
			}
		});

		this.alarmThread.start();
		this.firePropertyChange("running", Boolean.FALSE, Boolean.TRUE);
	}

	/**
	 * Stops the Alarm from executing.
	 */
	public synchronized void stop() {
		if(isRunning()) {
			internalStop();
		}
	}

	private void internalStop() {
		if(alarmThread != null) {
			alarmThread.stopAlarmThread();
		}
		alarmThread = null;
		internalDelay = -1;
		onStop();
	}

	/**
	 * Sets off the Stop action for the Alarm. If the stop time has not been reached, the
	 * current time is inserted as the stop time.
	 */
	protected synchronized void onStop() {
		this.firePropertyChange("running", Boolean.TRUE, Boolean.FALSE);
		long currentTime = System.currentTimeMillis();
		if(currentTime > stopTime) {
			long oldStopTime = stopTime;
			stopTime = currentTime;
			this.firePropertyChange("stopTime", oldStopTime, stopTime);
		}
	}

	public void addAlarmListener(AlarmListener newListener) {
		if(allAlarmListeners == null) {
			allAlarmListeners = new AlarmListenerList();
		}
		allAlarmListeners.add(newListener);
	}

	public void removeAlarmListener(AlarmListener oldListener) {
		if(allAlarmListeners != null) {
			allAlarmListeners.remove(oldListener);
		}
	}

	private void firePropertyChange( String propertyName, long oldValue, long newValue) {
		ComponentInterfaceSupport.firePropertyChange(this, propertyName, oldValue, newValue);
	}

	protected void reset() {
		timeLastFired = System.currentTimeMillis();
	}

	/**
	 * Internal method to hide the fact that allAlarmListeners may be null.
	 */
	protected synchronized void fireAlarm(AlarmEvent event) {
		if(allAlarmListeners == null) {
			return;
		}
		allAlarmListeners.fireAlarm(event);
	}

	protected int decrementCount() {
		//
		// Counts are not decremented at design time
		//
		if(!isDesignTime()) {
			setCount(count  - 1);
		}
		return getCount();
	}

	protected synchronized void triggerAlarm() {

		if(!isRunning()) {
			return;
		}

		reset();

		if(this.allAlarmListeners != null) {
			this.fireAlarm(this.alarmEvent);
		}

		long currentTime = System.currentTimeMillis();
		//
		// Last check: are we alarm-ing again?
		// We are firing again if:
		//		There is a positive interval
		//		AND,
		//		stopTime is 0 (always fire)
		//			OR
		//		stopTime is greater than 0 (but wait at least 1/2 interval past stop - this gives
		//		one "extra" alarm so UI stuff can either be cleaned up, or the alarm started again)
		//			AND
		//				count is 0 (unlimited firings)
		//			OR
		//				we have counts and decrementing still leaves us with > 0
		//
		boolean fireAgain =
			(this.interval > 0)
			&&
			(this.stopTime == 0 || (this.stopTime > 0 && currentTime <= this.stopTime + this.interval/2))
			&&
			(this.count == 0 || decrementCount() > 0);

		if(fireAgain) {

			// Re-schedule: If this wasn't fired on schedule make our best
			// guess about the schedule
			long fireTime = this.timeLastFired + this.interval;
			if(fireTime < currentTime) {
				long nIntervals = (currentTime - this.timeLastFired) / this.interval;
				this.timeLastFired = this.timeLastFired + nIntervals * this.interval;
				fireTime = this.timeLastFired + this.interval;
			}
			this.internalDelay = fireTime - currentTime;
		} else {
			internalStop();
		}
	}

	/**
	 * Returns a string representation of this component.
	 *
	 * @return a string representation of this component.
	 */
	public String toString() {
		return "Alarm@" + System.identityHashCode(this) + "("
			+ "startTime=" + getStartTime()
			+ ", stopTime=" + getStopTime()
			+ ", running=" + isRunning()
			+ ", count=" + getCount()
			+ ", interval=" + getInterval()
			+ ", duration=" + getDuration() +")";
	}
	//------------------------------------------------------
	// serialization support
	//------------------------------------------------------
	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		boolean activeAlarm = s.readBoolean();
		long now = System.currentTimeMillis();
		if(activeAlarm && (stopTime == 0 || stopTime > now)) {
			start();
		}
		alarmEvent = new AlarmEvent(this);
	}

	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
		s.writeBoolean(this.isRunning());
	}

	/**
	 * Inner class - creates thread which executes (i.e., hunts for alarm)
	 */
	protected class AlarmThread extends Thread {
		Alarm alarm;

		protected AlarmThread(Alarm alarm) {
			super(AlarmThread.class.getName());
			this.alarm = alarm;
			this.setDaemon(true); // does not keep the VM alive
		}

		protected void stopAlarmThread() {
			alarm = null;
		}

		public void run() {

			while(alarm != null && alarm.internalDelay >= 0) {
				try {
					sleep(alarm.internalDelay);
					if(alarm != null) {
						alarm.triggerAlarm();
					} else {
						break;
					}
				} catch(InterruptedException ie) {
					// Absorb this - it will happen when a non-recurring alarm is stopped, or
					// when the interval or delay is changed.
				}
			}
		}
	}
}
