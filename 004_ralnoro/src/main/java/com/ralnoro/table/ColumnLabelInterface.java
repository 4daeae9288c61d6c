package com.ralnoro.table;

/**
 * An interface for tables that allow you to update
 * column headings.
 */
public interface ColumnLabelInterface extends StaticColumnLabelInterface {

  /**
   * Indicates whether the column label can be modified.
   * Not all tables allow labels to be modifiable.
   */
  public boolean isColumnLabelsModifiable();

  /**
   * Assigns a column label to a column in the table.
   */
  public void setColumnLabel(int column, Object label) throws TableException;
}
