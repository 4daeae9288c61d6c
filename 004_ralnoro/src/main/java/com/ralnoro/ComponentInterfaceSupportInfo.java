package com.ralnoro;

import com.ralnoro.beans.PropertyChangeListenerList;

import java.beans.VetoableChangeSupport;
import java.io.Serializable;
import java.util.Vector;

/**
 * ComponentInterfaceSupportInfo has information in common between ComponentInterface implementors
 */

public class ComponentInterfaceSupportInfo implements Serializable, PublicClonable {

	static final long serialVersionUID = -6263274730098702896L;

	public String m_Description = null;
	public Vector m_RequiredInterfaces;
	public transient boolean m_DesignTime; // true if Component is being edited in a designer
	public transient int m_PropertyChangeDepth;
	public transient Vector m_ChangeHistory;
	public transient PropertyChangeListenerList propertyListeners;
	public transient VetoableChangeSupport vetos;

	/**
	 * Clone the support information; listeners are not copied to the clone.
	 */
	
	public Object clone() {
		ComponentInterfaceSupportInfo clone = null;
		try {
			clone = (ComponentInterfaceSupportInfo)super.clone();
			clone.propertyListeners = null;
			clone.vetos = null;
			clone.m_PropertyChangeDepth = 0;
			clone.m_ChangeHistory = null;
		}
		catch (CloneNotSupportedException e) {
		}
		return clone;
	}

	private static String defaultSourceProperty;
	private static String defaultTargetProperty;
}
// EOF ComponentInterfaceSupportInfo.java
