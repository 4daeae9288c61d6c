package com.ralnoro.beans;

import java.util.Vector;

/**
 * A <code>java.beans.PropertyChangeEvent</code> that carries the change history
 * of the components it has passed through, so that property links do not
 * propagate a change around a loop.
 *
 * @see com.ralnoro.PropertyChangeInfo
 */
public class PropertyChangeEvent extends java.beans.PropertyChangeEvent {

	static final long serialVersionUID = 3176915367395128449L;

	/**
	 * The <code>PropertyChangeInfo</code> (component, property) entries already
	 * changed in the course of this change.
	 */
	public transient Vector m_ChangeHistory;

	/**
	 * Constructs a new <code>PropertyChangeEvent</code>.
	 *
	 * @param source       The bean that fired the event.
	 * @param propertyName The programmatic name of the property that was changed.
	 * @param oldValue     The old value of the property.
	 * @param newValue     The new value of the property.
	 */
	public PropertyChangeEvent(Object source, String propertyName, Object oldValue, Object newValue) {
		super(source, propertyName, oldValue, newValue);
	}
}
// EOF PropertyChangeEvent.java
