package com.ralnoro.util;

import com.ralnoro.PublicClonable;

import java.io.Serializable;

/**
 * The And class combines two PredicateInterface implementations into a PredicateInterface.
 *
 */
public class And implements PredicateInterface, Serializable, PublicClonable {
	static final long serialVersionUID = -8722430882813988504L;

	private PredicateInterface lhs;
	private PredicateInterface rhs;

	/**
	 * Constructor
	 *
	 * @param lhs the left-hand PredicateInterface operand
	 *
	 * @param rhs the right-hand PredicateInterface operand
	 */
	public And(PredicateInterface lhs, PredicateInterface rhs) {
		this.lhs = lhs;
		this.rhs = rhs;
	}

	public boolean predicate(Object object) {
		return lhs.predicate(object) && rhs.predicate(object);
	}

	/**
	 * Creates and returns a copy of this object.
	 *
	 * @see							Object#clone
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch(CloneNotSupportedException e) {
			return null;
		}
	}

}
