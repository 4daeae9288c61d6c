package com.ralnoro;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Keeps track of the copies made during one deep clone, so that an object
 * reached several times is copied once and every reference to it in the
 * copy points to that one copy.
 *
 * @see DeepClonable
 */
public class DeepCloneSupport {

  private final Map clones = new IdentityHashMap();

  /**
   * Records the copy made of an object.
   *
   * @param original the object copied.
   * @param clone its copy.
   */
  public void register(Object original, Object clone) {
    clones.put(original, clone);
  }

  /**
   * Copies an object, or returns the copy already made of it.
   * DeepClonable objects copy themselves through this support;
   * other Cloneable objects are copied by their own <code>clone</code>;
   * other objects (e.g. Strings) are shared.
   *
   * @param object the object to copy, may be null.
   * @param deeply whether the objects it holds are copied too.
   * @return the copy.
   * @exception CloneNotSupportedException if the object cannot be copied.
   */
  public Object clone(Object object, boolean deeply) throws CloneNotSupportedException {
    if (object == null)
      return null;
    if (clones.containsKey(object))
      return clones.get(object);
    Object clone;
    if (object instanceof DeepClonable) {
      clone = ((DeepClonable) object).clone(this, deeply);
    }
    else if (object instanceof PublicClonable) {
      clone = ((PublicClonable) object).clone();
    }
    else if (object.getClass().isArray()) {
      int length = Array.getLength(object);
      clone = Array.newInstance(object.getClass().getComponentType(), length);
      System.arraycopy(object, 0, clone, 0, length);
    }
    else if (object instanceof Cloneable) {
      try {
        Method method = object.getClass().getMethod("clone", new Class[0]);
        clone = method.invoke(object, new Object[0]);
      }
      catch (NoSuchMethodException e) {
        throw new CloneNotSupportedException(object.getClass().getName());
      }
      catch (IllegalAccessException e) {
        throw new CloneNotSupportedException(object.getClass().getName());
      }
      catch (InvocationTargetException e) {
        throw new CloneNotSupportedException(String.valueOf(e.getTargetException()));
      }
    }
    else {
      clone = object;
    }
    register(object, clone);
    return clone;
  }

  /**
   * Makes a deep copy of an object.
   *
   * @param object the object to copy, may be null.
   * @return the copy.
   * @exception CloneNotSupportedException if the object cannot be copied.
   */
  public static Object clone(Object object) throws CloneNotSupportedException {
    return new DeepCloneSupport().clone(object, true);
  }
}
