package com.ralnoro.util;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.lang.StringData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Monitors the system date-time.
 */
public class DateTimeMonitor extends StringData implements AlarmListener, TimeIntervals
{
	static final long serialVersionUID = -2542597514411336942L;
	
	/**
	 * The key used to find localized strings for this class.
	 */
	public static final String RB_KEY = "DateTimeMonitor.";

	protected transient DateFormat dateTimeFormat;

	protected transient Date date;

	private String dtClassName;
	private String dtPattern;

	protected Alarm alarm;


  public static ExtendedBeanInfo getExtendedBeanInfo() {

	String pd[][][] = { {{"Name", "dateTime"}, {"Default value", ""}, {"Description",
								RB.getStringResource(RB_KEY, "dateTime.pd.txt")},
								  {"Property editor class",
								  "com.ralnoro.beans.editors.DateTimeEditor"}},
											  {{"Name", "format"}, {"Default value", ""}, {"Description",
								RB.getStringResource(RB_KEY, "format.pd.txt")},
								  {"Property editor class",
								  "com.ralnoro.beans.editors.DateFormatEditor"}} };
	ExtendedBeanInfo ebi = new ExtendedBeanInfo();
	ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
	ebi.propertyMetadata = pd;

	return ebi;

  }
	
	public static TimeZone defaultTimeZone = TimeZone.getDefault();

	private DateFormat serializedDateTimeFormat;

	public DateTimeMonitor() {
		this(DateFormat.getDateTimeInstance(), -1,-1);
		// The first text was already formatted before this zone was applied. The next update uses
		// it.
		dateTimeFormat.setTimeZone(defaultTimeZone);

	}

	/**
	 * Creates an instance of the DateTime class.
	 *
	 * @param dateTimeFormat the type of date and time format to use
	 *
	 * @param calendar the calendar
	 */
	public DateTimeMonitor(DateFormat dateTimeFormat, Calendar calendar) {

		this(dateTimeFormat, calendar, -1, -1);
	}

	/**
	 * Creates an instance of the DateTime class.
	 *
	 * @param dateTimeFormat the format <br> the resource string key is "format.pd.txt".
	 */

	public DateTimeMonitor(DateFormat dateTimeFormat) {
		this(dateTimeFormat,-1,-1);
	}

	/**
	 * Creates an instance of the DateTime class.
	 *
	 * @param format the date and time style
	 */
	 public DateTimeMonitor(int format) {

		this(DateFormat.getDateTimeInstance(format, format),-1,-1);
		dateTimeFormat.setTimeZone(defaultTimeZone);
	}

	/**
	 * Creates an instance of the DateTime class.
	 *
	 * @param dateTimeFormat the type of date and time format to use
	 *
	 * @param calendar the calendar
	 *
	 * @param delay time in milliseconds
	 *
	 * @param interval time in milliseconds between time polls
	 */
	public DateTimeMonitor(DateFormat dateTimeFormat, Calendar calendar, long delay, long interval) {

		this(dateTimeFormat, delay, interval);
	}

	/**
	 * Creates an instance of the DateTime class.
	 *
	 * @param dateTimeFormat the format <br> the resource string key is "format.pd.txt".
	 *
	 * @param delay time in milliseconds
	 *
	 * @param interval time in milliseconds between time polls
	 */

	public DateTimeMonitor(DateFormat dateTimeFormat, long delay, long interval) {
		
		this.dateTimeFormat = dateTimeFormat;
		
		date = new Date();
		setText(dateTimeFormat.format(date));

		// A negative delay or a non-positive interval falls back to the defaults. Alarm is still
		// null here, so both become 1000 ms, and (-1, -1) gives a one-second tick. A delay of 0 is
		// kept.
		alarm = this.newAlarm(delay<0?this.getDelay():delay, interval<=0?this.getInterval():interval);
	}
	
	/**
	 * The previous alarm is detached and stopped first so it cannot keep calling fireAlarm on this
	 * object.
	 */
	protected Alarm newAlarm(long delay, long interval) {
		if(alarm != null) {
			alarm.removeAlarmListener(this);
			alarm.stop();
		}
		Alarm a = new Alarm(this, delay, interval, 0);
		a.addAlarmListener(this);
		return a;
	}

	/**
	 * Creates an instance of the DateTime class.
	 */

	public DateTimeMonitor(String dateTimeFormat) {
		this.dateTimeFormat = new SimpleDateFormat(dateTimeFormat);
		this.dateTimeFormat.setTimeZone(defaultTimeZone);
		date = new Date();
		setText(this.dateTimeFormat.format(date));
		alarm = this.newAlarm(this.getDelay(), this.getInterval());
	}

  /**
   * Returns the date-time format.
   *
   * @return the date-time format.
   */

  public DateFormat getFormat() {

    return dateTimeFormat;

  }

  /**
   * Sets the DateFormat to use.
   *
   * @param dateTimeFormat the format <br> the resource string key is "format.pd.txt".
   */

