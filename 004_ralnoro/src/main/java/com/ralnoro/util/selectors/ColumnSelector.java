package com.ralnoro.util.selectors;

import com.ralnoro.table.StaticTableInterface;
import com.ralnoro.table.TableException;

import java.util.NoSuchElementException;

/**
 * Selects a column of a table, as an array of its cells, by the index of the
 * column.
 */
public class ColumnSelector extends IntegerIndexedSelector {
  static final long serialVersionUID = -1935872408472331853L;

  public ColumnSelector() {}
  protected Object getValue(int i) {
    try {
      return ((StaticTableInterface)getCollection()).getColumn(i);
    } catch (TableException e) {
      throw new NoSuchElementException(e.getMessage());
    }
  }
  public int keyAsInteger(Object value) {
    throw new IllegalStateException();
  }
}
