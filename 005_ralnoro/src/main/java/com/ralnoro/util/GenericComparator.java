package com.ralnoro.util;

import java.io.Serializable;

/**
 * Compares any two objects: nulls come first, objects that are
 * <code>Comparable</code> to each other are compared by their natural order,
 * numbers by their value, and all other objects by their <code>toString()</code>
 * forms.
 */
public class GenericComparator implements Comparator, Serializable {

	static final long serialVersionUID = -3263318421506497261L;

	public int compare(Object first, Object second) {
		if (first == second) {
			return 0;
		}
		if (first == null) {
			return -1;
		}
		if (second == null) {
			return 1;
		}
		if (first instanceof Number && second instanceof Number
				&& first.getClass() != second.getClass()) {
			return Double.compare(((Number)first).doubleValue(), ((Number)second).doubleValue());
		}
		if (first instanceof Comparable
				&& (first.getClass().isInstance(second) || second.getClass().isInstance(first))) {
			return ((Comparable)first).compareTo(second);
		}
		return first.toString().compareTo(second.toString());
	}

}
