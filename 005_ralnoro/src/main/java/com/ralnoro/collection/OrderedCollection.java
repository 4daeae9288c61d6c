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

/**
 * An ordered collection accessed by integer index; the first index is 0.
 * <p>
 * The items are kept in an array with a movable hole (gap) of unused slots, so that
 * repeated insertions and removals near the same position are cheap. The collection
 * grows as items are added unless the capacity increment is negative.
 */
public class OrderedCollection extends BaseCollection implements OrderedCollectionInterface, DeepClonable {

	public static final String RB_KEY = "OrderedCollection.";

	/**
	 * Returns the ExtendedBeanInfo for this class (Java Beans API).
	 *
	 * @return the ExtendedBeanInfo for this class
	 */
	public static ExtendedBeanInfo getExtendedBeanInfo() {
		String[][][] propertyMetadata = {
				                                // property name, bean property of 'size'
				                                {{"Name", "size"}, {"Hidden", "true"}}
		                                };

		ExtendedBeanInfo ebi = new ExtendedBeanInfo();

		ebi.propertyMetadata = propertyMetadata;

		ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");

		return ebi;
	}

	/**
	 * Keep fixed so previously serialized forms still read back.
	 */
	static final long serialVersionUID = -836832229016709409L;

	/**
	 * The elements of the collection together with the hole. Unused slots hold
	 * {@code EMPTY_VALUE}.
	 */
	private Object[] data;

	/**
	 * The number of elements currently in the collection.
	 */
	private int count;

	/**
	 * The current hole position in the elements.  All items are in the array as
	 * (a)[0..holePosition-1], (b)[holePosition..holePosition+holeSize-1] is the hole,
	 * (c)[holePosition+holeSize..?] is the rest of the array elements.
	 */
	private transient int holePosition;

	/**
	 * If 0 when the capacity is exceeded, it is doubled.  If positive, that amount is
	 * added.  If negative, the capacity is fixed.
	 */
	private int increment;

	/**
	 * The value stored in unused slots of the array.
	 */
	private final static Object EMPTY_VALUE = null;

	/**
	 * Construct an empty OrderedCollection; initially the array size == 8, capacity is
	 * doubled.
	 */
	public OrderedCollection() {
		// Default: 8 slots, doubled when full.
		this(8, 0);
	}

	/**
	 * Constructs an empty OrderedCollection with the given initial capacity; the
	 * capacity is doubled when exceeded.
	 */
	public OrderedCollection(int initialCapacity) {
		this(initialCapacity, 0);
	}

	/**
	 * Constructs an OrderedCollection with the elements initially holding
	 * {@code array}
	 *
	 * @param array The initial elements of the OrderedCollection
	 * @param increment the size increment for growing the collection. If an element is
	 * added beyond the capacity of the OrderedCollection, and {@code increment} is
	 * 0, the capacity is doubled, if {@code increment} is &gt; 0, the capacity is
	 * incremented by that amount, if {@code increment} is &lt; 0, the addition would
	 * cause an exception.
	 */
	public OrderedCollection(Object[] array, int increment) {
		this.data = array;
		// The given array itself is held, not a copy; with count equal to its length the hole is
		// empty, so holePosition 0 maps every index straight through.
		this.count = this.data.length; //use the array
		this.increment = increment;
		initializeComponent();
	}

	/**
	 * Construct an empty OrderedCollection with the specified initial capacity and
	 * capacity increment.
	 *
	 * @param initialSize the number of slots in the initial array
	 * @param increment the size increment for growing the collection. If an element is
	 * added beyond the capacity of the OrderedCollection, and {@code increment} is
	 * 0, the capacity is doubled, if {@code increment} is &gt; 0, the capacity is
	 * incremented by that amount, if {@code increment} is &lt; 0, the addition would
	 * cause an exception.
	 */
	public OrderedCollection(int initialSize, int increment) {
		super();
		// count and holePosition start at 0, so the whole array is the hole.
		this.data = new Object[initialSize];
		this.increment = increment;
		initializeComponent();
	}

	/**
	 * Constructs a OrderedCollection containing the elements of the array specified. The
	 * capacity of the OrderedCollection is fixed.
	 *
	 * @param array The array containing elements with which to initialize the
	 * OrderedCollection
	 */
	public OrderedCollection(Object[] array) {
		// The array is full and the capacity fixed, so any add throws; set still works.
		this(array, -1);
	}

