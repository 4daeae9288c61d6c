package com.ralnoro.util;

import com.ralnoro.security.BaseSecuritySupport;

import java.lang.reflect.InvocationTargetException;
import java.security.PrivilegedAction;

/**
 * TimedCommand is the basis for implementing a command pattern in java. It allows a "SimpleCommand" to execute for a 
 * time period and until a timeout interval expires.
 * <p>
 *
 */

public class TimedCommand implements TimedCommandInterface, ThreadedCommand 
{
    static final boolean DEBUG = false;
    
    // member components
    protected SimpleCommand command;        // The Command to be executed in seperate thread.
    protected SimpleCommand cleanupCommand; // A Command to be executed after a timeout.
    protected long timeoutInMillis;         // The time given to command to complete
    
    private static final int ONE_MILLION = 1000000;
    /**
     * This is an int, so the longest grace wait is about 2147 ms.
     */
    protected int maxWaitInNanos;           // How long to wait after the timeout period to execute the cleanupCommand (1,000,000 is a millisecond)
    
    // transient members
    protected transient TimedCommandThread tThread;

    // use stop rather than interrupt
    protected boolean useStop;
    
    /* whether the command thread stops after one execution
        * or is reused for each call
        */
    protected boolean finishOnCompletion;
    
    // the Thread that called run() and waits for the command
    protected transient Thread thread;
    
    // used if the cleanupCommand requires a param
    protected Object cleanupArg;


    /**
        * Constructs a default TimedCommand object with: <br>
        * command = null <br>
        * timeoutInMillis = Long.MAX_VALUE <br>
        * finishOnCompletion = false <br>
        * cleanupCommand = null
        */
    public TimedCommand() 
    {
        // Long.MAX_VALUE as timeout makes the wait in waitFor effectively unbounded.
        this( null, Long.MAX_VALUE, false, null );
    }

    /**
        * Construct a TimedCommand and initialize it with the implementation dependent parameters
        * @see #configure(SimpleCommand, long, boolean, SimpleCommand)
        */
    public TimedCommand
            ( SimpleCommand command,
            long timeoutInMillis, boolean finishOnCompletion,
            SimpleCommand cleanupCommand )
    {
        this( command, timeoutInMillis, finishOnCompletion, cleanupCommand, false );
    }

    /**
        * Construct a TimedCommand and initialize it with the implementation dependent parameters
        * @see #configure(SimpleCommand, long, boolean, SimpleCommand, boolean)
        */
    public TimedCommand
            ( SimpleCommand command,
            long timeoutInMillis, boolean finishOnCompletion,
            SimpleCommand cleanupCommand, boolean useStop )
    {
        configure( command, timeoutInMillis, finishOnCompletion, cleanupCommand, useStop );
    }

    /**
        * Configure this TimedCommand to use the new parameters
        * @see #setCommand(SimpleCommand)
        * @see #setTimeout(long)
        * @see #setFinishOnCompletion(boolean)
        * @see #setCleanupCommand(SimpleCommand)
        */
    public void configure 
            ( SimpleCommand command, 
            long timeoutInMillis, boolean finishOnCompletion, 
            SimpleCommand cleanupCommand ) 
    {
        configure( command, timeoutInMillis, finishOnCompletion, cleanupCommand, false );
    }

    /**
        * Configure this TimedCommand to use the new parameters
        * @see #setCommand(SimpleCommand)
        * @see #setTimeout(long)
        * @see #setFinishOnCompletion(boolean)
        * @see #setCleanupCommand(SimpleCommand)
        * @see #useStop(boolean)
        */
    public void configure
            ( SimpleCommand command,
            long timeoutInMillis, boolean finishOnCompletion,
            SimpleCommand cleanupCommand, boolean useStop )
    {
        setCommand( command );
        setTimeout( timeoutInMillis );
        setFinishOnCompletion( finishOnCompletion );
        setCleanupCommand( cleanupCommand );
        useStop(useStop);
    }

    /**
        * Sets the command that is executed in the command thread.
        * @param command Reference to an object that implements the SimpleCommand interface
        */
    public synchronized void setCommand(SimpleCommand command) {
        this.command = command;
    }
    
    /**
        * @return The SimpleCommand that was set as the command
        */
    public SimpleCommand getCommand() {
        return command;
    }
    /**
        * @param cleanupCommand SimpleCommand to use for cleanup purposes
        */
    public synchronized void setCleanupCommand(SimpleCommand cleanupCommand) {
       this.cleanupCommand = cleanupCommand;
    }

