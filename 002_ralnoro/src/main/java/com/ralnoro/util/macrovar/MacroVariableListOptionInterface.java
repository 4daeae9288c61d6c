package com.ralnoro.util.macrovar;

import com.ralnoro.codepolicy.SASScope;

/**
 * Macro variable options for a list of values.
 * <p>
 * A list is given to SAS either as one macro variable per value
 * (<code>NAME</code>, <code>NAME0</code>, <code>NAME_count</code>,
 * <code>NAME1</code> ... <code>NAMEn</code>), or as all values joined
 * in one macro variable (<code>NAME</code> and <code>NAME_count</code>).
 */
@SASScope
public interface MacroVariableListOptionInterface extends MacroVariableOptionInterface
{
  /**
   * Returns how a list of values is given as macro variables.
   * @return 1 for all values in a single macro variable, 2 for one macro variable per value
   */
  public int getMacroVariableListFormat();

  /**
   * Returns the text placed between the values joined in a single macro variable.
   * @return the delimiter
   */
  public String getMacroVariableListDelimiter();

  /**
   * Returns the quote placed around each value joined in a single macro
   * variable, or null for none.
   * @return the quote or null
   */
  public String getMacroVariableQuote();
}
