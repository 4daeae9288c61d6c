package com.ralnoro.table;

/**
 * Thrown when a table operation fails, e.g. a row or column outside the
 * table, or information a table does not support.
 */
public class TableException extends Exception {

  /**
   * Constructs a <code>TableException</code> with no detail message.
   */
  public TableException() {
    super();
  }

  /**
   * Constructs a <code>TableException</code> with a detail message.
   * @param message the detail message
   */
  public TableException(String message) {
    super(message);
  }
}
