/*
 * Base for selectors whose keys are integer positions. getValue(Object) converts the key with
 * computeIntegerKey and hands it to the subclass's getValue(int). getKey wraps the subclass's
 * keyAsInteger result in an Integer, so each subclass supplies only those two methods.
 */
package com.ralnoro.util.selectors;

import com.ralnoro.lang.ByteDataInterface;
import com.ralnoro.lang.CharacterDataInterface;
import com.ralnoro.lang.DoubleDataInterface;
import com.ralnoro.lang.FloatDataInterface;
import com.ralnoro.lang.IntegerDataInterface;
import com.ralnoro.lang.LongDataInterface;
import com.ralnoro.lang.ShortDataInterface;
import com.ralnoro.lang.StringDataInterface;

abstract class IntegerIndexedSelector extends BaseSelector {
  static final long serialVersionUID = 2609523111402075792L;

  protected IntegerIndexedSelector() {}
  protected IntegerIndexedSelector(Object collection, Object key) {
    super(collection, key);
  }
  public Object getKey(Object value) {
    int key = keyAsInteger(value);

    return new Integer(key);
  }
  public Object getValue(Object key) {
    int iKey = computeIntegerKey(key);

    return getValue(iKey);
  }
  /**
   * The checks run in order, so a Number is taken before any data interface. Narrowing drops
   * fractions, e.g. a Double of 2.9 gives 2. A null key matches no branch.
   */
  public static int computeIntegerKey(Object key) {
    try {
      if (key instanceof Number)
	return ((Number)key).intValue();
      else if (key instanceof String)
	return Integer.parseInt((String)key);
      else if (key instanceof ByteDataInterface)
	return (int)((ByteDataInterface)key).getByteData();
      else if (key instanceof CharacterDataInterface)
	return (int)((CharacterDataInterface)key).getCharacterData();
      else if (key instanceof ShortDataInterface)
	return (int)((ShortDataInterface)key).getShortData();
      else if (key instanceof IntegerDataInterface)
	return (int)((IntegerDataInterface)key).getIntegerData();
      else if (key instanceof LongDataInterface)
	return (int)((LongDataInterface)key).getLongData();
      else if (key instanceof FloatDataInterface)
	return (int)((FloatDataInterface)key).getFloatData();
      else if (key instanceof DoubleDataInterface)
	return (int)((DoubleDataInterface)key).getDoubleData();
      else if (key instanceof StringDataInterface)
	return Integer.parseInt(((StringDataInterface)key).getText());
      else
	throw new IllegalArgumentException();
    } catch (Exception e) {
      // Every failure is rethrown as IllegalArgumentException, e.g. NumberFormatException from
      // "abc" or an unsupported key type. AssociationListSelector relies on this type to fall back
      // to key lookup.
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  /**
   * Subclass contract: return the element at a position, or a value's position.
   */
  protected abstract Object getValue(int i);
  protected abstract int keyAsInteger(Object value);
}
