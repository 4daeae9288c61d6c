/*
 * Enumerates an ordered linked list by following node links rather than calling get, keeping
 * current as the node just before the next element to return. The inherited index and end bounds
 * still decide when enumeration stops. index is also used to find the position again when current
 * has been unlinked, and after deserialization, since current is transient.
 */
package com.ralnoro.collection;

import com.ralnoro.util.Enumerator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.NoSuchElementException;

class OrderedListCollectionEnumeration
    extends OrderedCollectionEnumeration
{
    static final long serialVersionUID = 3013579630404544358L;

    transient OrderedListCollection.Node current;
    OrderedListCollection orderedList;

    transient int lastIndex;

    OrderedListCollectionEnumeration(OrderedListCollection orderedList)
    {
        this(orderedList, 0, -1);
    }


    protected OrderedListCollectionEnumeration(
        OrderedListCollection orderedList, int start)
    {
        this(orderedList, start, -1);
    }


    protected OrderedListCollectionEnumeration(
        OrderedListCollection orderedList,
        int start, int end)
    {
        super(orderedList, start, end);
        
        this.orderedList = orderedList;

        // nodeBefore(start) gives the node whose next holds the element at start, so the first
        // nextElement call returns that element.
        current = orderedList.nodeBefore(start);
        lastIndex = end;
    }



    @Override
    public Object nextElement()
    {
        if (!hasMoreElements())
            throw new NoSuchElementException();

        // The current node was removed from the list; locate it again by index
        if (current.next == null) {
            try {
                // index is the position of the next element, so this finds its predecessor in the
                // list as it is now. A failed lookup means the list has shrunk past index.
                current = orderedList.nodeBefore(index);
            }
            catch (IndexOutOfBoundsException e) {
                throw new NoSuchElementException();
            }
        }
        current = current.next;
        ++index;
        
        return current.item;
    }
    
    private synchronized void writeObject(ObjectOutputStream out)
        throws IOException
    {
        out.defaultWriteObject();
        int currentIndex = -1;
        // -1 is written in place of the transient current node; readObject reads and discards it.
        out.writeInt(currentIndex); 
        out.writeInt(lastIndex);
    }

    private synchronized void readObject(ObjectInputStream in)
                throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        in.readInt(); // current index, not used
        lastIndex = in.readInt();
        current = orderedList.items;
        current = orderedList.nodeBefore(index);
    }

    /**
     * @see com.ralnoro.util.Enumerator#finish()
     */
    @Override
    public Enumerator finish() {
        orderedList = null;
        return super.finish();
    }
}
