package com.ralnoro.table;

/**
 * Common base interface for all tables. All tables must provide
 * a means to access array values, the array size etc.
 *
 */
public interface StaticTableInterface {

  /**
   * Obtains the number of columns in a particular row of a table.
   * Tables that are rectangular should return the same value for each
   * of the rows
   */
  public int countColumns(int row) throws TableException;

  /**
   * Obtains the number of rows in a particular column of a table.
   * Tables that are rectangular should return the same value for each
   * of the columns
   */
  public int countRows(int column) throws TableException;

  /**
   * Obtains the contents of an element in the table.
   * @param row the row number
   * @param column the column number
   * @return the array item
   */
  public Object getCell(int row, int column) throws TableException;

  /**
   * Obtains a 2 dimensional array of elements from a
   * subsection of the table.
   *
   * @param startRow the row to start from
   * @param startColumn the column to start from
   * @param rows the number of rows to fetch
   * @param columns the number of columns to retrieve
   * @return a 2 dimensional array of array items
   */
  public Object[][] getCells(int startRow, int startColumn, int rows, int columns) throws TableException;

  /**
   * Obtains the class (i.e. <code>Data Type</code>) for a particular element in the table.
   * Some tables are heterogeneous and do not require
   * that table cells be the same class.
   *
   * @return the class.
   */
  public Class getCellClass(int row,
                            int column) throws TableException;

  /**
   * Obtains a 2 dimensional array of the objects classes that make up the contents
   * of a table.
   *
   * @param row the row to start from
   * @param column the column to start from
   * @param rows the number of rows to fetch
   * @param columns the number of columns to retrieve
   */
  public Class[][] getCellClasses(int row,
                                  int column,
                                  int rows,
                                  int columns) throws TableException;

  /**
   * Obtains the number of columns in this table.
   */
  public int getColumnCount() throws TableException;

  /**
   * Obtains the contents of an entire column of the table.
   *
   * @param column the column number
   * @return an array of array items
   */
  public Object[] getColumn(int column) throws TableException;

  /**
   * Obtains the number of rows in this table.
   */
  public int getRowCount() throws TableException;

  /**
   * Obtains the contents of an entire row in the table.
   *
   * @param row the row number
   * @return an array of array items
   */
  public Object[] getRow(int row) throws TableException;

}
