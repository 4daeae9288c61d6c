package com.ralnoro.beans;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;

/**
 * A <code>java.beans.PropertyDescriptor</code> that also tells whether the
 * property may take part in a property link ("Linkable" in the property's
 * metadata; true unless the metadata says otherwise).
 *
 * @see com.ralnoro.LinkPropertiesInterface
 */
public class PropertyDescriptor extends java.beans.PropertyDescriptor {

	private boolean linkable = true;

	/**
	 * Constructs a descriptor for a property with the given accessor methods.
	 *
	 * @param propertyName The programmatic name of the property.
	 * @param readMethod   The method that reads the property value, or null.
	 * @param writeMethod  The method that writes the property value, or null.
	 * @throws IntrospectionException If the methods do not describe a property.
	 */
	public PropertyDescriptor(String propertyName, Method readMethod, Method writeMethod) throws IntrospectionException {
		super(propertyName, readMethod, writeMethod);
	}

	/**
	 * @return True if the property may be linked to another component's property.
	 */
	public boolean isLinkable() {
		return linkable;
	}

	/**
	 * @param linkable Whether the property may be linked to another component's property.
	 */
	public void setLinkable(boolean linkable) {
		this.linkable = linkable;
	}
}
// EOF PropertyDescriptor.java
