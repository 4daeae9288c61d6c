/*
 * Combines two predicates into one that holds when exactly one of them accepts the object,
 * evaluating both every time.
 */
package com.ralnoro.util;

import com.ralnoro.PublicClonable;

import java.io.Serializable;

/**
    * Exclusive-Or Predicate (LHS()^RHS())
    *  <p>
    */


public class XOr 
    implements PredicateInterface, Serializable, PublicClonable
{
    static final long serialVersionUID = 1901873332636684082L;

    private PredicateInterface lhs;
    private PredicateInterface rhs;
    
    public XOr(PredicateInterface lhs, PredicateInterface rhs)
    {
        this.lhs = lhs;
        this.rhs = rhs;
    }

    public boolean predicate( final Object object )
    {
        // Evaluate both sides, without short-circuiting
        final boolean a = lhs.predicate( object );
        final boolean b = rhs.predicate( object );
        
        // Equivalent to a != b: true,false gives true, while true,true or false,false gives false.
        return ( a && !b ) || ( !a && b );
    }

    public Object clone()
    {
        try {
            // Object.clone copies fields, so the clone shares the same lhs and rhs predicates.
            return super.clone();
        }
        catch ( CloneNotSupportedException cnse ) {
            return null;
        }
    }    
}
