package com.ralnoro.collection;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class PropertyBagChangedListenerList 
	implements Serializable, PropertyBagChangedListener {
	static final long serialVersionUID = 1877414187586671986L;
	/**
	 * The number of listeners in the list.
	 */
	private int numberOfListeners;
	/**
	 * An array of listeners, some of whose elements may be
	 * empty. The used elements up to numberOfListeners
	 * are always contiguous.
	 */
	private PropertyBagChangedListener[] listenerList;
	/**
	 * Reusable empty listener list
	 */
	private static PropertyBagChangedListener[] emptyListenerList;
	/**
	 * A cached compact copy of the listeners, handed out
	 * to clients until the list changes.
	 */
	private PropertyBagChangedListener[] listeners;
	/**
	 * How much to increase the length of the arrays.
	 */
	private int increment;
	/** 
	 * The default increment.
	 */
	private static final int DEFAULT_INCREMENT = 8;
	/**
	 * Whether exceptions thrown by listeners are rethrown
	 * to the client. When not true, each error is caught,
	 * optionally logged, and then the next listener is notified.
	 */
	private boolean reThrowExceptions;
	/**
	 * Whether to print exceptions to the System.err stream.
	 */
	private boolean logExceptions;
	/**
	 * Create an empty PropertyBagChangedListenerList. That is, one that has no listeners.
	 * When listeners fire exceptions, print the error and continue notifying.
	 * @see #PropertyBagChangedListenerList(int,boolean,boolean)
	 */
	public PropertyBagChangedListenerList() {
		this(DEFAULT_INCREMENT,true,false);
	}
	/**
	 * Create an empty PropertyBagChangedListenerList. That is, one that has no listeners.
	 * Specify the increment size to use as listeners are 
	 * added, and how exceptions of listeners are handled.
	 * @see #PropertyBagChangedListenerList()
	 * @param increment how much the array grows as you add more 
	 * listeners. If not positive, the default is used. The increment 
	 * doubles once the number of listeners exceeds four times the increment.
	 * @param logExceptions whether to print exceptions thrown by listeners
	 * to System.err.
     * @param reThrowExceptions whether a listener that throws an 
     * exception should stop the broadcast of the event. If true,
     * then the event generator will see the listener's exception.
	 */
	public PropertyBagChangedListenerList(int increment, boolean logExceptions, boolean reThrowExceptions) {
		if (increment<=0) this.increment = DEFAULT_INCREMENT;
		else {
			this.increment = increment;
		}
		this.logExceptions = logExceptions;
		this.reThrowExceptions = reThrowExceptions;
	}
	/**
	 * Create an empty PropertyBagChangedListenerList. That is, one that has no listeners.
	 * Specify the increment size to use as listeners are 
	 * added. Exceptions of listeners are logged and not rethrown.
	 * @see #PropertyBagChangedListenerList()
	 * @see #PropertyBagChangedListenerList(int,boolean,boolean)
	 * @param increment how much the array grows as you add more 
	 * listeners.
	 */
	public PropertyBagChangedListenerList(int increment) {
		this(increment,true,false);
	}
	/**
	  How many listeners are 
	  added.
	  @return the number of listeners.
	*/
	public int count() { return this.numberOfListeners; }
	
	/**
	  Select whether to print information
	  about an exception when a listener 
	  throws it as a result of a propertyBagChanged
	  event.
	  @param log whether to print information
	  about an exception when a listener 
	  throws it as a result of a propertyBagChanged
	  event.
	  @see #isExceptionLoggingEnabled
	  @see #isExceptionReThrown
	  @see #setExceptionReThrown(boolean)
	*/
	public void setExceptionLoggingEnabled(boolean log) {
		this.logExceptions = log;
	}
	
	/**
	  Check to see whether we are to 
	  print information about an exception
	  thrown by a listener.
	  By default, we log exceptions and do not
	  rethrow.
	
	  @see #handleException
	  @see #isExceptionReThrown
	  @see #setExceptionReThrown(boolean)
	  @see #setExceptionLoggingEnabled(boolean)
	  @return whether we are to dump info about exceptions.
	*/
	public boolean isExceptionLoggingEnabled() {
		return this.logExceptions;
	}
	
	/**
		What to do when a listener throws an 
		exception while processing a
		PropertyBagChangedListener.propertyBagChanged().
		This will optionally dump the trace to System.err
		and
		optionally re-throw it.
		
		@param exception an exception to handle.
		@see #setExceptionReThrown(boolean)
		@see #setExceptionLoggingEnabled(boolean)
		@see #isExceptionLoggingEnabled()
		@see #isExceptionReThrown()
	 */
	protected void handleException(RuntimeException exception) {
		if (this.isExceptionLoggingEnabled()) {
			System.err.println(exception.getMessage());
			exception.printStackTrace(System.err);
		}
		if (this.isExceptionReThrown()) {
			throw exception;
		}
	}
	
	/**
	  Select whether to catch exceptions thrown by listeners
	  and then rethrow them to the calling code.
	  @param rethrow whether to throw the caught exception from the listener
	  to which we are currently notifying. If false, then
	  we will finish notifying all listeners.
	  @see #isExceptionReThrown
	*/
	public void setExceptionReThrown(boolean rethrow) {
		this.reThrowExceptions = rethrow;
	}
	
	/**
	  Check to see whether we are to 
	  rethrow exceptions thrown by
	  our listeners.
	  @return whether we are to throw the caught exception from the listener
	  to which we are currently notifying. If false, then
	  we will finish notifying all listeners.
	  @see #setExceptionReThrown(boolean)
	 */
	public boolean isExceptionReThrown() {
		return this.reThrowExceptions;
	}
	/**
	  Find a listener in our listenerList.
	  Returns the index of the element in the list, or -1
	  if there is no matching index.

	  @param listener the listener we are looking for.
	  @return the index of the listener
	 */
	private int indexOf(PropertyBagChangedListener listener) {

		if (this.listenerList!=null) {
			for (int i=0; i < this.numberOfListeners; i++) {
				if (this.listenerList[i] == listener) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	  Add a listener to our list. Null and already
	  added listeners are ignored.
	  
	  @param listener the listener we want to add to our list.
	  @see  #remove
	 */
	public synchronized void add(PropertyBagChangedListener listener) {
		if (listener == null) return;
		if (this.indexOf(listener)!=-1) return;
		// the cached listeners array is no longer accurate,
		// drop it so it will be regenerated on demand
		this.listeners = null;
		// add the listener
		if (this.listenerList==null || this.numberOfListeners >= this.listenerList.length) {
			if (this.numberOfListeners>4*this.increment) {
				// grow faster than linearly for long lists
				this.increment *= 2;
			}
			PropertyBagChangedListener[] extendedListenerList = 
				new PropertyBagChangedListener[this.numberOfListeners+this.increment];
			if (this.listenerList != null) {
				System.arraycopy(this.listenerList, 0, 
					extendedListenerList, 0, this.numberOfListeners);
			   
			}
			this.listenerList = extendedListenerList;
		}
		this.listenerList[this.numberOfListeners++] = listener;
	}
	
	/**
	  Get the listeners for our listenership clients.
	  
	  @return a compacted list of listeners.
	 */
	public synchronized PropertyBagChangedListener[] getListeners() {
		if (this.listeners==null) {
			if (this.numberOfListeners <=0 ) {
				if (emptyListenerList==null) {
					emptyListenerList = new PropertyBagChangedListener[0];
				}
				return emptyListenerList;
			}
			this.listeners = new PropertyBagChangedListener[this.numberOfListeners];
			System.arraycopy(this.listenerList,0,this.listeners,0,this.numberOfListeners);
		}			
		return this.listeners;
	}
	
	/**
	  Remove a listener from our list.
	  @param listener the listener we want to remove from our list.
	  @see #add
	 */
	public synchronized void remove(PropertyBagChangedListener listener) {
		int index = this.indexOf(listener);
		if ( index == -1 ) return;
		this.listeners = null;
		// remake the list
		this.numberOfListeners--;
		if (this.numberOfListeners==0) {
			if (emptyListenerList==null) {
				emptyListenerList = new PropertyBagChangedListener[0];
			}
			// no active listeners, recover as much space as possible
			this.listenerList = null;
		} else {
			// keep as much of the array we can
			this.listenerList[index] = null;
			while (index<this.numberOfListeners) {
				this.listenerList[index] = this.listenerList[++index];
			}
		}
	}
	
	/**
		Send the propertyBagChanged event to all our listeners.

		@param event An event to propagate to our listeners. Listeners
		added during the broadcast will not receive the current event.

		@exception RuntimeException if a listener throws one and
		exceptions are rethrown.
	*/
	public void propertyBagChanged(PropertyBagChangedEvent event) {
		if (this.numberOfListeners==0) return;
		PropertyBagChangedListener[] scan = this.getListeners();
		int n = scan.length;
		for (int i=0; i<n; i++) {
			PropertyBagChangedListener listener = scan[i];
			try { 
				listener.propertyBagChanged(event);
			} catch (RuntimeException xxx) {
				// The user should be able to see errors from the data/control listeners.
				this.handleException(xxx);
			}
		}		
	}
	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		if (this.numberOfListeners == 0) {
			this.listenerList = null;
		}
	}
}
