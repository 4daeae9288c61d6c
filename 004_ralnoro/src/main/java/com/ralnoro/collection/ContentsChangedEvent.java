package com.ralnoro.collection;

import java.beans.PropertyChangeEvent;

/** Tells a <I>ContentsChangedListener</I> that the contents of a collection 
 * changed. This event says only that something changed; its subclasses
 * (<I>CollectionChangedInfo</I>, <I>DictionaryChangedInfo</I>) tell what and how.
 * <P>
 * As a <I>PropertyChangeEvent</I> it also reaches the property change
 * listeners of the collection; its property name is null unless the
 * source names one.
 * @see ContentsChangedListener
 * @see ContentsChangedSource
 */
public class ContentsChangedEvent extends PropertyChangeEvent implements Cloneable {

	static final long serialVersionUID = 3413096541187650427L;

	/** A <I>ContentsChangedEvent</I> object indicates that the contents of the
	 * source changed in some way.
	 * @param source the object whose contents changed. */
	public ContentsChangedEvent(Object source) {

		this(source, null);

	}

	/** A <I>ContentsChangedEvent</I> object indicates that the contents of the
	 * source that are held by the named property changed in some way.
	 * @param source the object whose contents changed.
	 * @param propertyName the property that holds the contents, or null. */
	public ContentsChangedEvent(Object source, String propertyName) {

		super(source, propertyName, null, null);

	}

	/** Make a copy of this event that is reported by another source, for example
	 * a static view that passes on the changes of the collection it shows.
	 * @param newSource the source of the copy.
	 * @return the copy. */
	public Object clone(ContentsChangedSource newSource) throws CloneNotSupportedException {

		ContentsChangedEvent clone = (ContentsChangedEvent)super.clone();
		clone.source = newSource;

		return clone;

	}

}
