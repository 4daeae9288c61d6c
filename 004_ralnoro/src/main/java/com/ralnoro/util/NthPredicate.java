package com.ralnoro.util;

import com.ralnoro.text.Message;

import java.io.Serializable;

/**
 * NthPredicate is a predicate that is true for the nth time that a specified predicate is true.
 * The n-th predicate class is stateful. The predicate() method will 
 * return true once n objects matching the specified predicate
 * have been passed.
 */
public class

NthPredicate implements PredicateInterface, Serializable
{
// Static Constants
	static final long serialVersionUID = 8190633528549619082L; //required serial version UID
	public static final String RB_KEY="NthPredicate."; //used for resource bundle

// Private Members
	private PredicateInterface  predicate; // predicate whose matches are counted.
	private int                 count; // count is stateful
	private int					n;
	private boolean				exactly;

/**
* N-th Predicate. The predicate is true for the n-th time 
* that a specified predicate is true.
*
*	@param p Predicate class to find the n-th matching object of.
*	@param n How many objects match the predicate before this predicate returns true.
*	@exception IllegalArgumentException n must be greater than 0.
*	@exception IllegalArgumentException p must be a valid predicate.
*/
	public NthPredicate(PredicateInterface p, int n)
	{
		this(p, n, true);	
	}

	public NthPredicate(PredicateInterface p, int n, boolean exactly)
	{
		setPredicate(p);
		setN(n);
		this.exactly = exactly;
	}
/**
* The predicate method returns true when the n-th object 
* for which the specified predicate class returns true is
* received as the object. If not exactly, it also returns true
* for every later matching object. n - 1 falses are returned
* for matching objects before true is returned.
*
*	@param obj object to test true/false.
*	@return boolean true when n-th object is received and the object conforms to the predicate rules.
*/
	public boolean predicate(Object obj)
	{
		boolean result = false;
		if (predicate.predicate(obj))
		{
			count++;
			result = exactly ? count == n : count >= n;
		}
		return result;
	}
/**
* Resets the internal counter to 0 allowing you to start checking the nth objects again.
*/
	public void reset()
	{
		count = 0;
	}
/**
* Returns the current count of objects which have conformed to the predicate.
*/
	public int getCount()
	{
		return count;
	}
/**
* This returns the current limit, the nth object on which NthPredicate will return true.
* @return Nth object value.
*/
	public int getN()
	{
		return n;
	}
/**
* The nth object on which NthPredicate will return true.
*	@param n New N limit for nth predicate to return true on.
* @exception IllegalArgumentException n must be greater or equal to 1.
*/
	public void setN(int n)
	{
		if (n < 1)
			throw new IllegalArgumentException(Message.format(RB.getStringResource(RB_KEY, "lessThanOne.ex.txt"), new Integer(n)));

		this.n = n;
	}
/**
* Predicate object.
* @return the predicate whose matches are counted.
*/
	public PredicateInterface getPredicate()
	{
		return predicate;
	}
/**
* Sets the predicate whose matches are counted.
*
* @param p new predicate object.
* @exception IllegalArgumentException p must be a valid predicate.
*/
	public void setPredicate(PredicateInterface p)
	{
		if (p == null)
			throw new IllegalArgumentException(RB.getStringResource(RB_KEY, "nullPredicate.ex.txt"));

		this.predicate = p;
	}
}
