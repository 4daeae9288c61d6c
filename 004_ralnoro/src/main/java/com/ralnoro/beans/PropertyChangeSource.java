package com.ralnoro.beans;

import java.beans.PropertyChangeListener;

/**
 * An object that fires <code>PropertyChangeEvent</code>s to the
 * <code>PropertyChangeListener</code>s registered with it.
 */
public interface PropertyChangeSource {

	/**
	 * Add a listener for the property changes of this object.
	 *
	 * @param listener The listener to add.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Remove a listener for the property changes of this object.
	 *
	 * @param listener The listener to remove.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener);
}
// EOF PropertyChangeSource.java
