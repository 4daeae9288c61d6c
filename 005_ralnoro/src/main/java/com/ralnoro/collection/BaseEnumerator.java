package com.ralnoro.collection;

import com.ralnoro.util.Enumerator;

import java.io.Serializable;

/**
 * Base of the enumerations over a collection. It keeps the collection being
 * enumerated until the enumerator is finished. The collection is not
 * serialized with the enumerator: subclasses set it again when they are read.
 */
public abstract class BaseEnumerator implements Enumerator, Serializable {

	static final long serialVersionUID = -2176370383337693514L;

	private transient StaticCollectionInterface collection;

	/**
	 * Creates an enumerator over the given collection.
	 */
	protected BaseEnumerator(StaticCollectionInterface collection) {
		this.collection = collection;
	}

	/**
	 * The collection being enumerated, or null once finished.
	 */
	protected StaticCollectionInterface getCollection() {
		return collection;
	}

	protected void setCollection(StaticCollectionInterface collection) {
		this.collection = collection;
	}

	/**
	 * Releases the collection; the enumerator is of no further use.
	 * @return this enumerator.
	 */
	public Enumerator finish() {
		collection = null;
		return this;
	}
}
