/*
 * Checks the timing classes of the package: Alarm firing a set number of times, until stopped, or
 * inside a time window; Timer measuring between start and stop; DateTimeMonitor refreshing its
 * text from an alarm; and StatusStringData holding back a model change until its refresh alarm
 * fires. Recorder collects each event with its arrival time, and awaitCount and awaitStop poll
 * with a 5 s limit, so a stuck alarm ends in a failed assertion rather than a hang.
 */
package com.ralnoro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnoro.lang.StringData;
import com.ralnoro.models.StatusStringData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class AlarmsAndTimersTest
{
    /** Records the events and the times it receives them at. */
    static class Recorder implements AlarmListener
    {
        /**
         * The lists are synchronized because events are added by whichever thread fires the alarm
         * while the test thread reads the count.
         */
        final List events = Collections.synchronizedList(new ArrayList());
        final List times = Collections.synchronizedList(new ArrayList());

        public void fireAlarm(AlarmEvent event)
        {
            events.add(event);
            times.add(Long.valueOf(System.currentTimeMillis()));
        }

        int count()
        {
            return events.size();
        }
    }

    /** Waits up to 5 s until the recorder has the given number of events. */
    static void awaitCount(Recorder recorder, int count) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 5000;
        // Gives up silently at the limit, leaving the caller's next assertion to report the
        // failure.
        while (recorder.count() < count && System.currentTimeMillis() < end)
            Thread.sleep(5);
    }

    /** Waits up to 5 s until the alarm has stopped. */
    static void awaitStop(AlarmInterface alarm) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 5000;
        while (alarm.isRunning() && System.currentTimeMillis() < end)
            Thread.sleep(5);
    }

    @Test(timeout = 20000)
    public void alarmFiresCountTimesAtIntervalAndStops() throws Exception
    {
        Recorder recorder = new Recorder();
        Alarm alarm = new Alarm(recorder, 0L, 60L, 3);
        awaitStop(alarm);
        assertFalse(alarm.isRunning());
        // Waits past a few more intervals to show that no fourth alarm arrives after the stop.
        Thread.sleep(200);
        assertEquals(3, recorder.count());
        for (int i = 0; i < 3; i++)
            assertSame(alarm, ((AlarmEvent)recorder.events.get(i)).getSource());
        for (int i = 1; i < 3; i++)
        {
            long gap = ((Long)recorder.times.get(i)).longValue() - ((Long)recorder.times.get(i - 1)).longValue();
            // The interval is 60 ms, and the 50 ms bound leaves slack for clock and scheduling
            // granularity.
            assertTrue("gap " + gap, gap >= 50);
        }
    }

    @Test(timeout = 20000)
    public void alarmStopsAndRestarts() throws Exception
    {
        Recorder recorder = new Recorder();
        Recorder removed = new Recorder();
        Alarm alarm = new Alarm(recorder, 0L, 20L, 0);    // count 0: until stopped
        alarm.addAlarmListener(removed);
        // A listener that is added and then removed must receive nothing, which is checked once
        // the alarm has run.
        alarm.removeAlarmListener(removed);
        awaitCount(recorder, 3);
        alarm.stop();
        assertFalse(alarm.isRunning());
        int stoppedAt = recorder.count();
        Thread.sleep(150);
        // No further alarm arrives after the stop, across several 20 ms intervals.
        assertEquals(stoppedAt, recorder.count());

        alarm.start();
        assertTrue(alarm.isRunning());
        awaitCount(recorder, stoppedAt + 3);
        alarm.setRunning(false);
        // At least three more events arrive after the restart before setRunning(false) ends the
        // run.
        assertTrue(recorder.count() >= stoppedAt + 3);
        assertEquals(0, removed.count());

        // an alarm between a start and a stop time ends by itself after the stop time
        // (with one extra alarm half an interval past it)
        Recorder window = new Recorder();
        long now = System.currentTimeMillis();
        Alarm timed = new Alarm(window, now, now + 200L, 50L);
        awaitStop(timed);
        assertFalse(timed.isRunning());
        // About four alarms fit in 200 ms at 50 ms, and the bounds leave room for scheduling
        // delays.
        assertTrue("fired " + window.count(), window.count() >= 2 && window.count() <= 6);
    }

    @Test
    public void timerMeasuresBetweenStartAndStop() throws Exception
    {
        Timer timer = new Timer();
        // Before any start the duration is 0.
        assertEquals(0, timer.getDuration());
        timer.start();
        assertTrue(timer.isRunning());
        Thread.sleep(50);
        timer.stop();
        assertFalse(timer.isRunning());
        long duration = timer.getDuration();
        assertTrue("duration " + duration, duration >= 50);
        assertEquals(timer.getStopTime() - timer.getStartTime(), duration);
        Thread.sleep(20);
        // Once stopped the duration is fixed, and a second stop does not move it.
        assertEquals(duration, timer.getDuration());
        timer.stop();
        assertEquals(duration, timer.getDuration());

        timer.setRunning(true);
        assertEquals(0, timer.getStopTime());
        // Running again clears the stop time and measures from the new start, so the duration is
        // below the earlier one.
        assertTrue(timer.getDuration() < duration);
    }

    @Test(timeout = 20000)
    public void dateTimeMonitorUpdatesItsTextFromAnAlarm() throws Exception
    {
        // Milliseconds in the pattern make the text change on each 20 ms update, and UTC keeps it
        // independent of the default zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        DateTimeMonitor monitor = new DateTimeMonitor(format, 0L, 20L);
        try
        {
            String first = monitor.getText();
            assertEquals(format.format(monitor.getDateTime()), first);
            long end = System.currentTimeMillis() + 5000;
            while (first.equals(monitor.getText()) && System.currentTimeMillis() < end)
                Thread.sleep(5);
            assertFalse(first.equals(monitor.getText()));
            assertTrue(monitor.isAlarmRunning());
            assertEquals(20L, monitor.getInterval());
        }
        finally
        {
            // Stopped in finally so its alarm does not keep running after a failed assertion.
            monitor.stop();
        }

        DateTimeMonitor byPattern = new DateTimeMonitor("yyyy");
        try
        {
            assertEquals(new SimpleDateFormat("yyyy").format(byPattern.getDateTime()), byPattern.getText());
        }
        finally
        {
            byPattern.stop();
        }
        assertFalse(monitor.isAlarmRunning());
        String last = monitor.getText();
        Thread.sleep(100);
        // After the stop the text no longer changes.
        assertEquals(last, monitor.getText());
    }

    @Test(timeout = 20000)
    public void statusStringDataRefreshesFromItsModelOnAlarm() throws Exception
    {
        StatusStringData status = new StatusStringData("Ready");
        Alarm refresh = new Alarm();
        // Together with a count of 1, this makes a single refresh 100 ms after the alarm starts.
        refresh.setDelay(100L);
        refresh.setCount(1);
        status.setRefreshAlarm(refresh);

        status.setText("Saving...");
        assertEquals("Saving...", status.getText());
        assertTrue(refresh.isRunning());
        // a model change waits for the pending refresh
        ((StringData)status.getModelInterface()).setText("Saved");
        assertEquals("Saving...", status.getText());
        awaitStop(refresh);
        assertEquals("Saved", status.getText());

        // without a pending refresh, a model change shows at once
        ((StringData)status.getModelInterface()).setText("Idle");
        assertEquals("Idle", status.getText());
    }
}
