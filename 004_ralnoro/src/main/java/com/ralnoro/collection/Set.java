/*
 * A Collection built with the flag set to true, which its metadata describes as not allowing
 * duplicates. It also supplies bean metadata for tools.
 */
package com.ralnoro.collection;

import com.ralnoro.beans.ExtendedBeanInfo;

public class Set extends Collection
    {
	static final long serialVersionUID = -5847443356268663130L;

	public static ExtendedBeanInfo getExtendedBeanInfo()
	{
	// The one entry describes a hidden "set" property whose default is true.
	String[][][] propertyMetadata =
	    {
		{{"Name", "set"}, {"Default value", "true"}, {"Description", "does not allow duplicates"}, {"Hidden", "true"}}
	    };
	    
	ExtendedBeanInfo ebi = new ExtendedBeanInfo();
	ebi.shortDescription = "Unordered collection of unique items; access by enumeration";
	ebi.propertyMetadata = propertyMetadata;
	return ebi;
	}
    
    /**
     * Creates a new Set.
     */
    public Set()
	{
	super(true);
	}

    /**
     * Creates and initializes a new Set.
     */
    public Set(String data)
	{
	super(data, true);
	}
    }
