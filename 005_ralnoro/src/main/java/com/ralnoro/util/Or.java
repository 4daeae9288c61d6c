package com.ralnoro.util;

import com.ralnoro.PublicClonable;

import java.io.Serializable;

/**
 * A predicate that is true when either of two predicates is true
 * for an item.
 */
public class Or implements PredicateInterface, Serializable, PublicClonable {
	
	static final long serialVersionUID = 9074553108595643121L;
	
	private PredicateInterface lhs;
	private PredicateInterface rhs;
	
	public Or( PredicateInterface lhs, PredicateInterface rhs ) {
		this.lhs = lhs;
		this.rhs = rhs;
	}
	
	public boolean predicate( Object object ) {
		return ( lhs.predicate( object ) ||
						 rhs.predicate( object ) );
	}
	
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e ) {
			return null;
		}
	}
}
