package com.ralnoro.beans;

import java.beans.VetoableChangeListener;

/**
 * An object that asks the <code>VetoableChangeListener</code>s registered with
 * it before its constrained properties change.
 */
public interface VetoableChangeSource {

	/**
	 * Add a listener for the vetoable changes of this object.
	 *
	 * @param listener The listener to add.
	 */
	public void addVetoableChangeListener(VetoableChangeListener listener);

	/**
	 * Remove a listener for the vetoable changes of this object.
	 *
	 * @param listener The listener to remove.
	 */
	public void removeVetoableChangeListener(VetoableChangeListener listener);
}
// EOF VetoableChangeSource.java