    /**
        * @return The object SimpleCommand that was set as the cleanup command
        */
    public SimpleCommand getCleanupCommand() {
        return cleanupCommand;
    }

    /**
        * @param timeoutInMillis Set the time out which is used for the command execution
        */
    public synchronized void setTimeout(long timeoutInMillis) 
    {
        this.timeoutInMillis = timeoutInMillis;
    }
    
    /**
        * @return The long value in milliseconds that the Command is allowed to
        * execute in before any attempts at canceling or interrupting the 
        * executing Command are made.
        */
    public long getTimeout() 
    {
        return timeoutInMillis;
    }

    /**
        * When this parameter is 0, TimedCommand.run() waits after a timeout until it is released by the command thread.
        * If the value is set to a positive integer, TimedCommand.run() waits for that many nanoseconds
        * and then leaves the cleanupCommand to the command thread.
        * @param maxWaitTime Nanoseconds to wait (0 for forever)
        * @see java.lang.Object#notify()
        * @see java.lang.Object#wait()
        */
    public void setMaxWaitTime(int maxWaitTime) {
        this.maxWaitInNanos = maxWaitTime;
    }

    /**
        * 
        * Returns the number of nanoseconds the TimedCommand.run() method would wait for
        * it to be notified that the TimedCommandThread is completed 
        * @return Nanoseconds to wait (0 for forever)
        * @see java.lang.Object#wait()
        * @see java.lang.Object#wait(long, int)
        */
    public int getMaxWaitTime() { return maxWaitInNanos; }
    
    /**
        * 
        * Determines whether Thread.stop is allowed or not.
        * Default = false
        * @return true if Thread.stop is used
        */
    public boolean useStop() {
        return useStop;
    }

    /**
        * 
        * Whether to use the thread.stop() method or thread.interrupt() methods; defaults to false
        * WARNING: Use of useStop(true) is generally NOT RECOMMENDED!  
        * @see java.lang.Thread#stop()
        * @see java.lang.Thread#interrupt()
        */
    public synchronized void useStop(boolean useStop) {
        this.useStop = useStop;
    }


    // no check for if command is in progress.....
    /**
        * Set whether the TimedCommand state after completion<br>
        * True : One time execution, a full cycle of TimedCommand & its Command, cleanupCommand<br>
        * False : One cycle TimedCommand & Command will execute for each run cycle. 
        * @param state The value to set the state to
        */
    public void setFinishOnCompletion(boolean state)
    {
        // A live thread reads stop only after a command pass. Setting it while the thread sleeps
        // takes effect after the next run() has executed the command once more.
        finishOnCompletion = state;
        if ( tThread != null )
            tThread.stop = state;
    }

    /**
        * Get the status of whether the TimedCommand should stop after 
        * execution or a re-execution required after each call to
        * execute.
        * @return True means the thread will stop after completion, false means it won't.
        */
    public boolean getFinishOnCompletion()
    {
        return( finishOnCompletion );
    }

    /**
        * Runs the command via run(Object), ignoring timeouts,
        * interruptions and exceptions thrown by the command.
        */
    public synchronized void execute (Object arg)
    {
        // Timeouts, interrupts and command exceptions are all swallowed, so callers of execute
        // cannot tell success from failure.
        try
        {
            run( arg );
        }
        catch ( TimedOutException te )
        {
        }
        catch ( InvocationTargetException te )
        {
        }
        catch ( InterruptedException te )
        {
        }
    }

