package com.ralnoro.table;

/**
 * An interface for data tables that can contain information about each row even though
 * they do not explicitly have a column corresponding to this data.
 */
public interface RowInfoInterface extends StaticRowInfoInterface {

  /**
   * Sets a piece of row information for a row in this table.
   *
   * Assigning information to a row that does not allow it or within an
   * invalid range will throw a <code>TableException</code>.
   */
  public void setRowInfo(
    int row,
    String infoName,
    Object value) throws TableException;
}
