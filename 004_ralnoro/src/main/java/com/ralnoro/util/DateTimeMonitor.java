/*
 * Shows the current date and time as this object's text and refreshes it from an Alarm that calls
 * back into fireAlarm. Each constructor picks a format, captures the current Date, sets the text,
 * and then builds the alarm through newAlarm. Each alarm event replaces the date, fires a
 * "dateTime" property change and reformats the text through update. The format and date are
 * transient, so writeObject also stores the format, its class name and its localized pattern, and
 * readObject rebuilds the format and date from these and reattaches this listener.
 */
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

public class DateTimeMonitor extends StringData
	implements AlarmListener, TimeIntervals
{
	// For saved file compatibility
	static final long serialVersionUID = -2542597514411336942L;
	
    public static final String RB_KEY = "DateTimeMonitor.";

    public static ExtendedBeanInfo getExtendedBeanInfo()
    {
        // Each property is described by an array of key/value string pairs that ExtendedBeanInfo
        // receives unchanged.
        String[][][] propertyMetadata =
        {
        	// dateTime
            {
                {"Name", "dateTime"},
                {"Default value", ""},
                {"Description", RB.getStringResource(RB_KEY, "dateTime.pd.txt")},
                {"Property editor class", "com.ralnoro.beans.editors.DateTimeEditor"}
            },
            // format
            {
                {"Name", "format"},
                {"Default value", ""},
                {"Description", RB.getStringResource(RB_KEY, "format.pd.txt")},
                {"Property editor class", "com.ralnoro.beans.editors.DateFormatEditor"}
            },
		};

        ExtendedBeanInfo ebi = new ExtendedBeanInfo();
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    /**
     * Shared by every instance and read when the class loads; the no-argument, style and String
     * constructors and readObject apply it, while a DateFormat passed in keeps its own zone.
     */
    public static TimeZone defaultTimeZone = TimeZone.getDefault();

    protected transient DateFormat dateTimeFormat;
    protected transient Date date;
    protected Alarm alarm;

    // The following elements exist for backawrds/forwards compatibility

    private String dtClassName;
    private String dtPattern;

    public DateTimeMonitor()
    {
        this(DateFormat.getDateTimeInstance(), -1L, -1L);
        dateTimeFormat.setTimeZone(defaultTimeZone);
    }

    public DateTimeMonitor(DateFormat format, Calendar baseTime)
    {
        this(format, baseTime, -1L, -1L);
    }

    public DateTimeMonitor(DateFormat format)
    {
        this(format, -1L, -1L);
    }

    public DateTimeMonitor(int style)
    {
        this(DateFormat.getDateTimeInstance(style, style), -1L, -1L);
        dateTimeFormat.setTimeZone(defaultTimeZone);
    }

    public DateTimeMonitor(DateFormat format, Calendar baseTime, long interval, long repeatInterval)
    {
        this(format, interval, repeatInterval);
    }

    public DateTimeMonitor(DateFormat format, long interval, long repeatInterval)
    {
        dateTimeFormat = format;
        date = new Date();

        setText(dateTimeFormat.format(date));

        // The alarm is still null here, so getInterval returns 1000; with the -1 arguments passed
        // by the shorter constructors, the first event comes after 1000 ms and then repeats every
        // 1000 ms.
        alarm = newAlarm((interval < 0 ? getDelay() : interval),
                         (repeatInterval <= 0 ? getInterval() : repeatInterval));
    }
    /**
     * Creates a new Alarm with the specified delay and interval.
     *
     * This class calls this just before it sets the alarm instance member
     * to the new alarm it creates.  Subclasses can override this method
     * to create a subclass of Alarm instead.
     *
     * This class calls this method during construction and during validateObject
     * if the alarm instance member is null.
     *
     * @param delay the delay to the first alarm event, in milliseconds
     * @param repeatInterval the alarm event repeat interval, in milliseconds.
     */
    protected Alarm newAlarm(long delay, long repeatInterval)
    {
        // Stops and detaches any existing alarm so it no longer delivers events to this object
        // once the returned alarm replaces it.
        if (alarm != null)
        {
            alarm.removeAlarmListener(this);
            alarm.stop();
        }
        Alarm a = new Alarm(this, delay, repeatInterval, 0);
        a.addAlarmListener(this);
        return a;
    }

    public DateTimeMonitor(String format)
    {
        dateTimeFormat = new SimpleDateFormat(format);
        dateTimeFormat.setTimeZone(defaultTimeZone);
        date = new Date();
        setText(dateTimeFormat.format(date));
        alarm = newAlarm(getDelay(), getInterval());
    }

    public DateFormat getFormat()
    {
        return dateTimeFormat;
    }

    public void setFormat(DateFormat newFormat)
    {
        DateFormat oldFormat = dateTimeFormat;
        if (!Util.equal(oldFormat, newFormat))
        {
            // The new format is tried on the current date before it is stored, so a format that
            // throws leaves the old one in place and fires no change event.
            newFormat.format(date);
            newFormat.format(date);

            dateTimeFormat = newFormat;
            firePropertyChange("format", oldFormat, dateTimeFormat);
            update();
        }
    }

    protected long getDelay()
    {
        return 1000L;
    }

    public long getInterval()
    {
        return (alarm == null ? 1000L : alarm.getInterval());
    }

    public void setInterval(long interval)
    {
        alarm.setInterval(interval);
        // Keeps the first event from arriving later than one interval; for example,
        // setInterval(250) also lowers the delay from 1000 to 250 ms.
        if (interval < getDelay())
        {
            alarm.setDelay(interval);
        }
    }

    public Date getDateTime()
    {
        return date;
    }

    // Alarm handler
    @Override
    public void fireAlarm(AlarmEvent event)
    {
        // The previous date is kept so the property change event can report both the old and the
        // new value.
        Date oldDate = date;
        date = new Date();
        firePropertyChange("dateTime", oldDate, date);
        update();
    }

    public void update()
    {
        setText(dateTimeFormat.format(date));
    }

    public void stop()
    {
        alarm.stop();
    }

    public void start()
    {
        alarm.start();
    }
    
    public boolean isAlarmRunning()
    {
    	return alarm.isRunning();
    }

    @Override
    public void validateObject()
    {
        // This needs dateTimeFormat and date to be non-null, and readObject sets both before
        // validation.
        update();

        // The first event comes after at most one second: an interval of 60000 gives a delay of
        // 1000, and an interval of 500 gives 500.
        long interval = Math.min(getDelay(), getInterval());

        if (alarm == null)
        {
            alarm = newAlarm(interval, getInterval());
        }
        else
        {
            alarm.setDelay(interval);
        }
    }
    
    // These elements exist for backcompatibility.

    private DateFormat serializedDateTimeFormat;

    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
        ois.defaultReadObject();

        // A format stored by writeObject takes precedence, and the class name and pattern are only
        // used when it is null.
        dateTimeFormat = serializedDateTimeFormat;

        if (dateTimeFormat == null)
        {
            Class dtClass = GlobalInfoTable.loadClass(dtClassName);
            try
            {
                // A loaded class that is not a SimpleDateFormat fails this cast, and the exception
                // falls through to the catch below.
                dateTimeFormat = (SimpleDateFormat)dtClass.newInstance();
                if ((dateTimeFormat != null) &&
                    (dateTimeFormat instanceof SimpleDateFormat) &&
                    (dtPattern != null))
                {
                    ((SimpleDateFormat)dateTimeFormat).applyLocalizedPattern(dtPattern);
                }
            }
            catch (Exception ex)
            {
                // With no pattern, the fallback follows the alarm interval: an interval of twelve
                // hours or more shows only the date, and the default 1000 ms shows only the time.
                if (dtPattern == null)
                {
                    // twelve hours, in milliseconds
                    if (getInterval() >= 43200000L)
                    {
                        dateTimeFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                    }
                    else
                    {
                        dateTimeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
                    }
                }
                else
                {
                    dateTimeFormat = new SimpleDateFormat(dtPattern);
                }
            }
        }

        if (dateTimeFormat != null)
            dateTimeFormat.setTimeZone(defaultTimeZone);

        // The date is transient, so a restored object starts from the current time.
        date = new Date();

        // Registers this object with the deserialized alarm so that its events reach fireAlarm
        // again.
        if (alarm != null)
            alarm.addAlarmListener(this);
    }

    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
        // The transient format is copied into a field that defaultWriteObject does write.
        serializedDateTimeFormat = dateTimeFormat;

        dtPattern = null;
        if ((dateTimeFormat != null) && (dateTimeFormat instanceof SimpleDateFormat))
        {
            // The localized pattern and the class name written next let readObject rebuild the
            // format when the stored format is null.
            dtPattern = ((SimpleDateFormat)dateTimeFormat).toLocalizedPattern();
        }

        dtClassName = dateTimeFormat.getClass().getName();

        oos.defaultWriteObject();
    }
}
