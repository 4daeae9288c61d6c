/*
 * Stores keyed values in a PropertyBag and presents its keys as bean properties. getBeanInfo turns
 * the current keys into a DynamicBeanInfo, and getPropertyValue reads a key's value, or null if it
 * is absent. The five methods that change keys fire a "beanInfo" property change so that listeners
 * can rebuild their view. Lookups intern the key first, so a null key throws NullPointerException.
 */
package com.ralnoro.util;

import com.ralnoro.Component;
import com.ralnoro.PropertyValueQueryInterface;
import com.ralnoro.collection.DictionaryInterface;
import com.ralnoro.collection.PropertyBag;
import com.ralnoro.collection.PropertyBagChangedListener;
import com.ralnoro.collection.PropertyBagInterface;
import com.ralnoro.collection.StaticPropertyBagInterface;

import java.beans.BeanInfo;

public abstract class DynamicPropertyBag extends Component
implements DynamicBeanInfoInterface,
	PropertyValueQueryInterface,
	UserCodeGenClassInterface,
	PropertyBagInterface
{
	// For saved file compatibility
	static final long serialVersionUID = -8553587587434835340L;
	
    PropertyBag m_bag = null;
    
    public DynamicPropertyBag()
    {
    	m_bag = new PropertyBag();
    }
    
	@Override
	public BeanInfo getBeanInfo()
	{
		// A new BeanInfo is built on each call. It reflects the keys present at that moment, so a
		// caller holding an older one will not see later keys.
		DynamicBeanInfo beanInfo = new DynamicBeanInfo();
		if (null != m_bag)
		{
			beanInfo.setProperties(m_bag.listKeys());
		}
		return beanInfo;
	}
	@Override
	public Object getPropertyValue(Object bean,String property)
	{
		return get(property, null);
	}
	
	/**
	 * The body is empty, so writes through this path are ignored and the bag is left unchanged.
	 */
	@Override
	public void setPropertyValue(Object bean,String property,Object value)
	{
		
	}
	
	@Override
	public Class getPropertyType(Object bean,String property)
	{
		// Every property is reported as a String, which matches the String return type of
		// getStringDummy.
		return String.class;
	}

	@Override
	public int count()
	{
		return m_bag.count();
	}
	
	@Override
	public boolean containsKey(String key)
	{
		return m_bag.containsKey(key.intern());
	}
	
	@Override
	public Object get(String key)
	{
		return m_bag.get(key.intern());
	}
	
	@Override
	public Object get(String key, Object defaultValue)
	{
		return m_bag.get(key.intern(), defaultValue);
	}
	
	@Override
	public DictionaryInterface toDictionary(DictionaryInterface initialDictionary)
	{
		return m_bag.toDictionary(initialDictionary);
	}
		
	@Override
	public String[] listKeys()
	{
		return m_bag.listKeys();
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		DynamicPropertyBag o = (DynamicPropertyBag) super.clone();
		// The clone shares the same bag rather than a copy. A set or remove on either object is
		// seen by both, but the "beanInfo" event fires only on the object that made the call.
		o.m_bag = this.m_bag;
		return o;
	}
	
	@Override
	public void set(String key,Object property)
	{
		m_bag.set(key.intern(),property);
		fireBeanInfoChange();
	}
	
	@Override
	public void remove(String key)
	{
		m_bag.remove(key.intern());
		fireBeanInfoChange();
	}
	
	@Override
	public void removeAll()
	{
		m_bag.removeAll();
		fireBeanInfoChange();
	}

	@Override
	public void set(StaticPropertyBagInterface other)
	{
		m_bag.set(other);
		fireBeanInfoChange();
	}
	
	@Override
	public void merge(StaticPropertyBagInterface other)
	{
		m_bag.merge(other);
		fireBeanInfoChange();
	}

	/**
	 * Register a PropertyBagChangedListener
	 * @see com.ralnoro.collection.PropertyBagInterface#addPropertyBagChangedListener(PropertyBagChangedListener)
	 */
	@Override
	public void addPropertyBagChangedListener(PropertyBagChangedListener listener)
	{
		m_bag.addPropertyBagChangedListener(listener);
	}
	
	/**
	 * UnRegister a PropertyBagChangedListener
	 * @see com.ralnoro.collection.PropertyBagInterface#removePropertyBagChangedListener(PropertyBagChangedListener)
	 */
	@Override
	public void removePropertyBagChangedListener(PropertyBagChangedListener listener)
	{
		m_bag.removePropertyBagChangedListener(listener);
	}

	/**
	 * This passes null for both the old and the new value, so listeners learn only that the
	 * property set changed and must call getBeanInfo again.
	 */
	private void fireBeanInfoChange()
	{
		firePropertyChange("beanInfo", null, null);
	}
}
