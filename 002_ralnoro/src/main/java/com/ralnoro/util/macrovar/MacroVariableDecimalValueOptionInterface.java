package com.ralnoro.util.macrovar;

import com.ralnoro.codepolicy.SASScope;

/**
 * Macro variable options for decimal values.
 */
@SASScope
public interface MacroVariableDecimalValueOptionInterface extends MacroVariableOptionInterface
{
  /**
   * Returns the minimum number of digits written after the decimal
   * separator; shorter values are padded with zeros.
   * @return the minimum number of decimal places
   */
  public int getMinimumDecimalPlaces();
}
