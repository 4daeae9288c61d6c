/*
 * Extends NodeInterface with setters for a node's text, expanded text and type.
 */
package com.ralnoro.models;

public interface MutableNodeInterface extends NodeInterface
{

	public void setNodeText(String nodeText);
	public void setNodeExpandedText( String nodeExpandedText );
	public void setNodeType( String nodeType );

}
