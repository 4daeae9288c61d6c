/*
 * Copies a bean's properties from one object to another through its getters and setters. setObject
 * reads every property that has both a no-argument getter and a setter, and stores the setter name
 * and value in a serializable list. setObject must run first, because both update methods read the
 * list and class name it fills in. updateObject needs the target's class to match exactly and
 * calls each matching setter. updateSafeObject accepts any class and skips entries whose setter
 * name, number of arguments or parameter type doesn't fit.
 */
package com.ralnoro.util;

import com.ralnoro.security.BaseSecuritySupport;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

public class 

PropertySerializer implements Serializable
{
	static final long serialVersionUID = -3928067674396745845L;

	/**
	 * Holds Property entries; it is null until setObject runs.
	 */
	private Vector properties;
	/**
	 * Fully qualified class name, loaded again with Class.forName in updateObject.
	 */
	private String objectClass;

	class Property implements Serializable
	{
		String propertyWriteMethod;
		String propertyName;
		Object propertyValue;

		public String toString()
		{
			if (propertyValue != null)
				return propertyWriteMethod+";"+propertyName+";"+propertyValue.toString();
			else
				return propertyWriteMethod+";"+propertyName+"; null";
		}
	}
	
	public void setObject(Object comp) 
			throws IntrospectionException, 
			IllegalAccessException, 
			InvocationTargetException
	{

		properties=new Vector();
		objectClass=comp.getClass().getName();
		BeanInfo bi=Introspector.getBeanInfo(comp.getClass());
		PropertyDescriptor[] pd=bi.getPropertyDescriptors();
		for (int i=0;i<pd.length;i++) {
			// The menuBar property is never recorded.
			if (pd[i].getName().compareTo("menuBar")==0)
				continue;
			Method rm=pd[i].getReadMethod();
			if (rm!=null) {
				Method wm=pd[i].getWriteMethod();
				Class [] pt = BaseSecuritySupport.securitySupport.getMethodParameterTypes(rm);
				// Only getters with no parameters and a matching setter are recorded.
				if (pt.length==0 && wm!=null) { 
					Object value=BaseSecuritySupport.securitySupport.invokeMethod(rm,comp,null);
					// Values that are not Serializable are printed and dropped; null values are
					// kept.
					if (value!=null && !(value instanceof Serializable))
						System.out.println(pd[i].getName()+" not serializable");
					else {
						Property p=new Property();
						p.propertyWriteMethod= BaseSecuritySupport.securitySupport.getMethodName(wm);
						p.propertyValue=value;
						p.propertyName=pd[i].getName();
						properties.addElement(p);
					} //end else
				} //end if
			} //end if 
		}
	}

	public void updateObject(Object comp) 
		throws ClassNotFoundException,
		IntrospectionException,
		ClassCastException,
		IllegalAccessException,
		InvocationTargetException
	{		
		// Throws ClassNotFoundException if the recorded class cannot be loaded.
		Class oClass=Class.forName(objectClass);

		// Ensure that object class is the same
		if (comp.getClass().equals(oClass)) 
		{ 
			BeanInfo bi=Introspector.getBeanInfo(comp.getClass());
			PropertyDescriptor[] pd=bi.getPropertyDescriptors();
			
			Enumeration e=properties.elements();
			while (e.hasMoreElements()){ 
				Property p=(Property) e.nextElement();
				Object []args=new Object[1];
				args[0]=p.propertyValue;
				Method wm=null;
				for (int i=0;i<pd.length;i++) {
					if (p.propertyName.compareTo(pd[i].getName())==0) {
					      	wm=pd[i].getWriteMethod();
						// If the setter's name differs from the recorded one, wm is set to null,
						// so the entry is reported as having no write method.
						if (p.propertyWriteMethod.compareTo(wm.getName())!=0)
							wm=null;
					} //end if
					if (wm!=null) 
						break;
				} //end for

				// Any exception thrown by the setter reaches the caller wrapped in
				// InvocationTargetException.
				if (wm!=null)
					wm.invoke(comp,args); 
				else
					System.out.println("No write method for "+p.propertyName);
			} //end while
      		} //end if
		else
			throw new ClassCastException("Class does not match serialized class");
	} //end updateObject()

	public void updateSafeObject(Object comp) 
			throws IntrospectionException,
				ClassCastException,
				IllegalAccessException,
				InvocationTargetException
	{
		BeanInfo bi=Introspector.getBeanInfo(comp.getClass());
		PropertyDescriptor[] pd=bi.getPropertyDescriptors();
		Enumeration e=properties.elements();
		while (e.hasMoreElements()) { 
			Property p=(Property) e.nextElement();

			Method wm=null;
			for (int i=0;i<pd.length;i++) {
				if (p.propertyName.compareTo(pd[i].getName())==0) {
				      	wm=pd[i].getWriteMethod();
				      	// A missing or renamed setter just skips the entry.
				      	if (wm==null || p.propertyWriteMethod.compareTo(wm.getName())!=0)
						wm=null;
				      	else {
						Class [] pt=wm.getParameterTypes();
						if (pt==null || pt.length!=1) 
							wm=null;
						else
						if (p.propertyValue!=null && !pt[0].isPrimitive() &&
							!pt[0].isAssignableFrom(p.propertyValue.getClass()))
							wm=null;
			      		} //end else
				} //end if
				if (wm!=null) 
					break;
			}
			// Entries with no matching setter are skipped silently.
			if (wm!=null) {
				Object []args=new Object[1];
				args[0]=p.propertyValue;
				wm.invoke(comp,args); 
			}		
		}
	} //end updateSafeObject()

}
