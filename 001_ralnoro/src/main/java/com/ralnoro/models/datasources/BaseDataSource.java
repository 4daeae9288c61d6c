package com.ralnoro.models.datasources;

import com.ralnoro.util.Strings;

import java.io.Serializable;

/**
 * This class is a class used for representing a SQL DataSource with its path and type.
 * 
 * @see DataSourceInterface
 * 
 */
public class BaseDataSource	implements	DataSourceInterface, 
										Serializable 
{	
	private long dataSourceType;		// The type of data source. 
	private String dataSourceLocation;	// The location where the data source resides.
	
	private static final long serialVersionUID = 543342012665779663L;
	
	/**
	 * Default constuctor
	 */
	public BaseDataSource()
	{
		
		
	}
	
	/**
	 * Constructor
	 * @param dataSourceType the type of data representative of the data in the data source
	 * @param dataSourceLocation the location of the data source
	 */
	public BaseDataSource(long dataSourceType, String dataSourceLocation )
	{
		setDataSourceType(dataSourceType);
		
		this.dataSourceLocation = dataSourceLocation;
	}
	
	/**
	 * Get the data source type
	 * @return the data source type as one of the supported types
	 * @see #setDataSourceType
	 */
	public long getDataSourceType()	
	{
		return this.dataSourceType;
	}

	/**
	 * Set the data source type.
	 * @param dataSourceType the data source type; must be one of the supported type codes
	 * @see #getDataSourceType
	 */
	public void setDataSourceType(long dataSourceType)
	{
		
		if (dataSourceType!=-1L &&
				dataSourceType!=32L &&
				dataSourceType!=16L &&
				dataSourceType!=2L &&
				dataSourceType!=8L &&
				dataSourceType!=4L &&
				dataSourceType!=1L)
			throw new IllegalArgumentException("Invalid data source type");
		this.dataSourceType = dataSourceType;
	}
	
	/**
	 * get the location of the data source represented by the object as a string.
	 * @return the location as a string
	 */
	public String getDataSourceLocation()
	{
		return dataSourceLocation;
	}
	
	
	
	/**
	 * set the location of the data source represented by the object
	 * @param dataSourceLocation the location as a string
	 */
	public void setDataSourceLocation(String dataSourceLocation)
	{
		this.dataSourceLocation = dataSourceLocation;
	}
	
	/**
	 * Compares this data source with another for equality
	 */
	
	public boolean equals(Object otherItem)
	{
		if ( otherItem instanceof DataSourceInterface)
		{
			DataSourceInterface other = (DataSourceInterface)otherItem;
			
			//compare the file type
			if (getDataSourceType()!=other.getDataSourceType())
				return false;	
			
			//compare the file path
			if (!Strings.equal(getDataSourceLocation(),other.getDataSourceLocation(),true,false))
				return false;	
			
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	/**
	 * Static function for getting the name of a data source type
	 * @return always null
	 */
	public static String getDataSourceTypeName(int dataSourceType)
	{
		return null;
	}
	
	
	public Object clone() throws CloneNotSupportedException 
	{
		BaseDataSource clone = (BaseDataSource)super.clone();
		
		clone.setDataSourceLocation(getDataSourceLocation());
		clone.setDataSourceType(getDataSourceType());
			
		
		return clone;
	}
	
	/**
	 *	Returns a string representation of the object. 	 
	 */
	public String toString()
	{
		return   getDataSourceLocation() + " :: " +  getDataSourceType();
	}
}
