/*
 * Runs a SimpleCommand on a dedicated daemon worker thread while the calling thread waits on that
 * worker's monitor for at most a set timeout. The caller wakes the sleeping worker with an
 * interrupt and then waits. The worker runs the command, records any checked exception and
 * notifies the caller, then either sleeps until the next run or exits. If the worker is still in
 * RUNNING state when the wait ends, the caller lets the command interrupt itself, then stops or
 * interrupts the worker, waits a further bounded time, runs the cleanup command and throws
 * TimedOutException. Caller and worker coordinate through the worker's monitor, its state string,
 * its stop flag and its cleanup hand-off fields.
 */
package com.ralnoro.util;

import com.ralnoro.security.BaseSecuritySupport;

import java.lang.reflect.InvocationTargetException;
import java.security.PrivilegedAction;

/**
 * TimedCommand
 * <P>This object insures that another command will return within the
 * specified amount of time.
 * <P>A command will either complete or be interrupted. There is no 
 * guarantee that the underlying command will actually be stopped.
 */
public class TimedCommand implements TimedCommandInterface, ThreadedCommand {
    
    final static boolean DEBUG = false;
    
    static void log(String s) {
        System.out.println(s);
        System.out.flush();
    }

    /**
     * Run by the worker; if it also implements TimedCommandInterface, its run(arg) is used so
     * checked exceptions reach the caller, and its interrupt() is tried first on timeout.
     */
    protected SimpleCommand command;
    
    /**
     * Executed with cleanupArg after a failure, timeout or interruption; if the worker outlives
     * the grace period it is handed to the worker instead.
     */
    protected SimpleCommand cleanupCommand;    

    
    /**
     * The amount of time the command should be allowed to run before it is 
     * interrupted.
     */
    protected long timeoutInMillis;
    
    /**
     * Splits maxWaitInNanos into the millisecond and nanosecond arguments of Object.wait.
     */
    private final static int ONE_MILLION = 1000000;
    
    /**
     * The amount of time to wait for the target thread to stop
     */
    protected int maxWaitInNanos;

    /**
     * The thread to execute the command
     */
    protected transient TimedCommandThread tThread;
    
    /**
     * When true, a worker still running after the command's own interrupt is killed with
     * Thread.stop and discarded instead of only being interrupted.
     */
    protected boolean useStop;
    
    /**
     * When true the worker exits after each run and the next run creates a fresh one; when false
     * the same worker sleeps between runs and is reused.
     */
    protected boolean finishOnCompletion;
    
    /**
     * The thread of the caller.
     * This is saved here in case the caller need to interrupt
     * the TimedCommand thread.
     */
    protected transient Thread thread;
    
    /**
     * Argument for the cleanup command: the latest value given to run or interrupt(Object).
     */
    protected Object cleanupArg;
    
    /////////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //

    public TimedCommand() {
        // A Long.MAX_VALUE timeout makes the wait effectively unbounded; a command must still be
        // set before run, since the worker calls it directly.
        this(null, Long.MAX_VALUE, false, null);
    }

    public TimedCommand(SimpleCommand command, long timeoutInMillis, boolean finishOnCompletion,
            SimpleCommand cleanupCommand) {
        this(command, timeoutInMillis, finishOnCompletion, cleanupCommand, false);
    }
    public TimedCommand(SimpleCommand command, long timeoutInMillis, boolean finishOnCompletion,
            SimpleCommand cleanupCommand, boolean useStop) {
        configure(command, timeoutInMillis, finishOnCompletion, cleanupCommand, useStop);
    }

    public void configure(SimpleCommand command, long timeoutInMillis, boolean finishOnCompletion,
            SimpleCommand cleanupCommand) {
        configure(command, timeoutInMillis, finishOnCompletion, cleanupCommand, false);
    }
    
    public void configure(SimpleCommand command, long timeoutInMillis, boolean finishOnCompletion,
            SimpleCommand cleanupCommand, boolean useStop) {
        setCommand(command);
        setTimeout(timeoutInMillis);
        setFinishOnCompletion(finishOnCompletion);
        setCleanupCommand(cleanupCommand);
        useStop(useStop);
    }
    
    public synchronized void setCommand(SimpleCommand command) {
        this.command = command;
    }

    public SimpleCommand getCommand() { return command; }

    public synchronized void setCleanupCommand(SimpleCommand cleanupCommand) {
        this.cleanupCommand = cleanupCommand;
    }

    public SimpleCommand getCleanupCommand() { return cleanupCommand; }
    
