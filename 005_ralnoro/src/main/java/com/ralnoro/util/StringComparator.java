/*
 * Orders arbitrary values as strings for sorting, with settings for direction, case sensitivity, a
 * number of leading characters to skip and an optional Collator. Each setter fires a
 * property-change event only when its value actually changes. compare always reduces its answer to
 * -1, 0 or 1 after applying the direction.
 */
package com.ralnoro.util;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;

import java.io.Serializable;
import java.text.Collator;

/**
 * <B>StringComparator</B> implements <code>Comparator</code> for
 * string values
  * <P>
 */
public class StringComparator extends Component
                               implements Comparator, PublicClonable, Serializable, java.util.Comparator
{
	static final String RB_KEY	= "StringComparator.";
	static final long serialVersionUID = 770854091247656479L;

	private boolean ascending;
	private boolean caseSensitive;
	private int startChar;
	
	private Collator collator;
	
	public static final StringComparator defaultInstance = new StringComparator();

	public StringComparator () {
		this(true,true,0);
	}

	public StringComparator( Collator collator ) {
		this(true,true,0);
		this.collator = collator;
	}
	
	public StringComparator(boolean ascending)
	{
		this(ascending,true,0);
	}
	
	public StringComparator(boolean ascending, boolean caseSensitive)
	{
		this(ascending,caseSensitive,0);
	}
	
	public StringComparator(boolean ascending, boolean caseSensitive, int startChar)
	{
		setAscending(ascending);
		setStartChar(startChar);
		setCaseSensitive(caseSensitive);
	}
	
  //===========================================================================
  // Comparator
  //===========================================================================
	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		if (this.ascending != ascending) {
			this.ascending = ascending;
			// The field is already updated, so the helper receives the new value and derives the
			// old one as its opposite.
			firePropertyChange("ascending",this.ascending);
		}
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean set) {
		// TERTIARY strength distinguishes case while PRIMARY ignores it; this runs whether or not
		// the flag changes.
		if (collator!=null) collator.setStrength((set?Collator.TERTIARY:Collator.PRIMARY));
		if (caseSensitive != set) {
			caseSensitive = set;
			firePropertyChange("caseSensitive",this.caseSensitive);
		}
	}
	
	/**
	 * The old value is taken as the negation of the new one, which holds only because callers
	 * invoke this after a real change.
	 */
	void firePropertyChange(String propertyName,boolean newValue) {
		if (newValue) firePropertyChange(propertyName, Boolean.FALSE, Boolean.TRUE); 
		else firePropertyChange(propertyName, Boolean.TRUE, Boolean.FALSE); 
	}

	public void setCollator(Collator newCollator) {
		if (Util.equal(collator, newCollator) == true) {
			return;
		}

		Collator oldCollator = collator;
		collator = newCollator;
		firePropertyChange("collator",oldCollator,collator);
	}

	public Collator getCollator() {
		return collator;
	}

	
	public int getStartChar() {
		return startChar;
	}

	public void setStartChar(int startChar) {
		// Zero means whole strings are compared.
		if (startChar<0) throw new IllegalArgumentException("startChar < 0");
		if (this.startChar != startChar) {
			Integer oldVal = new Integer(this.startChar);
			Integer newVal = new Integer(startChar);
			this.startChar = startChar;
			firePropertyChange("startChar",oldVal,newVal);
		}
	}

  /**
   * Compares the objects as strings, returning -1, 0 or 1.
   * Nulls sort first in ascending order; objects that are not strings
   * are compared by their toString() values.
   */
	public int compare(final Object a, final Object b)
  {
    // The identity check also returns 0 for two nulls.
    if (a == b)
    {
      // Exactly equal.
      return 0;
    }
		
		if (a==null || b==null)
		{
						// Nulls sort before non-null values when ascending and after them when
						// descending.
						return (a==null ?   // a == null?
							(ascending ? -1 : 1) : // Yes, so it is lower.
							(ascending ?  1 :-1)   // No, so it is higher.
						);
		}

		// Non-strings compare by text, so Integer 10 sorts before Integer 9 because "10" < "9" by
		// character.
		if (!(a instanceof String) || !(b instanceof String))
		{
			// Compare the string forms of the objects.
			return compare(a.toString(), b.toString());
		}
		
		String atmp = (String) a;
		String btmp = (String) b;
		
		if (startChar>0)
		{
			// With startChar 3, "abcde" and "xyzab" compare as "de" against "ab"; a string shorter
			// than startChar becomes null and then sorts like a null.
			atmp= (atmp.length()<startChar ? null : atmp.substring(startChar));
			btmp= (btmp.length()<startChar ? null : btmp.substring(startChar));
			
			// Reference equality is true only for two nulls here, since substring results are
			// separate objects.
			if (atmp==btmp) return 0; // catches the case of 2 nulls
			if (atmp==null) return ascending ? -1 : 1;
			if (btmp==null) // handles atmp==null case above.
				return ascending ? 1 : -1;
		}

		// Do the comparison.
		int result = 0;

		// A collator, when present, decides the order and the caseSensitive flag is not consulted.
		if (collator!=null)
		{
			result = collator.compare(atmp,btmp);
		}
		else
		{
			if (caseSensitive)
			{
				result = atmp.compareTo(btmp);
			}
			else
			{
				result = atmp.toLowerCase().compareTo(btmp.toLowerCase());
			}
		}

		// For example, "apple" against "banana" gives a negative result, returned as -1 ascending
		// and 1 descending.
		if (result < 0) result = (ascending ? -1 : 1);
		else if (result > 0) result = (ascending ? 1 : -1);
		else result = 0;

		return result;
  }
	
	 //===========================================================================
  // Cloneable
  //===========================================================================

  /**
   * Create a clone of this object.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return(super.clone());
  }
	// From java.lang.Object
	public String toString()
	{
	// The collator is not included in the text.
	return "ascending: "+ascending+", caseSensitive:"+caseSensitive+", startChar:"+startChar+" StringComparator ";
	}
}
