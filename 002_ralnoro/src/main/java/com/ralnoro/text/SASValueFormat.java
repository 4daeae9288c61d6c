package com.ralnoro.text;

import com.ralnoro.MissingValues;
import com.ralnoro.codepolicy.SASScope;

import java.text.FieldPosition;

/**
 * A user defined VALUE format: writes each value as the label of the range
 * that holds it, or as the OTHER label. Formats are defined with
 * {@link SASUserDefinedFormat#createFormat(String)} and then found by name
 * with {@link SASFormat#getInstance(String)}.
 */
@SASScope("ALL")
public class SASValueFormat extends SASUserDefinedFormat {

	/**
	 * Constructs a value format; its table entry is set by SASFormat.
	 */
	public SASValueFormat() {
	}

	/**
	 * Creates the empty table entry of a VALUE format and registers it under
	 * its name (in upper case). A name that starts with $ makes a character
	 * format.
	 *
	 * @param name the format name.
	 * @return the entry, to which the ranges are added.
	 */
	static TableEntry createValueFormat(String name) {
		ValueEntry entry = new ValueEntry(name, SASValueFormat.class.getName());
		lookUpTable.put(name.toUpperCase(), entry);
		return entry;
	}

	/**
	 * Writes a value as the label of its range. Numbers of a numeric format
	 * are read as doubles; null and NaN are missing values.
	 */
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo,
			FieldPosition pos) {
		ValueEntry entry = (ValueEntry) formatInfo.getEntry();
		Object value = obj;
		if (!entry.isCharacterFormat()) {
			if (obj == null) {
				value = MissingValues.Dot;
			} else if (obj instanceof Number) {
				double d = ((Number) obj).doubleValue();
				if (Double.isNaN(d)) {
					value = MissingValues.toMissingValue(d);
					if (value == null) {
						value = MissingValues.Dot;
					}
				} else {
					value = Double.valueOf(d);
				}
			}
		} else if (obj == null) {
			value = "";
		}
		String text = entry.getValue(value);
		int width = formatInfo.getWidth();
		if (text != null && width > 0 && text.length() > width) {
			text = text.substring(0, width);
		}
		toAppendTo.append(text);
		return toAppendTo;
	}
}
