package com.ralnoro.util;

import com.ralnoro.models.SimpleNodeInterface;
import com.ralnoro.models.TreeInterface;

import java.util.NoSuchElementException;

/**
 * The PreorderTreeIterator is a concrete TreeIterator that iterates over a
 * TreeInterface in a "pre-order" fashion. <code>nextNode()</code> returns the
 * parent node, then the children of that node, before "backing up" a level to
 * get to a parent's sibling.
 */
public class PreorderTreeIterator extends TreeIterator
{
	private transient int m_index;
	private transient SimpleNodeInterface m_node;
	private transient NodeInfo m_parentStack;

	/**
	 * Creates an iterator over <code>tree</code>. The iteration starts at
	 * <code>TreeInterface.getRoot()</code>.
	 *
	 * @param tree
	 *            the model to interate over.
	 */
	public PreorderTreeIterator(TreeInterface tree)
	{
		super(tree);
		m_node = tree.getRoot();
	}

	/**
	 * Returns true if there are more nodes to interate over.
	 *
	 * @return true if there are more nodes to iterate over; false, otherwise.
	 */
	public boolean hasMoreNodes()
	{
		return (getNode() != null);
	}

	/**
	 * Returns the next node and advances to the location for the following node
	 * in the iteration.
	 *
	 * @return the next node.
	 * @exception NoSuchElementException
	 *                if there are no more elements to return.
	 */
	public SimpleNodeInterface nextNode()
	{
		SimpleNodeInterface thisNode = getNode();
		if (thisNode == null)
		{
			throw new NoSuchElementException();
		}
		if (thisNode.isLeafNode() || (thisNode.countNodeChildren(1) < 1))
		{
			// Bubble up to the next "parent".
			while (true)
			{
				NodeInfo ni = m_parentStack;
				// If parent stack is empty, we are done.
				if (ni == null)
				{
					m_node = null;
					break;
					//hasMoreElements should return this same value on the next invocation
				}
				ni.pos++;
				// Does the parent have another child?
				if (ni.node.countNodeChildren(ni.pos + 1) > ni.pos)
				{
					m_node = ni.node.getNodeChild(ni.pos);
					break;
				}
				// If not, bubble up another level
				popParent();
			}
		}
		else // Node has children. Keep going down.
		{
			pushParent(thisNode);
			m_node = thisNode.getNodeChild(0);
		}
		if (m_node != null)
		{
            m_index++;
		}

		return thisNode;
	}

	/**
	 * Implementation of the Enumeration interface. Calls into
	 * <code>hasMoreNodes()</code>.
	 *
	 * @return true if there are more elements; otherwise, false.
	 */
	public final boolean hasMoreElements()
	{
		return hasMoreNodes();
	}

	/**
	 * Implementation of the Enumeration interface. Calls into
	 * <code>nextNode()</code>.
	 *
	 * @return the next element.
	 * @exception NoSuchElementException
	 *                if there is no next element.
	 * @see #nextNode()
	 */
	public final Object nextElement()
	{
		return nextNode();
	}

	/**
	 * Resets iteration to the start of the iteration.
	 */
	public void reset()
	{
		m_node = getTree().getRoot();
		m_index = 0;
		m_parentStack = null;
	}

	/**
	 * Gets the current node.
	 */
	public SimpleNodeInterface getNode()
	{
		return m_node;
	}

	/**
	 * Gets the chain of parents of the current node, outermost first.
	 */
	public SimpleNodeInterface[] getNodeParents()
	{
		int count = 0;
		NodeInfo p = m_parentStack;
		while (p != null)
		{
			count++;
			p = p.prev;
		}
		SimpleNodeInterface[] parents;
		parents = new SimpleNodeInterface[count];
		int i = parents.length;
		p = m_parentStack;
		while (p != null)
		{
			i--;
			parents[i] = p.node;
			p = p.prev;
		}
		return parents;
	}

	/**
	 * Gets the current node index.
	 */
	public int getNodeIndex()
	{
		return m_index;
	}

	private void pushParent(SimpleNodeInterface n)
	{
		m_parentStack = new NodeInfo(m_parentStack, n, 0);
	}

	private void popParent()
	{
		if (m_parentStack != null)
		{
			m_parentStack = m_parentStack.prev;
		}
	}

	// Entry of the parent stack: a parent node and the position of the child being visited
	private final class NodeInfo
	{
		NodeInfo prev;
		SimpleNodeInterface node;
		int pos;

		NodeInfo(NodeInfo prev, SimpleNodeInterface n, int pos)
		{
			this.prev = prev;
			node = n;
			this.pos = pos;
		}
	}
}
