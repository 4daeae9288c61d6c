package com.ralnoro.table;

/**
 * An interface that retrieves subsections of the table where
 * the cells are expressed as formatted strings.
 */
public interface StaticFormattedDataInterface {

  /**
   * Obtains a 2 dimensional array of elements from a
   * subsection of the table except instead of using the native values,
   * this interface expresses them as strings that express how these
   * values would be presented to the user.
   *
   * @return a 2 dimensional <code>String</code> array of items.
   */
  public String[][] getFormattedCells(int firstRow,
                                      int firstColumn,
                                      int rows,
                                      int columns) throws TableException;

  public String getFormattedCell(int row, int column) throws TableException;

  public String[] getFormattedRow(int row) throws TableException;
  public String[] getFormattedColumn(int column) throws TableException;
}
