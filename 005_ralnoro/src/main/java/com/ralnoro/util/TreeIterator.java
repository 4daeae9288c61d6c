package com.ralnoro.util;

import com.ralnoro.models.SimpleNodeInterface;
import com.ralnoro.models.TreeInterface;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
    * Base class for iterators over the nodes of a tree, also usable as a java.util.Iterator.
    * <p>
    *  @see java.util.Iterator
    */
public abstract class TreeIterator 
    implements TreeIteratorInterface, Iterator
{
    private transient TreeInterface m_tree;

    /**
        * Instantiates a TreeIterator over a given m_tree. The abstract class exists to define the
        * basic relationships between a tree and its nodes' iteration. It can also be used as a base for implementing
        * tree iterators, but is not required. 
        * @param tree must not be null
        */
    public TreeIterator(TreeInterface tree)
    {
        if ( tree == null )
            throw new IllegalArgumentException();

        m_tree = tree;
    }

    public TreeInterface getTree()
    {
        return m_tree;
    }

    /**
        * Positions the iterator on the given node, searching forward from the current
        * position and then from the start up to the original position.
        * @throws NoSuchElementException if the node is not found
        */
    public void setNode( SimpleNodeInterface node )
    {
        int index = getNodeIndex();

            // 1. iterate forward
        while ( hasMoreNodes() )
        {
            if ( getNode().equals( node ))
                return;

            nextNode();
        }

        reset();

            // 2. iterate from the start up to the original position
        while ( getNodeIndex() != index )
        {
            if ( getNode().equals( node ) )
                return;

            nextNode();
        }

            // 3. node doesn't exist
            
        throw new NoSuchElementException();
    }
    

    /**
        * Positions the iterator at the given index, resetting first if the index lies
        * before the current position.
        */
    public void setNodeIndex( int newIndex )
    {
        if ( newIndex < 0 )
            throw new IllegalArgumentException();
            
        if ( newIndex < getNodeIndex())
            reset();
            
        while ( getNodeIndex() != newIndex && hasMoreNodes() )
            nextNode();
            
        if ( getNodeIndex() != newIndex )
            throw new IndexOutOfBoundsException();
    }
    
    
    /**
        * @see com.ralnoro.util.TreeIteratorInterface        
        */
    public final boolean equals( Object obj )
    {
        return obj instanceof TreeIterator && 
            equals((TreeIterator) obj );
    }

    public boolean equals( TreeIterator other )
    {
        return other != null && 
            other.getTree().equals( getTree() ) &&
            other.getNodeIndex() == getNodeIndex();
    };

    public boolean hasNext()
    {
        return hasMoreElements();
    }
    
    public Object next()
    {
        return nextElement();
    }
    
    public void remove()
    {
        throw(new UnsupportedOperationException());
    }
}