    /**
        * Allow this class to be used as a ThreadedCommand
        *
        * @exception TimedOutException 
        *               if the command did not finish within the timeout.    
        * @exception InvocationTargetException 
        *               if the command threw an exception.
        * @exception InterruptedException if the waiting thread was interrupted.
        * @see com.ralnoro.util.ThreadedCommand
        */
    public synchronized void run (Object arg)
    throws 
    InterruptedException, InvocationTargetException, TimedOutException
    {
        cleanupArg = arg;
        // This is recorded so that interrupt() can reach the waiting caller. Calling interrupt()
        // before any run() throws NullPointerException.
        thread = Thread.currentThread();

        /* clear the interrupted status of the current thread. */
        Thread.interrupted();  

        // See if the time out thread has been started yet or not.
        if ( tThread == null ) 
        {
            tThread = (TimedCommandThread) BaseSecuritySupport.securitySupport.doThreadPrivileged( new PrivilegedAction()
            {
                public Object run() { return new TimedCommandThread( TimedCommand.this ); }
            });
            
            // These are set before start(), so the new thread is guaranteed to see them.
            tThread.arg = arg;
            tThread.stop = finishOnCompletion;

            // The new thread sleeps until waitFor wakes it with an interrupt.
            tThread.start();
        }
        else 
        {
            tThread.arg = arg;
        }

        waitFor( getTimeout() );

        if ( tThread != null )
        {
            // If an exception occurred during the execution of the command
            // cleanup and toss it back to the caller
            Exception e = tThread.getCaughtException(); 
            // The command thread catches InvocationTargetException, TimedOutException,
            // InterruptedException and RuntimeException. All of them reach the caller as
            // InvocationTargetException, with cleanup run first.
            if ( e != null )
            {
                cleanup( cleanupArg );

                if ( e instanceof InvocationTargetException)
                    throw  (InvocationTargetException) e;
                
                throw new InvocationTargetException( e );
            }
        }

        // The old thread has stop set and leaves its loop after this pass. The next run() creates
        // a new one.
        if ( getFinishOnCompletion() )
            tThread = null;

        return;
    }
    // Here we put the current thread with the timer to sleep.
    // If it is interrupted during this window of time, we assume
    // that the call was interrupted by an outside source, and throw the InterruptedException
    // back higher to be interpreted by someone else.
    //
    // If the sleep time expires, the internal timeout mechanisms are invoked and
    // the thread is interrupted.  Then this thread waits until the
    // TimedCommandThread notifies that the command is finished
    // before assuming that it has finished, and throw the TimedOutException
    // back to the caller.
    protected void waitFor( long timeOut ) 
    throws InterruptedException, InvocationTargetException, TimedOutException
    {
        // Holding the thread's monitor before waking it means the command thread's synchronized
        // rendezvous() cannot send its notify until wait() below releases the monitor, so a fast
        // command's completion signal is never missed.
        synchronized (tThread) {
            // If this interrupt lands before the new thread has reached sleep(), its interrupt
            // status stays set and Thread.sleep throws at once, so the wake-up is not lost. A
            // timeout of 0 makes wait() unbounded. A thread that ends also wakes this wait,
            // because termination notifies waiters on the Thread object.
            try {
                // Kick the timeout thread.
                tThread.interrupt();

                // Now sleep. When we wake up, if we are still running
                // then we timed out.
                tThread.wait( timeOut );

                // If the command is still running, we timed out.
                if (isRunning())
                {
                    interruptCommandThread();
                    rendezvous();
                    if ( tThread != null )
                        cleanup( cleanupArg );
                    // This is reached only when the command thread finished or was stopped within
                    // the grace period. A hand-off throws from rendezvous() instead.
                    throw new TimedOutException();
                }
            }
            catch ( InterruptedException e ) {
                // If we get interrupted, then do something about it.
                // on the way out..
                if ( isRunning() )
                {
                    interruptCommandThread();
                    // If the grace period runs out, rendezvous() throws TimedOutException, which
                    // then replaces the InterruptedException.
                    rendezvous();
                    if ( tThread != null )
                        cleanup( cleanupArg );
                }
                throw e;             
            }
        }
    }
    
    /**
     * Grace wait after the command thread was interrupted. maxWaitInNanos 0 waits until the
     * command thread notifies or dies. A positive value bounds the wait, and if the command is
     * still running afterwards, cleanup is handed to that thread.
     */
    private void rendezvous() 
    throws TimedOutException
    {
        // wait with a timeout for the command thread to finish
        // as the cancel call doesn't guarantee that the transaction
        // will stop.
        if ( tThread != null )
        {
            // An interrupt during either wait only ends the wait early. The caller still goes on
            // to cleanup and its own exception.
            try
            {
                if ( getMaxWaitTime() > 0 )
                {
                    int ns = getMaxWaitTime();
                    // wait(long, int) needs the nanos in 0..999999, so the value is split. For
                    // example, 2,500,000 ns gives ms = 2 and ns = 500,000.
                    long ms = ns/ONE_MILLION;
                        ns %= ONE_MILLION;
                        tThread.wait( ms, ns );
                    
                    // Hand-off: with stop set, the command thread runs the cleanup command itself
                    // once its command returns, then leaves its loop. Dropping tThread makes
                    // waitFor skip its own cleanup and makes the next run() start a fresh thread.
                    if (isRunning())
                    {
                        tThread.stop = true;
                        tThread.setCleanupCommand( getCleanupCommand() );
                        tThread.setCleanupCommandArg( cleanupArg );                  
                        tThread = null;
                        throw new TimedOutException();
                    }
                }
                else
                    tThread.wait();
            }
            catch ( InterruptedException e )
            {
            }
        }
    }

