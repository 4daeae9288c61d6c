/*
 * A read-only view that forwards each query to the collection it wraps, which it holds as the
 * CollectionMirror source. Two views are equal only when they wrap the same instance, and hashCode
 * comes from that instance, so the two agree. Change events raised by the wrapped collection are
 * re-sent with this view as their source.
 */
package com.ralnoro.collection;

import com.ralnoro.util.ApplyInterface;

import java.util.Enumeration;

/**
 * Object that mirrors a collection without exposing add and remove methods.
 */
public class StaticCollection extends CollectionMirror implements StaticCollectionInterface
    {
	static final long serialVersionUID = 7696152482494313042L;
	
	/**
	 * The constructor only accepts a StaticCollectionInterface and hands it to CollectionMirror as
	 * the source, so this cast holds.
	 */
	private StaticCollectionInterface collection()
        {
        return (StaticCollectionInterface)getSource();
        }

    public StaticCollection(StaticCollectionInterface collection)
        {
        super(collection);
        }

    public void apply(ApplyInterface action)
        {
        collection().apply(action);
        }

    public boolean contains(Object object)
        {
        return collection().contains(object);
        }

    public int count()
        {
        return collection().count();
        }

    public Enumeration getItems()
        {
        return collection().getItems();
        }

    public String toString()
        {
        return collection().toString();
        }

    public int hashCode()
        {
        return collection().hashCode();
        }

    public boolean equals(Object object)
        {
        if(object == null) return false;
        // Equality is by identity of the wrapped collection, not by contents.
        if(object instanceof StaticCollection)
            {
            return ((StaticCollection)object).collection() == collection();
            }

        return false;
        }

    public void contentsChanged(ContentsChangedEvent event)
        {
        // Events are re-sent only when they come from the wrapped collection and someone is
        // listening. Cloning with this view as the new source lets listeners see the view instead
        // of the hidden collection.
        if(event.getSource() == getSource()
            && anyContentsChangedListeners())
            try
                {
                ContentsChangedEvent clone = (ContentsChangedEvent)event.clone(this);
                fireContentsChanged(clone);
                }
            catch(CloneNotSupportedException ex)
                {
                // If the event cannot be cloned, the inherited handling takes over.
                super.contentsChanged(event);
                }
        else super.contentsChanged(event);
        }
    }
