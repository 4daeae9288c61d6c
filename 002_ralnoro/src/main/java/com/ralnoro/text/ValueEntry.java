package com.ralnoro.text;

import com.ralnoro.MissingValues;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.MissingValueRangeSegment;
import com.ralnoro.util.NumericRangeSegment;
import com.ralnoro.util.RangeSegment;
import com.ralnoro.util.StringRangeSegment;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This is simply a container for relevant information about each user defined
 * format. It also has methods, which executes the actual formatting of the
 * data.
 * 
 */

@SASScope
class ValueEntry extends TableEntry implements ValueFormatDescription {

	/**
	 * True keeps segments in the order added; false makes init sort them by min.
	 */
	private boolean notSort; // Whether or not to NOT sort

	protected boolean fmt; // Is the OTHER using a Format?

	protected String otherLabel; // If not a Format, then what?

	protected SASFormat oFormat; // If Format, then what?

	protected Vector rangeSegments; // Actual raw data of RangeSegments
	// Holds MissingValue objects
	protected Vector missingRangeSegments;

	private boolean characterFormat;

	/**
	 * -1 means not set; init then takes the default width.
	 */
	protected int width; // Width of resulting formatting

	/**
	 * Value method constructor.
	 * 
	 * @param name
	 *            The name of the value method.
	 * @param className
	 *            The name of the class that will process the value method.
	 */

	protected ValueEntry(String name, String className) {
		super(name, className);
		notSort = true;
		rangeSegments = new Vector();
		missingRangeSegments = new Vector();

		// A leading '$' marks a character format, which then takes only StringRangeSegment
		// entries. An empty name throws here.
		if (name.charAt(0) == '$') {
			characterFormat = true;
		} else {
			characterFormat = false;
		}

		// Formatting info
		fmt = false;
		otherLabel = null;
		oFormat = null;
		setMinWidth(1);
		setMaxWidth(200);
		setDefaultWidth(-1);
		width = -1;
	}

	/**
	 * This allows you to set the ranges not be sorted.
	 * 
	 * @param trueOrFalse
	 *            Whether sort is turned on or not.
	 */
	@Override
	public void setNotSorted(boolean trueOrFalse) {
		notSort = trueOrFalse;
	}

	/**
	 * isNotSorted determines if the ranges should be sorted or not.
	 * 
	 *         @return true if the ranges should not be sorted
	 */
	@Override
	public boolean isNotSorted() {
		return notSort;
	}

	/**
	 * getBaseFormatName returns the value method name.
	 * 
	 *         @return the value method name.
	 */
	@Override
	public String getBaseFormatName() {
		return this.format;
	}

	/**
	 * This attaches the user's defined OTHER=... format or label.
	 * 
	 * @param lab
	 *            The label or format to use if there is no match.
	 */
	@Override
	public void setOtherValue(String lab) {

		if (lab == null) {
			return;
		}

		lab = lab.trim();
		int len = lab.length();

		if (len < 1) {
			return;
		}

		// We could have the following conditions:
		//
		// 1. OTHER='<label>'
		// 2. OTHER='<label'
		// 3. OTHER='label>'
		// 4. OTHER=[<userFormat>]
		// 5. OTHER=[<userFormat]
		// 6. OTHER=[<userFormat>'
		// 7. OTHER=<labelOrSasFormat>

		this.fmt = false;

		char c = lab.charAt(0);
		// Only text wrapped in brackets on both ends is taken as a format name. Unbalanced text
		// stays a literal label with fmt false.
		if (c == '[') {
			if (lab.charAt(len - 1) == ']') {
				this.otherLabel = lab.substring(1, len - 1); // Format
				this.fmt = true;
			} else {
				this.otherLabel = lab; // Format
			}
		} else if (c == '\'') {
			// Quotes are stripped only when present at both ends.
			if (lab.charAt(len - 1) == '\'') { // Label
				this.otherLabel = lab.substring(1, len - 1);
			} else {
				this.otherLabel = lab;
			}
		} else {
			this.otherLabel = lab;
		}

		return;
	}

