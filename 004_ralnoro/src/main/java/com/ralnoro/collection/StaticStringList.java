/*
 * A read-only view of a string list, with each lookup passed to the wrapped list. contains is the
 * one method with its own logic: it scans the strings while holding the list's lock.
 */
package com.ralnoro.collection;

import com.ralnoro.util.Util;

import java.util.Enumeration;

/**
 * List of string objects.
 */
public class StaticStringList extends CollectionMirror implements StaticStringListInterface
    {
	static final long serialVersionUID = 2932321606028736413L;

	public StaticStringList(StaticStringListInterface strings)
        {
        super(strings);
        }

    private StaticStringListInterface strings()
        {
        return (StaticStringListInterface)getSource();
        }

    /**
     * This overloads equals(Object) rather than overriding it, so only calls where the argument's
     * static type is StaticStringListInterface reach it.
     */
    public boolean equals(StaticStringListInterface list)
        {
        return strings().equals(list);
        }

    public int getIndex(String item, int startIndex)
        {
        return strings().getIndex(item, startIndex);
        }

    public String[] getStringItems()
        {
        return strings().getStringItems();
        }

    public StaticStringListInterface getStringItems(int start, int last)
        {
        return strings().getStringItems(start, last);
        }

    public int getLastIndex(String item, int startIndex)
        {
        return strings().getLastIndex(item, startIndex);
        }

    public String getString(int index)
        {
        return strings().getString(index);
        }

    public int count()
        {
        return strings().count();
        }

    public Enumeration getItems()
        {
        return strings().getItems();
        }

    /**
     * The scan holds the source list's monitor so that the count and the indexed reads happen
     * under one lock. For example, with the list ["a", "b"], contains("b") compares index 0, then
     * index 1, and returns true.
     */
    public boolean contains(Object object)
        {
        StaticStringListInterface strings = strings();
        synchronized(strings)
            {
            int length = strings.count();
            for(int i=0; i<length; i++)
                {
                if(Util.equal(object, strings.getString(i))) return true;
                }

            return false;
            }
        }
    }
