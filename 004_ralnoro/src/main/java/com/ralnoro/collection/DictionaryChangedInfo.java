package com.ralnoro.collection;

/** Information about changes to a dictionary: which item changed and how. 
 * @see ContentsChangedListener
 */
public class DictionaryChangedInfo extends ContentsChangedEvent {

	static final long serialVersionUID = -5686098704989320331L;

	/** The way in which the contents have changed.
	 * @see #origItem
	 * @see #newItem */
	public final HowChanged howChanged;
	/** The item that was removed or replaced, null if the collection was reordered */
	public Object origItem;
	/** The item that was added or used to replace another, null if the collection was reordered */
	public Object newItem;
	/** The key that identifies the "modified" entry in the dictionary */
	public Object key;
	
	/** A <I>DictionaryChangedInfo</I> object indicates that the dictionary changed
	 * in some way, but not how, or which entries were affected.
	 * @param source the object that reported the change.
	 *		Typically an instance of class <I>Dictionary</I>. */
	public DictionaryChangedInfo(Object source) {

		super(source);
		this.howChanged = HowChanged.OTHER;

	}

	/** A <I>DictionaryChangedInfo</I> object indicates that the dictionary has 
	 * been reordered.
	 * @param source the object that reported the change.
	 *		Typically an instance of class <I>Dictionary</I>. 
	 * @param howChanged specifies how the dictionary contents have changed.
	 *		Should be <I>HowChanged.REORDERED</I> or <I>HowChanged.OTHER</I>.
	 *	*/
	public DictionaryChangedInfo(Object source, HowChanged howChanged) {

		super(source);
		this.howChanged = howChanged;
		// origItem and newItem remain null

	}

	/** A <I>DictionaryChangedInfo</I> object indicates that an existing 
	 * dictionary element is being replaced. This occurs when an existing
	 * dictionary entry is modified, typically by calling 
	 * <I>Dictionary.set(Object, Object)</I>.
	 * @param source the object that reported the change.
	 *		Typically an instance of class <I>Dictionary</I>. 
	 * @param howChanged how the dictionary contents have changed.
	 *		Should be <I>HowChanged.REPLACED</I> or <I>HowChanged.OTHER</I>.
	 * 		Note that <I>howChanged</I> should not have the following values:
	 *		<I>ADDED</I>, <I>REMOVED</I>, or <I>REORDERED</I>. 
	 * @param origItem the replaced item. Null if the collection was reordered.
	 * @param newItem the item that replaced the original item. 
	 *		Null if the collection was reordered.
	 *	*/
	public DictionaryChangedInfo(Object source, HowChanged howChanged, Object origItem, Object newItem) {

		super(source);
		this.howChanged = howChanged;
		this.origItem = origItem;
		this.newItem = newItem;

	}

	/** A <I>DictionaryChangedInfo</I> object indicates that an existing 
	 * dictionary element is being replaced. This occurs when an existing
	 * dictionary entry is modified, typically by calling 
	 * <I>Dictionary.set(Object, Object)</I>.
	 * @param source the object that reported the change.
	 *		Typically an instance of class <I>Dictionary</I>. 
	 * @param howChanged how the dictionary contents have changed.
	 *		Should be <I>HowChanged.REPLACED</I> or <I>HowChanged.OTHER</I>.
	 * 		Note that <I>howChanged</I> should not have the following values:
	 *		<I>ADDED</I>, <I>REMOVED</I>, or <I>REORDERED</I>. 
	 * @param item the item that that replaced or was replaced. 
	 *		Null if the collection was reordered.
	 *	*/
	public DictionaryChangedInfo(Object source, HowChanged howChanged, Object item) {

		super(source);
		this.howChanged = howChanged;
		this.origItem = item;
		this.newItem = item;

	}

	/** An <I>DictionaryChangedInfo</I> object indicates that an existing 
	 * dictionary element is being replaced. This occurs when an existing
	 * dictionary entry is modified, typically by calling 
	 * <I>Dictionary.set(Object, Object)</I>.
	 * @param source the object that reported the change.
	 *		Typically an instance of class <I>Dictionary</I>. 
	 * @param howChanged how the dictionary contents have changed.
	 *		Should be <I>HowChanged.REPLACED</I> or <I>HowChanged.OTHER</I>.
	 * 		Note that <I>howChanged</I> should not have the following values:
	 *		<I>ADDED</I>, <I>REMOVED</I>, or <I>REORDERED</I>. 
	 * @param key the key that identifies the "modified" entry in the dictionary.
	 * @param origItem the replaced item. Null if the collection was reordered.
	 * @param newItem the item that replaced the original item. 
	 *		Null if the collection was reordered.
	 *	*/
	public DictionaryChangedInfo(Object source, HowChanged howChanged, Object key, Object origItem, Object newItem) {

		super(source);
		this.howChanged = howChanged;
		this.key = key;
		this.origItem = origItem;
		this.newItem = newItem;

	}

	public Object clone(ContentsChangedSource newSource) throws CloneNotSupportedException {

		DictionaryChangedInfo clone = (DictionaryChangedInfo)super.clone();
		// The source may have changed
		clone.source = newSource;
		
		return clone;

	}

}
