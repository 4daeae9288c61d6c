/*
 * Declares a single accessor that returns a node cell's style class string.
 */
package com.ralnoro.models;

public interface StaticNodeCellStyleInterface {

    public String getNodeCellStyleClass();
}
