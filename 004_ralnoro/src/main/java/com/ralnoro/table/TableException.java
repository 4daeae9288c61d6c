package com.ralnoro.table;

/**
 * Thrown when a table operation fails, e.g. a row or column outside the
 * table, or information a table does not support.
 */
public class TableException extends Exception {
}
