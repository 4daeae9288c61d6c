package com.ralnoro.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base of the <code>RB</code> classes: each package's <code>RB</code> names
 * its resource bundle relative to its own package (e.g. "Resources" for
 * <code>com.ralnoro.lang.Resources</code>) and reads its strings through here.
 */
public abstract class RBBase {

  private final String bundleName;

  /**
   * @param name the name of the bundle, relative to the package of the subclass.
   */
  protected RBBase(String name) {
    String className = getClass().getName();
    int dot = className.lastIndexOf('.');
    bundleName = (dot < 0) ? name : className.substring(0, dot + 1) + name;
  }

  /**
   * @return the bundle for the default locale.
   */
  protected ResourceBundle _getResources() {
    return _getResources(Locale.getDefault());
  }

  /**
   * @return the bundle for the given locale.
   */
  protected ResourceBundle _getResources(Locale locale) {
    return ResourceBundle.getBundle(bundleName, locale, getClass().getClassLoader());
  }

  /**
   * @return the string for key in the bundle for the default locale.
   */
  protected String _getStringResource(String key) {
    return _getResources().getString(key);
  }

  /**
   * @return the string for key in the bundle for the given locale.
   */
  protected String _getStringResource(String key, Locale locale) {
    return _getResources(locale).getString(key);
  }
}
