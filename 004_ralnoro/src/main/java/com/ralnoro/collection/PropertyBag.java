package com.ralnoro.collection;

import com.ralnoro.Component;
import com.ralnoro.DeepClonable;
import com.ralnoro.DeepCloneSupport;
import com.ralnoro.beans.Util;
import com.ralnoro.lang.ObjectData;
import com.ralnoro.util.Strings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
  A PropertyBag is a container for any number of properties.
  Each property is referenced by its key. You register listeners
  to receive notifications of changes to the properties.

  There is no restriction on the type of property values.

  Use the static collect() methods to selectively copy properties
  between one PropertyBag and another.

  Keys are compared by identity, so they should be interned strings.

  @see com.ralnoro.collection.PropertyBagInterface
*/

public class PropertyBag 
	implements  PropertyBagInterface, 
	            PropertyBagChangedListener, 
	            Serializable, 
	            ObjectInputValidation, 
	            PropertyChangeListener, 
	            DeepClonable
	{
	/**
	 * Changing this value makes previously serialized bags unreadable, since deserialization
	 * checks it against the stream.
	 */
	static final long serialVersionUID = -7610893931152064811L;
	/**
	 * Sentinel passed as the fallback to get(String,Object) so that a missing key can be told
	 * apart from a key mapped to null. It is compared by identity only.
	 */
	public static final Object NO_SUCH_ELEMENT = new ObjectData("NO_SUCH_ELEMENT");
	
	/**
	  A worker array of keys. Elements may be at the end of the array
	  and be null, if fewer than allocated properties are actually
	  allocated.
	*/
	protected String[] keys;
	
	/**
	  A worker array of values. Elements may be at the end of the array
	  and be null, if fewer than allocated properties are actually
	  allocated.
	*/
	protected Object[] values;
	
	/**
	  The actual number of properties allocated, which may be
	  fewer than keys.length.
	*/
	protected int numProperties;         
	
	/**
	  Keeps track of all the listeners on this set of properties.
	  
	  @see #addPropertyBagChangedListener
	 */
	protected transient PropertyBagChangedListenerList allPropertyBagChangedListeners;  //  listeners to be notified when properties change
	/**
	  The number of pending disableEvents() calls; events are
	  only fired while this is zero.
	  
	  @see #disableEvents
	  @see #enableEvents(HowChanged)
	 */
	protected int pendingEventGateCount = 0;  // when to fire events
	/**
	 * The suppliers of defaults
	 */
	protected StaticPropertyBagInterface defaults;
	/**
	 * Cached result of listKeys(). It is transient, so it is rebuilt after deserialization. Every
	 * add or remove must clear it through invalidateKeyList().
	 */
	private transient String[] keyList;
	
	/**
	  Construct a PropertyBag containing no properties.
	*/
	public PropertyBag() {
		super();
		init();
	}
	
	/**
	  Construct a PropertyBag containing no properties,
	  but configured to use defaults as a fall-back
	  in case a requested property key is missing.
	  
	  @param defaults the properties from which we should
	  use defaults.
	  @see #setDefaults
	 */
	public PropertyBag(StaticPropertyBagInterface defaults) {
		super();
		this.init();
		this.setDefaults(defaults);
	}
	
	private void init() {
		// The starting capacity is 8. Both arrays always share the same length, and entries at
		// indexes below numProperties are the live ones.
		this.keys = new String[8];
		this.values = new Object[8];
	}
	
	/**
	  Configure this PropertyBag to use the passed
	  PropertyBag to provide defaults if this PropertyBag
	  does not contain any client-specified value.
	  @param  defaults a PropertyBag containing default values 
	  for any property we do not contain. If null, then no 
	  inheriting occurs.
	*/
	public void setDefaults(StaticPropertyBagInterface defaults) {
		this.defaults = defaults;
	}
	
	/**
	  Get the PropertyBag used as supplier of defaults.
	  @return the PropertyBag used to provide defaults if this PropertyBag
	  does not contain any client-specified value. 
	*/
	public StaticPropertyBagInterface getDefaults() {
		return this.defaults;
	}
	
	/**
	  Set a client-specified value for a key. If the key already
	  exists, then it will no longer be mapped to the old value 
	  (which may be overwritten!) and will instead be mapped to
	  the new value.

	  @param key the key for the property. 
	  @param property the value for the property. If null, then 
	  the key is kept but mapped to null.
	  
	*/
	public void set(String key, Object property) {
		this.set(key,property,false);
	}
	
	/**
	  Set a client-specified value for a key. If the key already
	  exists, then it will no longer be mapped to the old value 
	  (which may be overwritten!) and will instead be mapped to
	  the new value.

	  @param key the key for the property. 
	  @param property the value for the property. If null, then 
	  the key is kept but mapped to null.
	  @param aggressive if true, then we will also listen for 
	  PropertyChangeEvents from the given property if it happens 
	  to be non-null, so that it can map the events to 
	  PropertyBagChangedEvents and pass these on to interested listeners.
	  If false, then we only listen to property values that are
	  PropertyBagChangedSources.
	  
	*/
	public synchronized void set(String key,Object property,boolean aggressive) {
		// A found entry has already been moved to index 0, so i is either 0 or -1. Keys are
		// compared by identity, so an equal but non-interned string adds a second entry.
		int i = this.propertyIndex(key);
		Object replacedProperty = null;
		if (i>-1) {
			// Storing the identical object again changes nothing and fires no event.
			if (this.values[i]!=property) {
				// replace just pointer, key still exists
				replacedProperty = this.values[i];
				this.values[i] = property;
				// Listener registration moves to the new value before the event fires, so
				// listeners already see the bag wired to the new value.
				this.swapSources(replacedProperty,property,aggressive);
				this.firePropertyBagChanged(key,replacedProperty,property,HowChanged.REPLACED);
			}
		} else {
			// add
			if (this.numProperties==this.values.length) {
				// Growth happens before the slot index is taken, so values[i] below is always in
				// range.
				this.growPropertyBag();
			}
			i = this.numProperties++;
			this.values[i] = property;
			this.invalidateKeyList();
			this.keys[i] = key;
			this.swapSources(null,property,aggressive);
			this.firePropertyBagChanged(key,null,property,HowChanged.ADDED);
		}
	}
	
	/**
	  Assuming synchronization is properly performed,
	  invalidate the cached list of keys, such as when 
	  a key is removed or added.
	*/
	protected final void invalidateKeyList() {
		this.keyList = null;
	}
	
	/**
	  Move our listener registration from a replaced
	  property value to its new value.
	  @param oldValue the property value that is being
	  replaced. If null, then no removal action occurs.
	  @param newValue the property value that is being added
	  as a property value to this property bag. If null, then
	  no addition action occurs.
	  @param aggressive true if we should also register as a 
	  PropertyChangeListener on values that are not 
	  PropertyBagChangedSources. When the value is a 
	  PropertyBagChangedSource, the aggressive flag is ignored.
	  @see #propertyBagChanged
	 */
	protected void swapSources(Object oldValue,Object newValue,boolean aggressive) {
		if (oldValue!=null) {
			if (oldValue instanceof PropertyBagChangedSource) {
				((PropertyBagChangedSource)oldValue).
					removePropertyBagChangedListener(this);
			} else if (aggressive) {
				Util.removePropertyChangeListener(oldValue,this);
			}
		}
		if (newValue!=null) {
			if (newValue instanceof PropertyBagChangedSource) {
				((PropertyBagChangedSource)newValue).
					addPropertyBagChangedListener(this);
			} else  if (aggressive) {
				Util.addPropertyChangeListener(newValue,this);
			}
		}
	}
	
	/**
	 * Allocate a few more element slots for the
	 * arrays managed by this property bag.
	 */
	protected void growPropertyBag() {
		// For example, 8 entries grow to 4 + 40/4 = 14 slots, and 0 entries grow to 4. The
		// constant 4 matters after clone or writeObject shrink the arrays to the exact count,
		// which may be 0.
		int len = 4 + (5 * this.numProperties / 4);
		this.resize(len);
	}
	
	/**
	 * Reallocate the arrays managed by this property bag
	 * to the given length, keeping the current properties.
	 */
	protected synchronized void resize(int len) {
		String[] newKeys = new String[len];
		// Only the first numProperties slots are copied, so calling this with len == numProperties
		// compacts the arrays.
		System.arraycopy(this.keys,0,newKeys,0,this.numProperties);		
		this.keys = newKeys;
		Object[] newValues = new Object[len];
		System.arraycopy(this.values,0,newValues,0,this.numProperties);		
		this.values = newValues;
	}
	
	/**
	 * Find the index for a client-specified key. A found entry
	 * is moved to the front of the arrays.
	 * @param key the key whose index is to be returned. Must
	 * be non-null. Keys are compared by identity.
	 * @return 0 (the index of the moved entry) if found, else -1.
	 */
	protected synchronized int propertyIndex(String key) {
		// This reorders entries even for reads such as get and containsKey, which is why it and
		// its callers are synchronized.
		String[] keys = this.keys;
		int n = this.numProperties;
		for (int i=0; i<n; i++) {
			if (keys[i]==key) {
				if (i!=0) {
					// move the found entry to the front so that
					// repeated lookups of the same key are fast
					Object[] values = this.values;
					String k = keys[0];
					Object v = values[0];
					keys[0] = key;
					values[0] = values[i];
					keys[i] = k;
					values[i] = v;
				}
				// Callers rely on the match being at index 0 after the swap, not at its original
				// index.
				return 0;
			}
		}
		return -1;
	}
	
	/**
	 * Swap an element's key/value with another element's key/value.
	 * @param i the index of the first key.
	 * @param j the index of the second key.
	 */
	protected synchronized void swap(int i,int j) {
		String k = this.keys[j];
		Object v = this.values[j];
		this.keys[j] = this.keys[i];
		this.values[j] = this.values[i];
		this.keys[i] = k;
		this.values[i] = v;
	}
		
	/**
	  Return true iff we contain a mapping for a client-specified
	  key. This also will return true if the defaults 
	  contain a mapping for the key.
	  
	  @param key the key in the dictionary. Must
	  be non-null.
	  @see #get(String)
	  @see #get(String,Object)
	 */
	public boolean containsKey(String key) {
		if (this.propertyIndex(key)!=-1) return true;
		else if (this.getDefaults()!=null) {
			return this.getDefaults().containsKey(key);
		}
		return false;
	}
		
	/**
		Remove a property. Does not remove it
		from a default propertybag if it exists in that bag
		under the same key.
		aggressive = false.
	*/
	public void remove(String key) {
		this.remove(key,false);
	}
	
	/**
		Remove a property. Does not remove it
		from a default propertybag if it exists in that bag
		under the same key.
		@param aggressive whether to remove ourselves as a property
		change listener on the old value. 
		@exception java.util.NoSuchElementException if the key is not found.
		@see #swapSources(Object,Object,boolean)
	 */
	public synchronized void remove(String key,boolean aggressive) {
		try {
			// A missing key gives -1, and values[-1] throws ArrayIndexOutOfBoundsException. The
			// catch below reports that as NoSuchElementException, and nothing has been changed at
			// that point.
			int i = this.propertyIndex(key);
			Object property = this.values[i];
			int j = this.numProperties-1;
			this.invalidateKeyList();
			// The last entry fills the hole left at index 0. When the bag held one entry, i == j
			// == 0 and the slot is simply cleared.
			this.values[i] = this.values[j];
			this.keys[i] = this.keys[j];
			this.values[j] = null;
			this.keys[j] = null;
			this.swapSources(property,null,aggressive);
			// The count drops before the event fires, so listeners see the bag without the removed
			// key.
			this.numProperties--;
			this.firePropertyBagChanged(key,property,null,HowChanged.REMOVED);
		} catch (ArrayIndexOutOfBoundsException ARE) {
			throw new NoSuchElementException(key);
		}
	}
	
	public synchronized void removeAll() {
		if (this.numProperties==0) return;
		this.invalidateKeyList();
		// This loop leaves numProperties at -1, hence the reset below. Only one REMOVED event,
		// with a null key, is fired for the whole batch.
		for (; --this.numProperties>=0; ) {
			this.values[this.numProperties] = null;
			this.keys[this.numProperties] = null;
		}
		this.numProperties = 0;
		this.firePropertyBagChanged(null,null,null,HowChanged.REMOVED);
	}
	
	/**
		Return the property if it exists.
		@param key the key we want a value for. Must be non-null.
		@exception java.util.NoSuchElementException if key not found
		and no non-null defaults are set.
		@see #set(StaticPropertyBagInterface)
		@see #setDefaults(StaticPropertyBagInterface)
		@see #containsKey
		@see #get(String,Object)
	 */
	public synchronized Object get(String key) {
		int i = this.propertyIndex(key);
		if (i==-1) {
			if (this.getDefaults()!=null) {
				// The defaults may throw NoSuchElementException themselves. Defaults can be
				// chained through further bags.
				return this.getDefaults().get(key);
			}
			throw new NoSuchElementException(key);
		} 
		return this.values[i];	
	}
	
	/**
		Return an object from this PropertyBag.
		@param key the key we want a value for. Must be non-null.
		@param dflt the non-null default if key is not found.
		@return the value if found, else the value found in the defaults,
		else the passed dflt parameter.
		@see #containsKey
	 */
	public synchronized Object get(String key,Object dflt) {
		int i = this.propertyIndex(key);
		if (i==-1) {
			if (this.getDefaults()!=null) {
				// The caller's fallback is passed down the defaults chain, so dflt is returned
				// only when no bag in the chain has the key.
				return this.getDefaults().get(key,dflt);
			}
			return dflt;
		} 
		return this.values[i];	
	}
	
	/**
	  Read the contents of this PropertyBag into a Dictionary.
	  All entries except those of this PropertyBag are left untouched, 
	  except for those that are set because this PropertyBag contains 
	  property values with the same keys.  
	  
	  @param initialDictionary an initial dictionary that can be be set to the contents of this
	  PropertyBag, or null if a new instance of Dictionary should be used.
	  @return the passed dictionary (if non-null) or a new instance.
	  @see #set(StaticPropertyBagInterface)
	 */
	public DictionaryInterface toDictionary(DictionaryInterface initialDictionary) {
		DictionaryInterface dictionary = 
			(initialDictionary==null) ?
			(DictionaryInterface)new Dictionary() :
			initialDictionary;
		for (int i=0; i<this.numProperties; i++) {
			dictionary.set(this.keys[i],this.values[i]);
		}
		return dictionary;
	}
	/**
	  Get a list of keys in this property bag, not
	  including defaults.
	  
	  @return a list of keys, in no particular order.
	*/
	public synchronized String[] listKeys() {
		// Callers get the cached array itself. It is replaced, never edited, when keys change.
		if (this.keyList==null) {
			this.keyList = new String[this.numProperties];
			System.arraycopy(this.keys,0,this.keyList,0,this.numProperties);
		}
		return this.keyList;
	}
	
	/**
	  Copy all properties of the passed bag into this one, firing
	  a single event when done.
	  @param propertiesOut the properties that override values of this.
	  Items in this PropertyBag that are not specified in the passed bag are 
	  left as is.
	 */
	public void set(StaticPropertyBagInterface propertiesOut) {
		try {
			// Events are held back while the entries are copied, so listeners get one OTHER event
			// at the end instead of one per key. The finally block keeps the gate count balanced
			// if a set throws.
			this.disableEvents();
			if (propertiesOut instanceof PropertyBag) {
				PropertyBag bag = (PropertyBag)propertiesOut;
				int n = bag.numProperties;
				for (int i=0; i<n; i++) {
					this.set(bag.keys[i],bag.values[i]);
				}
			} else {
				String[] keysOut = propertiesOut.listKeys();
				int n = keysOut.length;
				for (int i=0; i<n; i++) {
					String key = keysOut[i];
					this.set(key,propertiesOut.get(key));
				}
			}
		} finally {
			this.enableEvents(HowChanged.OTHER);
		}
	}
		
	/**
	  Merge the passed PropertyBag into this PropertyBag. Keys missing
	  here are set from the passed bag. If there is an existing key, and 
	  the values for the key are both property bags, then the merge 
	  operation is applied recursively; otherwise the existing value is kept.
	  
	  @see PropertyBagInterface#merge(StaticPropertyBagInterface)
	*/
	public void merge(StaticPropertyBagInterface propertiesOut) {
		// Merging a bag into itself would change nothing, so it returns at once.
		if (this==propertiesOut) return;
		try {
			this.disableEvents();
			if (propertiesOut instanceof PropertyBag) {
				PropertyBag bag = (PropertyBag)propertiesOut;
				String[] props = bag.keys;
				int n = bag.numProperties;
				for (int i=0; i<n; i++) {
					String key = props[i];
					this.merge(key,bag.values[i]);
				}
			} else {
				String[] keysOut = propertiesOut.listKeys();
				int n = keysOut.length;
				for (int i=0; i<n; i++) {
					String key = keysOut[i];
					this.merge(key,propertiesOut.get(key));
				}
			}
		} finally {
			this.enableEvents(HowChanged.OTHER);
		}
	}
		
	public void merge(String keyN,Object value) {
		// This lookup consults the defaults, so a key that exists only in the defaults counts as
		// present and is not set locally.
		Object valTN = this.get(keyN,NO_SUCH_ELEMENT);
		if (valTN==NO_SUCH_ELEMENT) {
			this.set(keyN,value);
		} else {
			// Recursion happens only when both values are bags. Otherwise the existing value is
			// kept and the incoming one is dropped.
			if (valTN instanceof PropertyBagInterface 
				&& value instanceof StaticPropertyBagInterface) {
				((PropertyBagInterface)valTN).merge((StaticPropertyBagInterface)value);
			}
		}	
	}
	
	/**
	  Get the number of properties in this property bag.
	  
	  @return the number of properties in this property bag.
	 */
	public int count() { 
		return this.numProperties;
	}
	
	/**
	  Check whether any listeners are registered.
	 */
	protected boolean anyListeners() {
		return this.allPropertyBagChangedListeners!=null && 
			this.allPropertyBagChangedListeners.count()>0;
	}
	
	/**
	  Check whether events are to be fired, and therefore
	  should be synthesized by this bean if needed.
	 */
	protected final boolean firingEvents() {
		return this.anyListeners() && this.eventsEnabled();
	}
	
	public void firePropertyBagChanged(String keyN,Object oldValue,Object newValue,HowChanged howChanged) {
		if (!this.firingEvents()) return;
		PropertyBagChangedEvent propertyBagChangedEvent = 
			new PropertyBagChangedEvent(this,keyN,oldValue,newValue,howChanged);
		this.firePropertyBagChanged(propertyBagChangedEvent);
	} 	
	
	/**
	 * Support for listener list functions.
	 * @param listener the listener that wants to get PropertyBagChangedEvents from us.
	 */
	public void addPropertyBagChangedListener(PropertyBagChangedListener listener) {
		if (this.allPropertyBagChangedListeners==null) {
			this.allPropertyBagChangedListeners = new PropertyBagChangedListenerList();
		}
		this.allPropertyBagChangedListeners.add(listener);
	}
	
	/**
	 * Support for listener list functions.
	 */
	public void removePropertyBagChangedListener(PropertyBagChangedListener listener) {
		if (this.allPropertyBagChangedListeners!=null) {
			this.allPropertyBagChangedListeners.remove(listener);
		}
	}
	
	/**
	 * Support for listener list functions.
	 */
	public void firePropertyBagChanged(PropertyBagChangedEvent propertyBagChangedEvent) {
		if (!this.firingEvents()) return;
		// Events go out only while at least one listener is registered and the gate count is zero.
		PropertyBagChangedListener[] scan = this.
			allPropertyBagChangedListeners.getListeners();
		int n = scan.length;
		for (int i=0; i<n; i++) {
			PropertyBagChangedListener listener = scan[i];
			listener.propertyBagChanged(propertyBagChangedEvent);
		}		
	}
	
	/**
	  A child item changed. Fire an event for the key
	  under which that item is stored.
	  @param event an event to handle.
	  @see #propertyBagChanged
	  @see #swapSources
	*/
	public void propertyChange(PropertyChangeEvent event) {
		Object from = event.getSource();
		this.notifyListeners(from);
	}
	
	/**
	  A child PropertyBag changed. Fire an event for the key
	  under which that property bag is stored.
	  @param event an event to handle.
	  @see #propertyChange
	  @see #swapSources
	 */
	public void propertyBagChanged(PropertyBagChangedEvent event) {
		Object from = event.getSource();
		this.notifyListeners(from);
	}
	
	protected void notifyListeners(Object from) {
		// find the propertybag key that is owned by the
		// given source and map the event to the propertybag-named
		// element, so listeners only see events by our key.
		int len = this.values.length;
		// The whole array is scanned, but trailing slots are null and never match a non-null
		// source. When one object is stored under several keys, only the first key found is
		// reported.
		for (int i=0; i < len; i++) {
			if (this.values[i]==from) {
				String keyN = this.keys[i];
				// The event carries no old value and uses the child itself as the new value.
				this.firePropertyBagChanged(keyN,null,from,HowChanged.OTHER);
				return;
			}
		}	
	}	
	
	/**
	  Increment a counter to disable firing events.
	  
	  @see #enableEvents(HowChanged)
	 */
	public void disableEvents() {
		this.pendingEventGateCount++;
	}
	
	/**
	  Decrement a counter to disable firing events. If events 
	  are now enabled, then immediately fire a
	  PropertyBagChangedEvent with no property name.
	  
	  @param howChanged if the enabling causes a 0 counter, then we create
	  an event to fire with the given HowChanged value.
	 */
	public synchronized void enableEvents(HowChanged howChanged) {
		// Extra enable calls while the count is already zero are ignored. The count never goes
		// negative.
		if (this.pendingEventGateCount>0) {
			this.pendingEventGateCount--;
			if (this.pendingEventGateCount==0) {
				// Only the call that brings the count back to zero fires, so nested disable and
				// enable pairs produce a single event.
				this.firePropertyBagChanged(null,null,null,howChanged);
			}
		}
	}
	
	/**
		Check to see whether we want to fire events to our listeners.
		This looks at our state variable to see if we are blocking
		events.
	  
	  @see #disableEvents
	  @see #enableEvents(HowChanged)
	 */
	protected boolean eventsEnabled() {
		return this.pendingEventGateCount==0;
	}
	
	public boolean equals(Object obj) {
		if (this==obj) return true;
		if (!(obj instanceof PropertyBag)) return false;
		return this.equals((PropertyBag)obj);
	}
	
	public boolean equals(PropertyBag bag) {
		if (this==bag) return true;
		// check lengths and then check member equality
		// between bag and this
		if (bag==null) return false;
		String[] thisKeys;
		Object[] thisValues;
		// The snapshot is taken under this bag's lock and compared after it is released. As a
		// result, only one bag's monitor is held at a time when bag.get locks the other bag.
		synchronized (this) {
			thisKeys = new String[this.numProperties];
			thisValues = new Object[this.numProperties];
			System.arraycopy(this.keys,0,thisKeys,0,this.numProperties);
			System.arraycopy(this.values,0,thisValues,0,this.numProperties);
		}
		// count() covers local entries only. However, the lookup below falls back to bag's
		// defaults.
		if (bag.count()!=thisKeys.length) return false;
		for (int i=0; i<thisKeys.length; i++) {
			String thisKey = thisKeys[i];
			Object thisValue = thisValues[i];
			Object thatValue = bag.get(thisKey,NO_SUCH_ELEMENT);
			if (com.ralnoro.util.Util.unequal(thisValue,thatValue)) return false;
		}
		return true;
	}	
	
	/**
	  Make a clone of this property bag, shallow copying property values.
	  The clone has no listeners. The defaults are shared, not cloned.
	 */
	public Object clone() throws CloneNotSupportedException {
		// super.clone() copies the fields as they are, so the clone would share this bag's arrays.
		PropertyBag clone = (PropertyBag)super.clone();
		// resize builds new, compacted arrays; hand them to the
		// clone and restore our own arrays afterwards.
		String[] keys = this.keys;
		Object[] values = this.values;
		clone.allPropertyBagChangedListeners = null;
		// resize builds fresh arrays exactly numProperties long. They are handed to the clone, and
		// this bag gets its own arrays back.
		this.resize(this.numProperties);
		clone.keys = this.keys;
		this.keys = keys;
		clone.values = this.values;
		this.values = values;
		// The gate count is copied by super.clone(), so it is reset here to keep the clone from
		// starting with events blocked.
		clone.pendingEventGateCount = 0;
		return clone;
	}
	
	public synchronized Object  clone(DeepCloneSupport deepCloneSupport,boolean deeply) throws CloneNotSupportedException {
		PropertyBag clone = (PropertyBag)this.clone();

		if (deepCloneSupport!=null) {
			// The clone is registered before the children are cloned, so a cycle leading back to
			// this bag resolves to the existing clone.
			deepCloneSupport.register(this,clone);
		}

		if (deeply) {
			// Slots past numProperties are null and fail the instanceof test, so clone.values,
			// whose length is only numProperties, is never written past its end.
			for (int i=0; i<this.keys.length; i++) {
				Object value = this.values[i];
				// Only values that are property bags are deep-cloned. All other values stay shared
				// with this bag.
				if (value instanceof StaticPropertyBagInterface) {					
					Object valueClone = null;
					if (deepCloneSupport!=null) {
						valueClone = deepCloneSupport.clone(value,deeply);
					} else if (value instanceof PropertyBag) {
						valueClone = ((PropertyBag)value).clone(null,deeply);
					} else {
						valueClone = Component.clone(value);
					}					
					clone.values[i] = valueClone;
				}
			}
		}
		return clone;
	}
			
	/**
	  Deserialize.
	  @param stream the stream to read me from.
	  @exception IOException if problems deserializing into an object.
	  @exception ClassNotFoundException if a class of the stream is not found.
	 */ 
	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		stream.defaultReadObject();
		// The gate count is serialized, so a bag written partway through a batch would otherwise
		// come back with events blocked.
		this.pendingEventGateCount=0;
		// intern all the keys, since keys are compared
		// by identity.
		for (int i=0;i<this.numProperties;i++) {
			// Keys read from a stream are new String objects. Without interning, identity lookups
			// with literal keys would never match.
			this.keys[i] = this.keys[i].intern();
		}
		//  register as listener on the values once the
		//  whole object graph has been read
		stream.registerValidation(this,1);
	}
	
	/**
	  validateObject. Register this PropertyBag
	  as a listener to the children PropertyBag
	  items.
	 */ 
	public void validateObject() {
 		for (int i=0;i<this.numProperties;i++) {
			// With aggressive false, only values that are PropertyBagChangedSources get
			// re-registered. Plain PropertyChangeListener registrations made with aggressive true
			// are not restored.
			this.swapSources(null,this.values[i],false);
		}
	}
	
	/**
	  Serialize.
	  @param stream the stream to write me to.
	  @exception IOException if problems converting this into an object.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
	
		// The arrays are compacted to the exact count so that no trailing null slots are written.
		// This also shrinks this live bag's arrays.
		this.resize(this.numProperties);
		stream.defaultWriteObject();
	}
	
	public synchronized String toString() {
		StringBuffer result = new StringBuffer();
		result.append("[# ");
		// The identity hash tells apart bags that have equal contents.
		result.append(System.identityHashCode(this));
		result.append(" ");
		for (int i=0; i<this.numProperties; i++) {
			if (i>0) result.append(',');
			String key = this.keys[i];
			result.append(Strings.quote(key));
			result.append('=');
			Object value = this.values[i];
			if (value!=null && value instanceof String) {
 				result.append(Strings.quote((String)value));
 			} else if (value instanceof PropertyBagInterface)  {
 				result.append("{");
 				result.append(this.values[i]);
 				result.append("}");
			} else {
				result.append(this.values[i]);
			}
		}
		result.append("]");
		return result.toString();
	}
	
	/**
	 * Collect items from source that correspond to query. The items collected
	 * to target are removed from query.
	 * @param target the output bag for the query results. It is set from the sources that
	 * match, and then those items are removed from the query bag. Entries added for submatches
	 * may be empty.
	 * @param query the query. Atoms, which have no submap appear as keys with dummy values.
	 * structure matching occurs by key name.
	 * @param source the bags we search and get our collected values from.
	 * @return the number of items added to the target by the collect.
	 */
	public static int collect(PropertyBagInterface target,PropertyBagInterface query,StaticPropertyBagInterface source) {
		int count = 0;
		// scan the query for keys present in the source. A query value
		// that is itself a property bag is matched recursively against
		// the source's value; any other query value copies the source's
		// value into the target. Matched query items are removed.
		String[] keys = query.listKeys();
		int keysLen = keys.length;
		for (int i=0; i<keysLen; i++) {
			String key = keys[i];
			Object sourceItem = source.get(key,NO_SUCH_ELEMENT);
			// Keys the source lacks stay in the query.
			if (sourceItem==NO_SUCH_ELEMENT) continue;
			Object queryItem = query.get(key);
			Object targetItem = target.get(key,NO_SUCH_ELEMENT);
			if (queryItem instanceof PropertyBagInterface) {
				// map query item to submap of the target
				// if query and target get matches, search at next level.
				PropertyBagInterface queryBag = (PropertyBagInterface) queryItem;
				PropertyBagInterface targetBag = null;
				if (targetItem==NO_SUCH_ELEMENT) {
					// no matches yet in target, make new pb
					targetBag = new PropertyBag();
					// set the new pb in the target.
					target.set(key,targetBag);
				} else if (targetItem instanceof PropertyBagInterface) {
					targetBag = (PropertyBagInterface)targetItem;
				}
				if (targetBag!=null && sourceItem instanceof StaticPropertyBagInterface) {
					int n = collect(targetBag,queryBag,(StaticPropertyBagInterface)sourceItem);
					// A matched sub-bag adds one to the count, however many items it yielded.
					if (n>0) count++;
					// The query key is dropped only after every item of its sub-query has been
					// collected.
					if (queryBag.count()==0) {
						query.remove(key);
					}
				}
			} else {
				// if we havent yet added the item, add it
				if (targetItem==NO_SUCH_ELEMENT) {
					if (sourceItem instanceof StaticPropertyBagInterface) {
						// copy out the loaded map
						StaticPropertyBagInterface sourcePB = (StaticPropertyBagInterface) sourceItem;
						// The source bag is copied shallowly, so the target does not share that
						// bag object with the source.
						PropertyBag copy = new PropertyBag();
						copy.set(sourcePB);
						sourceItem = copy;
					}
					target.set(key,sourceItem);
					query.remove(key);
					count++;
				}
			}
		}
		return count;
	}
	/**
	 * Initialize the bean properties of a bean using values in this PropertyBag.
	 * Nested property bags are applied to the corresponding nested bean properties.
	 * @param bean the bean whose properties are set.
	 */
	public void setProperties(Object bean) {
		setProperties(bean,this);
	}
	public static void setProperties(Object bean,StaticPropertyBagInterface propertyBag) {
		String[] props = propertyBag.listKeys();
		if (props==null) return;
		int nProps = props.length;
		for (int i=0; i<nProps; i++) {
			String propertyName = props[i];
			Object object = propertyBag.get(propertyName);
			boolean recurse = false;
			StaticPropertyBagInterface nestedProperties = null;
			if (object instanceof StaticPropertyBagInterface) {
				nestedProperties = (StaticPropertyBagInterface)object;
				String name;
				// A nested bag whose single key is null or empty is used as the property value
				// itself instead of being applied to a sub-bean.
				if (nestedProperties.count()==1 && (
					(name = nestedProperties.listKeys()[0])==null ||
					(name.length()==0))) {
					// a single key with an empty name: set the
					// nested bag itself as the property value
					recurse = false;
					object = nestedProperties;
				} else {
					Class propType = Util.getPropertyType(bean,propertyName);
					// is this a non-primitive, non-array type?
					if (propType!=null && !propType.isPrimitive() && !propType.isArray()) {
						recurse = true;
					}
				}
			} 
			if (recurse) {
				// find the subproperty, recurse the call inside it
				Object propertyValue = Util.getPropertyValue(bean,propertyName);
				setProperties(propertyValue,nestedProperties);
			} else {
				// set it on this level
				Util.setPropertyValue(bean,propertyName,object);
			}
		}
		
	}
	/**
	 * Load properties in java.util.Properties format into this bag.
	 */
	public void load(InputStream source) throws IOException {
		load(this,source);
	}
	/**
	 * Load properties in java.util.Properties format into the target bag.
	 */
	public static void load(PropertyBagInterface target,InputStream source) throws IOException {
		Properties properties = new Properties();
		properties.load(source);
		addItems(target,properties);
	}
	public void save(OutputStream sink,String commentHeader) throws IOException {
		save(this,sink,commentHeader);
	}
	public static void save(StaticPropertyBagInterface source,OutputStream sink,String commentHeader) throws IOException {
		Properties properties = toProperties(source,null);
		properties.save(sink,commentHeader);
	}
	/**
	 * Add all entries of the given Properties to this bag, interning the keys.
	 */
	public PropertyBagInterface addItems(Properties properties) {
		return addItems(this,properties);
	}
	/**
	 * Add all entries of the given Properties to the target bag, interning the keys.
	 * If target is null, a new PropertyBag is used.
	 */
	public static PropertyBagInterface addItems(PropertyBagInterface target,Properties properties) {
		target = target==null?new PropertyBag():target;
		Enumeration e = properties.keys();
		while (e.hasMoreElements()) {
		  Object object = e.nextElement();
		  // Keys are interned because bags compare keys by identity.
		  String key = object instanceof String?((String)object).intern():object.toString().intern();
		  target.set(key,properties.get(key));
		}		
		return target;
	}
	/**
	 * Copy the items of this property bag into a Properties instance.
	 * @param target the Properties to copy into, or null to create a new one.
	 * @return the supplied Properties if non-null, else a new instance.
	 */
	public Properties toProperties(Properties target) {
		return toProperties(this,target);
	}
	/**
	 * Copy the items of a property bag into a Properties instance.
	 * @param target the Properties to copy into, or null to create a new one.
	 * @return the supplied Properties if non-null, else a new instance.
	 */
	public static Properties toProperties(StaticPropertyBagInterface propertyBag,Properties target) {
		target = target==null?new Properties():target;
		String[] keys = propertyBag.listKeys();
		int keysLen = keys.length;
		for (int i=0;i<keysLen;i++) {
			String key =keys[i];
			target.put(key,propertyBag.get(key));
		}
		return target;
	}
}
