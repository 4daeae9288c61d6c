package com.ralnoro.util;

import com.ralnoro.PublicClonable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * <code>ReverseComparator</code> reverses the action of another instance of
 * <code>Comparator</code>.
 * <P>
 *
 */
public class ReverseComparator
          implements Comparator, Serializable, PublicClonable, java.util.Comparator
{
  /**
   * Fixed so existing serialized forms remain readable.
   */
  static final long serialVersionUID = -3897266135964511740L;

  //===========================================================================
  // Attributes
  //===========================================================================

  // Kept for serialization compatibility; readObject moves its value into
  // juComparator, which holds the actual comparator.
  private Comparator comparator;

  /**
   * Used by compare without a null check, so a null here fails on the first comparison.
   */
  private java.util.Comparator juComparator;

  //===========================================================================
  // Constructors
  //===========================================================================


  /**
   * Constructs a reverse comparator with the specified reference comparator.
   *
   * @param comparator the reference comparator.
   */
  public ReverseComparator(Comparator comparator)
  {
	  // Only juComparator is set; the legacy comparator field stays null.
	  this.juComparator = comparator;
  }

  /**
   * Constructs a reverse comparator with the specified reference comparator.
   *
   * @param comparator the reference comparator.
   */
  public ReverseComparator(java.util.Comparator comparator)
  {
	  this.juComparator = comparator;
  }

  //===========================================================================
  // <code>comparable</code>s
  //===========================================================================

  /**
   * Compares its two arguments. The result of the comparison is exactly the
   * opposite of that performed by the external comparator, with the exception
   * of the returned values <code>0</code> and <code>Integer.MAX_VALUE</code>,
   * which are left unchanged.
   * <P>
   * A <code>-1</code> is returned if the specified <code>comparator</code>
   * returns a positive value.
   * <P>
   * A <code>1</code> is returned if the specified <code>comparator</code>
   * returns a negative value.
   * <P>
   * <B>Arguments:</B>
   * <UL>
   *   <LI>a               the first object.
   *   <LI>b               the second object.
   * </UL>
   * <P>
   * <B>Returns:</B>
   * <UL>
   *   <LI>-1              if the first argument is "larger than" the second.
   *   <LI>0               if the first argument is equal to the second.
   *   <LI>1               if the first argument is "smaller than" the second.
   *   <LI>Integer.MAX_VALUE if the reference comparator returned it.
   * </UL>
   */
  public int compare(Object a, Object b)
  {
	  int result = juComparator.compare(a, b);
    // Zero and Integer.MAX_VALUE pass through unchanged. Every other result collapses to -1 or 1,
    // e.g. 5 becomes -1 and -3 becomes 1. This also avoids the overflow that negating
    // Integer.MIN_VALUE would cause.
    if ((result != 0) && (result != Integer.MAX_VALUE))
    {
      if (result >= 1)
      {
        result = -1;
      }
      else
      {
        result = 1;
      }
    }

    return (result);
  }

  //===========================================================================
  // Cloneable
  //===========================================================================

  /**
   * Create a clone of this object.
   */
  public Object clone()
  {
    Object clone;

    try
    {
      // The shallow copy shares the same juComparator with this object.
      clone = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      clone = new ReverseComparator(comparator);
    }

    return (clone);
  }

  //===========================================================================
  // Comparator
  //===========================================================================

  /**
   * Get the reverted comparator.
   *
   */
  public java.util.Comparator getComparator()
  {
    return (juComparator);
  }

  /**
   * Returns a comparator with the reverse ordering of the given one,
   * unwrapping it if it is already a ReverseComparator.
   *
   */
  public static java.util.Comparator reverse(java.util.Comparator comparator)
  {
    // Reversing a reversed comparator returns the inner comparator rather than stacking another
    // wrapper.
    if (comparator instanceof ReverseComparator)
    {
      return (((ReverseComparator)comparator).getComparator());
    }

    return (new ReverseComparator(comparator));
  }

  //===========================================================================
  // Serialization
  //===========================================================================


  /** Restore the state of the object to that of the file.
   */
  private void readObject(ObjectInputStream stream)
          throws IOException, ClassNotFoundException
  {
    // Read in the serialized fields.
    stream.defaultReadObject();

    // Streams that carry a value in the legacy field have it moved into juComparator. Otherwise
    // the juComparator read from the stream is kept.
    if (comparator != null)
    {
      juComparator = comparator;
    }
    // Cleared so that only juComparator holds the comparator after deserialization, matching
    // objects built by the constructors.
    comparator = null;
  }


}
