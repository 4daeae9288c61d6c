package com.ralnoro.util;

import com.ralnoro.PublicClonable;

import java.io.Serializable;

/**
 * This predicate returns true when one or both child predicate instances return true.
 */

public class 

Or implements PredicateInterface, Serializable, PublicClonable 
{
	static final long serialVersionUID = 9074553108595643121L;

	private PredicateInterface lhs, rhs;

/**
 * @param lhs The left-hand-side of the 'or' expression.
 * @param rhs The right-hand-side of the 'or' expression.
 */
	public Or(PredicateInterface lhs, PredicateInterface rhs) 
	{
		this.lhs = lhs;
		this.rhs = rhs;
	}
/**
 * @param obj a passed object.
 * @return true if either child predicate returns true for the object. 
 */
	public boolean predicate(Object obj)
	{
		return lhs.predicate(obj) || rhs.predicate(obj);
	}

	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			return null;
		}
	}
}
