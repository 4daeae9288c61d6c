package com.ralnoro.table;

import com.ralnoro.beans.Util;
import com.ralnoro.collection.PropertyBag;
import com.ralnoro.collection.PropertyBagChangedEvent;
import com.ralnoro.collection.PropertyBagChangedListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

/** A listener that watches an object standing in for a null value.
 * The first time a change event arrives from that object, the object
 * is passed to <code>setValue</code> on the associated
 * <code>PropertyEditor</code>; later events are ignored.
 * <p>
 * For a <code>PropertyBag</code>, a <code>PropertyBagChangedListener</code>
 * is registered instead of a <code>PropertyChangeListener</code>.
 */

class NullValuePropertyChangeListener implements PropertyChangeListener, PropertyBagChangedListener {

  private Object _object;
  private PropertyEditor _propertyEditor;

  private boolean _objectIsSet;

  public NullValuePropertyChangeListener(Object object, PropertyEditor propertyEditor) {
    _object = object;
    _propertyEditor = propertyEditor;
  }

  public void propertyChange(PropertyChangeEvent ev) {
    if (_objectIsSet)
      return;

    if (ev.getSource() == _object) {
      _objectIsSet = true;
      _propertyEditor.setValue(_object);
    }
  }

  public void propertyBagChanged(PropertyBagChangedEvent ev) {
    propertyChange(ev);
  }

  static public final Object listenToPropertyBag(PropertyBag pBag, PropertyEditor pEditor) {
    pBag.addPropertyBagChangedListener(
      new NullValuePropertyChangeListener(pBag, pEditor)
    );
    return pBag;
  }

  static public final Object listenToObject(Object object, PropertyEditor pEditor) {
    Util.addPropertyChangeListener(object,
      new NullValuePropertyChangeListener(object, pEditor)
    );
    return object;
  }

}