  public void setFormat(DateFormat dateTimeFormat) {

	 DateFormat oldFormat = this.dateTimeFormat;

	 // Do not set the property if we cannot format the current date.
	 // This will keep us from having an invalid DateFormat.
	 if(!Util.equal(oldFormat, dateTimeFormat)) {
		dateTimeFormat.format(date);
		dateTimeFormat.format(date);

		this.dateTimeFormat = dateTimeFormat;
		firePropertyChange("format", oldFormat, this.dateTimeFormat);
		update();
	}
  }


	/**
	 * Gets delay used when starting the alarm.
	 *
	 * @return delay the delay in milliseconds
	 */

	protected long getDelay() {

		return 1000;
	}

    public long getInterval() {

    	// Before an alarm exists this reports 1000 ms, which the constructors read as their
    	// default interval.
    	return alarm == null?1000:alarm.getInterval();
    }

    public void setInterval(long interval) {
    	alarm.setInterval(interval);
    	// A shorter interval also pulls the delay down. For example, an interval of 250 gives a
    	// delay of 250 instead of 1000.
    	if(interval < this.getDelay()) {
    		alarm.setDelay(interval);
    	}
    }

	/**
	 * Gets the current time.
	 *
	 * @return the current time
	 */

	public Date getDateTime() {

		return date;
	}




	/**
	 * Updates the text.
	 */
	public void fireAlarm(AlarmEvent event) {
		// dateTime listeners are notified before update(), so during that event the text still
		// shows the previous time.
		Date oldDate = date;
		date = new Date();
		firePropertyChange("dateTime", oldDate, date);
		update();
	}

	/**
	 * Updates the text from the current date-time.
	 */

    public void update() {

	  setText(dateTimeFormat.format(date));

    }

  /**
   * Stops the alarm.
   */

  public void stop() {

	 alarm.stop();
  }

  /**
   * Starts the alarm.
   */


  public void start() {

	alarm.start();
  }

  /**
   * Returns true if alarm is running, false otherwise.
   */


  public boolean isAlarmRunning() {

	 return alarm.isRunning();

  }

  /**
   * @sas-internal
   */
  public void validateObject() { // super(StringData) has validateObject

		update();
		// The first tick after restore comes within one interval. An interval of 500 gives a delay
		// of 500, and 60000 gives 1000.
		long delay = Math.min(this.getDelay(), this.getInterval());
		if(alarm == null) {
			alarm = this.newAlarm(delay, this.getInterval());
		}
		alarm.setDelay(delay);
	}
	//----------------------------------------------------------------
	// Serialization support
	//----------------------------------------------------------------

	private void readObject(ObjectInputStream s) throws IOException,
		ClassNotFoundException {
		s.defaultReadObject();
		// A serialized format is used as is. Otherwise one is rebuilt from the saved class name
		// and localized pattern.
		this.dateTimeFormat = this.serializedDateTimeFormat;
		if(this.serializedDateTimeFormat == null) {
			Class dtClass = GlobalInfoTable.loadClass(dtClassName);
			try {
				// A class that is not a SimpleDateFormat, or cannot be instantiated, lands in the
				// fallback below.
				this.dateTimeFormat = (java.text.SimpleDateFormat)dtClass.newInstance();
				if(this.dateTimeFormat != null &&
				   this.dateTimeFormat instanceof SimpleDateFormat &&
				   this.dtPattern != null) {
					((SimpleDateFormat)this.dateTimeFormat).applyLocalizedPattern(dtPattern);
				}
			} catch(Exception ex) {
				// If we can't create the class we need to cobble together a
				// dateFormat
				if(dtPattern == null) {
					// 12*60*60*1000 is 43,200,000 ms, or twelve hours. Ticks that far apart show a
					// date only, and shorter ones a time only.
					if(this.getInterval() >= 12*60*60*1000) {
						this.dateTimeFormat = java.text.DateFormat.getDateInstance(DateFormat.MEDIUM);
					} else {
						this.dateTimeFormat = java.text.DateFormat.getTimeInstance(DateFormat.MEDIUM);
					}
				} else {
					this.dateTimeFormat = new SimpleDateFormat(dtPattern);
				}

			}
		}
		if(this.dateTimeFormat != null) {
			this.dateTimeFormat.setTimeZone(defaultTimeZone);
		}
		// date is transient, so it restarts at the current time, not the saved one.
		date = new Date();
		if(alarm != null) { // Alarm should be serialized but we're a backstop here
			alarm.addAlarmListener(this); // Do not use setAlarm because the Alarm may not be finished yet.
		}
	}

	private void writeObject(ObjectOutputStream s) throws IOException {
		// Assigning here makes defaultWriteObject write the format. The localized pattern and
		// class name are saved beside it for the fallback in readObject.
		serializedDateTimeFormat = dateTimeFormat;

		// If we cannot serialize the dateFormat, we need to save off the pattern.

		this.dtPattern = null;
		if(dateTimeFormat != null && dateTimeFormat instanceof SimpleDateFormat) {
			dtPattern = ((SimpleDateFormat)dateTimeFormat).toLocalizedPattern();
		}
		dtClassName = dateTimeFormat.getClass().getName();
		s.defaultWriteObject();

	}
}
