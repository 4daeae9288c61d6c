package com.ralnoro.table;

/**
 * An interface that provides you with contextual information about the
 * type of data that is contained in the table.
 *
 * @see  StaticTableTypeInterface#getCellType
 */
public interface StaticTableTypeInterface {

  /**
   * Obtains the cell type definitions for this table.
   *
   * @return the type representation of this table's contents.
   */
  public String[] getCellTypes() throws TableException;

  public String[] getCellType(int row, int column) throws TableException;

  /**
   * Obtains the type of data representing the row labels.
   *
   * @return the type of data used to represent the row labels.
   */
  public String[] getRowLabelType(int row) throws TableException;

  /**
   * Obtains the type of data representing the column labels.
   *
   * @return the type of data used to represent the column labels.
   */
  public String[] getColumnLabelType(int column) throws TableException;

  /**
   * Obtains the types of data representing the rows.
   *
   * @return the types of data used to represent the rows.
   */
  public String[] getRowTypes() throws TableException;

  public String[] getRowType(int row) throws TableException;

  /**
   * Obtains the types of data representing the columns.
   *
   * @return the types of data used to represent the columns.
   */
  public String[] getColumnTypes() throws TableException;

  public String[] getColumnType(int column) throws TableException;
}
