package com.ralnoro.models;

import com.ralnoro.util.PredicateInterface;
import com.ralnoro.util.Util;

/**
 * Predicate that matches nodes whose "expanded" text equals the
 * text supplied in the constructor.
 */
public class NodeExpandedTextPredicate implements PredicateInterface
{
	private transient String nodeExpandedText;
	public NodeExpandedTextPredicate(String nodeExpandedText)
	{
		this.nodeExpandedText = nodeExpandedText;
	}
	
	/**
	 * The predicate will return true if the expanded text of the node
	 * in question is equal to the nodeExpandedText string that was
	 * supplied in the constructor, and false otherwise.
	 */
	public boolean predicate(Object object)
	{
		NodeInterface node = (NodeInterface)object;
		if(Util.equal( node.getNodeExpandedText(), nodeExpandedText ))
		{
			return true;
		}
		return false;
	}

}
