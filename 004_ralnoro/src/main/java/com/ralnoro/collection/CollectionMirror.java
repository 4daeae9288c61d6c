package com.ralnoro.collection;

/**
 * Base of the static views of a collection: it keeps the collection it shows
 * (its source) and passes on the source's contents changes as its own.
 * A clone shows the same source.
 *
 * @see StaticCollection
 * @see StaticStringList
 */
public abstract class CollectionMirror extends BaseCollection implements ContentsChangedListener
    {
    static final long serialVersionUID = -4466430218591733417L;

    private ContentsChangedSource source;

    /**
     * Creates a view of the given collection.
     */
    public CollectionMirror(ContentsChangedSource source)
        {
        this.source = source;
        source.addContentsChangedListener(this);
        }

    /**
     * Gets the collection this object shows.
     */
    public ContentsChangedSource getSource()
        {
        return source;
        }

    /**
     * Passes a change of the source on to this object's listeners.
     */
    public void contentsChanged(ContentsChangedEvent event)
        {
        if(event.getSource() == source && anyContentsChangedListeners())
            fireContentsChanged(new ContentsChangedEvent(this));
        }

    /**
     * Creates another view of the same source.
     */
    public Object clone() throws CloneNotSupportedException
        {
        CollectionMirror clone = (CollectionMirror)super.clone();
        source.addContentsChangedListener(clone);
        return clone;
        }
    }
