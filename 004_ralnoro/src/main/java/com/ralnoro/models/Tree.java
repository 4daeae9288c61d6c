package com.ralnoro.models;

import com.ralnoro.Component;

public class Tree extends Component implements TreeInterface {

    static final long serialVersionUID = -2921372906302854946L;

    /**
     * The actual root of the tree
     */
    private NodeInterface root;

    /**
     * Must define an empty constructor for instantiation at load time
     */
    public Tree () {
        super();
    }

    public Tree (
        NodeInterface root_p
    ) {
        this();
        this.root = root_p;
    }

    /**
     * Public "get" method
     */
    @Override
    public NodeInterface getRoot () {
        return this.root;
    }

    /**
     * Public "set" method.  Also responsible for firing
     * any property changes affecting this object.
     */
    public void setRoot (NodeInterface newValue) {
        NodeInterface oldValue = this.root;
        this.root = newValue;
        firePropertyChange ("root", oldValue, newValue);
    }

}
