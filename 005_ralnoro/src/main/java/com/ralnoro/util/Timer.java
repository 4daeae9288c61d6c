package com.ralnoro.util;

import com.ralnoro.Component;
import com.ralnoro.beans.ExtendedBeanInfo;

/**
    * Provides a timing mechanism that measures and stores the data.
    */
public class Timer 
	extends Component
    implements TimerInterface
{
    public static final String RB_KEY = "Timer.";
    
	static final long serialVersionUID = 7664296915838404607L;
  
    public static ExtendedBeanInfo getExtendedBeanInfo()
	{
        final ExtendedBeanInfo ebi = new ExtendedBeanInfo();
  		ebi.shortDescription = RB.getStringResource( RB_KEY, "description.txt" );
        ebi.defaultOutputPropertyName = "running";
        ebi.defaultInputPropertyName = "running";
        
        return ebi;
    }

    public boolean equals( Object object )
    {
        if ( object == this )
            return true;
            
        if ( object == null )
            return false;
        
        if ( object instanceof Timer ) 
            return equals((Timer)object);
        
        return false;
    }

    public boolean equals( final Timer t )
    {
        if ( this == t )
            return true;
       
        if ( null == t )
            return false;

        return  isRunning() == t.isRunning() &&
                getStartTime() == t.getStartTime() &&
                getStopTime() == t.getStopTime();
    }
    
    public int hashCode()
    {
        return 677 + ((int)startTime & 0x0000FFFF) + ((int)stopTime & 0x0000FFFF) + 
                     (running ? 5432 : 7771);
    }
    
	/** The start time of the timer. */
	private long startTime;
		
	/** The stop time of the timer. */
	private long stopTime;
		
	/** Is the timer running? */
	private boolean running;
	
	public static Long Zero = new Long(0L);
	
    /**
    * Starts the timer. <br>
    */
	public synchronized void start()
	{
        // Save the old state
        final long oldStart = startTime;
        final boolean oldRunning = running;

        // Get the current time and store it
        startTime = System.currentTimeMillis();

		stopTime = 0L;
      
        // Set the new state
        running = true;     
      
    	if ( anyPropertyChangeListeners() ) {
            if ( ! oldRunning )   firePropertyChange("running", Boolean.FALSE, Boolean.TRUE );
            if ( startTime != oldStart ) 
                firePropertyChange("startTime",  new Long(oldStart), new Long(startTime) );
        }
	}
	
	/**
    * Stops the timer. <br>
    */
	public synchronized void stop()
	{
        // Get the current time
        final long time = System.currentTimeMillis();

        // Don't stop it again if it's already stopped!
        if ( !running )
            return;

        // Save the stop time
        stopTime = time;
      
        running = false;
      
        // Calculate the duration of the transaction
        final long duration = getDuration();
      
    	if ( anyPropertyChangeListeners() ) {
            firePropertyChange("running",  Boolean.TRUE, Boolean.FALSE);
            firePropertyChange("stopTime", Zero, new Long(stopTime) );
            if ( duration > 0 )
                firePropertyChange("duration", Zero, new Long(duration));
        }

	}
	
	/**
    * Current status of the timer.
    * @return True if the timer is running. False if it isn't.
    */
	public boolean isRunning()
	{
		return running;
	}
	
	/**
    * The timers start time.
    * @return The start time of the timer.
    */
	public long getStartTime()
	{
		return startTime;
	}
	
	/**
    * The timers stop time.
    * @return The stop time of the timer.
    */
	public long getStopTime()
	{
		return stopTime;
	}
	
	/**
    * The elapsed time on a timer.
    * @return The duration of the timer.
    */
	public long getDuration()
	{
		// We haven't started yet, so we can't possibly have a duration.
        if ( startTime == 0)
            return 0;

        // If we are running, return the time so far.
        if ( running) 
            return System.currentTimeMillis() - startTime;
        
        return stopTime - startTime;
	}
	
  	public final synchronized void setRunning( boolean running )
	{
		if ( this.running == running )
			return;
		
		if (running)
			start();
		else
			stop();
	}

    /**
    * Conversion to a string.
    * @return The string.
    */
	public String toString()
	{
		return "Timer@" + System.identityHashCode( this ) + "(startTime=" + getStartTime() + ", stopTime=" + getStopTime() + ", running=" + isRunning() + ", duration=" + getDuration() + ')';
	}
}
