package com.ralnoro.collection;

import com.ralnoro.util.Util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/** Enumerator over the keys in a Dictionary that are associated with the same object */
class KeyEnum implements Enumeration {

	// Variables
	Dictionary dictionary;
	Enumeration keys;
	Object item;
	Object key;
	boolean lookedAhead;
	
	/**
	 * item holds the mapped value to match; null in item later marks the enumeration as exhausted.
	 */
	public KeyEnum(Dictionary dictionary, Object itemKey) {

		this.dictionary = dictionary;
        Hashtable hashtable = dictionary.table;
		this.keys = hashtable.keys();
		this.item = BaseCollection.map(itemKey);
	}

	public boolean hasMoreElements() {

		lookAhead();
		
		// Once the search runs out, item is cleared, so this stays false from then on.
		return item != null;

	}

	public Object nextElement() {

		if (!hasMoreElements()) {
			throw new NoSuchElementException();
		}
		
		// Clearing the flag makes the next hasMoreElements search past the key just returned.
		lookedAhead = false;
		return key;

	}

	void lookAhead() {

		if (lookedAhead) {

			return;
		} 

		lookedAhead = true;

		// Find the next matching key
		Hashtable hashtable = dictionary.table;
		// Hold a lock on the Hashtable while searching
		synchronized (hashtable) {
			
			while (keys.hasMoreElements()) {

				Object storedKey = keys.nextElement();
				key = BaseCollection.unmap(storedKey);
				Object nextItem = hashtable.get(storedKey);

				if (Util.equal(nextItem, item)) {
					return;
				}
			}
		}
			
		item = null;
	}

}