	/**
	 * addRangeSegment will add a single instance of RangeSegment.
	 * 
	 * @param rs
	 *            The RangeSegment to add
	 */
	@Override
	public boolean addRangeSegment(RangeSegment rs) {
		boolean result = true;
		// Missing-value segments are accepted for both character and numeric entries; any other
		// mismatched segment is not stored and false is returned.
		if (rs instanceof MissingValueRangeSegment) {
			missingRangeSegments.addElement(rs);
		} else if (!characterFormat && (rs instanceof NumericRangeSegment)) {
			rangeSegments.addElement(rs);
		} else if (characterFormat && rs instanceof StringRangeSegment) {
			rangeSegments.addElement(rs);
		} else {
			// This rangeSegment does not match the datatype currently
			// associated with the ValueEntry
			result = false;
		}
		return result;
	}

	/**
	 * isCharacterFormat will tell to the invoking system whether or not this
	 * Value field is character or not.
	 * 
	 *         @return true if we are character based
	 */
	@Override
	public boolean isCharacterFormat() {
		return characterFormat;
	}

	/**
	 * getOtherValue returns the OTHER value specified by the user. It may be a
	 * raw label or a SAS format. If the latter, then it applies it that label.
	 * 
	 * @param value
	 *            The value to apply the format to OTHER with.
	 */
	@Override
	public String getOtherValue(Object value) {
		String result;
		if (fmt) {
			// oFormat is filled by init, from the bracketed name or a default format.
			result = oFormat.format(value);
		} else {
			result = otherLabel;
		}
		return result;
	}

	/**
	 * setWidth determines the width of the formatted output.
	 * 
	 * @param w
	 *            The formatted width.
	 */
	@Override
	public void setWidth(int w) {
		width = w;
	}

	/**
	 * getWidth returns the formatted width.
	 * 
	 *         @return the formatted width.
	 * 
	 */
	@Override
	public int getWidth() {
		return width;
	}

	/**
	 * getValue returns the formatted value of the specified value.
	 * 
	 * @param value
	 *            The Object to format
	 */
	@Override
	public String getValue(Object value) {

		String result = null;
		// Iterate through the list of RangeSegments and determine
		// where this value fits.
		RangeSegment segment = getRangeSegment(value);
		if (segment != null) {
			Object obj = segment.getValue(value);
			if (obj instanceof java.text.Format) {
				result = ((java.text.Format) obj).format(value);
			} else {
				result = obj.toString();
			}
		} else {
			// Fuzz Support
			if (rangeSegments != null && rangeSegments.size() > 0
					&& rangeSegments.get(0) instanceof NumericRangeSegment) {

				if (fuzzValue != 0) {
					segment = getRangeSegmentByFuzz(value, fuzzValue);
					if (segment != null) {
						Object obj = segment.getValue(value);
						if (obj instanceof java.text.Format) {
							result = ((java.text.Format) obj).format(value);
						} else {
							result = obj.toString();
						}
					} else {
						result = getOtherValue(value);
					}
				} else {
					result = getOtherValue(value);
				}
			} else {
				// End Fuzz
				result = getOtherValue(value);
			}
		}
		return result;
	}

	/**
	 * getRangeSegment returns the RangeSegment that this Object belongs in. If
	 * there is no instance then we return null;
	 * 
	 * @param value
	 *            Object being sought for in the RangeSegment objects.
	 */
	@Override
	public RangeSegment getRangeSegment(Object value) {
		RangeSegment result = null;
		Vector temp;
		if (value instanceof MissingValues) {
			temp = missingRangeSegments;
		} else {
			temp = rangeSegments;
		}
		for (int i = 0, numOfRanges = temp.size(); i < numOfRanges; i++) {
			RangeSegment e = (RangeSegment) temp.elementAt(i);
			// The first segment in list order that reports 0 wins, so order decides overlaps.
			if (e.inRange(value) == 0) {
				result = e;
				break;
			}
		}
		return result;
	}

