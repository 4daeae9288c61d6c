package com.ralnoro.models.datasources;

import com.ralnoro.util.Strings;
import com.ralnoro.util.Util;

import java.io.Serializable;

public class BaseDataSourceColumn implements DataSourceColumnInterface, 
											 Comparable, 
											 Serializable 
{
	// The name of the column
	private String columnName;
	
	// The label for the column
	private String columnLabel;
	
	// The type of the column
	private long columnType;
	
	// The data source which this column came from
	private DataSourceInterface dataSource;
	
	private static final long serialVersionUID = -8503803317498150092L;
	
	/**
	 * default constructor
	 */
	public BaseDataSourceColumn()
	{
		
	}
	
	/**
	 * Constuctor
	 * @param dataSource the data source the column belongs to
	 * @param columnName the name of the column
	 * @param columnLabel the label of the column
	 * @param columnType the type of the data source column
	 */
	public BaseDataSourceColumn(DataSourceInterface dataSource, String columnName, String columnLabel, long columnType)
	{
		this.dataSource = dataSource;
		this.columnName = columnName;
		this.columnLabel = columnLabel;
		this.columnType = columnType;
	}
	
	/** 
	 * setColumnName
	 * <p>Set the column name.</p>
	 * @param columnName
	 * @see #getColumnName
	 */
	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}
	
	/** 
	 * getColumnName
	 * <p>Returns the column name.</p>
	 * @return columnName
	 * @see #setColumnName
	 */
	public String getColumnName()
	{
		return columnName;
	}
	
	/**
	 * setColumnLabel
	 * <p>Set the column label.</p>
	 * @param columnLabel
	 * @see #getColumnLabel
	 */
	public void setColumnLabel(String columnLabel)
	{
		this.columnLabel = columnLabel;
	}
	
	/**
	 * getColumnLabel
	 * <p>Returns the column label, or the column name if no label is set.</p>
	 * @return columnLabel
	 * @see #setColumnLabel
	 */
	public String getColumnLabel()
	{
		if (columnLabel != null && columnLabel.length() > 0)
			return columnLabel;
		else
			return getColumnName();
	}
	
	/**
	 * setDataSource
	 * <p>Set the data source of the column.</p>
	 * @param dataSource
	 * @see #getDataSource
	 */
	public void setDataSource(DataSourceInterface dataSource)
	{
		this.dataSource = dataSource;
	}
	
	/**
	 * getDataSource
	 * <p>Returns the data source of the column.</p>
	 * @return DataSource
	 * @see #setDataSource
	 */
	public DataSourceInterface getDataSource()
	{
		return dataSource;
	}
	
	/** 
	 * setColumnType
	 * <p>Set the column type.</p>
	 * @param columnType
	 * @see #getColumnType
	 */
	public void setColumnType(long columnType)
	{
		if (this.columnType != columnType)
		{
			this.columnType = columnType;
		}
	}
	
	
	/** 
	 * getColumnType
	 * <p>Returns the column type.</p>
	 * @return columnType
	 * @see #setColumnType
	 */
	public long getColumnType()
	{
		return columnType;
	}
	
	
	/**
	 * Compares this column with another for equality.
	 */
	public boolean equals(Object otherItem)
	{
		if ( otherItem instanceof DataSourceColumnInterface)
		{
			DataSourceColumnInterface other = (DataSourceColumnInterface)otherItem;
			
			//compare the column type
			if (getColumnType() != other.getColumnType())
				return false;	
			
			//compare the column name
			if (!Strings.equal(getColumnName(),other.getColumnName(),false,false))
				return false;	
			
			//compare the column label
			if (!Strings.equal(getColumnLabel(),other.getColumnLabel(),false,false))
				return false;
			
			//compare the data source
			if (!Util.equal(getDataSource(),other.getDataSource()))
				return false;
			
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	
	public Object clone() throws CloneNotSupportedException 
	{
		BaseDataSourceColumn clone = (BaseDataSourceColumn)super.clone();
		
		clone.setColumnName(getColumnName());
		clone.setColumnLabel(getColumnLabel());
		clone.setColumnType(getColumnType());
		if (getDataSource() != null)
			clone.setDataSource((DataSourceInterface)getDataSource().clone());
		
		return clone;
	}
	
	/**
	 *	Returns a string representation of the object. 	 
	 */
	public String toString()
	{
		return  getDataSource() + " :: " + getColumnName() + " :: " +  getColumnLabel() + " :: " + getColumnType();
	}
	
	/**
	 *  Comparison Function for Data Source Column Interfaces.
	 */
	public int compareTo(DataSourceColumnInterface dsc)
	{
		String colName = this.getColumnName();
		String colName2 = dsc.getColumnName();
		
		int compare = colName.compareTo(colName2);
		
		if (compare == 0)
		{
			String dsName = this.getDataSource().getDataSourceLocation();
			String dsName2 = dsc.getDataSource().getDataSourceLocation();
			compare = dsName.compareTo(dsName2);
		}
		
		if (compare == 0)
		{
			String dsName = this.getColumnLabel();
			String dsName2 = dsc.getColumnLabel();
			compare = dsName.compareTo(dsName2);
		}
		
		return compare;
	}
	
	/**
	 * Comparison Function for Data Source Column Interfaces.
	 */
	public int compareTo(Object obj)
	{
		return compareTo((DataSourceColumnInterface)obj);
	}
}
