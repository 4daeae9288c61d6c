/*
 * Contract for objects that supply their own BeanInfo and report property changes to registered
 * listeners.
 */
package com.ralnoro.util;

import java.beans.BeanInfo;
import java.beans.PropertyChangeListener;

public interface DynamicBeanInfoInterface
{
	public BeanInfo getBeanInfo();
	public void addPropertyChangeListener(PropertyChangeListener listener);
	public void removePropertyChangeListener(PropertyChangeListener listener);
}
