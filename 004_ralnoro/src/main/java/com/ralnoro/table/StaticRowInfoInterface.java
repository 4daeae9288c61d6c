package com.ralnoro.table;

/**
 * An interface for data tables that can contain information about each row even though
 * they do not explicitly have a column corresponding to this data.
 */
public interface StaticRowInfoInterface {

  /**
   * Returns the names of the row information sets of
   * this table.
   *
   * @see StaticRowInfoInterface#getRowInfo
   */
  public String[] getRowInfoNames() throws TableException;

  /**
   * Returns a piece of row information that is associated with a particular row
   * in this table.
   *
   * The method <code>getRowInfoNames</code> is used to obtain the valid
   * names of such row information.
   *
   * @see RowInfoInterface#setRowInfo
   */
  public Object getRowInfo(int row, String infoName) throws TableException;
}
