package com.ralnoro.collection;

import com.ralnoro.DeepClonable;
import com.ralnoro.DeepCloneSupport;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.text.Message;
import com.ralnoro.util.ApplyInterface;
import com.ralnoro.util.ArrayAccess;
import com.ralnoro.util.Comparator;
import com.ralnoro.util.EventGateInterface;
import com.ralnoro.util.IndexedGetInterface;
import com.ralnoro.util.Sort;
import com.ralnoro.util.Util;
import com.ralnoro.util.transforms.StaticOrderedCollectionInterfaceToStringTransform;
import com.ralnoro.util.transforms.StringToOrderedCollectionInterfaceTransform;
import com.ralnoro.util.transforms.TransformException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

/** Implementation of the <I>OrderedCollectionInterface</I> (including the static form) 
 * that contains its elements as 
 * an array of <I>Object</I> and can provide as many items as desired. This does not use
 * any sophisticated indexing and so may not be the collection of choice for 
 * all uses.
 * <P>
 * Note that events are disabled while the collection is being sorted.
 *
 * @see OrderedCollectionInterface
 */

public class OrderedCollection extends BaseCollection implements OrderedCollectionInterface, DeepClonable {

	public static final String RB_KEY = "OrderedCollection.";

	static final long serialVersionUID = -836832229016709409L;

	// Data
	private Object []data;
	/**
	 * Items sit in data with one gap (the hole) of data.length - count slots starting at
	 * holePosition; logical index i maps to data[i] below the hole and to data[i + holeSize] from
	 * it onward.
	 */
	private int count;
	/**
	 * Not serialized: writeObject moves the hole to count and readObject restores holePosition =
	 * count.
	 */
	private transient int holePosition;
	/**
	 * Growth step: 0 doubles the array, a negative value makes the capacity fixed.
	 */
	private int increment;

	// Empty slots in the data are filled with this object
	private static final Object EMPTY_VALUE = null;

	/** Provide an ExtendedBeanInfo object that describes this class, for use in 
	 * a builder GUI.
	 */
	public static ExtendedBeanInfo getExtendedBeanInfo() {

		String [][][] propertyMetadata = 
		{
			{ { "Name", "size" }, { "Hidden", "true" } }
		};

		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		ebi.propertyMetadata = propertyMetadata;
		ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
                      
		return (ebi);

	}

	// CONSTRUCTORS/FINALIZERS
        
	/** Creates a new collection based on an OrderedCollection that can grow if needed.
	*/
	public OrderedCollection() {

		// 8 slots, doubling when full.
		this(8, 0);

	}

	/** Creates a new collection based on an OrderedCollection that can grow if needed.
	 * @param initialCapacity an estimate of the maximum number of items in 
	 *		the collection. Used to allocate the data array.
	*/
	public OrderedCollection(int initialCapacity) {

		this(initialCapacity, 0);

	}

  	/** Creates a new collection based on an OrderedCollection.
	* <P> 
	* @param initialCapacity an estimate of the maximum number of items in 
	*		the collection. Used to allocate the data array.
	* @param growthIncrement the number of spaces to add to the data array
	*		when the initial capacity is exceeded. If zero then the array
	*		is doubled (larger initialCapacity is better). If a 
	*		negative number, the array cannot grow.
	*/ 
  	public OrderedCollection(int initialCapacity, int growthIncrement) {

		// Set everything up with a new array
		data = new Object[initialCapacity];
		increment = growthIncrement;
		initializeComponent();

	}
        
	/** Creates a new collection based on a data array. The collection cannot grow.
	 * @param data an array of <I>Object</I> that will be used to initialize the 
	 *		collection contents. The array will be used as is and becomes 
	 *		part of the collection, so don't change it
	 * @see #OrderedCollection(java.lang.Object[], int) */
	public OrderedCollection(Object []data) {

		// With increment -1, any add past the array length throws from computeNewCapacity.
		this(data, -1);

	}

