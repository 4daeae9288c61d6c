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
 * SortedCollection is a concrete implmentation of the OrderedCollectionInterface
 *
 * @see         com.ralnoro.collection.OrderedCollectionInterface
 * @see         com.ralnoro.collection.SortedCollectionInterface
 */
public class SortedCollection
    extends BaseCollection
    implements SortedCollectionInterface {

    static final long serialVersionUID = 8762854648297041043L;

    private Comparator comparator;
    private boolean allowDuplicates;
    protected AVLTree avlTree;
    public final static String RB_KEY = "SortedCollection.";

    // transient fields
    transient private AVLNode.Cursor cursor;
    transient private int currentIndex;
    /**
     * Transient cursor state is not serialized. After deserialization, cursor is null, so get()
     * opens a new one.
     */
    transient private Object currentItem;

    /**
     * Creates a new sorted collection.  The new collection is completely
     * empty.  Duplicate values are allowed.
     */
    public SortedCollection() {
        this(null, true);
    }

    /**
     * Creates a new sorted collection that contains the values
     * in the given array sorted by the given comparator.
     *
     * @param values the values to add to the new sorted collection
     * @param comparator the comparator to sort with
     * @param duplicatesAllowed true if duplicates are allowed; false otherwise
     */
    public SortedCollection(Object[] values, Comparator comparator,
                            boolean duplicatesAllowed) {
        this(comparator, duplicatesAllowed);
        // This holds the array's monitor while copying. A null array fails here with
        // NullPointerException.
        synchronized (values) {
            for (int i = 0; i < values.length; i++) {
                add(values[i]);
            }
        }
    }

    /**
     * Creates a new sorted collection that contains the values
     * in the given enumeration sorted by the given comparator.
     *
     * @param values the values to add to the new sorted collection
     * @param comparator the comparator to sort with
     * @param duplicatesAllowed true if duplicates are allowed; false otherwise
     */
    public SortedCollection(Enumeration values, Comparator comparator,
                            boolean duplicatesAllowed) {
        this(comparator, duplicatesAllowed);
        // This holds the enumeration's monitor for the whole traversal.
        synchronized (values) {
            while (values.hasMoreElements()) {
                add(values.nextElement());
            }
        }
    }

    /**
     * Creates a new sorted collection that contains the values
     * in the given StaticCollectionInterface sorted by the given comparator.
     *
     * @param values the values to add to the new sorted collection
     * @param comparator the comparator to sort with
     * @param duplicatesAllowed true if duplicates are allowed; false otherwise
     */
    public SortedCollection(StaticCollectionInterface values, Comparator comparator,
                            boolean duplicatesAllowed) {
        this(values.getItems(), comparator, duplicatesAllowed);

    }

    /**
     * Creates a new sorted collection that contains the values
     * in the given values list, in String form,
     * and sorted by the given comparator.
     *
     * @param values the values to add to the new sorted collection
     * @param comparator the comparator to sort with
     * @param duplicatesAllowed true if duplicates are allowed; false otherwise
     */
    public SortedCollection(String values, Comparator comparator, boolean duplicatesAllowed) {
        this(comparator, duplicatesAllowed);
        try {
            new StringToCollectionInterfaceTransform().transform(this, values);
        } catch (TransformException te) {
            // Only the transform's message is kept; the original exception is not attached.
            throw new IllegalArgumentException(te.getMessage());
        }

    }


    /**
     * This is the fallback whenever a null comparator is given. It is called from the constructor,
     * so an override runs before subclass fields are initialized.
     */
    protected Comparator newComparator() {
        return new GenericComparator();
    }

    /**
     * Creates a new, empty sorted collection sorted by the
     * given comparator.
     *
     * @param comparator the comparator to sort with
     */
    public SortedCollection(Comparator comparator) {
        this(comparator, true);
    }

    /**
     * Creates a new, empty sorted collection sorted by the
     * given comparator.
     *
     * @param comparator the comparator to sort with
     * @param duplicatesAllowed true if duplicates are allowed; false otherwise
     */
    public SortedCollection(Comparator comparator,
                            boolean duplicatesAllowed) {
        if (comparator == null) {
           comparator = newComparator();
        }
        // The tree has to exist before the two setters run, because each may call sort(), which
        // reads count() from it. The comparator field starts out null, so setComparator always
        // sees a change and rebuilds the still-empty tree.
        avlTree = new AVLTree(comparator, duplicatesAllowed);
        setComparator(comparator);
        setDuplicatesAllowed(duplicatesAllowed);
    }

    public static ExtendedBeanInfo getExtendedBeanInfo() {
        String[][][] props =  {
            {
                {
                    "Name", "comparator"
                },
                {
                    "Short description", RB.getStringResource(
                        "SortedCollection.comparator.pd.txt")
                },
                {
                    "Bound", "false"
                },
                {
                    "Linkable", "false"
                },
                {
                    "Compare value", "false"
                },
                {
                    "Constrained", "false"
                },
                {
                    "Expert", "true"
                },
                {
                    "Hidden", "true"
                }
            },
            {
                {
                    "Name", "duplicatesAllowed"
                },
                {
                    "Short description", RB.getStringResource(
                         "SortedCollection.duplicatedAllowed.pd.txt")
                },
                {
                    "Bound", "false"
                },
                {
                    "Linkable", "false"
                },
                {
                    "Compare value", "false"
                },
                {
                    "Constrained", "false"
                },
                {
                    "Expert", "true"
                },
                {
                    "Hidden", "true"
                }
            },
        };
        ExtendedBeanInfo ebi = new ExtendedBeanInfo();
        // This prefix is the same string as RB_KEY.
        ebi.shortDescription = RB.getStringResource("SortedCollection.", "description.txt");
        ebi.propertyMetadata = props;
        return ebi;

    }

    /**
     * Sets whether duplicate values are allowed or not.
     * <p>
     * Disallowing duplicates causes the collection to sort.
     *
     * @param duplicatesAllowed true if duplicate values are allowed;
     *        false otherwise
     */
    public void setDuplicatesAllowed(boolean duplicatesAllowed) {
        if (duplicatesAllowed != allowDuplicates) {
            // The flag must be set before sort(), because sort() reads isDuplicatesAllowed() when
            // it builds the new tree.
            allowDuplicates = duplicatesAllowed;
            sort();
        }
    }

    /**
     * Returns whether duplicate values are allowed or not.
     *
     * @return true if duplicate values are allowed;
     *         false otherwise.
     */
    public boolean isDuplicatesAllowed() {
        return allowDuplicates;
    }

    /**
     * Set the comparator for the collection.
     * <p>
     * If a comparator is set that is different from the comparator
     * currently in use, the collection is sorted.
     *
     * @param newComparator the new comparator for the collection
     */
    public void setComparator(Comparator newComparator) {
        if(newComparator == null) {
            newComparator = newComparator();
        }
        if(Util.unequal(comparator, newComparator)) {
            comparator = newComparator;
            sort();
        }
    }

    /**
     * Get the comparator in use by the collection.
     *
     * @return the comparator in use by the collection
     */
    public Comparator getComparator() {
        return comparator;
    }

    /**
     * Sort the collection.
     */
    public synchronized void sort() {
        int count = count();
        if (count == 0) {
            // With nothing to copy, a new empty tree with the current settings is enough.
            avlTree = new AVLTree(getComparator(), isDuplicatesAllowed());
            return;
        }
        try {
            disableEvents();
            AVLTree oldTree = avlTree;
            // The items are re-added into a new tree built with the current comparator and
            // duplicate setting, so a changed setting applies to existing items. Events are held
            // back so that re-adding does not report each item as newly added.
            avlTree = new AVLTree(getComparator(), isDuplicatesAllowed());
            Enumeration e = oldTree.getItems();
            while(e.hasMoreElements()){
                add(e.nextElement());
            }
        }
        finally {
            // This runs in finally so that events are re-enabled even if the comparator throws
            // partway through.
            enableEvents();
        } // endtry
    }

    /**
     * Remove item from the collection at the specified index.
     * <p>
     * If there is no item at that index, an IndexOutOfBounds
     * Exception will be thrown.
     *
     * @param index the index of item to remove
     */
    public synchronized void removeAt(int index) {
        // Removal goes by value, not by position, so the tree's own remove decides which of
        // several equal items is taken out.
        Object object = get(index);
        remove(object);
    }

    /**
     * Adds the given item to the collection.  The collection is
     * sorted automatically to maintain the ordering.
     *
     * @param item the item to add to the collection.
     */
    public synchronized void add(Object item) {
        avlTree.add(item);
        invalidate();
        fireContentsChanged(new CollectionChangedInfo(this, item, HowChanged.ADDED));
    }

    /**
     * Adds the items in the given enumeration to the
     * collection.
     *
     * @param items the enumeration to add to the collection
     */
    public synchronized void addItems(Enumeration items) {
        invalidate();
        while (items.hasMoreElements()) {
            add(items.nextElement());
        }
    }

    /**
     * Removes the first occurrence of the given item
     * from the collection.
     *
     * @param element the element to remove
     * @return true if the object was removed.
     * @see #removeAll
     * @see #removeAt
     * @see #removeAll
     * @see #removeAll
     */
    public synchronized boolean remove(Object element) {
        // The cursor is dropped even when nothing ends up being removed.
        invalidate();
        boolean removed = avlTree.remove(element);
        if(removed)
            fireContentsChanged(new CollectionChangedInfo(this, element, HowChanged.REMOVED));
        return removed;
    }

    /**
     * Removes all items from the collection, leaving it completely
     * empty.
     */
    public synchronized void removeAll() {
        int count = count();
        if (count > 0) {
            invalidate();
            avlTree.removeAll();
            // One event covers the whole range 0..count-1 rather than one per item. Nothing is
            // fired when the collection is already empty.
            fireContentsChanged(new CollectionChangedInfo(this, HowChanged.REMOVED, 0, count));
        }
    }

    /**
     * Removes all occurrences of the given object from the collection.
     *
     * @param element the element to remove from collection
     * @return the number of elements removed from the collection
     */
    public synchronized int removeAll(Object element) {
        int count = 0;;
        try {
            disableEvents();
            boolean found = true;
            // This repeats single removals until the tree reports no match, so the count equals
            // the number of successful removals.
            while (found) {
                invalidate();
                found = remove(element);
                if (found) {
                    count++;
                }
            }
        }
        finally {
            // Several removals are reported through enableEvents(). When nothing matched, the
            // enableEvents(null) form is used instead.
            if (count > 0) {
                enableEvents();
            }
            else {
                enableEvents(null);
            }
        }
        return count;
    }

    /**
     * The equals method.
     *
     * @param orderedCollection  the ordered collection to compare to this one.
     * @return true if the ordered collection and this are equal; false, otherwise
     */
    public synchronized boolean equals(StaticOrderedCollectionInterface orderedCollection) {
        return Util.equal(getItems(), orderedCollection.getItems());
    }

    public boolean equals(Object o) {
        // Only other ordered collections can be equal. Their items are compared in enumeration
        // order.
        return (o!=null) &&
               ( o instanceof StaticOrderedCollectionInterface ) &&
               equals( (StaticOrderedCollectionInterface) o );
    }

    /**
     * Gets the index of the given object in the collection, searching from
     * the given starting index for the first occurrence.
     *
     * @param element the element to search for
     * @param startIndex the index to start from
     * @return the index in the collection of the first occurrence of the given item;
     * -1 if not found
     */
    public synchronized int getIndex(Object element, int startIndex) {
        try {
            Enumeration e = getItems(startIndex, count());
            int index = startIndex;
            Comparator c = getComparator();
            while(e.hasMoreElements()){
                // A match means the comparator returns 0, not equals(). Any exception, including
                // one from a bad startIndex, comes back as NoSuchElementException.
                if (c.compare(e.nextElement(), element) == 0) {
                    return index;
                }
                ++index;
            }
            return -1;
        }
        catch (Exception e) {
            throw new NoSuchElementException();
        }
    }

    /**
     * Gets an enumeration of items in the collection, given a starting
     * and ending index.
     *
     * @param start the starting index
     * @param end the ending index
     * @return the elements in the collection between start and end
     */
    public Enumeration getItems(int start, int end) {
        return (Enumeration) avlTree.getItems(start, end);
    }

    /**
     * Gets the last index of the given object in the collection, searching from
     * the given starting index for the first occurrence when searching backwards.
     *
     * @param element the element to search for
     * @param startIndex the index to start from
     * @return the last index in the collection of the given item; -1 if not found
     */
    public int getLastIndex (Object element, int startIndex) {
        try {
            int endIndex = count() - 1;
            // This walks from the last item towards the first. The counter below starts at
            // startIndex and decreases, so the enumeration is expected to begin at that position.
            // For example, with 10 items and startIndex 6, the offset passed is 3.
            Enumeration items = ((AVLTree) avlTree).getItems(true);
            if (startIndex != endIndex) {
                items = new IndexedEnumeration(items, endIndex - startIndex,
                                               count());
            }
            int index = startIndex;
            Comparator c = getComparator();
            while(items.hasMoreElements()) {
                if (c.compare(items.nextElement(), element) == 0) {
                    return index;
                }
                --index;
            }
            return -1;
        }
        catch (Exception e) {
            throw new NoSuchElementException();
        }
    }

    /**
     * Enables a function to be applied to every element in this collection.
     * @param action function to be applied to each element in this
     * collection
     */
    public void apply(ApplyInterface action) {
        Enumeration e = getItems();
        // This stops at the first element for which the action returns a nonzero value.
        while (e.hasMoreElements() && (action.apply(e.nextElement()) == 0)){
        }
    }

    /**
     * Returns true if the collection contains the given item.
     * @param element the element to look for
     * @return true if the collection contains the item
     */
    public boolean contains(Object element) {
        return avlTree.contains(element);
    }

    public Object clone() throws CloneNotSupportedException {
        SortedCollection newCollection = (SortedCollection) super.clone();
        // The tree is cloned so the copy does not share nodes with this collection. Invalidating
        // the copy drops the cursor that super.clone() copied from this one.
        newCollection.avlTree = (AVLTree) avlTree.clone();
        newCollection.invalidate();
        return newCollection;
    }

    /**
     * Invalidate the cursor and current item.
     */
    protected void invalidate () {
        // Every change to the tree must call this, because the cursor walks the old tree's
        // structure. currentIndex is only read while cursor is non-null.
        cursor = null;
        currentItem = null;
    }

    /**
     * Gets the ith item in the collection.
     *
     * @param index the index into the collection
     * @return the item at the given index
     */
    public synchronized Object get(int index) {
        int count = count();
        // For an index outside 0..count-1, and for an empty collection, this throws
        // IndexOutOfBoundsException without touching the cursor.
        if(count != 0 && index >= 0 && index < count) {

            if (cursor != null) {
                try {
                    if (index == currentIndex) {
                        return currentItem;
                    }
                    if (index > currentIndex) {
                        if (currentIndex - index <= count - index) {
                            while (currentIndex < index) {
                                currentItem = cursor.forwardElement();
                                currentIndex++;
                            }
                            return currentItem;
                        }
                    }
                    else if (index < currentIndex) {
                        // Walk back only when that is no longer than walking forward from the
                        // start. Otherwise the cursor is dropped at 540 and a new one is opened
                        // from the nearer end.
                        if (currentIndex - index <= index) {
                            while (currentIndex > index) {
                                currentItem = cursor.backwardElement();
                                currentIndex--;
                            }
                            return currentItem;
                        }
                    }
                    // Reached when stepping the current cursor would cost more than starting over.
                    invalidate();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while stepping the cursor is reported as an out-of-range index,
                    // so callers see one exception type.
                    throw new IndexOutOfBoundsException(index+"");
                }
            }
            // start a new cursor from whichever end is nearer to the index
            if (index > count - index) {
                cursor = ((AVLTree) avlTree).getItems(true);
                currentIndex = count;
                currentItem = null;
                return get(index);
            }
            else {
                cursor = ((AVLTree) avlTree).getItems(false);
                currentIndex = -1;
                currentItem = null;
                return get(index);
            }
        }
        throw new IndexOutOfBoundsException(index+"");
    }

    /**
     * Returns the number of items in the collection
     * @return the number of elements in the collection
     */
    public int count() {
        return avlTree.count();
    }

    /**
     * Gets the items in the collection
     * @return an enumeration containing the elements in the collection
     */
    public Enumeration getItems() {
        return avlTree.getItems();
    }

    /**
     * Get string representation.
     *
     * @return string representation of the collection
     */
    public String toString() {
        return (String) StaticOrderedCollectionInterfaceToStringTransform.defaultInstance.transform(this);
    }

    /**
     * Get object array representation.
     *
     * @return object array representation of collection
     */
    public synchronized Object[] toArray() {
        int n = count();
        Object[] items = new Object[n];
        for (int i = 0; i < n; i++) {
            // Successive indexes let get() reuse its cursor, moving one step per item.
            items[i] = get(i);
        }
        return items;
    }

    AVLTree getTree(){
        return avlTree;
    }
}