	/**
	 * The no-arg init() method is the same as calling init(null), without any
	 * seed formats.
	 */
	protected void init() {
		init(null);
	}

	/**
	 * init() double checks to guarantee that all "userFormats" are properly
	 * instantiated. We only care about the if there are $FORMAT references in
	 * the VALUE clause, or the OTHER=[$MYFORMAT.]
	 * 
	 * This method performs the following:
	 * 
	 * <P/>
	 * Ensures that scalar strings starting and ending with '[' and ']' have
	 * actual formats. Takes care of sorting formats. Determines default width
	 * of dataLabel (to do MIN and MAX functions). Insures that the MIN and MAX
	 * widths lie within 1 and 32767.
	 * 
	 * @param seedFormats
	 *            the seed formats
	 */
	@Override
	public void init(Hashtable seedFormats) {

		Vector sort = new Vector();
		int dWidth = 1;
		int length = -1;

		// Iterate through all ranges and determine
		// the width of each range -- it could be a SASFormat.
		Enumeration elts = rangeSegments.elements();
		while (elts.hasMoreElements()) {
			RangeSegment entry = (RangeSegment) elts.nextElement();
			length = this.parseValue(entry, seedFormats);
			dWidth = Math.max(dWidth, length);
			// Sorting runs only after setNotSorted(false), since the constructor starts with
			// notSort true. Each entry is inserted after the last kept segment with a smaller min,
			// scanning from the end, which keeps the list ordered by min.
			if (!notSort) {
				boolean inserted = false;
				for (int i = sort.size() - 1; i >= 0 && !inserted; i--) {
					if (!characterFormat) {
						NumericRangeSegment nrs = (NumericRangeSegment) sort
								.elementAt(i);
						NumericRangeSegment e = (NumericRangeSegment) entry;
						// A later-starting range that ends earlier lies inside the earlier one,
						// which is rejected. An equal max makes the new range exclude its min, so
						// the two share no edge value.
						if (e.getMin() > nrs.getMin()) {
							if (e.getMax() < nrs.getMax()) {
								throw new RuntimeException(
										"ERROR: These two ranges overlap:");
							} else if (e.getMax() == nrs.getMax()) {
								e.setMinExclude(true);
							}
							inserted = true;
							sort.insertElementAt(entry, i + 1);
						}
					} else {
						StringRangeSegment srs = (StringRangeSegment) sort
								.elementAt(i);
						StringRangeSegment e = (StringRangeSegment) entry;
						int scp = e.getMin().compareTo(srs.getMin());
						int ecp = e.getMax().compareTo(srs.getMax());
						if (scp > 0) {
							if (ecp < 0) {
								throw new RuntimeException(
										"ERROR: These two ranges overlap:");
							} else if (ecp == 0) {
								e.setMinExclude(true);
							}
							inserted = true;
							sort.insertElementAt(entry, i + 1);
						}
					}
				}
				// No kept segment has a smaller min, so this entry starts the list.
				if (!inserted) {
					sort.insertElementAt(entry, 0);
				}
			}
		}
		// Now sort!!!
		if (!this.notSort) {
			this.rangeSegments = sort;
		}

		// Missing value handling --
		// Iterate through all ranges and determine
		// the width of each range -- it could be a SASFormat
		elts = this.missingRangeSegments.elements();
		while (elts.hasMoreElements()) {
			RangeSegment entry = (RangeSegment) elts.nextElement();
			dWidth = Math.max(dWidth, this.parseValue(entry, seedFormats));
		}

		// OTHER
		if (otherLabel != null) {
			if (fmt) {
				oFormat = this.getFormat(otherLabel, seedFormats);
				if (oFormat != null) {
					dWidth = Math.max(dWidth, oFormat.formatInfo.getWidth());
				} else {
					dWidth = Math.max(dWidth, otherLabel.length());
				}
			} else {
				dWidth = Math.max(dWidth, otherLabel.length());
			}
		}

		// An explicitly set default width is kept. Otherwise the widest label or format found
		// above is used, and it is never below 1.
		if (getDefaultWidth() == -1) {
			setDefaultWidth(dWidth);
		}

		// ------------ MIN AND MAX
		dWidth = getDefaultWidth();

		// Out-of-range limits are replaced, min with 1 and max with 40.
		if (minWidth < 1 || minWidth > 32767) {
			System.err
					.println("ERROR: The parameter value "
							+ minWidth
							+ " is not within the required range of 1 and 32767. "
							+ "Using default min width of 1");
			minWidth = 1;
		}
		if (maxWidth < 1 || maxWidth > 32767) {
			System.err
					.println("ERROR: The parameter value "
							+ maxWidth
							+ " is not within the required range of 1 and 32767. "
							+ "Using default max width of 40");
			maxWidth = 40;
		}

		// dwidth is datalabel size
		if (dWidth < minWidth) {
			minWidth = dWidth; // use min of datalabel
		} else if (dWidth > maxWidth) {
			maxWidth = dWidth; // use max of datalabel
		}
		// The limits are reset to 1 and 200 when min still exceeds max.
		if (minWidth > maxWidth) {
			System.err.println("NOTE: MIN value of " + minWidth
					+ " greater than MAX value of " + maxWidth
					+ " . Both values will be ignored.");
			minWidth = 1;
			maxWidth = 200;
		}

		width = width != -1 ? width : getDefaultWidth();

		// A named OTHER format that could not be built falls back to a default format. With no
		// OTHER at all, fmt is set so getOtherValue formats the value with the default format.
		if (fmt == true && oFormat == null) {
			oFormat = getDefaultFormat(dWidth);
			System.err.println("WARN: format " + otherLabel
					+ " could not be instantiated.\n" + "Format "
					+ oFormat.getBaseFormatName() + " to be used");
		} else if (otherLabel == null) {
			fmt = true;
			this.oFormat = getDefaultFormat(dWidth);
		}
	}

