package com.ralnoro.util;

/**
 * Interface for containers that have indexed sets and gets.  Indexed sets
 * require an index to the set operation so the container knows where to place
 * the object in relation to all of the other objects in the container.
 */
public interface IndexedSetInterface extends IndexedGetInterface
{
	/**
	 * Sets the object at the specified index
	 */
	void set(int index, Object value);
}