	/** Creates a new collection based on a data array.
	 * @param data an array of <I>Object</I> that will be used to initialize the 
	 *		collection contents. The array will be used as is and becomes 
	 *		part of the collection, so don't change it
	 * @param growthIncrement the number of spaces to add to the data array
	 *		when the initial capacity is exceeded. If zero then the array
	 *		is doubled (larger initialCapacity is better). If negative,
	 *		the ordered collection cannot grow.
	*/ 
  	public OrderedCollection(Object []data, int growthIncrement) {

		// Set everything up with the new array
		this.data = data;
		// The given array is taken as full, so the hole is empty and the default holePosition of 0
		// is consistent.
		this.count = data.length;
		increment = growthIncrement;
		initializeComponent();

	}

	/** Creates a new collection based on a string.
	 * @param data a <I>String</I> that will be used to initialize the 
	 *		collection contents.
	 * @see OrderedCollectionInterfaceToStringTransform
	 * @see StringToOrderedCollectionInterfaceTransform
	 * @see StaticOrderedCollectionInterfaceToStringTransform
	 * @see StringToStaticOrderedCollectionInterfaceTransform
	*/
	public OrderedCollection(String data) {

		// Default contructor
		this();

		// Invalid data is reported as an IllegalArgumentException
		try {
			(new StringToOrderedCollectionInterfaceTransform()).transform(this, data);
		} catch (TransformException te) {
			// Only the message is kept; the TransformException itself is not chained.
			throw new IllegalArgumentException(te.getMessage());
		}

	}

	// Fill data with o from start to end-1
	private void fillData(int start, int end, Object o) {

		for (int i = start; i < end; i++) {
			data[i] = o;
		}

	}

	/**
	 * Example: length 8, count 5, hole at 2 (size 3): logical index 2 reads data[5], index 1 reads
	 * data[1]. A negative i always takes the lower branch, where data throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Object internalGet(int i) {

		if (i >= holePosition) {
		
			return data[i + holeSize()];
			
			} else {
			
			return data[i];
		}

	}

	private final void internalSet(int i, Object o) {
		
		if (i >= holePosition) {
		
			data[i + holeSize()] = o;

		} else {
		
			data[i] = o;

		}

	}

	/**
	 * Derived from count, so count and holePosition must change together to keep the index mapping
	 * valid.
	 */
	private final int holeSize() {

			return data.length - count();

	}
	
	/**
	 * Returns the next array length; the caller raises it to the required capacity.
	 */
	protected int computeNewCapacity() {

		int newSize;

		if (increment < 0) {
			throw new IndexOutOfBoundsException(RB.getStringResource(RB_KEY, "fixedCapacity.ex.txt"));
		}

		if (increment == 0) {

			newSize = data.length * 2;

		} else {

			newSize = data.length + increment;

		}

		return newSize;

	}
	
	/**
	 * Shifts items across the hole so that it starts at newHolePosition; slots the hole now covers
	 * are reset to EMPTY_VALUE. Logical contents and indexes do not change.
	 */
	protected final void moveHole(int newHolePosition) {

		if (newHolePosition == holePosition) {
			return; // Nothing to do
		}
		
		int n;
		int i, j;

		int holeSize = holeSize();

		// Optimize for a zero-sized hole
		if (holeSize > 0) {

			// Moving left: items [newHolePosition, holePosition) go to the end of the hole, copied
			// from the back so the overlapping ranges are not overwritten. Example: hole at 5,
			// size 3, new position 2: data[7]=data[4], data[6]=data[3], data[5]=data[2].
			if (newHolePosition < holePosition) {

				n = holePosition - newHolePosition;
				i = holePosition + holeSize - 1;				
				j = holePosition - 1;

				while (n > 0) {
					data[i] = data[j];
					data[j] = EMPTY_VALUE;
					i--;
					j--;
					n--;
				}

			} else {

				// Moving right: items just past the hole are copied into its front, left to right.
				n = newHolePosition - holePosition;
				i = holePosition;				
				j = holePosition + holeSize;

				while (n > 0) {
					data[i] = data[j];
					data[j] = EMPTY_VALUE;
					i++;
					j++;
					n--;
				}
			}
		}

		// With an empty hole no items move; the mapping is the identity at any position.
		holePosition = newHolePosition;


	}

