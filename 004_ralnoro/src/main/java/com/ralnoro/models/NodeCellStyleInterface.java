/*
 * Extends StaticNodeCellStyleInterface with a single setter for the node cell style class.
 */
package com.ralnoro.models;

public interface NodeCellStyleInterface extends StaticNodeCellStyleInterface
{
	public void setNodeCellStyleClass(String styleClass);
}
