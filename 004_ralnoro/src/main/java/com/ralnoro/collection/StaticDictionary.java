/*
 * Extends the read-only collection view with key lookups, each passed straight to the wrapped
 * dictionary. Change events are handled as in StaticCollection, but the fallback path goes through
 * StaticCollection's own handler.
 */
package com.ralnoro.collection;

import java.util.Enumeration;

public class StaticDictionary extends StaticCollection implements StaticDictionaryInterface
    {
	static final long serialVersionUID = -4349161224265264096L;

	public StaticDictionary(StaticDictionaryInterface dictionary)
        {
        super(dictionary);
        }

    /**
     * The constructor only accepts a StaticDictionaryInterface, so this cast of the source holds.
     */
    private StaticDictionaryInterface dictionary()
        {
        return (StaticDictionaryInterface)getSource();
        }

    public boolean containsKey(Object key)
        {
        return dictionary().containsKey(key);
        }

    public Object get(Object key)
        {
        return dictionary().get(key);
        }

    public Object getKey(Object value)
        {
        return dictionary().getKey(value);
        }

    public Enumeration getKeys(Object value)
        {
        return dictionary().getKeys(value);
        }

    public Enumeration getKeys()
        {
        return dictionary().getKeys();
        }

    /**
     * When cloning fails, the superclass handler tests the same condition and tries to clone
     * again. Only when that also fails does the event reach the CollectionMirror handling.
     */
    public void contentsChanged(ContentsChangedEvent event)
        {
        if(event.getSource() == getSource()
            && anyContentsChangedListeners())
            try
                {
                ContentsChangedEvent clone = (ContentsChangedEvent)event.clone(this);
                fireContentsChanged(clone);
                }
            catch(CloneNotSupportedException ex)
                {
                super.contentsChanged(event);
                }
        else super.contentsChanged(event);
        }
    }
