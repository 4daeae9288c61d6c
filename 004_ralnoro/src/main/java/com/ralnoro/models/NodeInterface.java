package com.ralnoro.models;

public interface NodeInterface extends SimpleNodeInterface
{
	/**
	 * Node Expanded Text is used where you wish to provide a different
	 * text for the node, for example to render the selected value text
	 * in a combo box field.
	 * @return
	 */
	String getNodeExpandedText();

	/**
	 * NodeText is the node text that will be used to render the node.
	 * @return
	 */
	String getNodeText();

	/**
	 * Node type is used to determine an associated icon.
	 * @return
	 */
	String getNodeType();

}
