package com.ralnoro.util;

/**
 * An action that is applied to each item of a collection in turn.
 *
 * @see com.ralnoro.collection.StaticCollectionInterface#apply
 */
public interface ApplyInterface {

	/**
	 * Apply the action to one item.
	 *
	 * @param object the item the action is applied to.
	 * @return 0 to go on with the next item, 1 to stop applying.
	 */
	int apply(Object object);
}
