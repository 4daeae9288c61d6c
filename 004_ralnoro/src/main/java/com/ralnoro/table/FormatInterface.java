package com.ralnoro.table;

/**
 * An interface for a class which formats data.
 */
public interface FormatInterface {

  /**
   * Formats the contents of a column of data as
   * strings.<p>
   */
  public String[] formatValues(int columnNum, Object[] columnData) throws TableException;
}
