package com.ralnoro.table;

/** Version 2 of the interface for navigating and updating a table.
 *
 */
public interface TableNavigationV2Interface extends TableNavigationInterface {

  public static final int DEFAULT_PAGESIZE = 10;
  public static final int COMMITLEVEL_NONE = 0;
  public static final int COMMITLEVEL_ROW = 1;
  public static final int COMMITLEVEL_CELL = 2;

  /**
   * Cancels the changes made to the row currently being modified.
   * @return whether the operation was successful
   */
  public boolean cancel();

   /**
    * Refreshes the data associated with the cursor of a table.
    *
    * @see TableNavigationInterface#isCursorValid
    */
  public boolean refresh();

  /**
   * Advances the cursor and refetches the next page of rows.
   */
  public boolean pageForward();

  /**
   * Backs the cursor up and refetches the previous page of rows.
   */
  public boolean pageBackward();

  /**
   * Defines the size used by methods like <code>pageForward</code>
   * and <code>pageBackward</code>.
   * @see TableNavigationV2Interface#pageForward
   * @see TableNavigationV2Interface#pageBackward
   */
  public void setPageSize(int size);

  public int getPageSize();

  /**
   * Defines at what level changes are committed automatically:
   * <code>COMMITLEVEL_NONE</code>, <code>COMMITLEVEL_ROW</code>
   * or <code>COMMITLEVEL_CELL</code>.
   * @see TableNavigationV2Interface#cancel
   *
   */
  public void setAutoCommitLevel(int level);

  /**
   * Indicates at what level changes are committed automatically.
   * @see TableNavigationV2Interface#setAutoCommitLevel
   */
  public int getAutoCommitLevel();

  public Exception getStatusException();

  /**
   * Indicates whether the <code>cancel</code> operation is supported.
   */
  public boolean isCancelSupported();

  /**
   * Indicates whether the <code>refresh</code> operation is supported.
   */
  public boolean isRefreshSupported();

  /**
   * Indicates whether the <code>pageForward</code> operation is supported.
   */
  public boolean isPageForwardSupported();

  /**
   * Indicates whether the <code>pageBackward</code> operation is supported.
   */
  public boolean isPageBackwardSupported();

}