    /**
        * Interrupt the TimedCommand.  This method should only be 
        * called MID-EXECUTION of some TimedCommand's Command.
        * Only the thread waiting in run() is interrupted here, not
        * the command thread.
        * @param arg Argument to be passed to the cleanup command
        */
    public void interrupt (Object arg)
    {
        cleanupArg = arg;
        interrupt();
    }

    /**
        * Interrupt the TimedCommand.  This method should only be 
        * called MID-EXECUTION of some TimedCommand's Command.
        * This method does NOT overide Thread.interrupt!
        * Only the thread waiting in run() is interrupted here, not
        * the command thread.
     */
    public void interrupt ()
    {
        thread.interrupt();
    }

    /**
        * Interrupt the TimedCommandThread only (not the thread that is waiting at the end of execute).
        * Note that the classes that extend from this class are responsible for
        * cleanup inside of their command implementations.
        */
    protected void interruptCommandThread()
    {
        // interrupt the command thread under its lock so that
        // termination is controlled
        synchronized(tThread) { 
            if ( isRunning() )
            {
                // This clears the calling thread's own interrupt status, which waitFor's catch
                // path may carry. Otherwise the wait in rendezvous() would throw immediately.
                Thread.interrupted();
                // A nested TimedCommandInterface gets a cooperative interrupt first. The second
                // isRunning() check skips the forced step if that was enough.
                if ( command instanceof TimedCommandInterface )
                    ((TimedCommandInterface)command).interrupt();

                if ( isRunning() )
                {
                    if ( useStop() )
                    {
                        // The thread is abandoned after stop(). With tThread null, rendezvous()
                        // and waitFor skip their waits and cleanup, so cleanup runs exactly once,
                        // here.
                        tThread.stop  = true;
                        tThread.stop();
                        tThread = null;

                        cleanup( cleanupArg );
                    }
                    else
                        tThread.interrupt();
                }
            }
        }
    }

    /**
     * This is false once the command thread left RUNNING, died, or was dropped.
     */
    protected boolean isRunning() 
    {
        return (tThread != null) && tThread.isRunning();
    }

    /**
     * This runs in the caller's thread. With finishOnCompletion it also drops the command thread.
     */
    protected void cleanup(Object arg) 
    {
        if (getCleanupCommand() != null) 
            getCleanupCommand().execute(arg);

        if ( getFinishOnCompletion() )
            tThread = null;
    }

    public void finalize() throws Throwable 
    {
        // let a still alive command thread leave its loop
        if ( tThread != null && tThread.isAlive() )
        {
            // A sleeping thread woken here sees stop after sleep() and exits without running the
            // command again.
            tThread.stop = true;
            tThread.interrupt();
        }
        
        super.finalize();
    }
    
    public String toString()
    {
        return "TimedCommand " + getTimeout() + "ms " + getCommand();
    }

    /**
        * Preserves the state machine that progresses from NOT_STARTED, 
        * RUNNING, COMPLETED, INTERRUPTED, CAUGHT_EXCEPTION, TIMED_OUT, 
        * SLEEPING, STOPPING, then STOPPED.
        */
    static class TimedCommandThread extends Thread
    {
        final static String NOT_STARTED       = "NOT_STARTED";
        final static String RUNNING           = "RUNNING";
        final static String COMPLETED         = "COMPLETED";
        final static String INTERRUPTED       = "INTERRUPTED";
        final static String CAUGHT_EXCEPTION  = "CAUGHT_EXCEPTION";    
        final static String TIMED_OUT         = "TIMED_OUT";
        final static String SLEEPING          = "SLEEPING";
        final static String STOPPING          = "STOPPING";
        final static String STOPPED           = "STOPPED";
        
        TimedCommand timedCommand;
        Object arg;
        Exception caughtException;
        boolean stop;
        String state;
        String commandState;
    SimpleCommand cleanupCommand;
    Object cleanupCommandArg;
    String rendezvous;
        
        static int threadNum = 0;
        int threadNumber;
          
        TimedCommandThread( TimedCommand command ) 
        {
            super ( "TimedCommandThread" );
            setStates (NOT_STARTED, NOT_STARTED);
            this.timedCommand = command;
            this.arg = arg;
            // Daemon status keeps an idle, sleeping command thread from holding the JVM open.
            setDaemon(true);
            threadNumber = threadNum++;
        }
  
