/*
 * Treats any Java array as an integer-indexed collection. Values are fetched by position, and a
 * value's position is found by a linear search from index 0. getValue(int) boxes primitive
 * elements by hand, so callers always get an Object back. keyAsInteger matches a key against a
 * primitive array only when the key's wrapper class fits the element type. Both methods read the
 * array held by the base class, so that array must be set before either is called.
 */
package com.ralnoro.util.selectors;

import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.util.Util;

import java.lang.reflect.Array;
import java.util.NoSuchElementException;

public class ArraySelector extends IntegerIndexedSelector {
  public static final String RB_KEY = "ArraySelector.";
  static final long serialVersionUID = 1050008439999092683L;
  
  public ArraySelector() {}
  public ArraySelector(Object array, Object key) {
    super(array, key);
  }
   /**
    * Builds bean metadata with no property entries and a description looked up under
    * "ArraySelector.description.txt".
    */
   public static ExtendedBeanInfo getExtendedBeanInfo() {
    String[][][] propertyMetadata = {};

    ExtendedBeanInfo ebi = new ExtendedBeanInfo();
    ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
    ebi.propertyMetadata = propertyMetadata;
    return ebi;
  }
  protected Object getValue(int index) {
    Object array = getCollection();
    // A collection that is not an array has a null component type, so the next line throws
    // NullPointerException.
    Class elementtype = array.getClass().getComponentType();

    if (!elementtype.isPrimitive()) {
      // Array.get range-checks the index and throws ArrayIndexOutOfBoundsException when it is out
      // of range.
      return Array.get(array, index);
    }
    // Each primitive array is cast to its exact type before boxing, e.g. an int[] {7, 9} at index
    // 1 gives an Integer of 9. Booleans reuse the shared TRUE and FALSE constants.
    if (elementtype == Boolean.TYPE)
      return ((boolean[])array)[index] ? Boolean.TRUE : Boolean.FALSE;
    else if (elementtype == Byte.TYPE)
      return new Byte(((byte[])array)[index]);
    else if (elementtype == Character.TYPE)
      return new Character(((char[])array)[index]);
    else if (elementtype == Short.TYPE)
      return new Short(((short[])array)[index]);
    else if (elementtype == Integer.TYPE)
      return new Integer(((int[])array)[index]);
    else if (elementtype == Long.TYPE)
      return new Long(((long[])array)[index]);
    else if (elementtype == Float.TYPE)
      return new Float(((float[])array)[index]);
    else if (elementtype == Double.TYPE)
      return new Double(((double[])array)[index]);
    else
      throw new ClassCastException();
  }
  protected int keyAsInteger(Object key) {
    Object array = getCollection();
    Class elementtype = array.getClass().getComponentType();
    // Valid indexes are never negative, so a result still at -1 after the search means no element
    // matched.
    int i, length, result = -1;

    if (!elementtype.isPrimitive()) {
      length = Array.getLength(array);
      for (i = 0; i < length; ++i) {
	// The first match wins, so duplicate elements resolve to the lowest index.
	if (Util.equal(key, Array.get(array, i))) {
	  result = i;
	  break;
	}
      }
    }
    else if (elementtype == Boolean.TYPE && key instanceof Boolean) {
      boolean[] arr = (boolean[])array;
      boolean b = ((Boolean)key).booleanValue();

      length = arr.length;
      for (i = 0; i < length; ++i)
	if (arr[i] == b) {
	  result = i;
	  break;
	}
    }
    else if (elementtype == Byte.TYPE && key instanceof Byte) {
      byte[] arr = (byte[])array;
      byte b = ((Byte)key).byteValue();

      length = arr.length;
      for (i = 0; i < length; ++i)
	if (arr[i] == b) {
	  result = i;
	  break;
	}
    }
    else if (elementtype == Character.TYPE && key instanceof Character) {
      char[] arr = (char[])array;
      char c = ((Character)key).charValue();

      length = arr.length;
      for (i = 0; i < length; ++i)
	if (arr[i] == c) {
	  result = i;
	  break;
	}
    }
    else if (elementtype == Short.TYPE && key instanceof Short) {
      short[] arr = (short[])array;
      short s = ((Short)key).shortValue();

      length = arr.length;
      for (i = 0; i < length; ++i)
	if (arr[i] == s) {
	  result = i;
	  break;
	}
    }
    else if (elementtype == Integer.TYPE && key instanceof Integer) {
      int[] arr = (int[])array;
      int s = ((Integer)key).intValue();

      length = arr.length;
      for (i = 0; i < length; ++i)
	if (arr[i] == s) {
	  result = i;
	  break;
	}
    }
    else if (elementtype == Long.TYPE && key instanceof Long) {
      long[] arr = (long[])array;
      long s = ((Long)key).longValue();

      length = arr.length;
      for (i = 0; i < length; ++i)
	if (arr[i] == s) {
	  result = i;
	  break;
	}
    }
    else if (elementtype == Float.TYPE && key instanceof Float) {
      // The float and double branches compare with ==, so a NaN key never matches and 0.0 matches
      // -0.0.
      float[] arr = (float[])array;
      float s = ((Float)key).floatValue();

      length = arr.length;
      for (i = 0; i < length; ++i)
	if (arr[i] == s) {
	  result = i;
	  break;
	}
    }
    else if (elementtype == Double.TYPE && key instanceof Double) {
      double[] arr = (double[])array;
      double s = ((Double)key).doubleValue();

      length = arr.length;
      for (i = 0; i < length; ++i)
	if (arr[i] == s) {
	  result = i;
	  break;
	}
    }
    else
      throw new ClassCastException();

    if (result == -1)
      throw new NoSuchElementException();
    else
      return result;
  }
}
