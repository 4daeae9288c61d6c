/*
 * Keeps items in an AVLTree ordered by a Comparator, and rebuilds that tree whenever the
 * comparator or the duplicates setting changes. Mutations go through the tree, clear the cached
 * cursor via invalidate, and fire a contents-changed event; sort and removeAll(Object) suppress
 * events while they work. Indexed reads go through get, which moves a transient tree cursor from
 * its last position or from the nearer end, so reading consecutive indexes is cheap and any change
 * to the tree must call invalidate first. Searches by index test matches with the comparator, not
 * equals.
 */
package com.ralnoro.collection;

import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.util.ApplyInterface;
import com.ralnoro.util.Comparator;
import com.ralnoro.util.GenericComparator;
import com.ralnoro.util.Util;
import com.ralnoro.util.transforms.StaticOrderedCollectionInterfaceToStringTransform;
import com.ralnoro.util.transforms.StringToCollectionInterfaceTransform;
import com.ralnoro.util.transforms.TransformException;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Collection that maintains itself in an ordered state.
 */
public class SortedCollection extends BaseCollection implements SortedCollectionInterface
    {
	static final long serialVersionUID = 8762854648297041043L;
	
	private Comparator comparator;

    private boolean allowDuplicates;

    protected AVLTree avlTree;

    public static final String RB_KEY = "SortedCollection.";

    private transient AVLNode.Cursor cursor;
    private transient int currentIndex;
    private transient Object currentItem;

    public SortedCollection()
	{
	this(null, true);
	}

    public SortedCollection(Object[] array, Comparator comparator, boolean allowDuplicates)
	{
	this(comparator, allowDuplicates);

	// Each element is inserted through add, so each one fires its own ADDED event.
	synchronized(array)
	    {
	    for(int i=0; i<array.length; i++)
		{
		add(array[i]);
		}
	    }
	}

    public SortedCollection(Enumeration e, Comparator comparator, boolean allowDuplicates)
	{
	this(comparator, allowDuplicates);

	synchronized(e)
	    {
	    while(e.hasMoreElements())
		{
		add(e.nextElement());
		}
	    }
	}

    public SortedCollection(StaticCollectionInterface items, Comparator comparator, boolean allowDuplicates)
	{
	// Copies the other collection's items from its enumeration; the source itself is not kept.
	this(items.getItems(), comparator, allowDuplicates);
	}

    public SortedCollection(String data, Comparator comparator, boolean allowDuplicates)
	{
	this(comparator, allowDuplicates);
	try
	    {
	    // The parsed items are added into this collection, and a parse failure is rethrown as
	    // IllegalArgumentException carrying the same message.
	    new StringToCollectionInterfaceTransform().transform(this, data);
	    }
	catch(TransformException te)
	    {
	    throw new IllegalArgumentException(te.getMessage());
	    }
	}
	
    protected Comparator newComparator()
	{
	return new GenericComparator();
	}
	
    public SortedCollection(Comparator comparator)
	{
	this(comparator, true);
	}

    public SortedCollection(Comparator comparator, boolean allowDuplicates)
	{
	// A null comparator falls back to newComparator, so the tree and the field always get a usable
	// one.
	if(comparator == null) comparator = newComparator();
	// The tree must exist before the setters run, because both may call sort, which reads count()
	// from avlTree. Here the field comparator is still null, so setComparator always calls sort,
	// which returns at once on the empty tree.
	avlTree = new AVLTree(comparator, allowDuplicates);
	setComparator(comparator);
	setDuplicatesAllowed(allowDuplicates);
	}

    public static ExtendedBeanInfo getExtendedBeanInfo()
	{
	String[][][] propertyMetadata =
	    {
		{
		{"Name", "comparator"},
		{"Short description", RB.getStringResource("SortedCollection.comparator.pd.txt")},
		{"Bound", "false"},
		{"Linkable", "false"},
		{"Compare value", "false"},
		{"Constrained", "false"},
		{"Expert", "true"},
		{"Hidden", "true"}
		},
		{
		{"Name", "duplicatesAllowed"},
		{"Short description", RB.getStringResource("SortedCollection.duplicatedAllowed.pd.txt")},
		{"Bound", "false"},
		{"Linkable", "false"},
		{"Compare value", "false"},
		{"Constrained", "false"},
		{"Expert", "true"},
		{"Hidden", "true"}
		}
	    };

	ExtendedBeanInfo ebi = new ExtendedBeanInfo();
	ebi.shortDescription = RB.getStringResource("SortedCollection.", "description.txt");
	ebi.propertyMetadata = propertyMetadata;
	return ebi;
	}

    public void setDuplicatesAllowed(boolean duplicatesAllowed)
	{
	if(duplicatesAllowed != allowDuplicates)
	    {
	    allowDuplicates = duplicatesAllowed;
	    // Only turning duplicates off rebuilds, so the new setting applies to items already
	    // stored; turning it on needs no rebuild.
	    if(!allowDuplicates) sort();
	    }
	}

    public boolean isDuplicatesAllowed()
	{
	return allowDuplicates;
	}

    public void setComparator(Comparator newComparator)
	{
	if(newComparator == null) newComparator = newComparator();
	if(Util.unequal(comparator, newComparator))
	    {
	    comparator = newComparator;
	    sort();
	    }
	}

    public Comparator getComparator()
	{
	return comparator;
	}

    public synchronized void sort()
	{
	int count = count();
	if(count == 0) return;

	try
	    {
	    // Events are off so that re-adding every item does not fire one ADDED event per item; the
	    // finally block turns them back on even if a copy step throws.
	    disableEvents();

	    AVLTree oldTree = avlTree;

	    // The new tree takes the current comparator and duplicates flag, and the old tree's items
	    // are re-added under those rules.
	    avlTree = new AVLTree(getComparator(), isDuplicatesAllowed());

	Enumeration e = oldTree.getItems();
	    while(e.hasMoreElements())
		add(e.nextElement());
	    }
	finally
	    {
	    enableEvents();
	    }
	}

    public synchronized void removeAt(int index)
	{
	// Looks the item up by position, then removes it by value through the tree.
	Object object = get(index);
	this.remove(object);
	}

    public synchronized void add(Object item)
	{
	avlTree.add(item);
	invalidate();
	fireContentsChanged(new CollectionChangedInfo(this, item, HowChanged.ADDED));
	}

    public synchronized void addItems(Enumeration items)
	{
	invalidate();
	while(items.hasMoreElements()) add(items.nextElement());
	}

    public synchronized boolean remove(Object element)
	{
	 invalidate();
	boolean removed = avlTree.remove(element);
	if(removed) fireContentsChanged(new CollectionChangedInfo(this, element, HowChanged.REMOVED));
	return removed;
	}

    public synchronized void removeAll()
	{
	int count = count();
	if(count > 0)
	    {
	    invalidate();
	    avlTree.removeAll();
	    fireContentsChanged(new CollectionChangedInfo(this, HowChanged.REMOVED, 0, count-1));
	    }
	}

    /**
     * Removes all occurrences of the specified item from the collection.
     *
     * @return		always 0
     *
     */
    public synchronized int removeAll(Object element)
	{
	int count = 0;
	try
	    {
	    disableEvents();
	    boolean found = true;
	    // Repeats single removals until remove reports that nothing matched, with per-item events
	    // suppressed.
	    while(found)
		{
		invalidate();
		found = remove(element);
		count++;
		}
	    }
	finally
	    {
	    if(count > 0) enableEvents();
	    else enableEvents(null);
	    }
	return 0;
	}

    public synchronized boolean equals(StaticOrderedCollectionInterface orderedCollection)
	{
	return Util.equal(getItems(), orderedCollection.getItems());
	}

    public boolean equals(Object object)
	{
	return object != null && object instanceof StaticOrderedCollectionInterface
	    && equals((StaticOrderedCollectionInterface)object);
	}

    public synchronized int getIndex(Object element, int startIndex)
	{
	try
	    {
	    // index starts at startIndex and tracks the position of each enumerated item; the first
	    // item the comparator rates equal (result 0) gives the answer.
	    Enumeration e = getItems(startIndex, count());
		int index = startIndex;

		Comparator c = getComparator();

	    while(e.hasMoreElements())
		{
		if(c.compare(e.nextElement(), element) == 0) return index;
		index ++;			
		}

	    return -1;
	    }
	catch(Exception e)
	    {
	    // Any failure, including a bad startIndex, surfaces as NoSuchElementException.
	    throw new NoSuchElementException();
	    }
	}

    public Enumeration getItems(int start, int end)
	{
	return avlTree.getItems(start, end);
	}

    public int getLastIndex(Object element, int startIndex)
	{
	try
	    {
	    int endIndex = count() - 1;
	    // Asks the tree for a reverse enumeration, the same mode get uses to walk back from the
	    // end; index then counts down from startIndex.
	    Object items = avlTree.getItems(true);
	    if(startIndex != endIndex) items = new IndexedEnumeration((Enumeration)items, endIndex-startIndex, count());
	    int index = startIndex;
	    Comparator c = getComparator();
	    while(((Enumeration)items).hasMoreElements())
		{
		if(c.compare(((Enumeration)items).nextElement(), element) == 0) return index;
		index --;			
		}

	    return -1;
	    }
	catch(Exception e)
	    {
	    throw new NoSuchElementException();
	    }
	}

    public void apply(ApplyInterface action)
	{
	Enumeration e = getItems();
	// Stops at the first item for which the action returns nonzero.
	while(e.hasMoreElements() && action.apply(e.nextElement()) == 0)
	    {
	    }
	}

    /**
     * Gets a value indicating whether the specified item is contained in the collection.
     */
    public boolean contains(Object element)
	{
	return avlTree.contains(element);
	}


    public Object clone() throws CloneNotSupportedException
	{
	SortedCollection newCollection = (SortedCollection)super.clone();
	// The copy gets its own tree, and its cursor is cleared because the cursor inherited from the
	// original walks the original's tree.
	newCollection.avlTree = (AVLTree)avlTree.clone();
	newCollection.invalidate();
	return newCollection;
	}

    protected void invalidate()
	{
	cursor = null;
	currentItem = null;
	}

    public synchronized Object get(int index)
	{
	int count = count();

	if((count == 0) || (index < 0) || (index >= count))
	    throw new IndexOutOfBoundsException("" + index);

	if(cursor != null)
	    {
	    try
		{
		// Repeated reads of the same index return the cached item without moving the cursor.
		if(index == currentIndex)
		    {
		    return currentItem;
		    }
		else if((index > currentIndex) && (currentIndex - index <= count - index))
		    {
		    while(currentIndex < index)
			{
			// Example: cursor at 3, get(5) calls forwardElement twice, leaving currentIndex at 5.
			currentItem = cursor.forwardElement();
			currentIndex ++;
			}

		    return currentItem;
		    }
		else if((index < currentIndex) && (currentIndex - index <= index))
		    {
		    while(currentIndex > index)
			{
			currentItem = cursor.backwardElement();
			currentIndex --;
			}

		    return currentItem;
		    }

		// When neither walk applies, the cursor is dropped and a fresh one is started from an end
		// below.
		invalidate();
		}
	    catch(Exception e)
		{
                e.printStackTrace();
		throw new IndexOutOfBoundsException("" + index);
		}
	    }

	// Starts from the nearer end. Example: count 10, index 7: 7 > 3, so a reverse cursor starts at
	// currentIndex 10 and the recursive call steps back three times. For index 2, a forward cursor
	// starts at -1 and steps forward three times.
	if(index > count - index)
	    {
	    cursor = avlTree.getItems(true);
	    currentIndex = count;
	    currentItem = null;
	    // The recursive call finds the cursor set and takes one of the walking branches above.
	    return get(index);
	    }
	else
	    {
	    cursor = avlTree.getItems(false);
	    currentIndex = -1;
	    currentItem = null;
	    return get(index);
	    }
	}

    public int count()
	{
	return avlTree.count();
	}

    public Enumeration getItems()
	{
	return avlTree.getItems();
	}

    public String toString()
	{
	return (String)StaticOrderedCollectionInterfaceToStringTransform.defaultInstance.transform(this);
	}

    /**
     * Gets the contents of this collection as an array.
     */
    public synchronized Object[] toArray()
	{
	int n = count();
	Object[] items = new Object[n];
	// Reading indexes in order reuses the cursor, so each read past the first moves it forward by
	// one.
	for(int i = 0; i < n; i++)
	    {
	    items[i] = get(i);
	    }
	return items;
	}

    /**
     * Gives package classes direct access to the backing tree.
     */
    AVLTree getTree()
	{
	return avlTree;
	}
    }
