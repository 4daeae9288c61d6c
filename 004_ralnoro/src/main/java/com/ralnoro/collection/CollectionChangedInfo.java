package com.ralnoro.collection;

/** Information about changes to an ordered collection: which items changed,
 * where, and how.
 * <P>
 * The changed range runs from <I>start</I> up to, but not including, <I>end</I>;
 * both are -1 when the position is not known (e.g. in a set).
 * @see ContentsChangedListener
 */
public class CollectionChangedInfo extends ContentsChangedEvent {

	static final long serialVersionUID = 5305911418297135214L;

	/** The way in which the contents have changed. */
	public final HowChanged howChanged;
	/** The item that was added, removed or replaced; null if more than one
	 * item changed or the item is not known. */
	public Object whatChanged;
	/** The index of the first changed item, or -1. */
	public int start;
	/** The index after the last changed item, or -1. */
	public int end;

	/** A <I>CollectionChangedInfo</I> object for a change of the items from
	 * <I>start</I> up to <I>end</I>.
	 * @param source the collection that changed.
	 * @param whatChanged the item that changed, or null.
	 * @param howChanged how the contents changed.
	 * @param start the index of the first changed item.
	 * @param end the index after the last changed item. */
	public CollectionChangedInfo(Object source, Object whatChanged, HowChanged howChanged, int start, int end) {

		this(source, null, whatChanged, howChanged, start, end);

	}

	/** A <I>CollectionChangedInfo</I> object for a change of the items of a
	 * named property of the source.
	 * @param source the object whose items changed.
	 * @param propertyName the property that holds the items.
	 * @param whatChanged the item that changed, or null.
	 * @param howChanged how the contents changed.
	 * @param start the index of the first changed item.
	 * @param end the index after the last changed item. */
	public CollectionChangedInfo(Object source, String propertyName, Object whatChanged, HowChanged howChanged, int start, int end) {

		super(source, propertyName);
		this.whatChanged = whatChanged;
		this.howChanged = howChanged;
		this.start = start;
		this.end = end;

	}

	/** A <I>CollectionChangedInfo</I> object for a change of the item at one index.
	 * @param source the collection that changed.
	 * @param whatChanged the item that changed, or null.
	 * @param howChanged how the contents changed.
	 * @param index the index of the changed item. */
	public CollectionChangedInfo(Object source, Object whatChanged, HowChanged howChanged, int index) {

		this(source, whatChanged, howChanged, index, index + 1);

	}

	/** A <I>CollectionChangedInfo</I> object for a change of an item whose
	 * position is not known.
	 * @param source the collection that changed.
	 * @param whatChanged the item that changed.
	 * @param howChanged how the contents changed. */
	public CollectionChangedInfo(Object source, Object whatChanged, HowChanged howChanged) {

		this(source, whatChanged, howChanged, -1, -1);

	}

	/** A <I>CollectionChangedInfo</I> object for a change of the items from
	 * <I>start</I> up to <I>end</I>.
	 * @param source the collection that changed.
	 * @param howChanged how the contents changed.
	 * @param start the index of the first changed item.
	 * @param end the index after the last changed item. */
	public CollectionChangedInfo(Object source, HowChanged howChanged, int start, int end) {

		this(source, null, howChanged, start, end);

	}

	/** A <I>CollectionChangedInfo</I> object for a change of the item at one index.
	 * @param source the collection that changed.
	 * @param howChanged how the contents changed.
	 * @param index the index of the changed item. */
	public CollectionChangedInfo(Object source, HowChanged howChanged, int index) {

		this(source, null, howChanged, index, index + 1);

	}

}
