package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.RangeSegment;

import java.util.Hashtable;

/**
 * Describes a user defined VALUE or PICTURE format, as created by
 * {@link SASUserDefinedFormat#createFormat(String)}: its ranges, the
 * labels they map to and the OTHER label, and formats single values with
 * them.
 */
@SASScope("ALL")
public interface ValueFormatDescription extends FormatDescription {

	/**
	 * Keeps the ranges in the order they were defined (NOTSORTED), or sorts
	 * them.
	 *
	 * @param trueOrFalse true to keep the defined order.
	 */
	public void setNotSorted(boolean trueOrFalse);

	/**
	 * Tells whether the ranges keep their defined order.
	 *
	 * @return true if the ranges are not sorted.
	 */
	public boolean isNotSorted();

	/**
	 * Sets the OTHER= label or [format] used for values in no range.
	 *
	 * @param lab the label or bracketed format name.
	 */
	public void setOtherValue(String lab);

	/**
	 * Returns the OTHER text of a value.
	 *
	 * @param value the value.
	 * @return the label, or the value formatted with the OTHER format.
	 */
	public String getOtherValue(Object value);

	/**
	 * Adds a range with its label.
	 *
	 * @param rs the range.
	 * @return false if the range does not fit the type of the format.
	 */
	public boolean addRangeSegment(RangeSegment rs);

	/**
	 * Returns the range that holds a value.
	 *
	 * @param value the value.
	 * @return the range, or null if no range holds the value.
	 */
	public RangeSegment getRangeSegment(Object value);

	/**
	 * Tells whether this is a character ($) format.
	 *
	 * @return true for a character format.
	 */
	public boolean isCharacterFormat();

	/**
	 * Sets the width of the formatted output.
	 *
	 * @param w the width.
	 */
	public void setWidth(int w);

	/**
	 * Returns the width of the formatted output.
	 *
	 * @return the width, or -1 if none is set.
	 */
	public int getWidth();

	/**
	 * Returns the text of a value: the label of its range, or the OTHER text.
	 *
	 * @param value a Double (or MissingValues) for a numeric format, a String
	 *            for a character format.
	 * @return the text.
	 */
	public String getValue(Object value);

	/**
	 * Resolves the labels and formats of the ranges, sorts them unless
	 * NOTSORTED is set and fixes the widths.
	 *
	 * @param seedFormats user defined formats by name that labels may name,
	 *            or null.
	 */
	public void init(Hashtable seedFormats);
}
