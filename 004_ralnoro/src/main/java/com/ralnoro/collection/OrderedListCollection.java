/*
 * Implements an ordered, index-addressed collection as a circular doubly linked list whose head is
 * a sentinel node. A cached cursor, recent with recentIndex, remembers a recently visited node, so
 * nodeBefore can reach an index by walking from the cursor, the head or the tail, whichever it
 * judges nearer; insertions and removals move or shift that cursor. Mutators update length and
 * then, only when listeners exist, fire an OrderedListChangedInfo describing the added, removed or
 * replaced position or range. Cloning, string conversion and serialization rebuild the node chain
 * from the items rather than copying nodes.
 */
package com.ralnoro.collection;

import com.ralnoro.DeepClonable;
import com.ralnoro.DeepCloneSupport;
import com.ralnoro.beans.ExtendedBeanInfo;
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

public class OrderedListCollection
    extends BaseCollection
    implements OrderedCollectionInterface, DeepClonable
{
    /**
     * Prefix for the resource keys used by the bean info and the dump messages.
     */
    final static String RB_KEY = "OrderedListCollection.";

    /**
     * Node of the circular doubly linked list; the list head is a sentinel
     * node that refers to itself as its item.
     */
    class Node
    {
        Node previous, next;
        Object item;

        /**
         * Builds a lone node linked to itself in both directions; init uses it to create the empty
         * list's sentinel.
         */
        Node(Object item)
        {
            previous = this;
            this.item = item;
            next = this;
        }

        /**
         * Splices the new node in directly after previous, relinking both neighbours, so it
         * becomes previous's successor and takes the old successor's place in the chain.
         */
        Node(Object item,
            Node previous)
        {
            Node next = previous.next;

            this.previous = previous;
            previous.next = this;
            this.item = item;
            this.next = next;
            next.previous = this;
        }
    }

    /**
     * Sentinel head: items.next is the first element and items.previous the last, and reaching it
     * again ends a walk. It is transient because writeObject stores the items themselves, not the
     * node chain.
     */
    protected transient Node items;
    /**
     * Cursor node for index recentIndex; the sentinel stands at -1 or at length. nodeBefore starts
     * its walks here.
     */
    private transient Node recent;
    private transient int recentIndex;
    
    /**
     * Not transient, so defaultWriteObject stores it and readObject uses it as the number of items
     * to read back.
     */
    int length; // count of elements
    
    static final long serialVersionUID = 9193435229898417589L;
    
    public static ExtendedBeanInfo getExtendedBeanInfo() 
    {
        // Marks the size property as hidden in the bean metadata.
        String[][][] propertyMetadata = { { { "Name", "size" }, { "Hidden", "true" } } };
        ExtendedBeanInfo ebi = new ExtendedBeanInfo();
        ebi.propertyMetadata = propertyMetadata;
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        return ebi;
    }


    public OrderedListCollection()
    {
        init();
    }

    /**
     * Create instance from the string form of a collection.
     * 
     * @param str a string which represents this collection in text form.
     * @throws IllegalArgumentException if the string cannot be transformed.
     */
    public OrderedListCollection(String str)
    {
        this();
        try
        {
            // Fills this empty instance with the items parsed from str; a parse failure is printed
            // and rethrown as IllegalArgumentException.
            new StringToOrderedCollectionInterfaceTransform().transform(this,
                    str);
        }
        catch (TransformException te)
        {
            te.printStackTrace();
            throw new IllegalArgumentException(te.getMessage());
        }
    }

    private void init()
    {
        // create the initial node.
        items = new Node(null);
        // The sentinel holds itself as its item, and the cursor starts on it at index -1.
        items.item = items;
        recent = items;
        recentIndex = -1;
        length = 0;
    }


    /**
     * Leaves the cursor on the predecessor at previousIndex. Indices before the insertion point do
     * not change, so the cursor stays correct after the insert.
     */
    private Node newNode(Object item, Node previous,
        int previousIndex)
    {
        recent = previous;
        recentIndex = previousIndex;

        return new Node(item, previous);
    }


    @Override
    public synchronized void add(Object object)
    {
        // Appending is an insert at index count().
        add(object, count());
    }


    /**
     * Index length is rejected because nodeBefore(length).next would return the sentinel, not an
     * element.
     */
    Node nodeAt(int index)
    {
        if (index == length)
            throw new IndexOutOfBoundsException();

        return nodeBefore(index).next;
    }

    /**
     * Returns the node at index - 1: the sentinel for 0, the tail for length. Otherwise it walks
     * from the cursor or from an end. E.g. length 10 and recentIndex 6: index 2 restarts at the
     * head and walks to node 1; index 5 steps back to node 4; index 8 moves forward, since 8 <=
     * (10+6)/2; index 9 restarts at the tail (recentIndex 10) and walks back to node 8.
     */
    Node nodeBefore(int index)
    {
        if (index == 0)
            return items;

        if (index == length)
            return items.previous;

        if ((index < 0) || (index > length))
            throw new IndexOutOfBoundsException();

        // The cursor already sits at index, so its predecessor is returned without moving it.
        if (index == recentIndex)
            return recent.previous;

        boolean movePointerForward;

        if (index < recentIndex)
        {
            // Walking back from the cursor costs recentIndex - index steps and walking from the
            // head about index, so the shorter path is taken.
            if (index >= (recentIndex - index))
                movePointerForward = false;
            else
            {
                // Reset pointer to beginning
                recent = items;

                recentIndex = -1;

                movePointerForward = true;
            }
        }
        else
/* index > recentIndex */
        {
            // Forward from the cursor is chosen while index lies no further than halfway between
            // the cursor and the tail.
            if (index <= ((length + recentIndex) / 2))
                movePointerForward = true;
            else
            {
                // Reset pointer to end
                recent = items;

                recentIndex = length;

                movePointerForward = false;
            }
        }
        if (movePointerForward)
        {
            int previousIndex = index - 1;

            while (recentIndex < previousIndex)
            {
                ++recentIndex;
                recent = recent.next;
            }
            return recent;
        }

        while (recentIndex >= index)
        {
            --recentIndex;
            recent = recent.previous;
        }
        return recent;
    }


    @Override
    public synchronized void add(Object object, int index)
    {

        // The node is linked before length grows, so any event sees the new count.
        Node newNode = newNode(object, nodeBefore(index), index - 1);

        ++length;

        if (anyContentsChangedListeners())
            fireContentsChanged(new OrderedListChangedInfo(
                this,
                newNode,
                object,
                HowChanged.ADDED,
                index));
    }


    @Override
    public synchronized void addItems(Enumeration objects, int index)
    {
        int origIndex = index;

        Node previous = nodeBefore(index);

        // Holds the node before the insertion point, which the event receives as the start of the
        // added range.
        Node first = previous;
        while (objects.hasMoreElements())
        {
            // Each new node follows the one just added, so the items keep their enumeration order.
            // E.g. three items at index 2 end at 2, 3 and 4, and the event reports 2 to 5.
            previous = newNode(objects.nextElement(), previous, index - 1);

            ++length;

            ++index;
        }
        // An empty enumeration changes nothing, so no event fires.
        if (index != origIndex)
            if (anyContentsChangedListeners())
                fireContentsChanged(new OrderedListChangedInfo(
                    this,
                    first,
                    HowChanged.ADDED,
                    origIndex,
                    index));
    }


    @Override
    public synchronized void addItems(Enumeration objects)
    {
        addItems(objects, length);
    }


    @Override
    public synchronized void removeAll()
    {
        int origLen = length;
        if (origLen > 0)
        {
            // Relinking the sentinel to itself drops every node at once; one REMOVED event covers
            // the whole old range 0 to origLen, and an already empty list fires none.
            items.previous = items;
            items.next = items;
            length = 0;
            recent = items;
            recentIndex = -1;

            if (anyContentsChangedListeners())
                fireContentsChanged(new OrderedListChangedInfo(
                    this,
                    null,
                    null,
                    HowChanged.REMOVED,
                    0,
                    origLen));
        }
    }


    @Override
    public synchronized boolean contains(Object object)
    {
        // Linear scan from the first element until the walk returns to the sentinel.
        for (Node node = items.next; node != items; node = node.next)
            if (Util.equal(node.item, object))
                return true;

        return false;
    }


    @Override
    public synchronized int count()
    {
        return length;
    }


    @Override
    public void dumpComponent()
    {
        // Prints formatted start and done messages around the base dump and a listing of each
        // item.
        System.out.println(com
            .sas
            .text
            .Message
            .format(
                com.ralnoro.RB.getResources(),
                "ComponentInterface.dumpStarting.txt",
                RB_KEY));
        super.dumpComponent();

        apply(new PrintContents(new PrintWriter(System.out)));
        System.out.println(com
            .sas
            .text
            .Message
            .format(
                com.ralnoro.RB.getResources(),
                "ComponentInterface.dumpDone.txt",
                RB_KEY));
    }


    @Override
    public synchronized boolean equals(
        StaticOrderedCollectionInterface staticOrderedCollection)
    {
        // Differing counts settle the result at once; otherwise both sequences are compared in
        // order via Util.equal.
        if (count() != staticOrderedCollection.count())
            return false;

        Enumeration leftItems = getItems();
        Enumeration rightItems = staticOrderedCollection.getItems();

        return Util.equal(leftItems, rightItems);
    }


    @Override
    public boolean equals(Object object)
    {
        // Any StaticOrderedCollectionInterface is compared item by item; other objects fall back
        // to the superclass equality.
        if (object != null
            && object instanceof StaticOrderedCollectionInterface)
            
            return equals((StaticOrderedCollectionInterface)object);
        return super.equals(object);
    }


    @Override
    public synchronized Object get(int index)
    {
        return nodeAt(index).item;
    }


    @Override
    public synchronized int getIndex(Object object,
        int initialIndex)
    {
        // A forward search starting at length has no element to begin from.
        if (initialIndex == length)
            throw new IndexOutOfBoundsException();

        Node node = nodeAt(initialIndex);
        // Walks forward until it wraps to the sentinel. A match moves the cursor to the found
        // node, so a following access near it is short.
        while (node != items)
        {
            if (Util.equal(node.item, object))
            {
                recent = node;
                recentIndex = initialIndex;

                return initialIndex;
            }
            node = node.next;
            ++initialIndex;
        }
        return -1;
    }


    @Override
    public synchronized Enumeration getItems(int start, int end)
    {
        return new OrderedListCollectionEnumeration(this, start, end);
    }


    @Override
    public synchronized Enumeration getItems()
    {
        return new OrderedListCollectionEnumeration(this);
    }


    @Override
    public synchronized int getLastIndex(Object object,
        int initialIndex)
    {
        if (initialIndex == length)
            throw new IndexOutOfBoundsException();

        // Searches backward from initialIndex down to index 0, returning the highest matching
        // index not above it, or -1.
        Node node = nodeBefore(initialIndex).next;
        while (node != items)
        {
            if (Util.equal(node.item, object))
            {
                recent = node;
                recentIndex = initialIndex;

                return initialIndex;
            }
            node = node.previous;
            --initialIndex;
        }
        return -1;
    }

    private void removeNode(Node node, int index)
    {
        // Unlinks the node from its neighbours before the cursor is adjusted.
        node.previous.next = node.next;
        node.next.previous = node.previous;

        // If the cached node is removed, the cursor moves to its predecessor; if an earlier node
        // is removed, the cursor's index shifts down by one and its node stays the same.
        if (index == recentIndex)
        {
            recent = recent.previous;

            --recentIndex;
        }
        else if (index < recentIndex)
            --recentIndex;

        --length;

        // Detach the removed node
        node.previous = null;
        // The node's item is kept, so removeAt can still return it and the event can report it.
        node.next = null;

        if (anyContentsChangedListeners())
            fireContentsChanged(new OrderedListChangedInfo(
                this,
                node,
                node.item,
                HowChanged.REMOVED,
                index));
    }


    @Override
    public synchronized boolean remove(Object object)
    {
        // Counts position during the scan so removeNode receives the right index.
        int index = 0;
        for (Node node = items.next; node != items; node = node.next)
        {
            if (Util.equal(node.item, object))
            {
                removeNode(node, index);
                return true;
            }

            ++index;
        }
        return false;
    }


    @Override
    public synchronized int removeAll(Object object)
    {
        int count = 0;

        // index grows only past kept items, because after a removal the next item moves into the
        // removed one's position.
        int index = 0;
        Node node = items.next;
        // The successor is saved before removeNode, which sets the removed node's next to null.
        Node next = node.next;
        while (node != items)
        {
            if (Util.equal(node.item, object))
            {
                ++count;
                removeNode(node, index);
            }
            else
                ++index;

            node = next;
            next = node.next;
        }
        return count;
    }


    @Override
    public synchronized Object removeAt(int index)
    {
        Node node = nodeAt(index);
        removeNode(node, index);
        
        return node.item;
    }


    @Override
    public synchronized void set(int index, Object object)
    {
        Node node = nodeAt(index);
        // Compared by identity: storing the same reference fires no event, while an equal but
        // distinct object is still stored and reported as REPLACED.
        if (object != node.item)
        {
            node.item = object;

            if (anyContentsChangedListeners())
                fireContentsChanged(new OrderedListChangedInfo(
                    this,
                    node,
                    HowChanged.REPLACED,
                    index));
        }
    }

    /**
     * Set the object at the given index of this collection, first growing
     * the collection with null items if the index is beyond its end.
     * @param index the index where the object value will be placed in this
     * collection
     * @param object the new value to add
     */
    public synchronized void append(int index, Object object) {
        // Pads with null items up to index first. E.g. count 3 and append(5, x) gives size 6, with
        // nulls at 3 and 4 and x at 5.
        if (index >= count())
            setSize(index + 1);
        set(index, object);
    }


    @Override
    public synchronized void setSize(int length)
    {
        if (length < 0)
            throw new IndexOutOfBoundsException();

        int origLen = this.length;
        if (length > origLen)
        {
            // first keeps the old tail, which the ADDED event receives as the node preceding the
            // new range.
            Node first, last = items.previous;

            first = last;
            while (this.length < length)
            {
                // New null nodes are linked directly, without going through newNode, so the cursor
                // is not moved here.
                last = new Node(null, last);
                ++(this.length);
            }
            if (anyContentsChangedListeners())
                fireContentsChanged(new OrderedListChangedInfo(
                    this,
                    first,
                    HowChanged.ADDED,
                    origLen,
                    length));
        }
        else
        {
            // Shrinking removes from the tail one node at a time, and each removal fires its own
            // REMOVED event.
            while (this.length > length)
            {
                // Get the last item and delete it
                removeNode(items.previous, this.length - 1);
            }
        }
    }


    @Override
    public synchronized void sort(Comparator comparator)
    {
        // Sorts the whole range 0 to length through the shared OrderedCollection routine.
        sort(comparator, 0, length);
    }


    @Override
    public synchronized void sort(
        Comparator comparator,
        int beginOffset,
        int endOffset)
    {
        OrderedCollection.sort(this, comparator, beginOffset, endOffset);
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the fields, including the sentinel reference, so init gives the copy
        // its own empty chain before the items are added again.
        OrderedListCollection newCollection =
            (OrderedListCollection) super.clone();
        newCollection.init();
        // Clearing this field keeps listeners registered on the original from being carried over
        // to the copy.
        newCollection.allContentsChangedListeners = null;
        // The items are re-added in order; the objects themselves are not cloned here.
        newCollection.addItems(getItems());
        return newCollection;
    }


    public Object clone(DeepCloneSupport support, boolean deeply)
        throws CloneNotSupportedException
    {
        synchronized (this)
        {
            OrderedListCollection clone = (OrderedListCollection)clone();
            // The original and copy are registered with support before any item is deep-cloned.
            if (support != null)
                support.register(this, clone);
    
            if (deeply)
            {
                // deep-clone each item
                try
                {
                    synchronized (clone)
                    {
                        // Walks from the last index down to 0, replacing each copied item with
                        // support's deep clone of the original's item.
                        for (int i=count()-1; i>=0; i--)
                            clone.set(i, support.clone(get(i), true));
                    }
                }
                catch (NullPointerException e)
                {
                    // With deeply set and support null, the call on support throws
                    // NullPointerException, which is reported as CloneNotSupportedException.
                    throw new CloneNotSupportedException("support == null");
                }
            }
            return clone;
        }
    }

    @Override
    public String toString()
    {
        // Produces the text form that the String constructor parses back.
        return (String)StaticOrderedCollectionInterfaceToStringTransform.defaultInstance.transform(this);
    }

    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
        // Writes the non-transient fields, including length, and then each item in list order.
        out.defaultWriteObject();
        for (Node node = items.next; node != items; node = node.next)
            out.writeObject(node.item);
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException
    {
        // init runs first because it zeroes length; defaultReadObject then restores the stored
        // length, which bounds the loop below.
        init();
        in.defaultReadObject();
        for (int i = 0; i < length; i++) {
            Object object = in.readObject();
            // Each read item is linked after the current tail, so the original order is rebuilt
            // while the cursor stays on the sentinel at -1.
            new Node(object, items.previous);
        }
    }
}
