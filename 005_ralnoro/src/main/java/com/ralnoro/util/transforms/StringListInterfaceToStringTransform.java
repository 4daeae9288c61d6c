/*
 * Writes a list of strings as one string in the list's enumeration order, joined by the delimiter,
 * with no key/value separator. Items are quoted when alwaysQuote is set, when they contain the
 * delimiter or when Strings.needsQuoting says so. A null item is the bare word null, and the
 * string "null" is quoted so the two can be told apart.
 */
package com.ralnoro.util.transforms;

import com.ralnoro.collection.StringListInterface;
import com.ralnoro.util.Strings;
import com.ralnoro.util.Util;

import java.util.Enumeration;

public class StringListInterfaceToStringTransform implements
		TransformInputOutputInterface {

	static final long serialVersionUID = 2088989163438011867L;
	private char delimiter;
	private boolean alwaysQuote;

	protected static char defaultDelimiterChar() {
		return Util.getListDelimiterChar();
	}

	public static final StringListInterfaceToStringTransform defaultInstance = new StringListInterfaceToStringTransform();

	public StringListInterfaceToStringTransform() {
		this(defaultDelimiterChar(), true);
	}

	public StringListInterfaceToStringTransform(char delimiter, boolean alwaysQuote) {
		this.delimiter = delimiter;
		this.alwaysQuote = alwaysQuote;
	}

	public Object transform(Object object) {
		if (object == null) {
			return "null";
		}
		// Both the list and each of its items are cast, so anything that is not a
		// StringListInterface holding Strings throws ClassCastException.
		StringListInterface stringList = (StringListInterface)object;
		StringBuffer buffer = new StringBuffer(256);
		// The flag puts the delimiter only between items, so an empty list gives an empty string.
		boolean needDelimiter = false;
		for (Enumeration items = stringList.getItems();items.hasMoreElements();) {
			String item = (String)items.nextElement();
			if (needDelimiter) {
				buffer.append(delimiter);
			}
			needDelimiter = true;
			if (item == null) {
				buffer.append("null"); // null items are written as the bare word null
			} else if ("null".equals(item)) {
				buffer.append("\"null\"");
			} else {
				// Only the delimiter and Strings.needsQuoting are checked here, since list items
				// have no separator.
				boolean special = item.indexOf(delimiter) > -1 ||
						com.ralnoro.util.Strings.needsQuoting(item);
				if (special || alwaysQuote) {
					buffer.append(Strings.quote(item));
				} else {
					buffer.append(item);
				}
			}
		}
		return buffer.toString();
	}

	public Class getInputClass() {
		return StringListInterface.class;
	}

	public Class getOutputClass() {
		return String.class;
	}
}
