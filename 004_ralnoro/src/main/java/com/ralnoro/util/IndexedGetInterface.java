package com.ralnoro.util;

/**
 * Interface for containers that have indexed gets and counts.
 */
public interface IndexedGetInterface extends Countable
{
	/**
	 * Retrieves the object at the specified index
	 */
	Object get(int index);
}
