package com.ralnoro;

/**
 * A Cloneable whose <code>clone</code> method is public, so that holders of
 * the interface type can copy the object.
 */
public interface PublicClonable extends Cloneable {

  /**
   * @return a copy of this object.
   * @exception CloneNotSupportedException if the object cannot be copied.
   */
  Object clone() throws CloneNotSupportedException;
}
