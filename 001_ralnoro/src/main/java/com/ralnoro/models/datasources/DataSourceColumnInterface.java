package com.ralnoro.models.datasources;

/**
 * A column of a data source.
 *
 * @see BaseDataSourceColumn
 */
public interface DataSourceColumnInterface extends Cloneable
{
	/**
	 * Returns the column name.
	 * @return the name
	 */
	public String getColumnName();

	/**
	 * Returns the column label.
	 * @return the label
	 */
	public String getColumnLabel();

	/**
	 * Returns the column type.
	 * @return the type
	 */
	public long getColumnType();

	/**
	 * Returns the data source of the column.
	 * @return the data source
	 */
	public DataSourceInterface getDataSource();

	/**
	 * Returns a copy of this column.
	 * @return the copy
	 * @throws CloneNotSupportedException if it can't be copied
	 */
	public Object clone() throws CloneNotSupportedException;
}
