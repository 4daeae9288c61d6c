package com.ralnoro.table;

/**
 * An interface for true row headings (as opposed to row
 * information).
 */
public interface StaticRowLabelInterface {

  /**
   * Obtains the row heading associated with a row.
   * @param row the row number
   * @return the row heading.
   */
  public Object getRowLabel(int row) throws TableException;

  /**
   * Obtains the row headings associated with multiple rows.
   */
  public Object[] getRowLabels(int startRow, int rows) throws TableException;

  /**
   * Indicates whether row labels are supported by this table.
   * @return whether row labels are supported by this table.
   */
  public boolean isRowLabelsSupported() throws TableException;
}
