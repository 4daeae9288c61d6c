package com.ralnoro.table;

import java.util.Comparator;

/**
 * An interface that defines sorting capabilities for a table.
 * Tabular data is sorted using a specified <code>Comparator</code>.
 */
public interface SortableTableInterface {

  public void sort(Comparator cellComparator,
                   int firstRow,
                   int lastRow,
                   int[] permutation) throws TableException;

  public void sort(int comparedColumn,
                   Comparator cellComparator,
                   int firstRow,
                   int lastRow,
                   int[] permutation) throws TableException;

  public void sort(int[] comparedColumns,
                   Comparator[] columnComparators,
                   int firstRow,
                   int lastRow,
                   int[] permutation) throws TableException;

  /**
   * Permutes the rows in a table according to the provided permutation.
   *
   * @param permutation The permutation used for the rows.
   */
  public void permute(int[] permutation) throws TableException;

  public void removeDuplicates(Comparator cellComparator,
                                  int firstRow,
                                  int lastRow,
                                  boolean lookForDuplicates,
                                  boolean[] duplicatesFound)
    throws TableException;

  public void removeDuplicates(int comparedColumn,
                                  Comparator cellComparator,
                                  int firstRow,
                                  int lastRow,
                                  boolean lookForDuplicates,
                                  boolean[] duplicatesFound)
    throws TableException;

  public void removeDuplicates(int[] comparedColumns,
                                  Comparator[] comparators,
                                  int firstRow,
                                  int lastRow,
                                  boolean lookForDuplicates,
                                  boolean[] duplicatesFound)
    throws TableException;

  public void deleteRows(boolean[] deleteRows) throws TableException;

  /**
   * Obtains the <code>Comparator</code> object used to compare
   * objects assigned to a particular column.
   */
  public Comparator getColumnComparator(int column) throws TableException;

  /**
   * Assigns a comparator for the column to be used when sorting a column.
   */
  public void setColumnComparator(int column, Comparator comparator) throws TableException;

  /**
   * Reverses the comparator of the column.
   */
  public void reverseColumnComparator(int column) throws TableException;

  public boolean isRowsDeletable() throws TableException;
}
