package com.ralnoro.collection;

import com.ralnoro.util.Comparator;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * A balanced (AVL) binary tree that keeps its items in the order of a
 * comparator. Items that compare equal keep the order in which they were
 * added; when duplicates are not allowed, an item that compares equal to
 * one in the tree is not added.
 *
 * @see SortedCollection
 * @see AVLNode
 */
public class AVLTree implements Cloneable, Serializable {

	static final long serialVersionUID = -6075231829471092354L;

	private Comparator comparator;
	private boolean duplicatesAllowed;
	private AVLNode root;

	// Set by insert when the item was added
	private transient boolean added;

	/**
	 * Creates an empty tree.
	 * @param comparator orders the items.
	 * @param duplicatesAllowed whether items that compare equal may be added more than once.
	 */
	public AVLTree(Comparator comparator, boolean duplicatesAllowed) {
		this.comparator = comparator;
		this.duplicatesAllowed = duplicatesAllowed;
	}

	/**
	 * The number of items in the tree.
	 */
	public int count() {
		return AVLNode.size(root);
	}

	/**
	 * Adds an item after all items that compare less than or equal to it.
	 * @return false if the item was not added because duplicates are not allowed.
	 */
	public synchronized boolean add(Object item) {
		added = false;
		root = insert(root, item);
		return added;
	}

	private AVLNode insert(AVLNode node, Object item) {
		if (node == null) {
			added = true;
			return new AVLNode(item);
		}
		int c = comparator.compare(item, node.item);
		if (c < 0) {
			node.left = insert(node.left, item);
		} else if (c > 0 || duplicatesAllowed) {
			node.right = insert(node.right, item);
		} else {
			return node;
		}
		return balance(node);
	}

	/**
	 * Removes the first item that compares equal to the given one.
	 * @return true if an item was removed.
	 */
	public synchronized boolean remove(Object item) {
		int index = indexOf(item);
		if (index < 0) {
			return false;
		}
		root = removeAt(root, index);
		return true;
	}

	private AVLNode removeAt(AVLNode node, int index) {
		int leftSize = AVLNode.size(node.left);
		if (index < leftSize) {
			node.left = removeAt(node.left, index);
		} else if (index > leftSize) {
			node.right = removeAt(node.right, index - leftSize - 1);
		} else {
			if (node.left == null) {
				return node.right;
			}
			if (node.right == null) {
				return node.left;
			}
			node.item = get(node.right, 0);
			node.right = removeAt(node.right, 0);
		}
		return balance(node);
	}

	/**
	 * Removes all items.
	 */
	public synchronized void removeAll() {
		root = null;
	}

	/**
	 * Whether an item that compares equal to the given one is in the tree.
	 */
	public synchronized boolean contains(Object item) {
		return indexOf(item) >= 0;
	}

	/**
	 * The index of the first item that compares equal to the given one, or -1.
	 */
	private int indexOf(Object item) {
		int index = 0;
		int found = -1;
		AVLNode node = root;
		while (node != null) {
			int c = comparator.compare(item, node.item);
			if (c <= 0) {
				if (c == 0) {
					found = index + AVLNode.size(node.left);
				}
				node = node.left;
			} else {
				index += AVLNode.size(node.left) + 1;
				node = node.right;
			}
		}
		return found;
	}

	/**
	 * The item at the given index.
	 * @exception IndexOutOfBoundsException if there is no such item.
	 */
	public synchronized Object get(int index) {
		if (index < 0 || index >= count()) {
			throw new IndexOutOfBoundsException(index + "");
		}
		return get(root, index);
	}

	private static Object get(AVLNode node, int index) {
		while (true) {
			int leftSize = AVLNode.size(node.left);
			if (index < leftSize) {
				node = node.left;
			} else if (index > leftSize) {
				index -= leftSize + 1;
				node = node.right;
			} else {
				return node.item;
			}
		}
	}

	/**
	 * Enumerates the items in order.
	 */
	public Enumeration getItems() {
		return getItems(false);
	}

	/**
	 * A cursor over the items, placed before the first item, or after the
	 * last item if <code>reverse</code>; as an enumeration it goes forward
	 * or backward from there.
	 */
	public AVLNode.Cursor getItems(boolean reverse) {
		return reverse ? new AVLNode.Cursor(this, true, count(), -1) : new AVLNode.Cursor(this, false, -1, -1);
	}

	/**
	 * Enumerates the items from <code>start</code> up to, but not including, <code>end</code>.
	 * @exception IndexOutOfBoundsException if the range is not within the tree.
	 */
	public Enumeration getItems(int start, int end) {
		if (start < 0 || end > count() || start > end) {
			throw new IndexOutOfBoundsException(start + ", " + end);
		}
		return new AVLNode.Cursor(this, false, start - 1, end);
	}

	/**
	 * A tree with the same items in the same order; the items are not cloned.
	 */
	public synchronized Object clone() {
		try {
			AVLTree clone = (AVLTree)super.clone();
			clone.root = (root == null) ? null : root.copy();
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.getMessage());
		}
	}

	private static AVLNode rotateRight(AVLNode node) {
		AVLNode top = node.left;
		node.left = top.right;
		top.right = node;
		node.update();
		top.update();
		return top;
	}

	private static AVLNode rotateLeft(AVLNode node) {
		AVLNode top = node.right;
		node.right = top.left;
		top.left = node;
		node.update();
		top.update();
		return top;
	}

	private static AVLNode balance(AVLNode node) {
		node.update();
		int diff = AVLNode.height(node.left) - AVLNode.height(node.right);
		if (diff > 1) {
			if (AVLNode.height(node.left.left) < AVLNode.height(node.left.right)) {
				node.left = rotateLeft(node.left);
			}
			return rotateRight(node);
		}
		if (diff < -1) {
			if (AVLNode.height(node.right.right) < AVLNode.height(node.right.left)) {
				node.right = rotateRight(node.right);
			}
			return rotateLeft(node);
		}
		return node;
	}
}
