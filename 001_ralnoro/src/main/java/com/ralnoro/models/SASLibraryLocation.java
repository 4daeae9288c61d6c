package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.Strings;

import java.io.Serializable;

/**
 * This class is a class used for representing a SAS library location with a
 * location path and corresponding libref.
 * 
 * @see SASLibraryLocationInterface
 * 
 */
@SASScope
public class SASLibraryLocation implements SASLibraryLocationInterface, Serializable 
{	
	/**
	 * Keep this fixed, or previously serialized instances will no longer deserialize.
	 */
	private static final long serialVersionUID = 7131483680003991705L;

	private String location;	// The location where the SAS data library resides.

	private String libref;		// The libref of the SAS data library. 		
	
	/**
	 * Default constuctor
	 */
	public SASLibraryLocation(){}
	
	
	/**
	 * Constructor
	 * @param location the location of the SAS library
	 * @param libref the libref of the SAS library
	 */
	public SASLibraryLocation(String location, String libref) 
	{
		this.location = location;
		this.libref = libref;
	}
	
	
	/**
	 * Get the location of this object
	 * @return the location as a string
	 */
	public String getSASLibraryLocation()
	{
		return location;
	}
	
	
	/**
	 * Set the location of this object
	 * @param location to set as a String
	 */
	public void setSASLibraryLocation(String location)
	{
		this.location = location;
	}
	
	
	/**
	 * get the libref of the library that this object represents
	 * @return the libref as a string
	 */
	public String getLibref()
	{
		return libref;
	}
	
	
	/**
	 * Set the libref of the library that this object represents
	 * @param libref the libref of the library that this object represents
	 */
	public void setLibref(String libref)
	{
		this.libref = libref;
	}
	
	
	/**
	 *	Returns a string representation of the object as the location and the libref
	 *  separated by " :: ".
	 *  @return the string
	 */
	public String toString()
	{
		// A null location or libref prints as "null". This text is not parsed anywhere in this
		// class.
		return  getSASLibraryLocation() + " :: " +  getLibref();
	}
	
	/**
	 * Compares this library location with another for equality
	 */
	
	public boolean equals(Object otherItem)
	{
		// Any implementation of the interface can compare equal, not just this class. Libref is
		// checked first, then location.
		if ( otherItem instanceof SASLibraryLocationInterface)
		{
			SASLibraryLocationInterface other = (SASLibraryLocationInterface)otherItem;
			
			//compare the libref
			if (!Strings.equal(getLibref(),other.getLibref(),true,false))
				return false;	
			
			//compare the location
			if (!Strings.equal(getSASLibraryLocation(),other.getSASLibraryLocation(),true,false))
				return false;	
			
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns a hash code consistent with equals. Equality is decided by
	 * Strings.equal, so all instances share one hash value.
	 */
	public int hashCode()
	{
		return 0;
	}
}