    /**
     * Passed straight to Object.wait, so 0 means wait without limit and a negative value makes
     * wait throw IllegalArgumentException.
     */
    public synchronized void setTimeout(long timeoutInMillis) { this.timeoutInMillis = timeoutInMillis; }

    public long getTimeout() { return timeoutInMillis; }

    /**
     * Value is in nanoseconds; 0 or less makes a timed-out run wait for the worker without limit.
     */
    public void setMaxWaitTime(int maxWaitTime) { maxWaitInNanos = maxWaitTime; }

    public int getMaxWaitTime() { return maxWaitInNanos; }

    public boolean useStop() {
        return useStop;
    }

    public synchronized void useStop(boolean useStop) {
        this.useStop = useStop;
    }

    /**
     * Also copies the flag into an existing worker's stop field, so a reusable worker leaves its
     * loop after its current or next run.
     */
    public void setFinishOnCompletion(boolean state) {
        finishOnCompletion = state;
        if(tThread != null)
            tThread.stop = state;
    }
    
    public boolean getFinishOnCompletion() { return finishOnCompletion; }
    
    /**
     * This command executes synchronously
     * @see ThreadedCommand
     */
    public synchronized void execute(Object arg) {
        try {
            run(arg);
        }
        catch(TimedOutException toe) {}
        catch(InvocationTargetException ite) {}
        catch(InterruptedException ie) {}
    }

    /**
     * run this command synchronously
     * @param arg the arg to be passed to the specified command for execution.
     * @throws InterruptedException thrown either if the current TimedCommand
     * is interrupted or the wrapped command throws an InterruptedException.
     * @throws InvocationTargetException thrown if the command runs but throws
     * an exception.
     * @throws TimedOutException if the command times out.
     */
    public synchronized void run(Object arg)
        throws InterruptedException, InvocationTargetException, TimedOutException {
        cleanupArg = arg;
        // Recorded so interrupt() can break this thread out of its wait in waitFor.
        this.thread = Thread.currentThread();
        // Clears any pending interrupt on the caller so the wait in waitFor does not throw at
        // once.
        Thread.interrupted();
        if(tThread == null) {
            // The worker is created lazily and started at once; it sleeps until waitFor interrupts
            // it, and an interrupt arriving before it reaches sleep stays pending and wakes it
            // immediately.
            tThread = (TimedCommandThread)BaseSecuritySupport.securitySupport.doThreadPrivileged(new PrivilegedAction() {
                public Object run() {
                    TimedCommandThread tThread = new TimedCommandThread(TimedCommand.this);
                    return tThread;
                }
            });
                     
            tThread.arg = arg;
            tThread.stop = finishOnCompletion;
            tThread.start();
        }
        else
            tThread.arg = arg;
        
        // Timeouts and interruptions leave here as exceptions, so the checks below see only a run
        // that ended in time.
        waitFor(getTimeout());            

        if(tThread != null) {
            // A checked exception the worker caught, including a TimedOutException or
            // InterruptedException from the command, is rethrown as InvocationTargetException
            // after cleanup.
            Exception e = tThread.getCaughtException();
            if(e != null) {
                cleanup(cleanupArg);                
                if(e instanceof InvocationTargetException)
                    throw (java.lang.reflect.InvocationTargetException)e;
                else
                    throw new java.lang.reflect.InvocationTargetException(e);
            }
        }
        // Drops a single-use worker, which has already left its loop, so the next run builds a new
        // one.
        if(getFinishOnCompletion()) {
            tThread = null;
        }
    }

    protected void waitFor(long timeOut) 
    throws InterruptedException, InvocationTargetException, TimedOutException {    
        // Holding the worker's monitor before interrupting it means the worker cannot notify until
        // wait releases the monitor, so the notification cannot be missed.
        synchronized(tThread) {
            try {
                tThread.interrupt();
                tThread.wait(timeOut);
                // The worker sets SLEEPING or STOPPING in the same synchronized block as its
                // notify, so RUNNING here means the timeout elapsed.
                if(isRunning()) {
                    interruptCommandThread();
                    rendezvous();
                    // Stopping the worker with useStop nulls tThread after its own cleanup, so
                    // this check keeps cleanup from running twice.
                    if(tThread != null)
                        cleanup(cleanupArg);
                    throw new TimedOutException();
                }
            }
            catch(InterruptedException ie) {
                // Reached when interrupt() breaks the caller's wait; a running worker is handled
                // as for a timeout, but the InterruptedException is rethrown.
                if(isRunning()) {
                    interruptCommandThread();
                    rendezvous();
                    if(tThread != null)
                        cleanup(cleanupArg);
                }
                throw ie;
            }
        }
    }
    