	private SASFormat getDefaultFormat(int defaultWidth) {
		SASFormat result = null;
		// The width set by setWidth takes precedence, then the default width, then the argument.
		int oWidth = width != -1 ? width : getDefaultWidth() != -1 ? getDefaultWidth()
				: defaultWidth;
		if (characterFormat) {
			result = SASFormat.getInstance("$" + oWidth);
		} else {
			int tempWidth = oWidth;
			// BEST is limited to a width of 32
			if (tempWidth > 32) {
				tempWidth = 32;
			}
			result = SASFormat.getInstance("BEST" + tempWidth);
		}
		return result;
	}

	/**
	 * parseValue() double checks to guarantee that all "userFormats" are
	 * properly instantiated. We only care about the if there are $FORMAT
	 * references in the VALUE clause, or the OTHER=[$MYFORMAT.]
	 * 
	 * @param segment
	 *            the range segment
	 * @param seedFormats
	 *            the seed formats
	 * @return the width of the segment's label or format
	 */
	protected int parseValue(RangeSegment segment, Hashtable seedFormats) {
		int length = 0;
		if (segment.getValue(null) instanceof String) {
			String value = ((String) segment.getValue(null)).trim();
			length = value.length();

			if (length < 1) {
				return length;
			}

			// We could have the following conditions:
			//
			// 1. OTHER='<label>' X
			// 2. OTHER='<label' X
			// 3. OTHER='label>' X
			// 4. OTHER=[<userFormat>] X
			// 5. OTHER=[<userFormat] X
			// 6. OTHER=[<userFormat>' X
			// 7. OTHER=<labelOrSasFormat> X

			char c = value.charAt(0);
			// A bracketed value becomes a format object stored in the segment, and its width
			// counts toward the default width. An unknown name falls back to a default format
			// sized by the bracketed text length.
			if (c == '[') { // Format
				if (value.charAt(length - 1) == ']') {
					SASFormat format = this.getFormat(value
							.substring(1, length - 1), seedFormats);
					if (format == null) {
						format = getDefaultFormat(length);
					}
					length = format.formatInfo.getWidth();
					segment.setValue(format);
				}
			} else if (c == '\'') { // Label
				// Example: the value 'Low' in quotes becomes the label Low with width 3. Any other
				// string keeps its stored value and counts its trimmed length.
				if (value.charAt(length - 1) == '\'') { // Label
					String label = value.substring(1, length - 1);
					length = label.length();
					segment.setValue(label);
				}
			}
		}
		return length;
	}

