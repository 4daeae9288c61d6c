package com.ralnoro;

/**
 * A PublicClonable that can also copy the objects it holds.
 *
 * @see DeepCloneSupport
 */
public interface DeepClonable extends PublicClonable {

  /**
   * Copies this object.
   *
   * @param support keeps the copies made so far, so that an object reached
   *   twice is copied once. May be null.
   * @param deeply whether the objects held are copied too.
   * @return the copy.
   * @exception CloneNotSupportedException if the object or one it holds
   *   cannot be copied.
   */
  Object clone(DeepCloneSupport support, boolean deeply) throws CloneNotSupportedException;
}
