/*
 * Maintains a selection over an arbitrary collection object as either a key or a value, never both
 * at once, and derives the other side on demand through the abstract getKey(Object) and
 * getValue(Object) lookups. The setters record which side holds the selection with the haveKey or
 * haveValue flag, discard the other side, and fire "key", "value" and "collection" property
 * changes. While a collection is set, the selector listens to its property and contents events and
 * calls update to re-announce the derived side. Each derivation sets the found flag according to
 * whether the lookup threw.
 */
package com.ralnoro.util.selectors;

import com.ralnoro.Component;
import com.ralnoro.ComponentInterfaceSupport;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.beans.Util;
import com.ralnoro.collection.ContentsChangedEvent;
import com.ralnoro.collection.ContentsChangedListener;
import com.ralnoro.collection.ContentsChangedSource;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class BaseSelector extends Component implements SelectorInterface, ContentsChangedListener, PropertyChangeListener {
  public static final String RB_KEY = "BaseSelector.";
  static final long serialVersionUID = -8616070161193922343L;

  public static ExtendedBeanInfo getExtendedBeanInfo() {
    // Each entry pairs a bean property name with a description string fetched through RB using
    // RB_KEY.
    String[][][] propertyMetadata = {
      {
      { "Name", "collection", },
	{ "Description", RB.getStringResource(RB_KEY, "collection.pd.txt") },
      },
      {
	{ "Name", "key", },
	{ "Description", RB.getStringResource(RB_KEY, "key.pd.txt") },
      },
      {
	{ "Name", "value", },
	{ "Description", RB.getStringResource(RB_KEY, "value.pd.txt") },
      },
      {
	{ "Name", "found", },
	{ "Description", RB.getStringResource(RB_KEY, "found.pd.txt") },
      },
    };

    ExtendedBeanInfo ebi = new ExtendedBeanInfo();
    ebi.propertyMetadata = propertyMetadata;
    return ebi;
  }

  public BaseSelector() {}

  public BaseSelector(Object collection, Object key) {
    setCollection(collection);
    setKey(key);
  }

  public BaseSelector(Object collection) {
    setCollection(collection);
  }

  /**
   * Only one of key and value holds the selection at a time, as flagged by haveKey or haveValue;
   * until setKey or setValue is first called, neither flag is set and getKey and getValue both
   * return null.
   */
  private Object collection, key, value;
  private boolean found, haveValue, haveKey;
  protected Object lastValue, lastKey;

  public Object getCollection() { return collection; }

  public void setCollection(Object newCollection) {
    Object oldCollection = getCollection();

    // An identical collection causes no rewiring and no events, but an equal yet distinct
    // collection still counts as a change.
    if (oldCollection == newCollection)
      return;

    // Listeners are detached while the old collection is still stored, because unlisten reads it
    // through getCollection; listen runs after the assignment, so it attaches to the new
    // collection.
    unlisten();
    this.collection = newCollection;
    listen();
    firePropertyChange("collection", oldCollection, getCollection());
    // The old value is passed as null, so listeners see a "value" event whenever the re-derived
    // value is non-null.
    maybeFireValue(null);
  }

  protected void listen() {
    Object coll = getCollection();

    if (coll != null) {
      Util.addPropertyChangeListener(coll, this);
      if (coll instanceof ContentsChangedSource)
	((ContentsChangedSource)coll).addContentsChangedListener(this);
    }
  }
  protected void unlisten() {
    Object coll = getCollection();

    if (coll != null) {
      Util.removePropertyChangeListener(coll, this);
      if (coll instanceof ContentsChangedSource)
	((ContentsChangedSource)coll).removeContentsChangedListener(this);
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getSource() == getCollection())
      update();
  }

  public void contentsChanged(ContentsChangedEvent evt) {
    if (evt.getSource() == getCollection())
      update();
  }

  /**
   * Compares by identity rather than equality, and calls getValue only when someone is listening,
   * which skips a lookup and a possible "found" change when nobody would hear it.
   */
  protected void maybeFireValue(Object oldValue) {
    if (anyPropertyChangeListeners()) {
      Object selection = getValue();

      if (selection != oldValue)
	firePropertyChange("value", oldValue, selection);
    }
  }

  /**
   * The old value is always null here because the previous derived result is never cached; only
   * the derived side is re-announced, and nothing fires before setKey or setValue has been called.
   */
  public void update() {
    if (haveKey)
      firePropertyChange("value", null, getValue());
    else if (haveValue)
      firePropertyChange("key", null, getKey());
  }

  protected void maybeFireKey(Object oldKey) {
    if (anyPropertyChangeListeners()) {
      Object currentKey = getKey();

      if (! com.ralnoro.util.Util.equal(currentKey, oldKey))
	firePropertyChange("key", oldKey, currentKey);
    }
  }

  protected void setFound(boolean newFound) {
    if (found == newFound)
      return;
    boolean oldFound = found;
    found = newFound;
    ComponentInterfaceSupport.firePropertyChange(this, "found", found);
  }

  public boolean isFound()
  { return found; }

  /**
   * Exceptions thrown while notifying listeners are printed to standard error and swallowed, so a
   * failing listener cannot abort a setter partway through.
   */
  public void firePropertyChange(String name, Object oldValue, Object newValue) {
    try {
      super.firePropertyChange(name, oldValue, newValue);
    } catch(Exception e) {
      System.err.println(e.getMessage());
      e.printStackTrace(System.err);
    }
  }

  /**
   * Never throws from the lookup: any exception from getValue(key) yields null and sets found to
   * false, so a missing key and a stored null differ only in isFound. Calling this getter can
   * itself fire a "found" event.
   */
  public final Object getValue() {
    Object val = null;

    if (haveValue) {
      val = value;
    } else if (haveKey) {
      try {
	val = getValue(getKey());
	setFound(true);
      }
      catch (Exception e) {
	setFound(false);
      }
    }

    return val;
  }

  public abstract Object getValue(Object key);

  protected void forgetValue() {
    value = null;
    haveValue = false;
  }

  protected void forgetKey() {
    key = null;
    haveKey = false;
  }

  public final Object getKey() {
    Object k = null;

    if (haveKey) {
      k = key;
    } else if (haveValue) {
      try {
	k = getKey(getValue());
	setFound(true);
      }
      catch (Exception e) {
	setFound(false);
      }
    }

    return k;
  }

  public abstract Object getKey(Object value);

  public void setKey(Object newKey) {
    // Read before forgetValue, so when a value held the selection the old key is derived from it;
    // if value "b" sits under key 2, oldKey is 2, and setKey(2) then switches to key mode without
    // firing anything.
    Object oldKey = getKey();

    forgetValue();
    haveKey = true;

    // Even when the keys are equal, the exact instance passed in is the one stored.
    if (com.ralnoro.util.Util.equal(oldKey, newKey))
      key = newKey;
    else {
      key = newKey;
      firePropertyChange("key", oldKey, key);
      maybeFireValue(null);
    }
  }

  public void setValue(Object newValue) {
    // Mirrors setKey: the old value is derived from the key if one was held, and a change fires
    // "value" and then a "key" event whose old value is null.
    Object oldValue = getValue();

    forgetKey();
    haveValue = true;

    if (com.ralnoro.util.Util.equal(oldValue, newValue))
      value = newValue;
    else {
      value = newValue;
      firePropertyChange("value", oldValue, value);
      maybeFireKey(null);
    }
  }
}
