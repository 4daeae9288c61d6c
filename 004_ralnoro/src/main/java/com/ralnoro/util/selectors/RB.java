/*
 * Static access to the package's resource strings through one RB instance, created at class load
 * on the bundle named "Resources".
 */
package com.ralnoro.util.selectors;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

public final class RB extends RBBase {
  private static RB rb;
 
  static { rb = new RB(); }
  public RB() { super("Resources"); }
  /**
   * The two-part forms concatenate their parts, so "ArraySelector." and "description.txt" look up
   * "ArraySelector.description.txt".
   */
  public static String getStringResource(String classkey, String subkey)
  { return rb._getStringResource(classkey + subkey); }

  public static String getStringResource(String classkey, String subkey, Locale locale)
  { return rb._getStringResource(classkey + subkey, locale); }

  public static String getStringResource(String key)
  { return rb._getStringResource(key); }

  public static String getStringResource(String key, Locale locale)
  { return rb._getStringResource(key, locale); }

  public static ResourceBundle getResources()
  { return rb._getResources(); }
}
