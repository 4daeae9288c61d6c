package com.ralnoro.util;

import com.ralnoro.PublicClonable;

import java.io.Serializable;
import java.util.Vector;

/**
    * This class implements the interface of IndexedSetInterface with Vector.
    *
    */
public class VectorAccess implements IndexedSetInterface, PublicClonable, Serializable 
{
    final Vector vector;


    /**
        * Creates a new <code>VectorAccess</code> instance.
        */
    public VectorAccess(Vector vector)
    {
        this.vector = vector;
    }

    /**
	    * @see IndexedSetInterface#get(int)
	    */
    public Object get(int index) 
    { 
        return vector.elementAt(index); 
    }

    /**
        * @see IndexedSetInterface#set(int,Object)
        */	
    public void set(int index, Object object ) 
    { 
        vector.setElementAt(object, index); 
    }

    /**
        * @see IndexedSetInterface#count()
        */	
    public int count()
    { 
        return vector.size(); 
    }
    
    /**
        * @see PublicClonable
        */
    public Object clone() 
    throws CloneNotSupportedException
    {
        return super.clone();
    }
    static final long serialVersionUID = 5628034912233109658L;
}
