/*
 * Passes property-change events from a component's model to no-argument methods on the component,
 * but only while a model is attached. The first element of the component's required-interfaces
 * Vector is a String array whose entries from index 1 on are read as (property name, method name)
 * pairs. For each pair whose property matches the event, and when the event source is the model
 * itself, the named method is looked up and invoked through BaseSecuritySupport. A reflection
 * failure is printed and rethrown as a ComponentException whose text comes from
 * getExceptionMessage.
 */
package com.ralnoro;

import com.ralnoro.beans.PropertyChangeEvent;
import com.ralnoro.security.BaseSecuritySupport;
import com.ralnoro.text.Message;
import com.ralnoro.util.Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * The PropertyChangeListenerSupport class provides the supporting implementation 
 * of PropertyChangeListenerInterface. Only necessary static methods of 
 * PropertyChangeListenerSupport are required and detailed below.
 *
 * @see    com.ralnoro.beans.PropertyChangeEvent
 */
public class PropertyChangeListenerSupport
{

public static final String RB_KEY = "PropertyChangeListenerSupport.";



/** 
 * Processes the propertyChange event for a component.
 *
 * @param   componentInstance the Component
 * @param   e the PropertyChangeEvent
 * @see     com.ralnoro.beans.PropertyChangeEvent
 */
public static void propertyChange(ComponentInterface componentInstance, PropertyChangeEvent e)
{
if (componentInstance.getViewInterfaceSupportInfo().modelInterface != null)
	{
	Vector requiredInterfaces = componentInstance.getRequiredInterfaces();
	if (requiredInterfaces.size() > 0)
		{
		// Index 0 of this array is not read here. With five entries, j takes the values 2 and 4,
		// which reads the pairs (1,2) and (3,4).
		String requiredInterfaceEvents[] = (String [])requiredInterfaces.elementAt(0);
		int n = requiredInterfaceEvents.length;
			
		// entries after the first come in (property name, method name) pairs
		for (int j = 2; j <= n; j+=2)
			{
			String property_name = requiredInterfaceEvents[j - 1];
			// The source is compared by identity, so only events from that exact model object
			// trigger a call. The loop does not break, so each pair naming the event's property
			// has its method invoked.
			if (e.getPropertyName().equals(property_name) &&
								e.getSource() == componentInstance.getViewInterfaceSupportInfo().modelInterface)
				{
				// Methods are looked up with no parameter types and called with no arguments.
				Class params[] = new Class[0];
				Object args[] = new Object[0];
				Class thisClass = componentInstance.getClass();
				try	{
					Method invokeMethod = BaseSecuritySupport.securitySupport.getMethod(thisClass, requiredInterfaceEvents[j], params);
					BaseSecuritySupport.securitySupport.invokeMethod(invokeMethod, componentInstance, args);
					}
				catch (NoSuchMethodException nsme)	{
					nsme.printStackTrace();
					throw new ComponentException(getExceptionMessage(componentInstance, requiredInterfaceEvents[j]));
					}
				catch (IllegalAccessException iae)	{
					iae.printStackTrace();
					throw new ComponentException(getExceptionMessage(componentInstance, requiredInterfaceEvents[j]));
					}
				catch (IllegalArgumentException iare)	{
					iare.printStackTrace();
					throw new ComponentException(getExceptionMessage(componentInstance, requiredInterfaceEvents[j]));
					}
				catch (InvocationTargetException ite)	{
					// Unwraps the exception thrown inside the invoked method so that its own trace
					// is printed.
					Throwable realException = Util.getTargetException(ite);
					realException.printStackTrace();
					throw new ComponentException(getExceptionMessage(componentInstance, requiredInterfaceEvents[j]));
					}
				}
			}
		}
	}
}



protected static String getExceptionMessage(ComponentInterface componentInstance, String method)
{
// The resource is found under the RB_KEY prefix and formatted with the component and the method
// name.
String message = RB.getStringResource(RB_KEY, "methodCannotBeInvoked.ex.txt");
return Message.format(message, componentInstance, method);
}

}
