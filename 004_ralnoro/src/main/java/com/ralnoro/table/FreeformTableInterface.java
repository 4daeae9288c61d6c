package com.ralnoro.table;

/**
 * An interface for tables where cell values can be of any data type.
 * Any arbitrary collection of objects may be stored in the
 * table.
 */
public interface FreeformTableInterface extends TableInterface {

  /**
   * Adds a row to this table.
   * This is only supported for tables for which
   * <code>isRowsExtendable</code> returns <code>true</code>.
   */
  public void addRow(int rowNum,
                     Object[] rowData) throws TableException;

  /**
   * Adds a column to this table.
   * This is only supported for tables for which
   * <code>isColumnsExtendable</code> returns <code>true</code>.
   */
  public void addColumn(int columnNum,
                        Object[] columnData) throws TableException;

  /**
   * Removes a row from a table. This is only supported for
   * tables for which <code>isRowsDeletable</code> returns
   * <code>true</code>.
   */
  public void deleteRow(int rowNum) throws TableException;

  /**
   * Removes a column from a table. This is only supported for
   * tables for which <code>isColumnsDeletable</code> returns
   * <code>true</code>.
   */
  public void deleteColumn(int columnNum) throws TableException;

  /**
   * Indicates whether a row can be deleted from this table.
   */
  public boolean isRowsDeletable() throws TableException;

  /**
   * Indicates whether a column can be added to this table.
   */
  public boolean isColumnsExtendable() throws TableException;

  /**
   * Indicates whether a column can be inserted anywhere besides
   * the end to this table.
   */
  public boolean isColumnsInsertable() throws TableException;

  /**
   * Indicates whether a row can be added to this table.
   */
  public boolean isRowsExtendable() throws TableException;

  /**
   * Indicates whether a row can be inserted anywhere besides
   * the end to this table.
   */
  public boolean isRowsInsertable() throws TableException;

  /**
   * Indicates whether columns can be deleted from this table.
   */
  public boolean isColumnsDeletable() throws TableException;

  /**
   * Assigns the type of object a cell contains.
   * Only supported for tables where cells can be
   * modified.
   */
  public void setCellClass(int rowNum, int columnNum,Class theClass) throws TableException;

  /**
   * Assigns the type of objects a cell grid contains.
   * Only supported for tables where cells can be
   * modified.
   */
  public void setCellClasses(int rowNum, int columnNum, int rows,int columns, Class[][] theClasses) throws TableException;

  /**
   * Changes the dimensions of this table.
   */
  public void setSize(int rows, int columns);
}
