package com.ralnoro.table;

/**
 * Common base interface for all writable tables.
 */
public interface TableInterface extends StaticTableInterface {

  /**
   * Indicates whether the contents of this table can be modified.
   * The <code>setCell</code> method should throw a <code>TableException</code>
   * if this returns false.
   */
  public boolean isCellsModifiable();

  /**
   * Indicates whether the table can update rows.
   */
  public boolean isMultipleRowUpdateSupported();

  /**
   * Indicates whether the table can update columns.
   * @see TableInterface#isCellsModifiable
   */
  public boolean isMultipleColumnUpdateSupported();

  /**
   * Assigns or updates the contents of the table cell.
   * An exception should be thrown if the table cell is not modifiable.
   */
  public void setCell(int row,
                      int column,
                      Object newCellValue) throws TableException;

  public void setCells(int firstRow,
                       int firstColumn,
                       int rows,
                       int columns,
                       Object[][] newCellValues) throws TableException;

  /**
   * Updates the entire bounds of a row in a table.
   * @see TableInterface#isMultipleRowUpdateSupported
   */
  public void setRow(int row, Object[] rowData) throws TableException;

  /**
   * Updates the entire bounds of a column in a table.
   * @see TableInterface#isMultipleColumnUpdateSupported
   */
  public void setColumn(int column, Object[] columnData) throws TableException;
}
