/*
 * Turns a dictionary into one string of key/separator/value pairs joined by the delimiter, with
 * '=' and the list delimiter from Util as defaults. transform(Object) sorts the formatted pairs so
 * the result does not depend on key enumeration order, while the AssociationListInterface overload
 * keeps the list's own order. Both build each pair through quote(), which writes a null as the
 * bare word null and the string "null" in quotes so the two stay distinct.
 */
package com.ralnoro.util.transforms;

import com.ralnoro.collection.AssociationListInterface;
import com.ralnoro.collection.StaticDictionaryInterface;
import com.ralnoro.collection.StringCollection;
import com.ralnoro.lang.DoubleData;
import com.ralnoro.lang.FloatData;
import com.ralnoro.util.StringComparator;
import com.ralnoro.util.Strings;
import com.ralnoro.util.Util;

import java.util.Enumeration;

public class StaticDictionaryInterfaceToStringTransform implements
		TransformInputOutputInterface {

	static final long serialVersionUID = 2836053506599852798L;
	private char delimiter;
	private char separator;
	private boolean alwaysQuote;

	protected static char defaultDelimiterChar() {
		return Util.getListDelimiterChar();
	}

	public static final StaticDictionaryInterfaceToStringTransform defaultInstance = new StaticDictionaryInterfaceToStringTransform();

	public StaticDictionaryInterfaceToStringTransform() {
		this(defaultDelimiterChar(), '=', true);
	}

	public StaticDictionaryInterfaceToStringTransform(char delimiter, char separator, boolean alwaysQuote) {
		this.delimiter = delimiter;
		this.separator = separator;
		this.alwaysQuote = alwaysQuote;
	}

	public Object transform(Object object) {
		if (object == null) {
			return "null";
		}
		// Any input that is not a StaticDictionaryInterface fails here with a ClassCastException.
		StaticDictionaryInterface dictionary = (StaticDictionaryInterface)object;
		// Must sort the keys to return a predictable string.
		StringCollection items = new StringCollection();
		for (Enumeration keys = dictionary.getKeys();keys.hasMoreElements();) {
			Object key = keys.nextElement();
			Object value = dictionary.get(key);
			items.add(quote(key) + separator + quote(value));
		}
		// Sorting compares the whole formatted pairs, quote characters included, so the key
		// together with its quoting decides the order.
		items.sort(new StringComparator());
		StringBuffer buffer = new StringBuffer(256);
		// The delimiter goes before every pair but the first, so an empty dictionary gives an
		// empty string.
		for (int i = 0, len = items.count();i < len;i++) {
			if (i > 0) {
				buffer.append(delimiter);
			}
			buffer.append(items.getString(i));
		}
		return buffer.toString();
	}

	/**
	 * Java picks this overload only when the argument's static type is AssociationListInterface;
	 * the same object passed as Object goes to the sorting transform(Object).
	 */
	public Object transform(AssociationListInterface object) {
		if (object == null) {
			return "null";
		}
		AssociationListInterface alist = object;
		StringBuffer buffer = new StringBuffer(256);
		for (int i = 0;i < alist.count();i++) {
			Object key = alist.getKey(i);
			Object value = alist.get(i);
			if (i > 0) {
				buffer.append(delimiter);
			}
			buffer.append(quote(key) + separator + quote(value));
		}
		return buffer.toString();
	}

	protected String quote (Object item) {
		if (item == null) {
			return "null";
		}
		// A real String "null" is quoted so that it cannot be read back as a null value.
		if ("null".equals(item)) {
			return "\"null\"";
		}
		if (item instanceof String) {
			String string = (String)item;
			boolean special = string.indexOf(delimiter) > -1 ||
					string.indexOf(separator) > -1 ||
					com.ralnoro.util.Strings.needsQuoting(string);
			// With alwaysQuote false, '=' as separator and ',' as delimiter, "a,b" and "x=y" still
			// go to Strings.quote while "ab" is written bare.
			if (special || alwaysQuote) {
				return Strings.quote(string);
			} else {
				return string;
			}
		} else if (item instanceof Double) {
			// Double and Float values are formatted by DoubleData and FloatData rather than by
			// their own toString.
			return DoubleData.toString(((Double)item).doubleValue());
		} else if (item instanceof Float) {
			return FloatData.toString(((Float)item).floatValue());
		} else {
			return item.toString();
		}
	}

	public Class getInputClass() {
		return StaticDictionaryInterface.class;
	}

	public Class getOutputClass() {
		return String.class;
	}
}
