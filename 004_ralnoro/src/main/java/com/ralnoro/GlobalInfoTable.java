package com.ralnoro;

/**
 * Global information shared by the classes of this library: the class
 * loading they use and the applet they run in, if any.
 */
public final class GlobalInfoTable {

  private GlobalInfoTable() {
  }

  /**
   * Loads a class by name, through the loader of this library and then
   * through the context class loader of the current thread.
   *
   * @param className the fully qualified name of the class.
   * @return the class.
   * @exception ClassNotFoundException if neither loader finds the class.
   */
  public static Class loadClass(String className) throws ClassNotFoundException {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      if (loader == null)
        throw e;
      return Class.forName(className, true, loader);
    }
  }

  /**
   * Loads a class by name like {@link #loadClass(String)}, but returns
   * null when the class cannot be found or loaded.
   *
   * @param className the fully qualified name of the class.
   * @return the class, or null.
   */
  public static Class _loadClass(String className) {
    try {
      return loadClass(className);
    }
    catch (ClassNotFoundException e) {
      return null;
    }
    catch (LinkageError e) {
      return null;
    }
  }

  /**
   * @return the global object (the applet the library runs in); none is
   *   registered in this library, so null.
   */
  public static Object getObject() {
    return null;
  }
}