	/**
	 * Constructs a new OrderedCollection from the string specified (with a
	 * {@code StringToOrderedCollectionInterfaceTransform}). An {@code
	 * IllegalArgumentException} is thrown if the parsing is unsuccessful.
	 */
	public OrderedCollection(String data) {
		// Starts from the default empty collection, which the transform then fills.
		this();
		try {
			(new StringToOrderedCollectionInterfaceTransform()).transform(this, data);
		}
		catch (TransformException te) {
			// Only the message of the transform error is kept.
			throw new IllegalArgumentException(te.getMessage());
		}
	}

	//***********************************************************

	/**
	 * Sets all elements in the range {@code start} through {@code end}-1 to
	 * {@code o}
	 */
	private void fillData(int start, int end, Object o) {
		// The end is exclusive; nothing is written when start >= end.
		for (int i = start; i < end; ++i) {
			data[i] = o;
		}
	}

	/**
	 * Returns element {@code i} from the collection
	 */
	private Object internalGet(int i) {

		// Logical indexes at or past the hole skip over it. Example: length 8, count 5, hole at 2:
		// hole size 3, so item 2 is in data[5].
		if (i >= holePosition) {
			//after the 'hole'
			return data[i + holeSize()];
		}
		else {
			return data[i];
		}
	}

	/**
	 * Sets element {@code i} to {@code o}
	 */
	private final void internalSet(int i, Object o) {
		if (i >= holePosition) {
			data[i + holeSize()] = o;
		}
		else {
			data[i] = o;
		}
	}

	/**
	 * Returns the number of unused slots in the array
	 */
	private final int holeSize() {
		// Every slot not holding an item belongs to the hole.
		return data.length - count();
	}

	/**
	 * Computes the new capacity for the collection based on the increment. Handles a
	 * negative increment (fixed collection size) by throwing an exception.
	 */
	protected int computeNewCapacity() {
		// A negative increment is what makes a collection fixed-size; growing it throws instead.
		if (increment < 0) {
			throw new java.lang.IndexOutOfBoundsException(RB.getStringResource(
					RB_KEY, "fixedCapacity.ex.txt"));
		}

		int newSize;
		if (increment == 0) {
			//double
			newSize = data.length * 2;
		}
		else { //increment > 0
			newSize = data.length + increment;
		}

		return newSize;
	}

	/**
	 * Moves the hole so that it starts at {@code newHolePosition}.
	 * <p>
	 * Assumes array already has enough capacity.
	 */
	protected final void moveHole(int newHolePosition) {
		if (newHolePosition == holePosition) {
			return;
		}

		int holeSize = holeSize();
		// With no free slots the layout is the same wherever the hole sits, so only the position
		// changes. newHolePosition must lie in 0..count; out-of-range values surface as an
		// ArrayIndexOutOfBoundsException.
		if (holeSize > 0) {
			// Each pass moves one item across the hole and leaves an empty slot behind, so all
			// hole slots stay EMPTY_VALUE. Example: length 8, count 5, hole at 5 of size 3, moving
			// to 2: items 2..4 go to slots 5..7, copied from the last one down so none is
			// overwritten before it is read.
			if (newHolePosition < holePosition) {
				// moving hole left: items before the hole move to its right end
				for (int nItems = holePosition - newHolePosition,
				        //index of where to copy items to
				        to = holePosition + holeSize - 1,
						//index of last item before the hole
				        from = holePosition - 1;
				     nItems > 0; nItems--) {
					data[to] = data[from];
					//null out
					data[from] = EMPTY_VALUE;
					//move items down to high numbered end
					--to;
					--from;
				}
			}
			else { //hole moving to higher numbers
				// moving hole right: items after the hole move to its left end
				for ( //newHolePosition-holePosition is the number of items to copy
				        int nItems = newHolePosition - holePosition,
				        //index of where to copy items to
				        to = holePosition,
						//index of first item after the hole
				        from = holePosition + holeSize;
				     nItems > 0;
				     nItems--) {
					// Moving right copies forward from the first item after the hole. Example:
					// hole at 2 of size 3, moving to 4: slots 5 and 6 go to 2 and 3, and 5 and 6
					// become empty.
					data[to] = data[from];
					data[from] = EMPTY_VALUE;
					to++;
					from++;
				}
			}
		}

		holePosition = newHolePosition;
	}