        /**
            * 1. start()<br>
            * 2. Terminate? & Sleep 'til notified<br>
            * 3. SimpleCommand @Start <br>
            * 4. Notify TimedCommandThread, TimedCommandStatus[INTERRUPTED,COMPLETED], CaughtException & SimpleCommand.<br>
            * 5. Go to #2 & repeat<br>
            */
        public void run() 
        {
            // this starts the thread and then puts it to sleep until
            // it is interrupted by the waiting thread.
            sleep();

            // repeats until stop is set
            do 
            {
                // This is reset per pass so a previous pass's exception is not reported again.
                caughtException = null;
                long startTime = System.currentTimeMillis();

                try 
                {
                    // RUNNING is what isRunning() tests, so it must be set before the command
                    // starts.
                    setStates( RUNNING, RUNNING );
                    // clear the interrupted status so that our interrupted() calls detect only asynchronous interrupt events
                    // like those caused by TimedCommand.interrupt().

                    SimpleCommand command = timedCommand.getCommand();
                    // This drops any interrupt that arrived between waking and this point, so only
                    // interrupts during the command count.
                    Thread.interrupted();

                    // Have to treat TimedCommandInterface's differently
                    if ( command instanceof TimedCommandInterface )
                        ((TimedCommandInterface)command).run( arg );
                    else
                        command.execute( arg );

                    // it this thread has an InterruptedException set it will be cleared
                    // here and can be caught.
                    if ( Thread.interrupted() )
                        setStates( INTERRUPTED, INTERRUPTED );
                    else                  
                        setStates( COMPLETED, COMPLETED );
                }
                catch (InvocationTargetException e) 
                {
                    setStates( CAUGHT_EXCEPTION, CAUGHT_EXCEPTION );
                    caughtException = e;
                }
                catch ( TimedOutException e ) 
                {
                    setStates( TIMED_OUT, TIMED_OUT );
                    caughtException = e;        
                }
                catch ( InterruptedException e ) 
                {
                    log( "TimedCommandThread was interrupted:" );
                    e.printStackTrace();
                    setStates( INTERRUPTED, INTERRUPTED );
                    caughtException = e;        
                }
                catch ( RuntimeException e )
                {
                    setStates( CAUGHT_EXCEPTION, CAUGHT_EXCEPTION );
                    caughtException = e;
                }

                long duration = System.currentTimeMillis() - startTime;
                if ( stop )
                {
                    rendezvous( STOPPING );

                    if ( getCleanupCommand() != null )
                    {
                        try 
                        {
                           // The cleanup is cleared afterwards so a handed-off cleanup runs only
                           // once.
                           getCleanupCommand().execute( this.arg );
                        }
                        finally 
                        {
                            setCleanupCommand( null );
                        }
                    }
                }
                else 
                {
                    // This signals the waiting run(), then sleeps until the next run() interrupts
                    // it.
                    rendezvous( SLEEPING );
                    sleep();
                }
            } while ( !stop );

            setState( STOPPED );
        }

        public synchronized void setCleanupCommand( SimpleCommand cleanupCommand )
        {
            this.cleanupCommand = cleanupCommand;
        }

        public SimpleCommand getCleanupCommand()
        {
            return cleanupCommand;
        }

        public synchronized void setCleanupCommandArg( Object arg )
        {
            cleanupCommandArg = arg;
        }

        public Object getCleanupCommandArg()
        {
            return cleanupCommandArg;
        }


        // sleeps until interrupted, then clears the interrupted status
        void sleep() 
        {
            try 
            {
                // This is effectively unbounded, so only an interrupt ends it.
                Thread.sleep( Long.MAX_VALUE );
            }
            catch ( InterruptedException e ) 
            {
                Thread.interrupted();
            }
            Thread.interrupted();
        } 
  
        /**
            * This method handshakes between two threads.  Care must be taken
            * that neither thread is not in a locked state at the point that
            * they are calling each other or deadlock will ensue.
            */
        private synchronized void rendezvous (String state) 
        {
            // The waiter cannot resume until this synchronized method returns, so it always sees
            // the new state, never RUNNING, even though notify comes first.
            notify();
            setState( state );
        }

  
        synchronized void setStates( String state, String commandState )
        {
            this.state = state;
            this.commandState = commandState;
        }
  
        synchronized void setState( String state )
        {
            this.state = state;
        }

        boolean isRunning() 
        {
            // Reference comparison works only because state is only ever assigned the constants
            // above. Any new assignment must use those constants too.
            return isAlive() && state == RUNNING;
        }
    
        Exception getCaughtException() 
        {
            return caughtException;
        }
        
        public String toString()
        {
            return "TimedCommandThread "
            + "#" + this.threadNumber 
            + ", " + this.commandState
            + ", " + this.state
            + " " + (timedCommand  ==  null ? "no command" : timedCommand.toString());
        }
    }
    
  static void log(String s)
  {
          System.out.println(s);
      System.out.flush();
  }
  
}
