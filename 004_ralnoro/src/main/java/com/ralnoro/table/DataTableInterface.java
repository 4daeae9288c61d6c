package com.ralnoro.table;

import com.ralnoro.models.BufferHints;

/**
 * A table that more closely ties in with databases.
 */
public interface DataTableInterface extends RowTemplateTableInterface,
  StaticRowLabelInterface,
  StaticColumnLabelInterface, FormattedDataInterface, StaticColumnInfoInterface {

  /**
   * Refreshes the contents of a DataTable.
   * @see DataTableInterface#setWhere
   */
  public void refresh();

  public int getColumnIndex(String columnName) throws IllegalArgumentException, TableException;

  public String getColumnInfoUsed();

  public void setColumnInfoUsed(String columnInfoName) throws TableException;

  /**
   * Closes the table.
   */
  public void close();

  public void setWhere(String where);

  /**
   * Returns the current <i>WHERE</i> pseudo-clause that
   * is acting upon subsequent operations on this table.
   *
   * @see DataTableInterface#setWhere
   */
  public String getWhere();

  public boolean isReadOnly();

  public void setReadOnly(boolean readonly);

  public String[] getDisplayedColumns();

  public void setDisplayedColumns(String[] colDescriptors);

  /*
   * Defines the total size of the recordset buffer.
   */
  public void setBufferSize(int bufsize);

  public int getBufferSize();

  /*
   * Defines the number of buffer blocks.
   */
  public void setBufferBlocks(int blocks);

  public int getBufferBlocks();

  /*
   * Commits the current row.
   */
  public void commitRow();

  /**
   * Supplies a <code>BufferHints</code> instance that
   * hints what buffering strategy should be used.
   */
  public void useBufferHints(BufferHints hints);
}
