package com.ralnoro.collection;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A node of an {@link AVLTree}. Besides its item and subtrees, each node
 * knows the height and the number of nodes of its subtree, so that items
 * can be found by their index.
 */
public class AVLNode implements Serializable {

	static final long serialVersionUID = 2958043571609447185L;

	Object item;
	AVLNode left;
	AVLNode right;
	int height = 1;
	int size = 1;

	AVLNode(Object item) {
		this.item = item;
	}

	static int height(AVLNode node) {
		return (node == null) ? 0 : node.height;
	}

	static int size(AVLNode node) {
		return (node == null) ? 0 : node.size;
	}

	// Recompute height and size from the subtrees
	void update() {
		height = 1 + Math.max(height(left), height(right));
		size = 1 + size(left) + size(right);
	}

	// A copy of the subtree; the items are shared
	AVLNode copy() {
		AVLNode copy = new AVLNode(item);
		copy.left = (left == null) ? null : left.copy();
		copy.right = (right == null) ? null : right.copy();
		copy.height = height;
		copy.size = size;
		return copy;
	}

	/**
	 * A position between the items of a tree, that moves forward and backward
	 * item by item. As an <code>Enumeration</code> it hands out the items in
	 * order, or in reverse order for a cursor made to go backward, up to an end.
	 */
	public static class Cursor implements Enumeration {

		private AVLTree tree;
		private int index;
		private boolean reverse;
		private int end;

		/**
		 * @param index the index of the item last handed out: one before the first
		 *		item to go forward, one after it to go backward.
		 * @param end for a forward enumeration, the index after the last item
		 *		to hand out, or -1 for all.
		 */
		Cursor(AVLTree tree, boolean reverse, int index, int end) {
			this.tree = tree;
			this.reverse = reverse;
			this.index = index;
			this.end = end;
		}

		/**
		 * Moves to the next item and returns it.
		 * @exception NoSuchElementException if there is no next item.
		 */
		public Object forwardElement() {
			if (index + 1 >= tree.count()) {
				throw new NoSuchElementException();
			}
			return tree.get(++index);
		}

		/**
		 * Moves to the previous item and returns it.
		 * @exception NoSuchElementException if there is no previous item.
		 */
		public Object backwardElement() {
			if (index <= 0) {
				throw new NoSuchElementException();
			}
			return tree.get(--index);
		}

		public boolean hasMoreElements() {
			if (reverse) {
				return index > 0;
			}
			return index + 1 < ((end == -1) ? tree.count() : end);
		}

		public Object nextElement() {
			if (!hasMoreElements()) {
				throw new NoSuchElementException();
			}
			return reverse ? backwardElement() : forwardElement();
		}
	}
}
