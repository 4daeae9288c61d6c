package com.ralnoro.table;

/**
 * An interface that allows you to both read and change the column
 * definition of a table. You can use this as a template to create
 * a new table.
 */
public interface ColumnTemplateTableInterface extends StaticColumnTemplateTableInterface, TableInterface {

  public static final int DEFAULT_INDEX = -1;

  /**
   * Adds a row to this table.
   * This is only supported for tables for which
   * <code>isRowsExtendable</code> returns <code>true</code>.
   *
   * @param index the index where the new row will be added or -1 to
   * indicate the end of the table.
   * @see ColumnTemplateTableInterface#isRowsExtendable
   */
  public void addRow(
    int index,
    Class rowType,
    Object rowLabel) throws TableException;

  /**
   * Removes a row from a table. This is only supported for
   * tables for which <code>isRowsDeletable</code> returns
   * <code>true</code>.
   */
  public void deleteRow(int index) throws TableException;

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
   * Indicates whether rows can be redefined in this table.
   */
  public boolean isRowsRedefinable() throws TableException;

  public void setRowClass(int row, Class rowType) throws TableException;

  /**
   * Obtains a default value for a row in this table.
   * @see ColumnTemplateTableInterface#setRowDefaultValue
   */
  public Object getRowDefaultValue(int row) throws TableException;

  /**
   * A batch version of the <code>getRowDefaultValue</code> command.
   */
  public Object[] getRowDefaultValues(int row, int count) throws TableException;

  /**
   * Assigns a default value for a row in this table.
   */
  public void setRowDefaultValue(int row, Object defaultValue) throws TableException;

  /**
   * Removes a column from a table. This is only supported for
   * tables for which <code>isColumnsDeletable</code> returns
   * <code>true</code>.
   */
  public void deleteColumn(int index) throws TableException;

  /**
   * Adds a column into this table.
   */
  public void addColumn(int index) throws TableException;

  /**
   * Adds a column into this table using the values specified in columnValues.
   * This is only supported for
   * tables for which <code>isColumnsExtendable</code> returns
   * <code>true</code>.
   */
  public void addColumn(int index, Object[] columnValues) throws TableException;
}
