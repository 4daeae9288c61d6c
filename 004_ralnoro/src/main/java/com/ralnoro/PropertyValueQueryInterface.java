package com.ralnoro;

/**
 * Implemented by an object that answers for the values of properties that have
 * no accessor methods, e.g. the entries of a property bag.  A property link
 * reads and writes such properties through it.
 *
 * @see PropertyLinkAdaptor
 */
public interface PropertyValueQueryInterface {

	/**
	 * Get the value of a property.
	 *
	 * @param object       The object that holds the property.
	 * @param propertyName The name of the property.
	 * @return The value of the property.
	 */
	public Object getPropertyValue(Object object, String propertyName);

	/**
	 * Set the value of a property.
	 *
	 * @param object       The object that holds the property.
	 * @param propertyName The name of the property.
	 * @param value        The new value of the property.
	 */
	public void setPropertyValue(Object object, String propertyName, Object value);

	/**
	 * Get the type of a property.
	 *
	 * @param object       The object that holds the property.
	 * @param propertyName The name of the property.
	 * @return The type of the property value.
	 */
	public Class getPropertyType(Object object, String propertyName);
}
// EOF PropertyValueQueryInterface.java
