/*
 * Declares the contract for a tree node: leaf test, child counts, and child lookup by position.
 */
package com.ralnoro.models;

public interface SimpleNodeInterface {

    public boolean isLeafNode ();
    public int getNodeChildCount();
    public int countNodeChildren(int level);
    public SimpleNodeInterface getNodeChild(int i);
    public SimpleNodeInterface[] getNodeChildren(int index, int count);

}
