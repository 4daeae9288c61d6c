package com.ralnoro.models;

public interface StaticLevelNodeInterface {

    /**
    ** Get the level of the node.
    */
    public int getLevel();

    /**
    ** Get the position index of this node in its parent's list of children.
    */
    public int getIndex();

}