	/*
	 * Instantiates a format by name, preferring an entry in the seed formats.
	 * Returns null if a seeded format cannot be instantiated.
	 */
	private SASFormat getFormat(String sFormat, Hashtable seedFormats) {
		String[] pf = SASFormat.parseFormat(sFormat.trim().toUpperCase());
		// A missing base name becomes a single space and a missing width becomes -1.
		String baseFormat = pf[0] == null ? String.valueOf(' ') : pf[0];
		int width = pf[1] == null ? -1 : Integer.parseInt(pf[1], 10);
		int decimalWidth = (pf[2] == null ? 0 : Integer.parseInt(pf[2], 10));
		// Decimals must stay below width. Example: 8.9 becomes width 8 with 7 decimals.
		if (decimalWidth != 0 && decimalWidth >= width) {
			decimalWidth = width - 1;
		}
		if (seedFormats != null) {
			TableEntry entry = (TableEntry) seedFormats.get(baseFormat);
			if (entry != null) {
				try {
					// A seeded format is built by reflection from the entry's class name, and
					// decimals are not passed to it. Any failure returns null, which callers
					// replace with a default format.
					Class temp = Class.forName(entry.getClassName());
					SASFormat format = (SASFormat) temp.newInstance();
					format.locale = Locale.getDefault();
					format.formatInfo = new Info(entry, baseFormat, width);
					format.init();
					return format;
				} catch (InvalidFormatException ife) {
					return null;
				} catch (Exception cnfe) {
					return null;
				}
			}
		}
		return SASFormat.getInstance(baseFormat, width, decimalWidth, Locale
				.getDefault());
	}

	/**
	 * isDecimalWidthSupported determines whether or not we support decimal
	 * widths. In this case for values, we do not.
	 * 
	 *         @return false, always, because values do not support decimal width
	 */
	@Override
	public boolean isDecimalWidthSupported() {
		return false;
	}

	/**
	 * getMinDValue returns an integer representing the DMIN value of the
	 * decimal width.
	 * 
	 *         @return -1, always, because values do not support decimal width
	 */
	@Override
	public int getMinDValue() {
		return -1;
	}

	/**
	 * getMaxDValue returns an integer representing the DMAX value of the
	 * decimal width.
	 * 
	 *         @return -1, always, because values do not support decimal width
	 */
	@Override
	public int getMaxDValue() {
		return -1;
	}

	//--------------SUPPORT FOR FUZZ FORMATTING-------------------

	private float fuzzValue = (float) 1e-12;

	/**
	 * setFuzzValue will set the fuzz value.
	 * 
	 * @param fuzzConstant
	 *            defines the fuzz value.
	 * 
	 */
	public void setFuzzValue(float fuzzConstant) {
		fuzzValue = fuzzConstant;
	}

