package com.ralnoro.table;

/**
 * An interface for data tables that can contain information about each column even though
 * they do not explicitly have a row corresponding to this data.
 */
public interface StaticColumnInfoInterface {

  /**
   * Returns the names of the column information sets of
   * this table.
   *
   * @see StaticColumnInfoInterface#getColumnInfo
   */
  public String[] getColumnInfoNames() throws TableException;

  /**
   * Returns a piece of column information that is associated with a particular column
   * in this table.
   *
   * The method <code>getColumnInfoNames</code> is used to obtain the valid
   * names of such column information.
   *
   * @see ColumnInfoInterface#setColumnInfo
   */
  public Object getColumnInfo(int column, String infoName) throws TableException;
}
