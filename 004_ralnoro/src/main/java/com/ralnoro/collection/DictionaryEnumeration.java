package com.ralnoro.collection;

import com.ralnoro.util.Enumerator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.NoSuchElementException;

// An Enumeration constructed over a Dictionary

class DictionaryEnumeration extends BaseEnumerator {

	static final long serialVersionUID = 6182483954121195283L;

	Dictionary		dictionary;
	Enumeration 	htEnum;

	public DictionaryEnumeration(Dictionary dictionary) {

		super(dictionary);

		this.dictionary = dictionary;
		this.htEnum = dictionary.table.elements();

	}

	public boolean hasMoreElements() {
	
		return dictionary != null && htEnum.hasMoreElements(); 

	}
	
	public Object nextElement() {
	
		try {
			Object nextKey = htEnum.nextElement();
			
			// Unmap the Wrapper objects
			return Dictionary.unmap(nextKey);
		} 
		catch (NullPointerException e) {
			throw new NoSuchElementException();
		}

	}

	/** 'Close' the Enumerator.
	 * Release references to other objects and become a zombie. Generally, once
	 * the enumerator has been closed it will no longer be usable.
	 * <P>
	 * Typically, the enumerator is closed by calling its <I>finish</I> method
	 * or when a reference to a closed enumerator is accessed.
	 * @return the newly created zombie enumerator.
	 * @see #isFinished */
	public Enumerator finish() {
		dictionary = null;
		htEnum = null;
		
		return super.finish();
    }

    /** Simple implementation of deserialization to restore fields
     *	with 'transient' modifiers. */
	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		// Read all non-transient fields
		s.defaultReadObject();
		
		// By default, restore the dictionary
		if (getCollection() == null) {
			setCollection(dictionary);
		}

	}

}
