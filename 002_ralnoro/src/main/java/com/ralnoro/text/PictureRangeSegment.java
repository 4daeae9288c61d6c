package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.MissingValueRangeSegment;
import com.ralnoro.util.NumericRangeSegment;

/**
 * A range of a PICTURE format: a numeric range (or a missing value range)
 * whose label is a picture that numbers are written through, with the
 * picture options of the range.
 */
@SASScope
class PictureRangeSegment extends NumericRangeSegment {

	/** The missing values range this range stands for, if any. */
	private MissingValueRangeSegment missing;

	/** The options of the picture. */
	private PictureOptions options;

	/**
	 * Constructs a picture range over a numeric range.
	 *
	 * @param segment the numeric range.
	 * @param po the picture options.
	 */
	PictureRangeSegment(NumericRangeSegment segment, PictureOptions po) {
		super(segment.getMin(), segment.getMax());
		value = segment.getValue(null);
		options = po;
	}

	/**
	 * Constructs a picture range over a range of missing values.
	 *
	 * @param segment the missing value range.
	 * @param po the picture options.
	 */
	PictureRangeSegment(MissingValueRangeSegment segment, PictureOptions po) {
		missing = segment;
		value = segment.getValue(null);
		options = po;
	}

	/**
	 * Tells whether this range holds missing values.
	 */
	boolean isMissingRange() {
		return missing != null;
	}

	PictureOptions getPictureOptions() {
		return options;
	}

	@Override
	public int inRange(Object x) {
		if (missing != null) {
			return missing.inRange(x);
		}
		return super.inRange(x);
	}

	@Override
	public void setMinExclude(boolean exclude) {
		super.setMinExclude(exclude);
		if (missing != null) {
			missing.setMinExclude(exclude);
		}
	}

	@Override
	public void setMaxExclude(boolean exclude) {
		super.setMaxExclude(exclude);
		if (missing != null) {
			missing.setMaxExclude(exclude);
		}
	}

	/**
	 * Returns the picture, or a number written through the picture.
	 *
	 * @param x the number, or null for the picture itself.
	 */
	@Override
	public Object getValue(Object x) {
		if (x instanceof Number && value instanceof String) {
			return options.apply((String) value, ((Number) x).doubleValue());
		}
		return value;
	}
}
