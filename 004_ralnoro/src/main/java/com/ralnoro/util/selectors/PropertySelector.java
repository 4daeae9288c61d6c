/*
 * Treats the collection as one bean, reading the property named by a String key through
 * ObjectToPropertyValueTransform. Reverse lookup is unsupported.
 */
package com.ralnoro.util.selectors;

import com.ralnoro.util.transforms.ObjectToPropertyValueTransform;

public class PropertySelector extends BaseSelector {
  static final long serialVersionUID = -5458383056343229365L;

  public PropertySelector() {}
  public PropertySelector(Object collection, Object key) {
    super(collection, key);
  }
  public Object getValue(Object key) {
    // A non-String key throws ClassCastException here.
    ObjectToPropertyValueTransform t = new ObjectToPropertyValueTransform((String)key);

    return t.transform(getCollection());
  }
  public Object getKey(Object value) {
    throw new IllegalStateException();
  }
}
