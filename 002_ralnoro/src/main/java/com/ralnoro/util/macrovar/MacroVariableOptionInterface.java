package com.ralnoro.util.macrovar;

import com.ralnoro.codepolicy.SASScope;

/**
 * Source of the information a data type needs to create the SAS macro
 * variables for a value.
 * <p>
 * The data types name their macro variables after the base name given
 * here, e.g. <code>NAME</code>, <code>NAME_label</code>, <code>NAME_count</code>.
 *
 * @see com.ralnoro.datatypes.DataTypeInterface#getMacroVariableValues(MacroVariableOptionInterface, Object, java.util.Locale)
 */
@SASScope
public interface MacroVariableOptionInterface
{
  /**
   * Returns the base name of the macro variables.
   * @return the base macro variable name
   */
  public String getMacroVariableBaseName();
}
