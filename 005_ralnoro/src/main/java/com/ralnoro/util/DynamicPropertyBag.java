package com.ralnoro.util;

import com.ralnoro.Component;
import com.ralnoro.PropertyValueQueryInterface;
import com.ralnoro.collection.DictionaryInterface;
import com.ralnoro.collection.PropertyBag;
import com.ralnoro.collection.PropertyBagChangedListener;
import com.ralnoro.collection.PropertyBagInterface;
import com.ralnoro.collection.StaticPropertyBagInterface;

import java.beans.BeanInfo;

/** Provides runtime PropertyBag properties */
public abstract class DynamicPropertyBag extends Component implements
	DynamicBeanInfoInterface, PropertyValueQueryInterface,
	UserCodeGenClassInterface, PropertyBagInterface
	{
		
	static final long serialVersionUID = -8553587587434835340L;

	PropertyBag	m_bag	= new PropertyBag();


/** Implementation of DynamicBeanInfoInterface - return the BeanInfo loaded
 * with the names of the properties in the property bag.
 */
public BeanInfo getBeanInfo()
	{
	DynamicBeanInfo result	= new DynamicBeanInfo();

	if (m_bag!=null)
		result.setProperties(m_bag.listKeys()); 
	return result;
	}




public Object getPropertyValue(Object object,String propertyName)
	{
	return get(propertyName, null); // different signature!
	}

public void setPropertyValue( Object object, String propertyName, Object value )
	{
	}

public Class getPropertyType(Object object,String propertyName)
	{
	return String.class;
	}



// methods to honor the PropertyBagInterface - basically wrap m_bag

public int count() {
	return m_bag.count();	
	}

public boolean containsKey(String key) {
	return m_bag.containsKey(key.intern());
	}


public Object get(String key)
	{
	return m_bag.get(key.intern());
	}

public Object get(String key, Object defaultValue)
	{
	return m_bag.get(key.intern(),defaultValue);
	}

public DictionaryInterface toDictionary(DictionaryInterface initialDictionary) {
	return m_bag.toDictionary(initialDictionary);
	}

/** Always generates property names in ascending order.
 */
public String[] listKeys() {
	return m_bag.listKeys();
	}

// ----------------------------------------------------------------------------
// MutablePropertyBagInterface
// ----------------------------------------------------------------------------
/** Override the default clone() functionality in Component.
 * @return The clone.
 */
public Object clone() throws CloneNotSupportedException
	{
	DynamicPropertyBag	o	= (DynamicPropertyBag)super.clone();
	
	// The clone shares the property bag of the original.
	o.m_bag	= (PropertyBag)(m_bag==null?null:m_bag);
		
	return o;
	}



/** Add or replace a property.
 * Name and object must be non-null.
 */
public void set(String key, Object property) {
	m_bag.set(key.intern(),property);
	fireBeanInfoChange();
	}

/** Remove a property, if exists or do nothing.
 */
public void remove(String key) {
	m_bag.remove(key.intern());
	fireBeanInfoChange();
	}


/** Remove all properties.
 */
public void removeAll() {
	m_bag.removeAll();
	fireBeanInfoChange();
	}

/** Removes all existing properties in this PropertyBag and sets it to include
 * entries from another, existing PropertyBag.
 */
public void set(StaticPropertyBagInterface other) {
	m_bag.set(other);
	fireBeanInfoChange();
	}

// add properties from another property bag that do not exist in this one
// and to overwrite properties with matching name with those from other
public void merge(StaticPropertyBagInterface other ) {
	m_bag.merge(other);
	fireBeanInfoChange();
	}

	

public void addPropertyBagChangedListener(PropertyBagChangedListener listener)
	{
	m_bag.addPropertyBagChangedListener(listener);
	}

public void removePropertyBagChangedListener(PropertyBagChangedListener listener)
	{
	m_bag.removePropertyBagChangedListener(listener);
	}


// ************************************************
// Local instance methods
// ************************************************



/** Fires a PropertyChangeEvent(BeanInfoChange) event indicating that the BeanInfo
 * properties have changed
 */
private void fireBeanInfoChange()
	{
	firePropertyChange("beanInfo", null, null);
	}







}
