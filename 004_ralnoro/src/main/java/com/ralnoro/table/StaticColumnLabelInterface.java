package com.ralnoro.table;

/**
 * An interface for true column headings (as opposed to column
 * information).
 */
public interface StaticColumnLabelInterface {

  /**
   * Obtains the column headings associated with a column.
   * @param column the column number
   * @return the column headings.
   */
  public Object getColumnLabel(int column) throws TableException;

  /**
   * Obtains the column headings associated with multiple columns.
   */
  public Object[] getColumnLabels(int startColumn, int columns) throws TableException;

  /**
   * Indicates whether column labels are supported by this table.
   * @return whether column labels are supported by this table.
   */
  public boolean isColumnLabelsSupported() throws TableException;

  /**
   * Indicates whether column labels are supported by this table.
   */
  public boolean isColumnsLabelSupported() throws TableException;
}
