package com.ralnoro.util;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * The <code>PrefixPredicate</code> returns true if a <code>String</code> has a
 * given prefix.
 */
public class PrefixPredicate implements PredicateInterface, StringPredicateInterface, Serializable
{
	static final long serialVersionUID = -7258935290920315127L;
	private String prefix;

	/**
	 * @param prefix the expected prefix.
	 */
	public PrefixPredicate(String prefix)
	{
		this.prefix = prefix;
	}

	/**
	 * Tests <code>obj</code> to see if its <code>String</code> form starts with the expected
	 * prefix.
	 *
	 * @param obj the object to test; the <code>Object</code> is converted to a <code>String</code>.
	 * @return true if <code>obj</code> is non-null and its <code>String</code> form starts with the expected
	 * prefix.
	 */
	public boolean predicate(Object obj)
	{
		if (obj == null) return false;
		return obj.toString().startsWith(prefix);
	}

	/**
	 * Tests <code>str</code> to see if it starts with the expected prefix.
	 *
	 * @param str the <code>String</code> to test.
	 * @return true if <code>String</code> starts with the expected prefix.
	 */
	public boolean predicate(String str)
	{
		if (str == null) return false;
		return str.startsWith(prefix);
	}

	/**
	 * Sets a new prefix.
	 *
	 * @param newPrefix the new prefix <code>String</code>.
	 */
	public void setPrefix(String newPrefix)
	{
		prefix = newPrefix;
	}

	/**
	 * Gets the current prefix.
	 *
	 * @return the current prefix.
	 */
	public String getPrefix()
	{
		return prefix;
	}

	/**
	 * Searches the elements of an <code>Enumeration</code>, starting at a given location,
	 * for the first element matching this object's prefix.
	 *
	 * @param enumer the objects to search.
	 * @param startIndex the location in the <code>Enumeration</code> (zero-based) where the search begins.
	 * @return the zero-based location in the <code>Enumeration</code>; -1 if a matching object
	 * cannot be found.
	 */
	public int findItemByPrefix(Enumeration enumer, int startIndex)
	{
		if (startIndex >= 0 && enumer != null)
		{
			int index = 0;
			while (enumer.hasMoreElements())
			{
				Object item = enumer.nextElement();
				if (index >= startIndex && predicate(item))
				{
					return index;
				}
				index++;
			}
		}

		return -1;
	}

	/**
	 * Searches the <code>IndexedGetInterface</code> <code>collection</code>,
	 * starting at a given location, for the first element matching this
	 * object's prefix.
	 *
	 * @param collection the list to search.
	 * @param startIndex the location in <code>collection</code> (zero based) where the search starts.
	 * @return the zero-based location in <code>collection</code>; -1 if a matching object
	 * cannot be found.
	 */
	public int findItemByPrefix(IndexedGetInterface collection, int startIndex)
	{
		if (startIndex >= 0 && collection != null)
		{
			int count = collection.count();
			for (int i = startIndex; i < count; i++)
			{
				Object item = collection.get(i);
				if (predicate(item))
				{
					return i;
				}
			}
		}

		return -1;
	}
}
