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

/**
 * Abstract base class for classes that implement Selector. A selector
 * handles picking some object by key from some collection.
 * <p>
 * The subclass must implement the actual fetch of an object, the
 * one-argument forms of getValue and getKey.
 */
public abstract class BaseSelector extends Component
	implements SelectorInterface, ContentsChangedListener, PropertyChangeListener {

	public final static String RB_KEY = "BaseSelector.";
	public static ExtendedBeanInfo getExtendedBeanInfo() {
		String[][][] propertyMetadata = {
			{ { "Name", "collection"   }, { "Description", RB.getStringResource(RB_KEY, "collection.pd.txt") } },
			{ { "Name", "key"   }, { "Description", RB.getStringResource(RB_KEY, "key.pd.txt") } },
			{ { "Name", "value"   }, { "Description", RB.getStringResource(RB_KEY, "value.pd.txt") } },
			{ { "Name", "found"   }, { "Description", RB.getStringResource(RB_KEY, "found.pd.txt") } },
		};
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		ebi.propertyMetadata = propertyMetadata;
		return ebi;
	}
	static final long serialVersionUID = -8616070161193922343L;
	
	private Object collection;
	private Object key, value;
	private boolean found;
	private boolean haveValue, haveKey;
	
	protected Object lastValue, lastKey;

	/**
	 * Construct blank to be filled in later.
	 */
	public BaseSelector() {
	}

	/**
	 * Construct for collection with initial key.
	 * @param collection -- The collection of items of which one is to be the selected item.
	 * @param key -- The initial value for the key. The key will be remembered,
	 * and the selected value is looked up when getValue() is called.
	 */
	public BaseSelector(Object collection, Object key) {
		setCollection(collection);
		setKey(key);
	}

	/**
	 * Construct for collection.
	 * @param collection -- The collection of items of which one is to be the selected item.
	 */
	public BaseSelector(Object collection) {
		setCollection(collection);
	}

	/**
	 * Get the collection from which the item is fetched.
	 * @return the Object that contains the collection of elements.
	 */
	public Object getCollection() {
		return collection;
	}

	/**
	 * Set the collection of items.
	 * @param collection Object representing a collection of items.
	 */
	public void setCollection(Object collection) {
		Object oldCollection = getCollection();
		if (oldCollection == collection) return;
		unlisten();
		this.collection = collection;
		listen();
		firePropertyChange("collection", oldCollection, getCollection());
		maybeFireValue(null);
	}
	
	/**
	 * Listen to the Collection if it is a Bean. Otherwise we will never hear about any change.
	 */
	protected void listen() {
		Object coll = getCollection();
		if (coll == null) return;
		Util.addPropertyChangeListener(coll, this);
		if (coll instanceof ContentsChangedSource)
			((ContentsChangedSource)coll).addContentsChangedListener(this);
	}
	
	/**
	 * Stop listening to the Collection.
	 */
	protected void unlisten() {
		Object coll = getCollection();
		if (coll == null) return;
		Util.removePropertyChangeListener(coll, this);
		if (coll instanceof ContentsChangedSource)
			((ContentsChangedSource)coll).removeContentsChangedListener(this);
	}
	
	/**
	 * Detect when the Collection contents change.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getSource() == getCollection())
			update();
	}
	
	/**
	 * Similar to propertyChange, except detects changes reported through
	 * ContentsChangedEvents.
	 */
	public void contentsChanged(ContentsChangedEvent event) {
		if (event.getSource() == getCollection())
			update();
	}

	/**
	 * If this selector has listeners (something like a Form listening to the LazyValue
	 * for its visual display), then fire off a notification that the value changed.
	 * Only do this if the value changed. Otherwise, we end up firing a change every
	 * time a key is changed which might not even be in the collection and thus we
	 * do not have a valid value to select from.
	 */
	protected void maybeFireValue(Object oldValue) {
		if (anyPropertyChangeListeners()) {
			Object selection = getValue();
			if (selection != oldValue)
				firePropertyChange("value", oldValue, selection);
		}
	}
	
	/**
	 * Update takes the value we have cached for either Key or Value and
	 * fire a change for the opposite. This forces us to re-evaluate the opposite value
	 * given the state of the underlying object.
	 */
	public void update() {
		if (haveKey)
			firePropertyChange("value",null, getValue());
		else if (haveValue)
			firePropertyChange("key", null, getKey());
	}

	/**
	 * If this has listeners (something like the ChooserList listening to this for whether or not
	 * it should change highlight), then fire off a notification that the key changed.
	 */
	protected void maybeFireKey(Object oldKey) {
		if (anyPropertyChangeListeners()) {
			Object currentKey = getKey();
			if (!com.ralnoro.util.Util.equal(currentKey, oldKey))
				firePropertyChange("key", oldKey, currentKey);
		}
	}
	
	/**
	 * Record whether the last lookup found a match and notify listeners
	 * of the "found" property when it changes.
	 * @param newFound boolean indicating whether or not value was found
	 */
	protected void setFound(boolean newFound) {
		if (found == newFound) return;
		boolean oldFound = found;
		found = newFound;
		ComponentInterfaceSupport.firePropertyChange(this, "found", found);
	}
	
	public boolean isFound() { return found; }

	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		try {
			super.firePropertyChange(propertyName, oldValue, newValue);
		} catch (Exception e) {
			// Report listener failures on the console instead of propagating them.
			System.err.println(e.getMessage());
			e.printStackTrace(System.err);
		}
	}

	
	/**
	 * Get the selected value.
	 * If the key is set, then get the key and use that to get the value,
	 * otherwise return the last value set.
	 * @return the resulting value. Null is returned if no selection is
	 * found.
	 */
	public final Object getValue () {
		Object val = null;
		if (haveValue) {
			val = value;
		} else if (haveKey) {
			try {
				val = getValue(getKey());
				setFound(true);
			} catch (Exception e) {
				setFound(false);
			}
		}
		return val;
	}
	/**
	 * Informs instance of base class how to get the selected or
	 * associated value from the key.
	 * @param key Object that is an entry in the set.
	 * @return Object that is associated with the key.
	 */
	public abstract Object getValue(Object key);
	
	protected void forgetValue () {
		value = null;
		haveValue = false;
	}
	
	protected void forgetKey () {
		key = null;
		haveKey = false;
	}
	
	/**
	 * Get the key. If a key is set, return it; otherwise look the key up
	 * from the last value set.
	 *
	 * @return the key.
	 */
	public final Object getKey() {
		Object k = null;
		if (haveKey) {
			k = key;
		} else if (haveValue) {
			try {
				k = getKey(getValue());
				setFound(true);
			} catch (Exception e) {
				setFound(false);
			}
		}
		return k;
	}
	
	/**
	 * Informs instance of base class how to get the key
	 * associated with a value.
	 * @param value Object that represents an item in the Set.
	 * @return Object that is the key for the value.
	 */
	public abstract Object getKey(Object value);
	
	/**
	 * Set the selected key. The result of the lookup is reported through
	 * the found property.
	 * @param newKey Object that identifies an object in the Set.
	 */
	public void setKey(Object newKey) {
            Object oldKey = getKey();
		forgetValue();
		haveKey = true;
            if (com.ralnoro.util.Util.equal(oldKey, newKey)) {
                key = newKey;
                return;
            }
		key = newKey;
                firePropertyChange("key", oldKey, key);
		maybeFireValue(null);
	}

	
	/**
	 * Set the selected value. The result of the lookup is reported through
	 * the found property.
	 * @param newValue Object that represents an item in the Set.
	 */
	public void setValue(Object newValue) {
            Object oldValue = getValue();
		forgetKey();
		haveValue = true;
            if (com.ralnoro.util.Util.equal(oldValue, newValue)) {
                value = newValue;
		return;
            }
                value = newValue;
		firePropertyChange("value",oldValue, value);
		maybeFireKey(null);
	}
	
}
