package com.ralnoro.collection;

import com.ralnoro.DeepClonable;
import com.ralnoro.DeepCloneSupport;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.text.Message;
import com.ralnoro.util.Comparator;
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
*
* A SAS List.  An OrderedCollection whose items can be added,
* removed, moved and changed individually.
* 
*/
public class OrderedListCollection 
	extends BaseCollection
	implements OrderedCollectionInterface, DeepClonable {
	static final String RB_KEY = "OrderedListCollection.";

	static final long serialVersionUID = 9193435229898417589L;

	protected transient Node items;
	private transient Node recent; // most recently accessed Node
	private transient int recentIndex; // index of recent Node
	int length;

	// A Node has a reference to its sublings' Nodes, and
	// to an item in the list.
	class Node {
		Node previous;
		Node next;
		Object item;
		
		// Constructor for header Nodes;  a single item "list"
		Node(Object item) {
			previous = this;
			this.item = item;
			next = this;
		}

		// Constructor for most Nodes; links the new Node in right after previous.
		Node(Object item, Node previous) {
			// Read the old successor before previous.next is overwritten, or the new Node would
			// link to itself.
			Node next = previous.next;
			this.previous = previous;
			previous.next = this;
			this.item = item;
			this.next = next;
			next.previous = this;
		}
	}
	
	public static ExtendedBeanInfo getExtendedBeanInfo() {
		String[][][] propertyMetadata = {
			{ {"Name","size"},{"Hidden","true"} }
		};
		
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		ebi.propertyMetadata = propertyMetadata;
		ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
		return ebi;
	}

	/**
	* Creates an empty list.
	* @see OrderedCollection#OrderedCollection
	*/
	public OrderedListCollection() {
		init();
	}

	/**
	* Creates a list and initializes from a String.
	* @see com.ralnoro.util.transforms.StringToOrderedCollectionInterfaceTransform
	*/
	public OrderedListCollection(String data) {
		this();
		try {
			(new StringToOrderedCollectionInterfaceTransform()).transform(this, data);			
		} catch (TransformException te) {
			// A bad String is rethrown as IllegalArgumentException, so construction cannot leave a
			// partly filled list to the caller.
			te.printStackTrace();
			throw new IllegalArgumentException(te.getMessage());			
		}
	}

	/**
	* Initialize the header and the recent Node.
	*/
	private void init() {
		// Sentinel header: it starts the circular list, holds itself as its item, and is never
		// counted. Every loop over the items stops on reaching it.
		items = new Node(null);
		items.item = items;
		// The header stands for position -1, just before index 0.
		recent = items; // cheat
		recentIndex = -1; // cheat
		length = 0;
	}

	/**
	 * recent must be the Node the new one goes after, with its index. Inserting after it does not
	 * shift that index, so the cache stays valid.
	 */
	private Node newNode(Object item, Node previous, int previousIndex) {
		recent = previous;
		recentIndex = previousIndex;
		return new Node(item, previous);
	}
	
	/**
	* Appends the argument to this collection, firing a 
	* {@link com.ralnoro.collection.OrderedListChangedInfo OrderedListChangedInfo} addition event.
	* @see #add(Object, int)
	*/
	public synchronized void add(Object item) {
		add(item, count());
	}

	/**
	* Get the Node of the item at the given index.<br>
	* 
	* @param index the index of the Node to return.
	* The valid index range is 0 to count()-1, inclusive.
	* @return the Node.
	* @exception IndexOutOfBoundsException if the index is not in the valid range.
	 */
	Node nodeAt(int index) {
		// nodeBefore(length).next would be the header, so the valid range ends at count()-1.
		if(index == length) { // cheat, but make it fast
			throw new IndexOutOfBoundsException();
		}
		return nodeBefore(index).next;
	}

	/**
	* Get the Node before the item at the given index.<br>
	* This method adjusts the <code>recent</code> field for quick location
	* of subsequent Nodes.
	* 
	* @param index the index of the item.
	* The valid index range is 0 to count(), inclusive.
	* @return the Node before the given item.
	* If the index=count(), the node returned is the last item.
	* @exception IndexOutOfBoundsException if the index is not in the valid range.
	 */
	Node nodeBefore(int index) {
		// Special case for initial and final positions.
		if (index == 0) {
			return items;
		}
		// Appending goes after the current last Node, or after the header when empty, without a
		// walk.
		if (index == length) {
			return items.previous;
		}
		// Negative and too-large indexes fail here; 0 and length were handled above.
		if (index < 0 || index > length) {
			throw new IndexOutOfBoundsException();
		}
		// The cache holds the Node at recentIndex, so the Node before index is its predecessor.
		if (index == recentIndex) {
			return recent.previous;
		}
		boolean movePointerForward;
		// Walk from whichever of the header or recent is closer. Backward, with recent at 9 and
		// index 6: 6 < 9-6 fails, so step back from 9 to 5. Forward, with length 10 and recent at
		// 2: index 5 gives (10+2)/2 = 6 >= 5, so step forward from 2 to 4; index 8 gives 6 < 8, so
		// step back from the header, taken as position 10, to 7.
		if (index < recentIndex) {
			if (index < recentIndex - index) {
				// closer to the beginning of the list
				recent = items;
				recentIndex = -1;
				movePointerForward = true;
			} else {
				movePointerForward = false;
			}
		} else {
			if ((length + recentIndex) / 2 >= index) {
				// closer to the previous
				movePointerForward = true;
			} else {
				// closer to the end of the list
				recent = items;
				// In the circular list the header is both position -1 and position length, so a
				// backward walk can start from it.
				recentIndex = length;
				movePointerForward = false;
			}
		}
		if (movePointerForward) {
			for (int previousIndex = index - 1; recentIndex < previousIndex;) {
			    recentIndex++;
			    recent = recent.next;
			}
		} else {
			// Ends with recentIndex at index-1, so recent is the Node before index.
			for (; recentIndex >= index; recentIndex--) {
			    recent = recent.previous;
			}
		}
		return recent;
	} // end nodeBefore()

	/**
	* Inserts the argument before the given index of this collection, firing a 
	* {@link com.ralnoro.collection.OrderedListChangedInfo OrderedListChangedInfo} addition event.
	* @see #add(Object)
	* @see com.ralnoro.collection.OrderedCollectionInterface#add
	*/
	public synchronized void add(Object item, int index) {
		Node newNode = newNode(item, nodeBefore(index), index-1);
		length++;
		if (this.anyContentsChangedListeners()) {
			fireContentsChanged(new OrderedListChangedInfo(this,newNode,item,HowChanged.ADDED,index));
		}
	}
	
	/**
	* Appends the items' elements to this list one at a time, in iteration order.
	* Fires a {@link com.ralnoro.collection.OrderedListChangedInfo OrderedListChangedInfo}
	* addition event when done.
	* @param items the items to add.
	* @see #addItems(Enumeration,int)
	* @see #add(Object)
	* @see com.ralnoro.collection.OrderedCollectionInterface#add
	*/
	public synchronized void addItems(Enumeration items) {
		addItems(items, length);
	}

	/**
	* Inserts the items one at a time, at index, in iteration order.
	* Fires a {@link com.ralnoro.collection.OrderedListChangedInfo OrderedListChangedInfo}
	* addition event when done.
	* @param items the items to add.
	* @param index the index at which to insert.
	* @see #addItems(Enumeration)
	* @see #add(Object,int)
	* @see com.ralnoro.collection.OrderedCollectionInterface#add
	*/
	public synchronized void addItems(Enumeration items, int index) {
		int origIndex = index;
		// first is the Node before the run and is passed to the event. Each inserted Node becomes
		// the predecessor of the next, so order is kept.
		Node first, previous = first = nodeBefore(index);
		while (items.hasMoreElements()) {
			previous = newNode(items.nextElement(), previous, index-1);
			length++;
			index++;
		}
		// An empty Enumeration changes nothing and fires no event.
		if (index != origIndex && this.anyContentsChangedListeners()) {
			fireContentsChanged(new OrderedListChangedInfo(this,first,HowChanged.ADDED,origIndex,index));
		}		
	}

	/**
	* Remove all items and fire a
	* {@link com.ralnoro.collection.OrderedListChangedInfo OrderedListChangedInfo} removal event.
	*/
	public synchronized void removeAll() {
		if (length > 0) {
			int origLen = length;
			// Relinking the header to itself drops every Node at once; the cache falls back to the
			// header.
			items.previous = items.next = items;
			length = 0;
			recent = items;
			recentIndex = -1;
			if (this.anyContentsChangedListeners()) {
				fireContentsChanged(new OrderedListChangedInfo(this,null,null,HowChanged.REMOVED,0,origLen));
			}		
		}
	}

	public synchronized boolean contains(Object item) {
		for (Node node = items.next; node != items; node = node.next) {
			if (Util.equal(node.item,item)) {
				return true;
			}
		}	
		return false;	
	}

	/**
	* Gets a accurate count of the number of items in this collection.
	*/
	public synchronized int count() {
		return length;
	}

	/**
	* Prints the contents of this component onto System.out.
	* Used for debugging.
	*/
	public void dumpComponent() {
		System.out.println(
			Message.format(
				com.ralnoro.RB.getResources(), "ComponentInterface.dumpStarting.txt", RB_KEY));
		super.dumpComponent();
		apply(new PrintContents(new PrintWriter(System.out)));
		System.out.println(
			Message.format(
				com.ralnoro.RB.getResources(), "ComponentInterface.dumpDone.txt", RB_KEY));
	}

	/**
	* Tests for equality of two collections. Two collections
	* are equal if both have the same number of elements, and
	* all the corresponding elements are equal.
	*/
	public synchronized boolean equals(StaticOrderedCollectionInterface orderedCollection) {
		// Different counts return at once, without walking either list.
		if (count() != orderedCollection.count()) {
			return false;
		}
		Enumeration items = this.getItems();
		Enumeration otherItems = orderedCollection.getItems();
		return Util.equal(items, otherItems);
	}

	/**
	* Compares objects.
	* They're equal if both are collections and their contents are equal.
	* @see #equals(StaticOrderedCollectionInterface)
	*/
	public boolean equals(Object obj) {
		// Objects that are not ordered collections, and null, fall back to the inherited
		// comparison.
		if (obj == null || !(obj instanceof StaticOrderedCollectionInterface)) {
			return super.equals(obj);
		}
		return equals((StaticOrderedCollectionInterface)obj);
	}

	public synchronized Object get(int index) {
		return nodeAt(index).item;
	}

	/**
	* Locate the (first) item equal to the argument.
	* @return the index of the item, or -1 if not found.
	* @exception IndexOutOfBoundsException if the index is not in the valid range.
	*/
	public synchronized int getIndex(Object item, int startIndex) {
		if (startIndex == length) { // cheat, but make it fast
			throw new IndexOutOfBoundsException();
		}
		Node node = nodeAt(startIndex);
		while (node != items) {
			if (Util.equal(node.item,item)) {
				recent = node;
				// The found Node becomes the cache, which speeds up a following search from the
				// next index.
				recentIndex = startIndex;
				return startIndex;
			}
			node = node.next;
			startIndex++;
		}
		return -1;
	}

	/**
	* Gets the items between start and end, inclusive. Start and end
	* must be between 0 and count()-1.
	*/
	public synchronized Enumeration getItems(int start, int end) {
		return new OrderedListCollectionEnumeration(this,start,end);
	}

	/**
	* Gets the items of this collection.
	*/
	public synchronized Enumeration getItems() {
		return new OrderedListCollectionEnumeration(this);
	}
	
	/**
	* Locate the last item at or before the given index, equal to the argument.
	* @return the index of the item, or -1 if not found.
	* @exception IndexOutOfBoundsException if the index is not in the valid range.
	*/
	public synchronized int getLastIndex(Object item, int startIndex) {
		if (startIndex == length) { // cheat, but make it fast
			throw new IndexOutOfBoundsException();
		}
		// Same as nodeAt(startIndex). The walk goes backward until it reaches the header before
		// index 0.
		Node node = nodeBefore(startIndex).next;
		while (node != items) {
			if (Util.equal(node.item, item)) {
				recent = node;
				recentIndex = startIndex;
				return startIndex;
			}
			node = node.previous;
			startIndex--;
		}
		return -1;
	}

	/**
	* Removes the given Node from the linked list,
	* adjusting the recent Node pointer.
	*/
	private void removeNode(Node node, int index) {
		// index must be the node's true position, or the recent cache goes out of step.
		node.previous.next = node.next;
		node.next.previous = node.previous;
		// Removing the cached Node moves the cache to its predecessor. Removing an earlier Node
		// shifts the cached Node down by one position.
		if (index == recentIndex) {
			recent = recent.previous;
			recentIndex--;
		} else if (index < recentIndex) {
			recentIndex--;
		}
		length--;
		// The unlinked Node still carries its item for the event, but it no longer points into the
		// list.
		node.previous = node.next = null;
		if (this.anyContentsChangedListeners()) {
			fireContentsChanged(new OrderedListChangedInfo(this,node,node.item,HowChanged.REMOVED,index));
		}
	}

	/**
	* Removes the (first) item equal to the argument and fires a 
	* {@link com.ralnoro.collection.OrderedListChangedInfo OrderedListChangedInfo} removal event.
	* @return true if an item was removed.
	*/
	public synchronized boolean remove(Object item) {
		int index = 0;
		for (Node node = items.next; node != items; node = node.next) {
			if (Util.equal(node.item,item)) {
				removeNode(node, index);
				return true;
			}
			index++;
		}
		return false;
	}
	
	/**
	* Removes all items equal to the argument and fires a
	* {@link com.ralnoro.collection.OrderedListChangedInfo OrderedListChangedInfo} removal 
	* event for each removed item.
	* @return the number of items removed.
	*/
	public synchronized int removeAll(Object item) {
		int count = 0, index = 0;
		Node node = items.next, next = node.next;
		while (node != items) {
			if (Util.equal(node.item,item)) {
				count++;
				removeNode(node, index);
			} else {
				index++;
			}
			// next is read before removeNode clears node.next. index does not advance after a
			// removal because the later items shift down into that position.
			node = next; next = node.next;
		}
		return count;
	}

	public synchronized Object removeAt(int index) {
		Node node = nodeAt(index);
		this.removeNode(node, index);
		return node.item;
	}

	/**
	* Sets the item at index, replacing the old item.
	* Fires a
	* {@link com.ralnoro.collection.OrderedListChangedInfo OrderedListChangedInfo} replacement event.
	*/
	public synchronized void set(int index, Object item) {
		Node node = nodeAt(index);
		// Only identity is tested: an equal but distinct item still replaces the old one and fires
		// an event.
		if (item != node.item) { // presume identical items aren't changed
			node.item = item;
			if (this.anyContentsChangedListeners()) {
				fireContentsChanged(new OrderedListChangedInfo(this,node,HowChanged.REPLACED,index));
			}
		}
	}

	/**
	* Expands the count of the collection as needed to accommodate the given index.
	* Firing a {@link com.ralnoro.collection.OrderedListChangedInfo OrderedListChangedInfo} 
	* addition event.
	* Then sets the item at the collection index, replacing the old item.
	* @see #set(int,Object)
	*/
	public synchronized void append(int index, Object item) {
		if (index >= count()) {
			// Growing pads with nulls first, so set then fires a replacement event for the last
			// slot.
			setSize(index + 1);
		}
		set(index, item);
	}

	/**
	* Changes the number of items in this collection, original items are
	* preserved and new ones are nulls; or extra items at the end are removed.
	* Fires a {@link com.ralnoro.collection.OrderedListChangedInfo OrderedListChangedInfo} 
	* addition or removal event.
	* @see #count()
	*/
	public synchronized void setSize(int newSize) {
		if (newSize < 0) {
			throw new IndexOutOfBoundsException();
		}
		int origLen = length;
		if (newSize > origLen) {
			// Growth appends Nodes directly after the tail, so no existing index moves and the
			// cache stays valid. first is the old tail, or the header when empty.
			Node first, last = first = items.previous;
			while (length < newSize) {
				last = new Node(null,last);
				length++;
			}
			if (this.anyContentsChangedListeners()) {
				fireContentsChanged(new OrderedListChangedInfo(this,first,HowChanged.ADDED,origLen,newSize));
			}		
		} else {
			// Shrinking removes from the tail one Node at a time, firing one removal event per
			// item. An equal size changes nothing.
			while (length > newSize) {
				removeNode(items.previous, length-1);
			}
		} 
	}

	/**
	* Reorder the items according to the comparator.
	* @see com.ralnoro.collection.OrderedCollection#sort(Comparator)
	*/
	public synchronized void sort(Comparator comparator) {
		sort(comparator, 0, length);
	}

	/**
	* Reorder the indicated items according to the comparator.
	* @see com.ralnoro.collection.OrderedCollection#sort(Comparator,int,int)
	*/
	public synchronized void sort(Comparator comparator, int start, int end) {
		OrderedCollection.sort(this, comparator, start, end);
	}

	/**
	* Creates a separate clone of this collection.
	* Only the top-level object is cloned; the items are not deep cloned.
	*/
	public Object clone() throws CloneNotSupportedException {
		OrderedListCollection newCollection = (OrderedListCollection)super.clone();
		// Give the clone its own header and cache; otherwise it would share this list's Nodes.
		newCollection.init();
		// The clone starts without this collection's listeners.
		newCollection.allContentsChangedListeners = null;
		newCollection.addItems(getItems());
		return newCollection;
	}


	/**
	* Makes a clone of this collection and its items.
	* @param support keeps references to cloned objects so loops aren't cloned again.
	* Can be null, but if this object is itself cloned to several places,
	* they will each have an isolated copy, not several references to one copy.
	* @param deeply specifies whether the items themselves should be cloned.
	* @see com.ralnoro.DeepClonable#clone(DeepCloneSupport,boolean)
	*/
	public Object clone(DeepCloneSupport support, boolean deeply)
		throws CloneNotSupportedException {
		synchronized (this) {
			OrderedListCollection clone = (OrderedListCollection)clone();
			if (support != null) {
				// Registered before the items are cloned, so items that refer back to this
				// collection find the clone.
				support.register(this, clone);			
			}
			if (deeply) {
				try {
					synchronized (clone) {
						for (int i = count() - 1; i >= 0; i--) {
							clone.set(i, support.clone(get(i), true));
						}
					}
				} catch (NullPointerException npe) {
					throw new CloneNotSupportedException("support == null");
				}
			}
			return clone;
		}
	}

	/**
	* Creates a String rendition of this collection's contents
	* and returns it.
	* @see com.ralnoro.util.transforms.StaticOrderedCollectionInterfaceToStringTransform
	*/
	public String toString() {
		return (String)(StaticOrderedCollectionInterfaceToStringTransform.defaultInstance.transform(this));
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// length is written here, followed by the items in list order, which readObject depends
		// on.
		out.defaultWriteObject();
		for (Node node = items.next; node != items; node = node.next) {
			out.writeObject(node.item);
		}
	}

	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException {
		// init must run before defaultReadObject: the transient header and cache are absent after
		// deserialization, and init zeroes length, which defaultReadObject then restores.
		init();
		in.defaultReadObject();
		// length is already restored, so the Nodes are linked in directly without counting them
		// again.
		for (int i = 0; i < length; i++) {
			Object object = in.readObject();
			new Node(object, items.previous);
		}
	}

} // OrderedListCollection
