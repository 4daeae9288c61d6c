package com.ralnoro;

/**
 * The value holder class in the property change support Hashtable.
 */
public class PropertyChangeInfo implements PublicClonable
{

public ComponentInterface component;
public String property;



/**
 * Make a shallow clone of this object; the component reference is shared
 * with the original.
 */
public Object clone()
{
PropertyChangeInfo clone = null;
try	{
	clone = (PropertyChangeInfo)super.clone();
	}
catch (CloneNotSupportedException cnse)
	{
	}
return clone;
}

}