	// Move the hole to newHolePosition and ensure that it has size at least 
	// capacity - holePosition
	protected final void moveHoleEnsureCapacity(int newHolePosition, int capacity) {


		// capacity is the total array length required, not the free space.
		if (holePosition == newHolePosition && data.length >= capacity) {
			return;	// Nothing to do
		}

		if (data.length >= capacity) {

			// Have the space, move the hole and be done
			moveHole(newHolePosition);

		} else {

			// Only checked when the array must grow.
			if (newHolePosition < 0) {
				throw new IndexOutOfBoundsException(newHolePosition + "<0");
			}

			int newSize = computeNewCapacity();

			// Example: doubling a zero-length array gives 0, so newSize becomes capacity.
			if (newSize < capacity) {
				newSize = capacity;
			}

			Object []newData = new Object[newSize];
			// Items are copied in logical order, leaving newHoleSize empty slots at
			// newHolePosition; when the hole already sits at count, one block copy suffices.
			int newHoleSize = newSize - count;
			int i = 0, j = 0;

			// Optimize for hole at end of the array
			if (holePosition == newHolePosition && holePosition == count) {

				// Copy the elements in front of the hole as a block
				System.arraycopy(data, 0, newData, 0, count);

			} else {

				// Hole not at end of the array
				
				// Add elements up to newHolePosition
				while (i < newHolePosition) {
					newData[j] = internalGet(i);
					i++;
					j++;
				}

				// Leave the hole
				j += newHoleSize;

				// Add the rest
				while (i < count) {
					newData[j] = internalGet(i);
					j++;
					i++;
				}
			}
				

			// Assign the new array
			data = newData;

			// Set the new hole position
			holePosition = newHolePosition;

			// Clear unused spaces in the new hole
			fillData(holePosition, holePosition + holeSize(), EMPTY_VALUE);
		}
	}

	/** Add an item to the collection.
	 * @param item the item to add to the collection.
	 * @see #add(java.lang.Object, int)
	 */
	public synchronized void add(Object item) {
		add(item, count());
	}
	
