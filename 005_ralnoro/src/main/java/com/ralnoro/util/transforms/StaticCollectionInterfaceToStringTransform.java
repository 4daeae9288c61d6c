/*
 * Turns a collection into one line of text: each item, in the order getItems() enumerates them, is
 * written by quote and joined with the delimiter. The delimiter and the choice to quote every
 * string are fixed at construction; the no-argument constructor uses the list delimiter and always
 * quotes.
 */
package com.ralnoro.util.transforms;

import com.ralnoro.collection.StaticCollectionInterface;
import com.ralnoro.lang.DoubleData;
import com.ralnoro.lang.FloatData;
import com.ralnoro.util.Strings;
import com.ralnoro.util.Util;

import java.util.Enumeration;

/**
 * Writes the items of a collection as text, separated by the list delimiter,
 * in the form that StringToCollectionInterfaceTransform reads back: strings
 * quoted, null as the bare word null.
 */
public class StaticCollectionInterfaceToStringTransform implements
		TransformInputOutputInterface {

	static final long serialVersionUID = -6612387419066235563L;
	private char delimiter;
	private boolean alwaysQuote;

	protected static char defaultDelimiterChar() {
		return Util.getListDelimiterChar();
	}

	public static final StaticCollectionInterfaceToStringTransform defaultInstance = new StaticCollectionInterfaceToStringTransform();

	public StaticCollectionInterfaceToStringTransform() {
		this(defaultDelimiterChar(), true);
	}

	public StaticCollectionInterfaceToStringTransform(char delimiter, boolean alwaysQuote) {
		this.delimiter = delimiter;
		this.alwaysQuote = alwaysQuote;
	}

	/**
	 * A null collection gives the text "null", not null; any other input must be a
	 * StaticCollectionInterface or the cast throws.
	 */
	public Object transform(Object object) {
		if (object == null) {
			return "null";
		}
		StaticCollectionInterface collection = (StaticCollectionInterface)object;
		StringBuffer buffer = new StringBuffer(256);
		// The delimiter goes before every item except the first: a, b, c with ',' give a,b,c, and
		// an empty collection gives "".
		boolean needDelimiter = false;
		for (Enumeration items = collection.getItems();items.hasMoreElements();) {
			if (needDelimiter) {
				buffer.append(delimiter);
			}
			needDelimiter = true;
			buffer.append(quote(items.nextElement()));
		}
		return buffer.toString();
	}

	protected String quote (Object item) {
		if (item == null) {
			return "null";
		}
		// The string "null" is always quoted, so it stays distinct from the bare null written for
		// a null item.
		if ("null".equals(item)) {
			return "\"null\"";
		}
		if (item instanceof String) {
			String string = (String)item;
			// With alwaysQuote false, "a,b" under ',' is still quoted, because it holds the
			// delimiter.
			boolean special = string.indexOf(delimiter) > -1 ||
					Strings.needsQuoting(string);
			if (special || alwaysQuote) {
				return Strings.quote(string);
			} else {
				return string;
			}
		} else if (item instanceof Double) {
			return DoubleData.toString(((Double)item).doubleValue());
		} else if (item instanceof Float) {
			return FloatData.toString(((Float)item).floatValue());
		} else {
			return item.toString();
		}
	}

	public Class getInputClass() {
		return StaticCollectionInterface.class;
	}

	public Class getOutputClass() {
		return String.class;
	}
}
