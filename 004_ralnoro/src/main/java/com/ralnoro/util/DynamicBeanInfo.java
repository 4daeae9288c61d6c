/*
 * Describes a bean whose properties come from a list of names given at runtime. Each name becomes
 * a read-only String property whose reader is getStringDummy.
 */
package com.ralnoro.util;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DynamicBeanInfo extends SimpleBeanInfo
{
	PropertyDescriptor[] m_propDesc = null;
	
	public void setProperties(String props[])
	{
		m_propDesc = null;
		
		if (null != props)
		{
			int count=0;
			PropertyDescriptor p[] = new PropertyDescriptor[props.length];
			for (int i = 0; i < props.length; ++i)
			{
				try
				{
					// A null write method name makes the property read-only. A name that cannot be
					// used as a property is printed and leaves p[i] null.
					p[i] = new PropertyDescriptor(props[i], this.getClass(), "getStringDummy", null);
					count++;
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			// If no name succeeded, m_propDesc stays null, so getPropertyDescriptors falls back to
			// the SimpleBeanInfo default, which returns null.
			if (0 != count)
			{
				m_propDesc = new PropertyDescriptor[count];
				int j = 0;

				for (int i = 0; i < p.length; ++i)
				{
					// skip the properties whose descriptor could not be created
					if (null != p[i])
					{
						m_propDesc[j++] = p[i];
					}
				}
			}
		}
	}
	@Override
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if (null != m_propDesc)
		{
			return m_propDesc;
		}
		return super.getPropertyDescriptors();
	}
	
	/**
	 * This is the shared reader for every property, so any property read through it yields null.
	 */
	public String getStringDummy()
	{
		return null;
	}
}
