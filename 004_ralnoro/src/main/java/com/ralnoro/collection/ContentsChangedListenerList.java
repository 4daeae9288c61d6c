package com.ralnoro.collection;

import java.io.Serializable;

/** A list of <I>ContentsChangedListener</I>s that passes each event it
 * receives on to all of them. A listener that throws a runtime exception
 * has it printed to System.err; the others are still notified.
 * @see PropertyBagChangedListenerList
 */
public final class ContentsChangedListenerList 
	implements Serializable, ContentsChangedListener {
	static final long serialVersionUID = -2735816601640926453L;
	/**
	 * The number of listeners in the list.
	 */
	private int numberOfListeners;
	/**
	 * The listeners; the used elements up to numberOfListeners
	 * are always contiguous.
	 */
	private ContentsChangedListener[] listenerList;
	/**
	 * A cached compact copy of the listeners, handed out
	 * until the list changes.
	 */
	private ContentsChangedListener[] listeners;
	/**
	 * How much the array grows.
	 */
	private static final int INCREMENT = 8;

	/**
	  How many listeners are added.
	  @return the number of listeners.
	*/
	public int count() { return this.numberOfListeners; }

	private int indexOf(ContentsChangedListener listener) {
		for (int i=0; i < this.numberOfListeners; i++) {
			if (this.listenerList[i] == listener) {
				return i;
			}
		}
		return -1;
	}

	/**
	  Add a listener to the list. Null and already
	  added listeners are ignored.
	  @param listener the listener to add.
	 */
	public synchronized void add(ContentsChangedListener listener) {
		if (listener == null) return;
		if (this.indexOf(listener)!=-1) return;
		this.listeners = null;
		if (this.listenerList==null || this.numberOfListeners >= this.listenerList.length) {
			ContentsChangedListener[] extendedListenerList = 
				new ContentsChangedListener[this.numberOfListeners+INCREMENT];
			if (this.listenerList != null) {
				System.arraycopy(this.listenerList, 0, 
					extendedListenerList, 0, this.numberOfListeners);
			}
			this.listenerList = extendedListenerList;
		}
		this.listenerList[this.numberOfListeners++] = listener;
	}

	/**
	  Remove a listener from the list.
	  @param listener the listener to remove.
	 */
	public synchronized void remove(ContentsChangedListener listener) {
		int index = this.indexOf(listener);
		if ( index == -1 ) return;
		this.listeners = null;
		this.numberOfListeners--;
		System.arraycopy(this.listenerList, index+1, this.listenerList, index, this.numberOfListeners-index);
		this.listenerList[this.numberOfListeners] = null;
	}

	/**
	  The listeners, as a compact array.
	 */
	private synchronized ContentsChangedListener[] getListeners() {
		if (this.listeners==null) {
			this.listeners = new ContentsChangedListener[this.numberOfListeners];
			if (this.numberOfListeners > 0) {
				System.arraycopy(this.listenerList,0,this.listeners,0,this.numberOfListeners);
			}
		}
		return this.listeners;
	}

	/**
		Send the contentsChanged event to all the listeners.
		Listeners added during the broadcast do not receive the current event.
		@param event the event to pass on.
	*/
	public void contentsChanged(ContentsChangedEvent event) {
		if (this.numberOfListeners==0) return;
		ContentsChangedListener[] scan = this.getListeners();
		for (int i=0; i<scan.length; i++) {
			try {
				scan[i].contentsChanged(event);
			} catch (RuntimeException exception) {
				System.err.println(exception.getMessage());
				exception.printStackTrace(System.err);
			}
		}
	}
}
