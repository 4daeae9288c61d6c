package com.ralnoro.util;

/**
 * Orders two objects for sorting. This is a <code>java.util.Comparator</code>,
 * so it can be handed to the JDK's sorting as well as to {@link Sort}.
 *
 * @see Sort
 * @see StringComparator
 * @see ReverseComparator
 */
public interface Comparator extends java.util.Comparator {

	/**
	 * Compares two objects.
	 *
	 * @param first the first object.
	 * @param second the second object.
	 * @return a negative number, zero or a positive number as the first object
	 *	is less than, equal to or greater than the second.
	 */
	int compare(Object first, Object second);
}
