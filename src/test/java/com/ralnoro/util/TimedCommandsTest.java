/*
 * Checks TimedCommand, which runs a SimpleCommand on another thread under a time limit. It returns
 * when the command ends in time; when the command overruns, it interrupts it, runs the cleanup
 * command and throws TimedOutException; when the command throws, it runs the cleanup and wraps the
 * exception in InvocationTargetException. Also checks RunnableQueue, which runs tasks in order on
 * its one named thread, and GCBarrier, which holds objects from garbage collection. Each test has
 * a JUnit timeout, so a hung command fails the test instead of stalling the run.
 */
package com.ralnoro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.lang.RunnableQueue;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TimedCommandsTest
{
    /** Records the arguments it is executed with. */
    static class Recorder implements SimpleCommand
    {
        /**
         * The command thread adds entries while the test thread reads them, so the list is
         * synchronized.
         */
        final List args = Collections.synchronizedList(new ArrayList());

        public void execute(Object arg)
        {
            args.add(arg);
        }
    }

    @Test(timeout = 10000)
    public void runsCommandAndReturnsInTime() throws Exception
    {
        // A one-element array lets the anonymous command hand its result back through a final
        // local.
        final Object[] result = new Object[1];
        SimpleCommand square = new SimpleCommand()
        {
            public void execute(Object arg)
            {
                int n = ((Integer)arg).intValue();
                // 7 gives 49 and 9 gives 81, each read right after run returns.
                result[0] = Integer.valueOf(n * n);
            }
        };
        Recorder cleanup = new Recorder();
        // the command thread is kept and reused for each run
        TimedCommand command = new TimedCommand(square, 2000, false, cleanup);
        command.run(Integer.valueOf(7));
        assertEquals(Integer.valueOf(49), result[0]);
        command.run(Integer.valueOf(9));
        assertEquals(Integer.valueOf(81), result[0]);
        // Commands that finish in time never trigger the cleanup, so its list stays empty after
        // both runs.
        assertTrue(cleanup.args.isEmpty());
    }

    @Test(timeout = 20000)
    public void overrunEndsInTimedOutExceptionAndCleanup() throws Exception
    {
        // The flag is only set if the sleep is interrupted, which shows the timeout interrupts the
        // command.
        final boolean[] interrupted = new boolean[1];
        SimpleCommand slow = new SimpleCommand()
        {
            public void execute(Object arg)
            {
                try
                {
                    Thread.sleep(10000);
                }
                catch (InterruptedException e)
                {
                    interrupted[0] = true;
                }
            }
        };
        Recorder cleanup = new Recorder();
        // 200 ms is far below the command's 10 second sleep.
        TimedCommand command = new TimedCommand(slow, 200, true, cleanup);
        long start = System.currentTimeMillis();
        try
        {
            command.run("job");
            fail("the command overran its timeout");
        }
        catch (TimedOutException expected)
        {
        }
        // run must return well before the sleep would end, so the caller does not wait for the
        // overrunning command.
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertTrue(interrupted[0]);
        // The cleanup command receives the same argument the timed-out command was given.
        assertEquals(Arrays.asList(new Object[] {"job"}), cleanup.args);

        // execute() swallows the timeout, but still cleans up
        command.execute("again");
        // The cleanup ran once more, for "again", although no exception reached the caller.
        assertEquals(Arrays.asList(new Object[] {"job", "again"}), cleanup.args);
    }

    @Test(timeout = 10000)
    public void commandThatThrowsEndsInInvocationTargetException() throws Exception
    {
        // Keeping the instance lets assertSame check that the cause is the thrown object itself,
        // not a copy.
        final IllegalStateException failure = new IllegalStateException("broken");
        Recorder cleanup = new Recorder();
        TimedCommand command = new TimedCommand(new SimpleCommand()
        {
            public void execute(Object arg)
            {
                throw failure;
            }
        }, 2000, false, cleanup);
        try
        {
            command.run("a");
            fail("the command threw");
        }
        catch (InvocationTargetException expected)
        {
            assertSame(failure, expected.getCause());
        }
        // The cleanup also runs when the command throws.
        assertEquals(Arrays.asList(new Object[] {"a"}), cleanup.args);
        // the command thread survives and runs the next command
        Recorder next = new Recorder();
        command.setCommand(next);
        command.run("b");
        // The swapped-in command runs on the next call.
        assertEquals(Arrays.asList(new Object[] {"b"}), next.args);

        // a timed command's own InvocationTargetException is passed on as it is
        final InvocationTargetException own = new InvocationTargetException(failure);
        TimedCommandInterface throwing = new TimedCommand()
        {
            public void run(Object arg) throws InvocationTargetException
            {
                throw own;
            }
        };
        try
        {
            new TimedCommand(throwing, 2000, true, null).run("c");
            fail("the command threw");
        }
        catch (InvocationTargetException expected)
        {
            // The same instance arrives, not a new wrapper around it.
            assertSame(own, expected);
        }
    }

    @Test(timeout = 10000)
    public void runnableQueueRunsTasksInOrderOnItsThread()
    {
        // Task threads are expected to be named after the queue plus " 0".
        RunnableQueue queue = new RunnableQueue("timed-commands-test");
        final List ran = Collections.synchronizedList(new ArrayList());
        for (int i = 0; i < 5; i++)
        {
            final Integer n = Integer.valueOf(i);
            // enqueueTask reports true while the queue accepts work.
            assertTrue(queue.enqueueTask(new Runnable()
            {
                public void run()
                {
                    ran.add(n + " " + Thread.currentThread().getName());
                }
            }));
        }
        // The list is read right after shutDown returns, so all five tasks must be done by then.
        queue.shutDown(true, true);
        // Tasks ran in enqueue order 0 to 4, all on the same thread.
        assertEquals(Arrays.asList(new Object[] {"0 timed-commands-test 0", "1 timed-commands-test 0",
            "2 timed-commands-test 0", "3 timed-commands-test 0", "4 timed-commands-test 0"}), ran);
        // After shutdown, enqueueTask refuses new work by returning false.
        assertFalse(queue.enqueueTask(new Runnable()
        {
            public void run()
            {
            }
        }));

        try
        {
            // A queue with zero threads is refused with IllegalArgumentException.
            new RunnableQueue(0);
            fail("a queue needs a thread");
        }
        catch (IllegalArgumentException expected)
        {
        }
    }

    @Test(timeout = 20000)
    public void gcBarrierKeepsObjectsUntilAllowed() throws Exception
    {
        Object kept = new Object();
        WeakReference ref = new WeakReference(kept);
        GCBarrier.preventGarbageCollection(kept);
        // Only the barrier holds the object now, so it survives the collection.
        kept = null;
        System.gc();
        assertNotNull(ref.get());

        // The local is null, so the object is handed back through the weak reference.
        GCBarrier.allowGarbageCollection(ref.get());
        // System.gc is only a request, so collection is retried up to 50 times with 20 ms pauses,
        // about one second, before the reference must be cleared.
        for (int i = 0; i < 50 && ref.get() != null; i++)
        {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(ref.get());
    }
}
