package com.ralnoro.util;

import java.io.Serializable;

/**
 * The <code>Java2ComparatorAdapter</code> class is used to adapt a java.util.Comparator 
 * class to the com.ralnoro.util.Comparator class.
 */
public class Java2ComparatorAdapter implements Comparator, Serializable
{
//Static Constants
	/**
	 * Serial Version UID.
	 */	
	static final long serialVersionUID = -240164398827570942L;	

//Constructors
	/**
	 * Default constructor.  Currently no-op.
	 */
	public Java2ComparatorAdapter()
	{
	} //end default constructor

	/**
	 * Normal constructor.  Assigns the adapted <code>java.util.Comparator</code>
	 * to <code>comparator</code>.
	 * @param comparator The Java 2 <code>Comparator</code> that is going to be adapted
	 * to the <code>com.ralnoro.util.Comparator</code> class by this adapter.
	 */
	public Java2ComparatorAdapter(java.util.Comparator comparator)
	{
		super();
		setComparator(comparator);
	} //end normal constructor

//Public Methods	
	/**
	 * Compares two <code>Object</code>s in the order doled out by 
	 * the <code>compare</code> function of the <code>java.util.Comparator</code>
	 * currently adapted by this adapter.
	 * @param a first argument for the comparison.
	 * @param b second argument for the comparison.
	 * @return Returns -1, 0, 1, if a < b, a == b, a > b, respectively.
	 */
	public int compare(Object a, Object b)
	{
		int result = comparator.compare(a, b);
		if (result < 0)
			return -1;
		else if (result > 0)
			return 1;
		else
			return 0;
	}
	/**
	 * Changes the adapted <code>java.util.Comparator</code> to the one 
	 * specified in <code>comparator</code>.
	 * @param comparator the <code>Comparator</code> to adapt.
	 */
	public void setComparator(java.util.Comparator comparator)
	{
		this.comparator = comparator;
	}
	/**
	 * Returns the adapted <code>java.util.Comparator</code> currently associated
	 * with this adapter.
	 * @return The <code>Comparator</code> currently being adapted by this adapter.
	 */
	public java.util.Comparator getComparator()
	{
		return comparator;
	}

//Protected Members
	/**
	 * The <code>java.util.Comparator</code> that is the target of the <code>Adapter</code>
	 * pattern.
	 */
	protected java.util.Comparator comparator;
}
