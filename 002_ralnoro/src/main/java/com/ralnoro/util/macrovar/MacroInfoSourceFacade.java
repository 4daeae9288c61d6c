package com.ralnoro.util.macrovar;

import com.ralnoro.codepolicy.SASScope;

/**
 * Puts a suffix on the base name of another macro variable information
 * source and passes its other options on.
 * <p>
 * Range types use it to name the macro variables of their minimum and
 * maximum (<code>NAME_min</code>, <code>NAME_max</code>). Options that
 * the source does not have take the data types' defaults: one macro
 * variable per value, a blank delimiter, no quote, no minimum of
 * decimal places.
 */
@SASScope
public class MacroInfoSourceFacade implements MacroVariableListOptionInterface,
                                              MacroVariableDecimalValueOptionInterface
{
  private MacroVariableOptionInterface source;
  private String suffix;

  /**
   * Constructor.
   * @param source the macro variable information source
   * @param suffix the text appended to its base name
   */
  public MacroInfoSourceFacade(MacroVariableOptionInterface source, String suffix)
  {
    this.source = source;
    this.suffix = suffix;
  }

  public String getMacroVariableBaseName()
  {
    return source.getMacroVariableBaseName() + suffix;
  }

  public int getMacroVariableListFormat()
  {
    if (source instanceof MacroVariableListOptionInterface)
      return ((MacroVariableListOptionInterface)source).getMacroVariableListFormat();
    return 2; // one macro variable per value
  }

  public String getMacroVariableListDelimiter()
  {
    if (source instanceof MacroVariableListOptionInterface)
      return ((MacroVariableListOptionInterface)source).getMacroVariableListDelimiter();
    return " ";
  }

  public String getMacroVariableQuote()
  {
    if (source instanceof MacroVariableListOptionInterface)
      return ((MacroVariableListOptionInterface)source).getMacroVariableQuote();
    return null;
  }

  public int getMinimumDecimalPlaces()
  {
    if (source instanceof MacroVariableDecimalValueOptionInterface)
      return ((MacroVariableDecimalValueOptionInterface)source).getMinimumDecimalPlaces();
    return 0;
  }
}