    /**
     * Waits on the worker's monitor, already held by waitFor, for the interrupted worker to finish
     * its command.
     */
    private void rendezvous() throws TimedOutException {
        if(tThread != null) {
            try {
                // Example: 2,500,000 ns gives wait(2, 500000).
                if(getMaxWaitTime() > 0) {
                    int ns = getMaxWaitTime();
                    long ms = ns / TimedCommand.ONE_MILLION;
                    ns = ns % TimedCommand.ONE_MILLION;
                    tThread.wait(ms, ns);
                    // A worker still running after the grace period is detached: told to stop
                    // after the command, given the cleanup to run itself, and forgotten.
                    if(isRunning()) {
                        tThread.stop = true; 
                        // If we implement finish on completion, and this thread is still running
                        // we pass on the cleanup command to this thread so that it can clean itself
                        // up when it is finally done.
                        tThread.setCleanupCommand(getCleanupCommand());
                        tThread.setCleanupCommandArg(cleanupArg);
                        tThread = null;
                        throw new TimedOutException();
                    }
                }
                else {
                    // Without a grace period, waits until the worker notifies; an interruption of
                    // this wait is ignored and the caller carries on to cleanup.
                    tThread.wait();
                }
            }
            catch(InterruptedException ie) {}
        }
    }

    public void interrupt(Object arg) {
        cleanupArg = arg;
        interrupt();
    }
    
    public void interrupt() {
        // Interrupts the thread that last called run, not the worker; waitFor's
        // InterruptedException handling then deals with the worker.
        thread.interrupt();
    }
    
    protected void interruptCommandThread() {
        synchronized(tThread) {
            if(isRunning()) {
                // Clears the caller's own interrupt flag, set on the path from interrupt(), so the
                // wait in rendezvous does not throw immediately.
                Thread.interrupted();
                // If the thread is running then, if the command is TimedCommandInterface, then enable
                // the it to do its own interruption processing. This is much cleaner than using stop.
                if(command instanceof TimedCommandInterface) {
                    ((TimedCommandInterface)command).interrupt();
                }
                if(isRunning()) {
                    if(useStop()) {
                        tThread.stop = true;
                        // The stopped worker is discarded and cleanup runs here, so rendezvous and
                        // the caller's own cleanup are skipped.
                        tThread.stop();
                        tThread = null;                        
                        cleanup(cleanupArg);
                    }
                    else { // Try and interrupt the thread.
                        // When the command ends, the worker notifies the caller waiting in
                        // rendezvous.
                        tThread.interrupt();
                    }
                }
            }
        }
    }
    
    /*
     * Returns true if the TimedCommand thread is running.
     */
    protected boolean isRunning() {
        // A worker not yet woken, sleeping or stopping does not count as running.
        return (tThread != null) && tThread.isRunning();
    }
    
    /**
     * With finishOnCompletion the worker reference is dropped so the next run creates a fresh
     * worker.
     */
    protected void cleanup(Object arg) {
        if(getCleanupCommand() != null)
            getCleanupCommand().execute(arg);
        if(getFinishOnCompletion()) {
            tThread = null;
        }
    }
    
    public void finalize() throws Throwable {
        // Setting stop before the interrupt makes a worker sleeping between runs leave its loop on
        // waking instead of running the command again.
        if(tThread != null && tThread.isAlive()) {
            tThread.stop = true;
            tThread.interrupt();
        }
        super.finalize();
    }
    
    public String toString() {
        return "TimedCommand "+getTimeout()+"ms "+getCommand();
    }
////////////////////////////////////////////////////////////////
//
// TimedCommandThread
//
    
    /**
     * TimedCommandThread
     * <P>
     * A TimedCommandThread is thread reserved for the execution of 
     * of a specific TimedCommand.
     */
    static class TimedCommandThread extends Thread {
        
        static final String NOT_STARTED = "NOT_STARTED";
        
        static final String RUNNING = "RUNNING";
        
        static final String COMPLETED = "COMPLETED";
        
        static final String INTERRUPTED = "INTERRUPTED";
        
        static final String CAUGHT_EXCEPTION = "CAUGHT_EXCEPTION";
        
        static final String TIMED_OUT = "TIMED_OUT";
        
        static final String SLEEPING = "SLEEPING";
        
        static final String STOPPING = "STOPPING";
        
        static final String STOPPED = "STOPPED";
        
        TimedCommand timedCommand;
        
        /**
         * Argument for the next run, written by the owner before it wakes this thread.
         */
        Object arg;
        
        /**
         * Reset at the start of each run and read by the owner after it is notified.
         */
        Exception caughtException;

