package com.ralnoro.util;

/**
 * A test that an object passes or fails.
 *
 * @see And
 * @see Or
 * @see XOr
 */
public interface PredicateInterface {

	/**
	 * Tests an object.
	 *
	 * @param object the object to test.
	 * @return true if the object satisfies the predicate.
	 */
	boolean predicate(Object object);
}
