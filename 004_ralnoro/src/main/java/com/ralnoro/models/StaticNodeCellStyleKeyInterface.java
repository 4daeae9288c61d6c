/*
 * Declares a single accessor that returns a key naming a node cell style.
 */
package com.ralnoro.models;

public interface StaticNodeCellStyleKeyInterface {

    public String getNodeCellStyleKey();
}
