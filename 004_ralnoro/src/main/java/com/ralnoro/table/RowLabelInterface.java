package com.ralnoro.table;

/**
 * An interface for tables that allow you to update
 * row headings.
 */
public interface RowLabelInterface extends StaticRowLabelInterface {

  /**
   * Indicates whether the row label can be modified.
   * Some tables do not allow labels to be modified.
   */
  public boolean isRowLabelsModifiable();

  /**
   * Assigns a row label to a row in the table.
   */
  public void setRowLabel(int row, Object label) throws TableException;
}
