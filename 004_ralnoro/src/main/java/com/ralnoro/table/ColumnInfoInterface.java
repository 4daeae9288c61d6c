package com.ralnoro.table;

/**
 * An interface for data tables that can contain information about each column even though
 * they do not explicitly have a row corresponding to this data.
 */
public interface ColumnInfoInterface extends StaticColumnInfoInterface {

  /**
   * Sets a piece of column information for a column in this table.
   *
   * Assigning information to a column that does not allow it or within an
   * invalid range will throw a <code>TableException</code>.
   */
  public void setColumnInfo(
    int column,
    String infoName,
    Object value) throws TableException;
}
