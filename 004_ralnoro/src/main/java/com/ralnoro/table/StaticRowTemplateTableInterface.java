package com.ralnoro.table;

/**
 * An interface that allows you to read the row
 * definition of a table. You can use this as a template to create
 * a new table.
 */
public interface StaticRowTemplateTableInterface  extends StaticTableInterface {

  /**
   * Obtains the class (i.e. <code>Data Type</code>) for a column in a table.
   * Some tables are heterogeneous and do not require
   * the array items to be the same class.
   *
   * @return the class for each item in specified column.
   */
  public Class getColumnClass(int column) throws TableException;

  /**
   * Obtains the class objects (i.e. the <code>Data Type</code>) for a
   * subsection of columns in a table.
   * Some tables are heterogeneous and do not require
   * the array items to be the same class.
   *
   * @return the class objects for each of the specified columns.
   */
  public Class[] getColumnClasses(int column, int columns) throws TableException;
}
