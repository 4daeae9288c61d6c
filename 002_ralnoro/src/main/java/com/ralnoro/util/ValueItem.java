package com.ralnoro.util;

import com.ralnoro.codepolicy.SASScope;

/**
 * An item that holds a value, e.g. one entry of a list of values to
 * choose from. The data types take the value out of it.
 */
@SASScope
public class ValueItem
{
  private Object value;

  /**
   * Constructor.
   * @param value the value of the item
   */
  public ValueItem(Object value)
  {
    this.value = value;
  }

  /**
   * Returns the value of the item.
   * @return the value
   */
  public Object getValue()
  {
    return value;
  }
}