	/**
	 * Moves hole to {@code newHolePosition}, ensures the array is at least
	 * {@code capacity} long.
	 */
	protected final void moveHoleEnsureCapacity(int newHolePosition, int capacity) {
		if (holePosition == newHolePosition && data.length >= capacity) {
			return; //nothing to do
		}

		if (data.length >= capacity) { //hole position different but wouldn't grow
			moveHole(newHolePosition);
		}
		else { //hole position may be different and will grow
			// Only the growing path checks for a negative position.
			if (newHolePosition < 0) {
				// negative hole position
				throw new java.lang.IndexOutOfBoundsException(newHolePosition+"<"+0);
			}

			// determine new array size
			int newSize = computeNewCapacity();
			// Doubling a zero-length array gives 0, and a jump in setSize can exceed one step, so
			// the size is raised to what is needed. Example: length 8 doubled to 16, but
			// setSize(40) needs 40.
			if (newSize < capacity) {
				newSize = capacity;
			}

			Object[] newData = new Object[newSize];

			//the hole size
			int newHoleSize = newSize - count;

			// Only when the hole stays at the end can the items be copied in one block.
			if (holePosition == newHolePosition && holePosition == count) {
	        /*the hole stays at the end:
	        [0..holePosition-1]=[0..count-1], just copy the items and
	        add the new space at the end*/
				System.arraycopy(data, 0, newData, 0, count);
				//swap array
	            data = newData;
				//fill rest of capacity with empty values
				fillData(count, newSize, EMPTY_VALUE);
				//leave hole position alone: still equal to count;
			}
			else {
	            //number of items moved over
				int from=0;
	            //index in new Data to insert
				int to=0;
	            // copy items before the hole
				while(from<newHolePosition) {
					// internalGet still reads the old array and hole position here, so data must
					// not be swapped until both copy loops are done.
					newData[to++]= internalGet(from++);
				}

	            //add the new hole size
				to+=newHoleSize;
	            //copy the items after the hole
				while(from<count) {
					newData[to++]=internalGet(from++);
				}

	            // can swap the array now
				data=newData;

	            // update hole position
				holePosition=newHolePosition;

	            // fill hole in new array with empty values
				fillData(holePosition,holePosition+holeSize(),EMPTY_VALUE);
			}

		}

	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Uses {@link #count()} for inserting the element.
	 */
	public synchronized void add(Object item) {
		add(item,count());
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Inserts the element before the {@code index}<sup>th</sup> element in the
	 * collection. That is,
	 * {@code index==0} inserts the item at the beginning, {@code index==count()}
	 * inserts the item at the end. Shifts the {@code index}<sup>th</sup> element
	 * (if it existed) and all elements after that position over to make room.
	 */
	public synchronized void add(Object item, int index) {
		try {
			insertElementAt(item,index);

			if (anyContentsChangedListeners()) {
				fireContentsChanged(
						new com.ralnoro.collection.CollectionChangedInfo(this,item,
						                                             com.ralnoro.collection.HowChanged.ADDED,index));
			}
		}
		catch (ArrayIndexOutOfBoundsException e) {
			throw new java.lang.IndexOutOfBoundsException(e.getMessage());
		}
	}

	/**
	 * Inserts item at slot {@code index}.  Does <b>not</b> fireContentsChanged.
	 * Throws an exception if the index is &gt; {@link #count()}.
	 */
	private synchronized void insertElementAt(Object o, int index) {
		// Moving the hole to index with room for c+1 leaves at least one free slot starting at
		// index. Bumping holePosition takes that slot out of the hole, so internalSet(index)
		// writes data[index] directly, and raising count then shrinks the hole by one.
		int c=count();
		if (index > c) {
			throw new java.lang.IndexOutOfBoundsException(index+">"+c);
		}

		// make room for the new item:
		// move the hole, ensure array is big enough, just move hole if there is enough
		// capacity
		moveHoleEnsureCapacity(index,c+1);

		// readjust hole position to be after the new value.
		++holePosition; //holePosition=index+1;

		// use internalSet so the value is placed correctly relative to the hole
		internalSet(index,o);

		//set size
		count++;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Inserts the element before the {@code index}<sup>th</sup> element in the
	 * collection. That is,
	 * {@code index==0} inserts the item at the beginning, {@code index==count()}
	 * inserts the items at the end. Shifts the {@code index}<sup>th</sup> element
	 * (if it existed) and all elements after that position over to make room.
	 */
	public synchronized void addItems(Enumeration items,int index) {
		try {
			// Items are inserted at consecutive indexes, keeping the enumeration's order, and one
			// event covers originIndex up to one past the last inserted. An empty enumeration
			// fires nothing.
			int originIndex=index; //keep track of initial index
			boolean anyAdded=false; //nothing added yet
			while(items.hasMoreElements()) {
				anyAdded=true;
				insertElementAt(items.nextElement(),index++);
			}

	        //fire event
			if(anyAdded && anyContentsChangedListeners()) {
				fireContentsChanged(
						new com.ralnoro.collection.CollectionChangedInfo(this,com.ralnoro.collection.HowChanged.ADDED
								,originIndex,index)); //new range
			}
		}
		catch(ArrayIndexOutOfBoundsException e) {
			throw new java.lang.IndexOutOfBoundsException(e.getMessage());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void addItems(Enumeration items) {
		addItems(items,count());
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Synchronized for internal iteration across the items.
	 */
	@Override
	public synchronized void apply(ApplyInterface action) {
		// stops when the action returns 1
		int c=count();
		// The loop body is empty; the action returning 1 ends the walk early.
		for(int index=0; index<c && 1!=action.apply(internalGet(index)); ++index) {
		}
	}

	/**
	 * Fires one REMOVED event for the whole range, none if already empty.
	 */
	public synchronized void removeAll() {
		setSize(0);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Synchronized for internal searching across the items.
	 */
	@Override
	public synchronized boolean contains(Object item) {
		// A start index of 0 never throws, so an empty collection just gives false.
		return getIndex(item, 0) >= 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized int count() {
		return count;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Also prints the items of the collection.
	 */
	@Override
	public void dumpComponent() {
		System.out.println(
				Message.format(com.ralnoro.RB.getResources(), "ComponentInterface.dumpStarting.txt",RB_KEY));
		super.dumpComponent();

		PrintWriter pw = new PrintWriter(System.out);
		apply(new PrintContents(pw));

		System.out.println(com.ralnoro.text.Message.format(com.ralnoro.RB.getResources(),
		                                               "ComponentInterface.dumpDone.txt",RB_KEY));
	}

	public synchronized Object[] toArray() {
		int n=count();
		Object[] items=new Object[n];

		// with the hole at the end, the items are in [0,count-1]
		moveHole(n);
		// moveHole(n) above puts the items at data[0..n-1]; the layout changes but not the
		// contents.
		System.arraycopy(data,0,items,0,n);
		return items;
	}

	/**
	 * Returns the items of {@code collection} as an {@code Object[]}.
	 *
	 * @param collection an IndexedGetInterface
	 * @return a Object[] inside a java.lang.Object.
	 */
	public static java.lang.Object toArray(IndexedGetInterface collection) {
		if (collection instanceof OrderedCollection) {
			return ((OrderedCollection)collection).toArray();
		}
		// Other implementations are read under their own lock so count and items stay consistent.
		synchronized (collection) {
			int n = collection.count();
			java.lang.Object[] array = new java.lang.Object[n];
			for (int i = 0; i < n; ++i) {
				array[i] = collection.get(i);
			}
			return array;
		}
	}

	/**
	 * Returns true if the other collection has the same number of items and all
	 * elements are equal in the same order.
	 */
	public synchronized boolean equals(StaticOrderedCollectionInterface orderedCollection) {
		// Differing sizes answer false without walking the items.
		if (count() != orderedCollection.count()) {
			return false;
		}

		java.util.Enumeration items = getItems();
		java.util.Enumeration otherItems = orderedCollection.getItems();
		return Util.equal(items, otherItems);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized boolean equals(Object object) {
		return object != null
				&& object instanceof StaticOrderedCollectionInterface
				&& equals((StaticOrderedCollectionInterface)object);
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized Object get(int index) {
		try {
			// Only the upper bound is checked here; a negative index fails on the array and is
			// rethrown as IndexOutOfBoundsException.
			if (index >= count()) {
				throw new java.lang.IndexOutOfBoundsException(index + ">=" + count());
			}

			return internalGet(index);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			throw new java.lang.IndexOutOfBoundsException(e.getMessage());
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * If {@code startIndex} is greater than 0 and &ge; {@link #count()},
	 * then an exception is thrown.
	 *
	 */
	public synchronized int getIndex(Object item, int startIndex) {
		try {
			if (startIndex > 0 && startIndex >= count()) {
				throw new java.lang.IndexOutOfBoundsException(startIndex
						+ ">=" + count());
			}

			for (int position = startIndex, c = count(); position < c; ++position) {
				if (com.ralnoro.util.Util.equal(item, internalGet(position))) {
					return position;
				}
			}
			return -1;
		}
		catch (ArrayIndexOutOfBoundsException e) {
			throw new java.lang.IndexOutOfBoundsException(e.getMessage());
		}
	}

	/**
	 * Returns an enumeration over the items {@code start..end-1}; an {@code end} of
	 * -1 enumerates to the end of the collection.
	 */
	public synchronized Enumeration getItems(int start, int end) {
		return new com.ralnoro.collection.OrderedCollectionEnumeration(this,start,end);
	}

	/**
	 * Returns an enumeration over all items.
	 */
	@Override
	public synchronized Enumeration getItems() {
		return new com.ralnoro.collection.OrderedCollectionEnumeration(this, 0, -1);
	}

	public synchronized int getLastIndex(Object item,int startIndex) {
		try {
			// The search starts at startIndex inclusive and goes backwards, so startIndex must be
			// in 0..count()-1; an empty collection always throws.
			if (startIndex >= count()) {
				throw new java.lang.IndexOutOfBoundsException(startIndex
						+ ">=" + count());
			}
			if (startIndex < 0) {
				throw new java.lang.IndexOutOfBoundsException(startIndex
						+ "<" + 0);
			}

	        //search items backwards
			for(int position=startIndex; position>=0; --position) {
				if(com.ralnoro.util.Util.equal(item,internalGet(position))) {
					return position;
				}
			}
			return -1;
		}
		catch(ArrayIndexOutOfBoundsException e) {
			throw new java.lang.IndexOutOfBoundsException(e.getMessage());
		}
	}

	public synchronized boolean remove(Object item) {
		int index = getIndex(item,0);

		if (index >= 0) {
			removeAt(index);
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Moving the hole to index+1 makes the item at index the last one before it; clearing that
	 * slot and lowering holePosition and count returns it to the hole. Example: length 8, count 5,
	 * index 2: hole to 3, data[2] cleared, holePosition 2, count 4, hole size 4.
	 */
	private void removeElementAt(int index) {
		// index is in range [0,count()-1]; after removing the hole starts at index
		moveHole(index + 1);
		//clear item
		internalSet(index, EMPTY_VALUE);
		--count;
		--holePosition;
	}

	public synchronized int removeAll(Object item) {
		int n=0; //how many things removed

		// Later items shift down after a removal, so the search resumes at the same index.
		for(int index=getIndex(item,0); index>=0; index=getIndex(item,index)) {
			++n;
			removeAt(index);

	        //nothing left after index to search
			if(index>=count()) {
				// getIndex throws for a start index above 0 that is not below count(), so the loop
				// must stop here.
				break;
			}
		}
		return n;
	}

	public synchronized Object removeAt(int index) {
		Object returnValue=null;

		try {
			if (index >= count()) {
				throw new java.lang.IndexOutOfBoundsException(index + ">=" + count());
			}

			returnValue = internalGet(index);
			removeElementAt(index);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			throw new java.lang.IndexOutOfBoundsException(e.getMessage());
		}
		// The event is fired only after the removal has completed.
		if (anyContentsChangedListeners()) {
			fireContentsChanged(
					new com.ralnoro.collection.CollectionChangedInfo(this, returnValue,
							com.ralnoro.collection.HowChanged.REMOVED, index));
		}
		return returnValue;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * If {@code index} &ge; {@link #count()}, an exception is thrown.
	 */
	public synchronized void set(int index, Object item) {
		try {
			if (index >= count()) {
				throw new java.lang.IndexOutOfBoundsException(index + ">=" + count());
			}

			internalSet(index,item);

			if (anyContentsChangedListeners()) {
				fireContentsChanged(new com.ralnoro.collection.CollectionChangedInfo(this,
						com.ralnoro.collection.HowChanged.REPLACED,
						index));
			}
		}
		catch (ArrayIndexOutOfBoundsException e) {
			throw new java.lang.IndexOutOfBoundsException(e.getMessage());
		}

	}

	/**
	 * If {@code index} &ge; {@link #count()} {@link #setSize(int)} will be called to grow
	 * the size of the collection to {@code index+1}.
	 * <p>
	 * {@inheritDoc}
	 */
	public synchronized void append(int index, Object item) {
		if (index >= count()) {
			// Growing fires an ADDED event for the new range, and a second ADDED event for index
			// follows.
			setSize(index + 1);
		}
		internalSet(index, item);

		if (anyContentsChangedListeners()) {
			fireContentsChanged(new com.ralnoro.collection.CollectionChangedInfo(this,
					com.ralnoro.collection.HowChanged.ADDED,
					index));
		}
	}

	public synchronized void setSize(int newSize) {
		int originalSize=count();
		if(newSize>originalSize) {
			//grow; move the hole to the end so the new empty slots come after the items
			moveHoleEnsureCapacity(originalSize,newSize);
			// The hole is now at the old end, and its first newSize-originalSize slots, already
			// EMPTY_VALUE, become items. Example: count 3, newSize 6: hole moved to 3, then count
			// 6 and holePosition 6.
			count=newSize;
			//the new slots are taken from the start of the hole
			holePosition+=(newSize-originalSize);

			if(anyContentsChangedListeners()) {
				fireContentsChanged(new com.ralnoro.collection.CollectionChangedInfo(this,com.ralnoro.collection.HowChanged.ADDED
						,originalSize,newSize));
			}
		}
		else if(newSize<originalSize) {
			//shrink
			if (newSize < 0) {
				throw new java.lang.IndexOutOfBoundsException(newSize+"<"+0);
			}
			// holeSize is taken before count changes. After moveHole(newSize), items
			// newSize..count-1 sit at data[newSize+holeSize .. count+holeSize-1] and are cleared
			// before count drops. Example: length 8, count 5, newSize 2: holeSize 3, slots 5..7
			// cleared, then count 2 and a hole of 6 at 2.
			int holeSize = holeSize();

			//initially d[0..holePosition-1], ..., d[count..]

			//moveHole(newSize):   d[0..newSize-1], ..., d[newSize..holePosition-1],
			// ..., d[count..]
			moveHole(newSize);

	        // now fill the area between new size and current count (for GC)
			fillData(holeSize + newSize, count() + holeSize, EMPTY_VALUE);

	        //and decrement size
			count=newSize;

	        //holePosition stays the same

			if(anyContentsChangedListeners()) {
				fireContentsChanged(new com.ralnoro.collection.CollectionChangedInfo(this,com.ralnoro.collection.HowChanged.REMOVED
						,newSize,originalSize));
			}
		}
	}

	/**
	 * Sorts the {@code OrderedCollectionInterface} using {@code comparator} for items
	 * {@code start..end-1}
	 */
	public static synchronized void sort(OrderedCollectionInterface collection,
			com.ralnoro.util.Comparator comparator, int start, int end) {

		// Events are held back so each element moved by the sort fires nothing, and are turned
		// back on in finally even if the comparator throws. Being static synchronized, this locks
		// the class, not the collection.
		EventGateInterface gate=null;
		try {
			if(collection instanceof EventGateInterface) {
				gate= (EventGateInterface) collection;
				gate.disableEvents();
			}

			// Exact class only: subclasses are sorted through the interface, not the raw array.
			if(collection.getClass()==OrderedCollection.class) {
				OrderedCollection oc=(OrderedCollection)collection;
	            //actually sort in place
				oc.sort(comparator, start, end);
			}
			else {
	            // some other implementation; new Sort
				(new Sort(collection, comparator)).sort(start, end);
			}
		}
		finally {
			if (gate!=null) gate.enableEvents();
		}

	}

	/**
	 * Sorts the {@code OrderedCollectionInterface} using {@code comparator} for items
	 * {@code start..end-1}, using algorithm {@code algorithm} (see {@link Sort Sort}
	 * constructors)
	 */
	public static synchronized int[] sort(OrderedCollectionInterface collection,
			int algorithm,
			com.ralnoro.util.Comparator comparator, int start, int end,
			int[] permutation) {

		// This overload also locks the collection, so other synchronized calls on it wait for the
		// sort.
		synchronized (collection) {
			EventGateInterface gate=null;
			try {
				if(collection instanceof EventGateInterface) {
					gate= (EventGateInterface) collection;
					gate.disableEvents();
				}

				Sort sort=new Sort(collection, comparator, algorithm);
				sort.sort(start, end, permutation);
			}
			finally {
				if (gate!=null) gate.enableEvents();
			}
			// The caller's permutation array is returned.
			return permutation;
		}
	}

	/**
	 * Sorts the collection using {@code com.ralnoro.util.Comparator}, comparing elements
	 */
	public synchronized void sort(Comparator comparator, int start, int end) {
		// [0..n-1]
		// [0..hole-1] [hole]    [hole+k..n-1]
		if (holePosition < end) {
			//move the hole out of the range to sort
			moveHole(end);
		}

		// If the hole started before end it was moved to end above, so items start..end-1 sit at
		// the same array indexes and the raw array can be sorted in place.
		try {
			disableEvents();
			(new Sort(new ArrayAccess(data),comparator)).sort(start,end);
		}
		finally {
			enableEvents();
		}

	}

	/**
	 * Sorts the collection using {@code com.ralnoro.util.Comparator}, comparing elements
	 */
	public synchronized void sort(Comparator comparator) {
		sort(comparator, 0, count());
	}

	/**
	 * Returns a "shallow" copy of the collection including a copy of the data array
	 */
	@Override
	public synchronized Object clone() throws java.lang.CloneNotSupportedException {
		// With the hole at the end the items are data[0..count-1]; the copy array is exactly count
		// long, so the clone starts with no free slots and grows on its first add.
		moveHole(count());

		OrderedCollection newCollection=(OrderedCollection)super.clone();
		newCollection.data=new Object[count()];
		System.arraycopy(data, 0, newCollection.data, 0, count()); //and copy the data

	    //the listeners of the original are not shared with the copy
		newCollection.allContentsChangedListeners=null;
		// The clone's listener list was cleared above, so changes to it notify nobody from the
		// original.
		return newCollection;
	}

	/* (non-javadoc)
	 * Provide support for deep cloning a OrderedCollection.
	 */
	public Object clone(DeepCloneSupport support,boolean deeply)
			throws java.lang.CloneNotSupportedException {

		synchronized (this) {
			OrderedCollection clone=(OrderedCollection)clone();
			if(support!=null) {
				support.register(this,clone);
			}

			// support is used here only when deeply is true and there are items; a null support
			// then becomes a CloneNotSupportedException. The clone's elements are replaced from
			// last to first.
			if (deeply) {
				try {
					synchronized (clone) {
						for(int i=count()-1; i>=0; --i) {
							clone.set(i,support.clone(get(i),true));
						}
					}
				}
				catch (NullPointerException e) {
					throw new CloneNotSupportedException("support == null");
				}
			}
			return clone;
		}
	}

	@Override
	public String toString() {
		return (String)StaticOrderedCollectionInterfaceToStringTransform.defaultInstance
				.transform(this);
	}

	/**
	 * Restores the hole position after deserialization.
	 */
	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		// holePosition is not serialized; writeObject moved the hole to the end, so it is restored
		// as count.
		stream.defaultReadObject();

	    // everything after the count is nulls.
		holePosition=count();
	}

	/**
	 * Writes the object data with the items contiguous.
	 */
	private synchronized void writeObject(ObjectOutputStream stream)
			throws IOException {
		// shift items down to be contiguous [0..count-1==holePosition]
		moveHole(count());
		// The hole must be at the end before writing, since the reader rebuilds holePosition as
		// count.
		stream.defaultWriteObject();
	}
}
