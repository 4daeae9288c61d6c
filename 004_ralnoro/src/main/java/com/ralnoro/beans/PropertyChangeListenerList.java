package com.ralnoro.beans;

import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * A list of <code>PropertyChangeListener</code>s.  Events are delivered to a
 * copy of the list taken with <code>getListeners</code>, so that a listener may
 * add or remove listeners while it handles an event.
 */
public class PropertyChangeListenerList {

	private Vector listeners = new Vector();

	/**
	 * Add a listener to the end of the list.
	 *
	 * @param listener The listener to add.
	 */
	public synchronized void add(PropertyChangeListener listener) {
		listeners.addElement(listener);
	}

	/**
	 * Remove the first occurrence of a listener from the list.
	 *
	 * @param listener The listener to remove.
	 */
	public synchronized void remove(PropertyChangeListener listener) {
		listeners.removeElement(listener);
	}

	/**
	 * @return The number of listeners in the list.
	 */
	public synchronized int count() {
		return listeners.size();
	}

	/**
	 * @return A copy of the listeners, in the order they were added.
	 */
	public synchronized PropertyChangeListener[] getListeners() {
		PropertyChangeListener[] list = new PropertyChangeListener[listeners.size()];
		listeners.copyInto(list);
		return list;
	}
}
// EOF PropertyChangeListenerList.java
