package com.ralnoro.table;

/**
 * An interface that allows you to both read and change the row
 * definition of a table. You can use this as a template to create
 * a new table.
 */
public interface RowTemplateTableInterface extends StaticRowTemplateTableInterface, TableInterface {

  public static final int DEFAULT_INDEX = -1;

  /**
   * Adds a column to this table.
   * This is only supported for tables for which
   * <code>isColumnsExtendable</code> returns <code>true</code>.
   */
  public void addColumn(int index, Class columnType, Object columnLabel) throws TableException;

  /**
   * Removes a column from a table. This is only supported for
   * tables for which <code>isColumnsDeletable</code> returns
   * <code>true</code>.
   */
  public void deleteColumn(int index) throws TableException;

  /**
   * Indicates whether a column can be deleted from this table.
   */
  public boolean isColumnsDeletable() throws TableException;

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
   * Indicates whether columns can be redefined in this table.
   */
  public boolean isColumnsRedefinable() throws TableException;

  /**
   * Assigns a default value for a column in this table.
   */
  public void setColumnDefaultValue(int column, Object defaultValue) throws TableException;

  /**
   * Obtains a default value for a column in this table.
   * @see RowTemplateTableInterface#setColumnDefaultValue
   */
  public Object getColumnDefaultValue(int column) throws TableException;

  /**
   * A batch version of the <code>getColumnDefaultValue</code> command.
   */
  public Object[] getColumnDefaultValues(int column, int count) throws TableException;

  public void setColumnClass(int column, Class columnType) throws TableException;

  /**
   * Adds a row into this table.
   */
  public void addRow(int index) throws TableException;

  /**
   * Adds a row into this table using the values specified in newRowData.
   * This is only supported for
   * tables for which <code>isRowsExtendable</code> returns
   * <code>true</code>.
   */
  public void addRow(int index, Object[] newRowData) throws TableException;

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
   * Removes a row from a table. This is only supported for
   * tables for which <code>isRowsDeletable</code> returns
   * <code>true</code>.
   */
  public void deleteRow(int index) throws TableException;

  /**
   * Indicates whether a row can be deleted from this table.
   */
  public boolean isRowsDeletable() throws TableException;
}