	/**
	 * getRangeSegmentByFuzz returns the RangeSegment that this Object belongs
	 * in with fuzz. If there is no instance then we return null;
	 * 
	 * @param value
	 *            Object being sought for in the RangeSegment objects.
	 * @param fuzzConstant
	 *            defines fuzz value.
	 * @return a RangeSegment object.
	 * 
	 */
	public RangeSegment getRangeSegmentByFuzz(Object value, double fuzzConstant) {
		RangeSegment result = null;
		Vector temp;
		int range = 0;
		if (!(value instanceof Double)) {
			return result;
		}
		if (value instanceof MissingValues) {
			temp = missingRangeSegments;
		} else {
			temp = rangeSegments;
		}

		// Only adjacent pairs are checked, so with fewer than two segments the loop never runs and
		// range stays 0, which skips the last-bin check below and yields null.
		for (int i = 0, numOfRanges = temp.size(); i < (numOfRanges - 1); i++) {
			RangeSegment rs = (RangeSegment) temp.elementAt(i);
			RangeSegment rsNext = (RangeSegment) temp.elementAt(i + 1);
			range = isInRange(value, fuzzConstant, rs, rsNext);

			// -1 means the value fits neither segment of this pair, so the next pair is tried. -2
			// means it is below the current segment even with fuzz, and later segments start
			// higher only when sorted.
			if (range == -1) {
				continue; // go on to the next range
			} else if (range == 0) {
				result = rs;
				break;
			} else if (range == -2) {
				result = null;
				break;
			} else {
				result = rsNext;
				break;
			}
		}

		// if target value is greater than last bin's max and within the fuzz
		// value of it, use last bin
		if (range == -1) {
			NumericRangeSegment numericRangeSegment = (NumericRangeSegment) temp
					.lastElement();
			double userValue = ((Double) value).doubleValue();

			// Example: last segment 1..5, fuzz 0.001, value 5.0005; 5.0005 - 0.001 = 4.9995 lies
			// in 1..5, so the last segment is used.
			if (userValue > numericRangeSegment.getMax()) {
				if (userValue - fuzzConstant >= numericRangeSegment.getMin()
						&& userValue - fuzzConstant <= numericRangeSegment
								.getMax()) {
					result = numericRangeSegment;
				}
			}
		}

		return result;
	}

	/**
	 * isInRange tells which of two adjacent RangeSegments this Object belongs
	 * in with fuzz.
	 * 
	 * @param value
	 *            Object being sought for in the RangeSegment objects.
	 * @param fuzzConstant
	 *            defines fuzz value.
	 * @param rs1 -
	 *            The first RangeSegment to check.
	 * @param rs2 -
	 *            The second RangeSegment to check.
	 * @return int -1 if not in range of either RangeSegment. -2 if below the
	 *         first RangeSegment even with fuzz. 0 if in range of the
	 *         first RangeSegment and 1 if in range of the second
	 * 
	 */
	public int isInRange(Object value, double fuzzConstant, RangeSegment rs1,
			RangeSegment rs2) {

		NumericRangeSegment rs = (NumericRangeSegment) rs1;
		NumericRangeSegment rsNext = (NumericRangeSegment) rs2;

		int result = -1;

		double userValue = ((Double) value).doubleValue();
		// The value is more than fuzz below this segment's min, so no pair from here on can claim
		// it.
		if (userValue < rs.getMin() && userValue + fuzzConstant < rs.getMin()) {
			return -2; // target value is not in any range bins
		}

		if (userValue < rs.getMin() && userValue + fuzzConstant >= rs.getMin()
				&& userValue + fuzzConstant <= rs.getMax()) {
			return 0;
		}
		// In a gap the next segment wins when value + fuzz reaches it, otherwise the current one
		// when value - fuzz falls back into it. Example: 1..2 and 3..4 with fuzz 0.5: 2.7 gives 1,
		// 2.3 gives 0.
		if (userValue > rs.getMax() && userValue < rsNext.getMin()) {
			if (userValue + fuzzConstant >= rsNext.getMin()
					&& userValue + fuzzConstant <= rsNext.getMax()) {
				return 1;
			} else if (userValue - fuzzConstant >= rs.getMin()
					&& userValue - fuzzConstant <= rs.getMax()) {
				return 0;
			}
		}
		return result;
	}

}
