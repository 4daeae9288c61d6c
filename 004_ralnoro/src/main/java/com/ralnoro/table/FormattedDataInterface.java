package com.ralnoro.table;

/**
 * An interface that updates subsections of the table where
 * the cells are expressed as formatted strings.
 */
public interface FormattedDataInterface extends StaticFormattedDataInterface {

  /**
   * Assigns a subsection of the table to a 2 dimensional array
   * of values.
   *
   * This is similar to <code>TableInterface.setCells</code>
   * but assumes that the user passes in <code>String</code>
   * values that the table will convert to native values.
   * Some tables may not support assignment of formatted values.
   *
   */
  public void setFormattedCells(int firstRow,
                         int firstColumn,
                         int rows,
                         int columns,
                         String[][] newCellValues) throws TableException;

  public void setFormattedCell(int row,
                               int column,
                               String newCellValue) throws TableException;

  public void setFormattedRow(int row, String[] newRowValues) throws TableException;
  public void setFormattedColumn(int column, String[] newColumnValues) throws TableException;
}
