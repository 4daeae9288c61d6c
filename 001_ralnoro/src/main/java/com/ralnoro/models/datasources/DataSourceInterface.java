package com.ralnoro.models.datasources;

/**
 * A source of data, e.g. a SAS table (<code>library.table</code>), a cube
 * or an information map, given by its location and type.
 * <p>
 * The types are 1 (table), 2 (cube), 4 (relational information map),
 * 8 (OLAP information map), 16, 32 and -1.
 *
 * @see BaseDataSource
 */
public interface DataSourceInterface extends Cloneable
{
	/**
	 * Get the data source type.
	 * @return the data source type as one of the supported types
	 */
	public long getDataSourceType();

	/**
	 * get the location of the data source.
	 * @return the location as a string
	 */
	public String getDataSourceLocation();

	/**
	 * Returns a copy of this data source.
	 * @return the copy
	 * @throws CloneNotSupportedException if it can't be copied
	 */
	public Object clone() throws CloneNotSupportedException;
}
