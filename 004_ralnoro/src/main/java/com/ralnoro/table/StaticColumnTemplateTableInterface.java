package com.ralnoro.table;

/**
 * An interface that allows you to read the column
 * definition of a table. You can use this as a template to create
 * a new table.
 */
public interface StaticColumnTemplateTableInterface extends StaticTableInterface {

  /**
   * Obtains the class (i.e. <code>Data Type</code>) for a row in a table.
   * Some tables are heterogeneous and do not require
   * the array items to be the same class.
   *
   * @return the class for each item in specified row.
   */
  public Class getRowClass(int row) throws TableException;

  /**
   * Obtains the class objects (i.e. the <code>Data Type</code>) for a
   * subsection of rows in a table.
   * Some tables are heterogeneous and do not require
   * the array items to be the same class.
   *
   * @return the class objects for each row in the subsection.
   */
  public Class[] getRowClasses(int row, int rows) throws TableException;
}