	/** Add a new item to the collection at the specified location.
	* <P>
	* @param item the item to add to the collection.
	* @param index the index of the location in the collection at which
	*		to insert the new item.
	* @see #add(java.lang.Object)
	*/
	public synchronized void add(Object item, int index) {

		try {
			
			// The event fires only after a successful insert.
			insertElementAt(item, index);
			if (anyContentsChangedListeners()) {
				fireContentsChanged(new CollectionChangedInfo(this, item, HowChanged.ADDED, index));
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IndexOutOfBoundsException(e.getMessage());
		}

	}

	// Add the specified object at the specifed position
	private synchronized void insertElementAt(Object o, int index) {

		int c = count();

		if (index > c) {
			throw new IndexOutOfBoundsException(index + ">" + c);
		}

		// Puts the hole at index, with room for one more item.
		moveHoleEnsureCapacity(index, c + 1);
		// Takes the first hole slot into the front segment. This must come before internalSet so
		// that index < holePosition and the store lands in data[index].
		holePosition++;
		internalSet(index, o);
		// Shrinks holeSize by one to match the slot taken above.
		count++;
		
	}

	/** Add some items to the collection at the specified location.
	 * @param items <I>Enumeration</I> of the items to add to the collection.
	 * @param index the index of the location in the collection at which
	 *		to insert the new item.
	 */
	public synchronized void addItems(Enumeration items, int index) {

		try {

			int origIndex = index;
			boolean anyAdded = false;
			
			while (items.hasMoreElements()) {
				anyAdded = true;
				// Each item goes right after the previous one, which keeps the enumeration order.
				// The hole stays just past it, so later inserts shift nothing.
				insertElementAt(items.nextElement(), index++);
			}
			
			// One event covers [origIndex, index); an empty enumeration fires none.
			if (anyAdded && anyContentsChangedListeners()) {
				fireContentsChanged(new CollectionChangedInfo(this, HowChanged.ADDED, origIndex, index));
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IndexOutOfBoundsException(e.getMessage());
		}

	}

	/** Add some items to the collection. 
	 * @param items <I>Enumeration</I> of the items to add to the collection.
	 */
	public synchronized void addItems(Enumeration items) {

		addItems(items, count());

	}

	// PREDICATES

	/** Apply a specified action to the items in the collection.
	 * <P>
	 * Can be used to modify or do additional operations on the
	 * collection items.
	 * <P>
	 * Note that if the invoked <I>ApplyInterface.apply</I> throws 
	 * a runtime exception, the application is halted at the item that
	 * threw the exception but subsequent items will not be modified.
	 * @param action the <I>ApplyInterface</I> object whose 
	 *		<I>ApplyInterface.apply</I> method will be invoked for each 
	 *		item in the collection. 
	* @see MapIterators
	 */
	public synchronized void apply(ApplyInterface action) {

		int c = count(); 
		int index;
			
		for ( index = 0; index < c; ++index) {
			// A return value of 1 stops the walk early.
			if (1 == action.apply(internalGet(index))) {
				return;
			}
		}


	}

	// ACTIONS

	/** Remove all items from the collection
	 * @see #remove 
	 * @see #removeAll(java.lang.Object) */
	public synchronized void removeAll() {

		setSize(0);

	}

	// QUERY

	/** Ask whether the specified item is in the collection.
	* <P>
	* @param item the item for which to search.
	* @return true if the specified item is in the collection, false otherwise.
	*/
	public synchronized boolean contains(Object item) {

		return getIndex(item, 0) >= 0;

	}

	/** Count the number of items that are found in the collection.
	 * @return the number of items found in the collection.
	 */
	public synchronized int count() {

		return count;

	}

	// DISPLAY

	public void dumpComponent() {

		System.out.println(Message.format(com.ralnoro.RB.getResources(), "ComponentInterface.dumpStarting.txt", RB_KEY));
		super.dumpComponent();
		PrintWriter pw = new PrintWriter(System.out);
		apply(new PrintContents(pw));
		System.out.println(Message.format(com.ralnoro.RB.getResources(), "ComponentInterface.dumpDone.txt", RB_KEY));

	}

	// MANUAL VIEWABLE

	/** Make an array copy of the items in the collection.
	 * <P>
	 * Modifications to the elements in the array will affect the
	 * elements in the collection.
	 * @return a snapshot array of items in the collection.
	 * @see #isAutoViewable
	 * @see com.ralnoro.util.ArrayAccess
	 */
	public synchronized Object[] toArray() {

		int n = count();
		Object []items = new Object[n];
		// With the hole at the end, data[0..n) holds the items in order, so one block copy works.
		moveHole(n);
		System.arraycopy(data, 0, items, 0, n);

		return items;

	}

	// COMPARISON

	/** Create a <I>java.lang.Object</I> array from an <I>IndexedGetInterface</I> object. 
	 * @param c the <I>IndexedGetInterface</I> from which to create the array.
	 * @return the array created from the collection.
	 */
	public static Object toArray(IndexedGetInterface c) { 

		if (c instanceof OrderedCollection) {
			return ((OrderedCollection)c).toArray();
		} else { 
			// Locks c so that count and the gets see one consistent state.
			synchronized(c) {
				int n = c.count();
				Object []result = new Object[n];
				for(int i=0;i<n;i++) {
					result[i] = c.get(i);
				}
				return result;
			}	
		}
	}


	/** Compare with another collection.
	* <P>
	* OrderedCollections are equal when they contain the same
	* items in the same orders.
	* @return true if this collection is equal to the specified collection.
	*/
  	public synchronized boolean equals(StaticOrderedCollectionInterface s) {
		
		// A cheap size check before walking both enumerations.
		if (count() != s.count()) {
			return false;
		}
		
		Enumeration	items1 = getItems();
		Enumeration items2 = s.getItems();
		
		return Util.equal(items1, items2);
		
	}

	/** Compare with another object for equality.
	* <P>
	* Compare with another object. This is equivalent to
	* <I>(o != null && o instanceof StaticOrderedCollectionInterface && equals((StaticOrderedCollectionInterface)o))</I>.
	* @return true if <B>o</B> is a collection and if this collection is equal to the
	* specified collection.
	*/
  	public synchronized boolean equals(Object object) {
		
		return object != null && object instanceof StaticOrderedCollectionInterface && equals((StaticOrderedCollectionInterface)object);

	}

		
	// INDEX ACCESS

  	/** Get the item at position index in the collection.
	*<P>
	* @param index the index for the item in the collection to get.
	*		Invalid indexes result in an error being thrown (sometimes
	*		as runtime exceptions).
	* @return the item at a particular index in the collection.
	*/ 	
	public synchronized Object get(int index) {

		try {

			// Only the upper bound is checked; a negative index fails in internalGet and is
			// rethrown as IndexOutOfBoundsException.
			if (index >= count()) {
				throw new IndexOutOfBoundsException(index + ">=" + count());
			}
		
			return internalGet(index);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IndexOutOfBoundsException(e.getMessage());
		}			

	}

	/** Find the index of a particular item, starting the search at a 
	 * particular location.
	 * <P> 
	 * @param item the <I>Object</I> to search for.
 	 * @param startIndex the location in the collection at which to start
 	 *		the search. Indexes count from the beginning of the 
	 *		collection and start at zero.
	 * @exception IndexOutOfBoundsException An error string will be included.
	 * @return either the index where the item is found, or -1 if the 
	 *		item is not found.
	 */ 	
	public synchronized int getIndex(Object item, int startIndex) {

		try {	
		
			// startIndex 0 is accepted on an empty collection, so contains() returns false instead
			// of throwing. A negative startIndex fails in internalGet.
			if (startIndex > 0 && startIndex >= count()) {
				throw new IndexOutOfBoundsException(startIndex + ">=" + count());
			}
		
			int c = count();
			for (int position = startIndex; position < c; ++position) {
				if (Util.equal(item, internalGet(position))) {
					return position;
				}
			}
			return -1;
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IndexOutOfBoundsException(e.getMessage());
		}
	}

 	
  	/** Get an <I>Enumeration</I> object over the subcollection specified by 
	 * <B>startIndex</B> and <B>stopBefore</B>.
	 * <P> 
	 * @param startIndex the location in the collection at which to begin
	 *		the enumeration.
	 * @param stopBefore the location in the collection before which the  
	 *		enumeration will stop. 
	 * @return the enumeration object. 
	 */
	public synchronized Enumeration getItems(int startIndex, int stopBefore) {

		return new OrderedCollectionEnumeration(this, startIndex, stopBefore);

	}
	
 	
  	/** Get an <I>Enumeration</I> object over the entire collection.
	* <P>
	* @return the enumeration object.
	* @see #getItems(int, int) 
	*/
	public synchronized Enumeration getItems() {

		return new OrderedCollectionEnumeration(this, 0, -1);

	}

	
	/** Find the last index of a particular item, starting the search at a particular location.
	* <P>
	* @param item the <I>Object</I> to search for.
	* @param startIndex the location in the collection at which to begin
	*		the search. Indexes count from the beginning of the 
	*		collection and start at zero.
	* @return either the index where the item is found, or -1 if the 
	*		item is not found. 
	* @see #getIndex(java.lang.Object, int)
	*/ 	
	public synchronized int getLastIndex(Object item, int startIndex) {

		try {
			
			if (startIndex >= count()) {
				throw new IndexOutOfBoundsException(startIndex + ">=" + count());
			}
			if (startIndex < 0) {
				throw new IndexOutOfBoundsException(startIndex + "<0");
			}
		
			int position = startIndex;
			// Walks backward down to index 0.
			while (position >= 0) {
				if (Util.equal(item, internalGet(position))) {
					return position;
				}
				position--;
			}
			return -1;
		} catch (ArrayIndexOutOfBoundsException e) {				
			throw new IndexOutOfBoundsException(e.getMessage());
		}
	}

  	/** Remove an item from the collection.
	 * @param item the item to remove from the collection.
	 * @return true if the item was successfully removed.
	 * @see #removeAt(int) */
	public synchronized boolean remove(Object item) {

		int index = getIndex(item, 0);
		if (index >= 0) {
			removeAt(index);
			return true;
		}

		return false;

	 }
	
	// Do the internal work of removing the element at the specified position without
	// firing any changed events
	private void removeElementAt(int index) {

		// Puts the item right before the hole, so dropping it only widens the hole.
		moveHole(index + 1);
		// Written while index < holePosition, so it hits data[index]; this must precede the
		// holePosition decrement.
		internalSet(index, EMPTY_VALUE);		
		count--;
		// Together with count-- this keeps the hole's end fixed and grows the hole by one slot at
		// its front.
		holePosition--;		

	}
	
	/** Remove all occurrences of an item from the collection.  
	 * The method removes all matches in the collection, moving the items 
	 * around after each removal. There is no efficiency benefit provided by 
	 * using <I>removeAll</I> over doing the removal individually.
	 * @param item the item to remove from the collection.
	 * @return the number of items removed, either zero or greater.
	 * @see #remove 
	 * @see #removeAll 
	 * @see #removeAt */
	public synchronized int removeAll(Object item) {

			int n = 0;
			int index = getIndex(item, 0);
			while (index >= 0) {
				n++;
			
				removeAt(index);
				
				// After a removal the next item has shifted into index, so the search resumes
				// there. The bound check avoids getIndex throwing once index reaches count.
				if (index < count()) {
					index = getIndex(item, index);
				} else {
					index = -1;
				}
			}
			return n;
	}

	/** Remove an item at the specified index from the collection.
	 * @param index the index for the item in the collection to remove.
	 * @return the item removed from the collection.
	 * @see #remove(java.lang.Object)
	 * @see #removeAll(java.lang.Object)
	 */
	public synchronized Object removeAt(int index) {

		Object returnValue = null;		

		try {

			if (index >= count()) {
				throw new IndexOutOfBoundsException(index + ">=" + count());
			}

			// Read before removal; the event carries the removed item.
			returnValue = internalGet(index);
			removeElementAt(index);					

		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IndexOutOfBoundsException(e.getMessage());
		}

		if (anyContentsChangedListeners()) {
			fireContentsChanged(new CollectionChangedInfo(this, returnValue, HowChanged.REMOVED, index));
		}
		return returnValue;
	}
	
	/** Replace an item in the collection at the specified index. 
	 * The item currently at the specified index will be replaced by <B>item</B>. 
	 * <P>
	 * @param index the index for the replacement item in the collection.
	 * @param item the item to place at <B>index</B> replacing an original item.
	 * @see #add(java.lang.Object)
	 */
	public synchronized void set(int index, Object item) {

		try {

			if (index >= count()) {
				throw new IndexOutOfBoundsException(index + ">=" + count());
			}

			internalSet(index, item);
			if (anyContentsChangedListeners()) {
				fireContentsChanged(new CollectionChangedInfo(this, HowChanged.REPLACED, index));
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IndexOutOfBoundsException(e.getMessage());
		}



	}

	/** Add an item at the specified index into the collection.
	 * @param index the index for the new item in the collection to add.
	 * @param item the <I>Object</I> to add at index.
	 * @see #set(int, java.lang.Object)
	 */
	public synchronized void append(int index, Object item) {

		// Past the end, setSize first pads with null items and fires its own ADDED event.
		if (index >= count()) {
			setSize(index + 1);
		}

		internalSet(index, item);
	
		if (anyContentsChangedListeners()) {
			fireContentsChanged(new CollectionChangedInfo(this, HowChanged.ADDED, index));
		}

	}
	
 	/** Make sure the collection is exactly the specified size, adding or removing items if necessary.
	* <P> 
	* When the collection is larger than the specified size, elements at the
	* end of the collection are removed. When the collection is smaller than
	* the specified size, null items are added to the collection.
	* <P>
 	* @param newSize the size at which the collection will end up.
 	*/
 	public synchronized void setSize(int newSize) {
 		int originalSize = count();
 		if(newSize>originalSize) {
			// The hole goes to the end, with an array length of at least newSize.
			moveHoleEnsureCapacity(originalSize, newSize);
			count = newSize;
			// Advancing holePosition turns the first hole slots into items. They read as null
			// because hole slots are kept empty. Example: count 3, newSize 5 gives null items at 3
			// and 4.
			holePosition += newSize - originalSize;
 			if(anyContentsChangedListeners()) {
 				fireContentsChanged(new CollectionChangedInfo(this, HowChanged.ADDED, originalSize, newSize));
 			}
 		} else if(newSize<originalSize) {
			// Negative sizes are rejected only on this branch.
			if (newSize < 0) {
				throw new IndexOutOfBoundsException(newSize + "<0");
			}
			// Taken before count changes, since holeSize() depends on count.
			int holeSize = holeSize();
			moveHole(newSize);
			// Items [newSize, originalSize) now sit at data[newSize + holeSize, originalSize +
			// holeSize). They are cleared before count drops, so the hole absorbs them. Example:
			// length 10, count 6, newSize 4: holeSize 4, data[8..10) cleared.
			fillData(newSize + holeSize, count() + holeSize, EMPTY_VALUE);
			count = newSize;
 			if(anyContentsChangedListeners()) {
 			fireContentsChanged(new CollectionChangedInfo(this, HowChanged.REMOVED, newSize, originalSize));
 			}
 		}
 	}
 	
	/** Sort an <I>OrderedCollectionInterface</I> independent of its
	 * eventgate disabled status. 
	 * <P>
	 * If the collection implements <I>EventGateInterface</I> then any events
	 * from the collection will not be fired during the sort. 
	 *
	 * @param c the collection to sort
	 * @param cm is a Comparator object which will compare two objects.
	*/ 
 	public synchronized static void sort(OrderedCollectionInterface c, Comparator cm, int first, int last) {
		EventGateInterface egi = null;
 		try {
 			if(c instanceof EventGateInterface) {
 				egi = (EventGateInterface)c;
 				egi.disableEvents();
 			}
 			// Only an exact OrderedCollection uses its array-based sort; subclasses and other
 			// implementations go through Sort on the interface.
 			if(c.getClass()==OrderedCollection.class) {
 				((OrderedCollection)c).sort(cm, first, last);
 			} else {
 				(new Sort(c, cm)).sort(first, last);
 			}
 		}
 		finally {
 			// Events are re-enabled even if the sort throws.
 			if(egi!=null) {
 				egi.enableEvents();
 			}
 		}
 	}

	/** Sort an <I>OrderedCollectionInterface</I> independent of its
	 * eventgate disabled status. 
	 * <P>
	 * If the collection implements <I>EventGateInterface</I> then any events
	 * from the collection will not be fired during the sort. 
	 *
	 * @param c the collection to sort
	 * @param algorithm the sort algorithm to use (see <I>Sort</I>)
	 * @param cm is a Comparator object which will compare two objects.
	 * @param permutation an <I>int</I> array to receive the permutation used to order
	 *	the collection in the form <I>permutation[newIndex] = originalIndex</I>.
	 *	The result array may have grown as a result of the sort.
	 * @param last the last element to sort. 
	 * @return an <I>int</I> array of the permutation used to order
	 *	the collection in the form <I>result[newIndex] = originalIndex</I>.
	 *	The result array may have grown as a result of the sort. 
	 * 
	*/ 

	public synchronized static int [] sort(OrderedCollectionInterface c, int algorithm, Comparator cm, int first, int last, int [] permutation) {

		// Locks the collection itself for the whole sort, in addition to the class lock held by
		// this static synchronized method.
		synchronized(c) {
			EventGateInterface egi = null;
	 		try {
	 			if(c instanceof EventGateInterface) {
	 				egi = (EventGateInterface)c;
	 				egi.disableEvents();
	 			}
	 			Sort s = new Sort(c, cm, algorithm);
	 			s.sort(first, last, permutation);
	 			return permutation;
	 		}
	 		finally {
	 			if(egi!=null) {
	 				egi.enableEvents();
	 			}
	 		}
	 	}

	}

	/** Sort the collection.
	 * <P>
	 * Events from this collection will not be fired during the sort. 
	 *
	 * @param cm is a Comparator object which will compare two objects in this collection.
	 * @param last the last element to sort. 
	*/ 
	public synchronized void sort(Comparator cm, int first, int last){
											
		// Below holePosition, logical and array indexes coincide, so moving the hole to at least
		// last lets Sort work directly on data.
		if (holePosition < last) {
			moveHole(last);
		}

		try {
			disableEvents(); // ensure that the event gate is disabled
			Sort s = new Sort(new ArrayAccess(data), cm);
			s.sort(first, last);
		} finally {
			enableEvents();
		}

	}
		
	/** Sort the collection.
	 * <P>
	 * Events from this collection will not be fired during the sort. 
	 *
	 * @param cm is a Sort.Comparator object which will compare two objects in this collection.
	* @see Sort() for more information
	*/ 
	public synchronized void sort(Comparator cm){
	
		sort(cm, 0, count());
	
	}
	
	public synchronized Object clone() throws CloneNotSupportedException {

		// Makes data[0..count) contiguous. The clone's array holds exactly count items, so its
		// copied holePosition (equal to count) leaves it an empty hole.
		moveHole(count());
		OrderedCollection newCollection = (OrderedCollection)super.clone();

		// Make a new data array
		newCollection.data = new Object[count()];

		// Copy contents
		System.arraycopy(data, 0, newCollection.data, 0, count()); 

		// Do not share list of monitors
		newCollection.allContentsChangedListeners = null;

		return newCollection;
		
	}
	
	public Object clone(DeepCloneSupport support, boolean deep) throws CloneNotSupportedException {

		synchronized(this) {
			OrderedCollection clone = (OrderedCollection)this.clone();

			if (support != null) {
				support.register(this, clone);
			}

			// A deep clone needs support; with a null support, support.clone throws
			// NullPointerException, which is reported as CloneNotSupportedException.
			if (deep) {
				try {
					synchronized(clone) {
						for(int i=count()-1;i>=0;--i) {
							clone.set(i, support.clone(get(i), true)); //a deep cloned element in the clone
						}
					}
				} catch(NullPointerException e) {
					throw new CloneNotSupportedException("support == null");
				}
			}
				
			return (Object) clone;
		}
		
	}

	/** Define the way this collection will be output as a <I>String</I>. 
	 * For example, the <I>print</I> method calls the <I>toString</I> 
	 * method that calls this method. The method returns the <I>transform</I>
	 * method of <B>defualtInstance</B>, which calls, indirectly, the 
	 * <I>toString</I> method of each item in the collection. This means that collections 
	 * containing only strings would have strings output normally. However
	 * the same collection inserted into a collection that itself prints differently would
	 * have a different print. For example, a dialog box printed with the 
	 * StaticDialogLayoutToStringTransform would have different text than the
	 * same dialog box printed with XML.
	 * <P>
	 * The <I>transform</I> method is called with the collection as
	 * its argument.
	 * @return a <I>String</I> representing this collection. */
	public String toString() {

		return (String)StaticOrderedCollectionInterfaceToStringTransform.defaultInstance.transform(this);

        } 
	
    	/** Simple implementation of deserialization to restore fields
     	 * with 'transient' modifiers. */
 	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
 		// Read all non-transient fields
 		s.defaultReadObject();

 		// writeObject always stores the hole at count, so this restores a consistent position.
 		holePosition = count();

 	}
 	
    	/** Simple implementation of serialization to maintain invariants (make sure
 	 * that holePosition == count). */
	private synchronized void writeObject(ObjectOutputStream s) throws IOException {
		// Assure that the hole position is at count()
		moveHole(count());

		// Write non-transient fields
		s.defaultWriteObject();

	}

}
