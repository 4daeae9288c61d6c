package com.ralnoro.models;

/** 
 * The interface to a tree component that functions as a container
 * for any type of objects implementing the NodeInterface.
 */
public interface TreeInterface {

    /** 
     * Returns the base of the tree.
     * @return NodeInterface representation of the base node.
     */
    public NodeInterface getRoot ();
    
}
