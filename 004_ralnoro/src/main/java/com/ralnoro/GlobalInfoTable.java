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

  /** the global object: the applet the library runs in, if any */
  private static Object globalObject;

  /**
   * @return the global object (the applet the library runs in), as
   *   registered with {@link #setObject(Object)}; null if none is.
   */
  public static Object getObject() {
    return globalObject;
  }

  /**
   * Registers the global object: the applet the library runs in calls
   * this when it starts.
   *
   * @param object the applet, or null when it stops.
   */
  public static void setObject(Object object) {
    globalObject = object;
  }
}
