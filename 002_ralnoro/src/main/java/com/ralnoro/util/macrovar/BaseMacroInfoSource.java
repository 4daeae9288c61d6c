package com.ralnoro.util.macrovar;

import com.ralnoro.codepolicy.SASScope;

/**
 * The plain macro variable information: only a base name, with the
 * default options of each data type.
 */
@SASScope
public class BaseMacroInfoSource implements MacroVariableOptionInterface
{
  private String baseName;

  /**
   * Constructor.
   * @param baseName the base macro variable name
   */
  public BaseMacroInfoSource(String baseName)
  {
    this.baseName = baseName;
  }

  public String getMacroVariableBaseName()
  {
    return baseName;
  }
}