        /**
         * Checked after each run: true makes the thread notify with STOPPING, run any handed-off
         * cleanup command and exit.
         */
        boolean stop;
                
        String state;
        
        String commandState;
        
        /**
         * Set only when the owner gives up waiting, so this thread cleans up after the command
         * finally returns.
         */
        SimpleCommand cleanupCommand;
        
        Object cleanupCommandArg;
        
        String rendezvous;
                
        static int threadNum;
        
        int threadNumber;
        
        TimedCommandThread(TimedCommand owner) {
            super("TimedCommandThread");
            setStates(NOT_STARTED, NOT_STARTED);
            this.timedCommand = owner;
            this.arg = arg;
            // Daemon, so a worker sleeping or stuck in a command does not keep the JVM running.
            setDaemon(true);
            threadNumber = threadNum++;
        }
        
        public void run() {
            /**
             * Sleep until the timed command wakes this thread.
             */
            sleep();
            do {                
                caughtException = null;        
                long startTime = System.currentTimeMillis();
                try { 
                    setStates(RUNNING, RUNNING);
                    SimpleCommand command = timedCommand.getCommand();
                    // Clears the wake-up interrupt so it is not mistaken for an interruption of
                    // the command.
                    Thread.interrupted();
                    if(command instanceof TimedCommandInterface) {
                        ((TimedCommandInterface)command).run(arg);
                    }
                    else 
                        command.execute(arg);
                    // An interrupt during a normal return marks the run INTERRUPTED rather than
                    // COMPLETED.
                    if(Thread.interrupted()) {
                        setStates(INTERRUPTED, INTERRUPTED);
                    }
                    else {
                        setStates(COMPLETED, COMPLETED);
                    }
                }
                catch (InvocationTargetException ite) {
                    setStates(CAUGHT_EXCEPTION, CAUGHT_EXCEPTION);
                    caughtException = ite;
                }
                catch (TimedOutException toe) {
                    setStates(TIMED_OUT, TIMED_OUT);
                    caughtException = toe;
                } 
                catch(InterruptedException ie) {
                   TimedCommand.log("TimedCommandThread was interrupted:");
                   ie.printStackTrace();
                    setStates(INTERRUPTED, INTERRUPTED);
                    caughtException = ie;
                }
                long duration = System.currentTimeMillis() - startTime;

                
                if(stop) {
                    // Notifying before the cleanup command releases the owner without waiting for
                    // cleanup.
                    rendezvous(STOPPING);
                    if(getCleanupCommand() != null) {
                        try {
                            getCleanupCommand().execute(arg);
                        }
                        finally {
                            setCleanupCommand(null);
                        }
                    }
                }
                else {
                    // Notifies the owner, then sleeps until the next run interrupts it again.
                    rendezvous(SLEEPING);
                    /**
                     * Sleep until the timed command wakes this thread.
                     */
                    sleep();
                }
            } while(!stop);
            setState(STOPPED);
        }
        
        
        public synchronized void setCleanupCommand(SimpleCommand cleanupCommand) {
            this.cleanupCommand = cleanupCommand;
        }
        public SimpleCommand getCleanupCommand() { return cleanupCommand; }    
        
        public synchronized void setCleanupCommandArg(Object arg) { cleanupCommandArg = arg; }
        public Object getCleanupCommandArg() { return cleanupCommandArg; }
        
        /**
         * Sleeps until interrupted, then clears the flag so the interrupt does not carry into the
         * command.
         */
        void sleep() {
            try {
                // Sleeping until the timedCommand sends an interrupt event.
                Thread.sleep(Long.MAX_VALUE);
            }
            catch(InterruptedException ie) {
                Thread.interrupted();
            }
            Thread.interrupted();
        }

        /**
         * Runs under this thread's monitor, so the owner waking from wait already sees the new
         * state.
         */
        private synchronized void rendezvous(String newState) {
            notify();
            setState(newState);
        }
        
        /**
         * state and commandState are always written together here; setState changes state alone,
         * for STOPPING, SLEEPING and STOPPED.
         */
        synchronized void setStates(String state, String commandState) {
            this.state = state;
            this.commandState = commandState;
        }
        
        synchronized void setState(String state) {
            this.state = state;
        }
        
        /**
         * The state field only ever holds the constants above, so reference equality is enough.
         */
        boolean isRunning() { return isAlive() && state == RUNNING; }
        
        Exception getCaughtException() {
            return caughtException;
        }
        
        public String toString() {
            return "TimedCommandThread #"+threadNumber+", "+
                commandState+", "+
                state+" "+(timedCommand == null ? "no command" : timedCommand.toString());
        }
    }
}
