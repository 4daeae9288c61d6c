package com.ralnoro.table;

/**
 * Interface for navigating and updating a table through a cursor
 * that indicates the current row.
 */
public interface TableNavigationInterface {

  /**
   * Processes a command to go to the previous row in the data.
   * @return whether the operation was successful
   */
  public boolean previous ();

  /**
   * Processes a command to go to the next row in the data.
   * @return whether the operation was successful
   */
  public boolean next();

  /**
   * Processes a command to go to the first row in the data.
   * @return whether the operation was successful
   */
  public boolean first();

  /**
   * Processes a command to go to the last row in the data.
   * @return whether the operation was successful
   */
  public boolean last();

  /**
   * Processes a command to insert a new row where the cursor is located.
   * @return whether the operation was successful
   */
  public boolean insert();

  /**
   * Processes a command to go to the specified row in the data.
   * @return whether the operation was successful
   */
  public boolean move(int row);


  /**
   * Processes a command to commit data in the current row.
   * @return whether the operation was successful
   */
  public boolean commit();

  public boolean delete();

  /**
   * Indicates whether the <code>previous</code> operation is supported.
   */
  public boolean isPreviousSupported();

  /**
   * Indicates whether the <code>next</code> operation is supported.
   */
  public boolean isNextSupported();

  /**
   * Indicates whether the <code>first</code> operation is supported.
   */
  public boolean isFirstSupported();

  /**
   * Indicates whether the <code>last</code> operation is supported.
   */
  public boolean isLastSupported();

  /**
   * Indicates whether the <code>insert</code> operation is supported.
   */
  public boolean isInsertSupported();

  /**
   * Indicates whether the <code>commit</code> operation is supported.
   */
  public boolean isCommitSupported();

  /**
   * Indicates whether the <code>delete</code> operation is supported.
   */
  public boolean isDeleteSupported();

  /**
   * Indicates whether the table has been modified.
   */
  public boolean isModified();

  /**
   * A validity checker for the cursor. It returns true if the cursor is pointing at a
   * valid recordset
   */
  public boolean isCursorValid();

}
