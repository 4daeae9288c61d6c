/*
 * Extends StaticNodeCellStyleKeyInterface with a single setter for the node cell style key.
 */
package com.ralnoro.models;

public interface NodeCellStyleKeyInterface extends StaticNodeCellStyleKeyInterface
{
	public void setNodeCellStyleKey(String styleKey);
}
