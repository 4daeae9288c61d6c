package com.ralnoro.util;

import com.ralnoro.models.SimpleNodeInterface;

import java.util.Enumeration;

/**
 * Walks the nodes of a tree in some order. As an <code>Enumeration</code>
 * it hands out the nodes one by one.
 *
 * @see TreeIterator
 * @see PreorderTreeIterator
 */
public interface TreeIteratorInterface extends Enumeration {

	/**
	 * Whether there are nodes left to walk.
	 */
	boolean hasMoreNodes();

	/**
	 * Returns the current node and moves on to the next one.
	 * @exception java.util.NoSuchElementException if there are no more nodes.
	 */
	SimpleNodeInterface nextNode();

	/**
	 * The current node, or null when the walk is done.
	 */
	SimpleNodeInterface getNode();

	/**
	 * The position of the current node in the walk, counting from 0.
	 */
	int getNodeIndex();

	/**
	 * Goes back to the start of the walk.
	 */
	void reset();
}
