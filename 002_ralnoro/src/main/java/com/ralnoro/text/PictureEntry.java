package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.MissingValueRangeSegment;
import com.ralnoro.util.NumericRangeSegment;
import com.ralnoro.util.RangeSegment;

/**
 * The table entry of a user defined PICTURE format: a value format whose
 * labels are pictures that the numbers are written through.
 */
@SASScope
class PictureEntry extends ValueEntry {

	/** Whether values are rounded rather than truncated (ROUND). */
	private boolean round;

	/** The picture options of the OTHER range. */
	private PictureOptions otherOptions = new PictureOptions();

	/**
	 * Constructs a picture format entry.
	 *
	 * @param name the format name.
	 * @param className the class that formats with the entry.
	 */
	protected PictureEntry(String name, String className) {
		super(name, className);
	}

	/**
	 * Rounds the values instead of truncating them.
	 *
	 * @param round true to round.
	 */
	public void setRound(boolean round) {
		this.round = round;
		otherOptions.round = round;
	}

	/**
	 * Sets the picture options of the OTHER range.
	 *
	 * @param po the options.
	 */
	public void setPictureOptions(PictureOptions po) {
		otherOptions = po;
		otherOptions.round = round;
	}

	/**
	 * Adds a range; a numeric range given without picture options gets the
	 * default ones.
	 */
	@Override
	public boolean addRangeSegment(RangeSegment rs) {
		if (rs instanceof PictureRangeSegment) {
			((PictureRangeSegment) rs).getPictureOptions().round = round;
			if (((PictureRangeSegment) rs).isMissingRange()) {
				missingRangeSegments.addElement(rs);
				return true;
			}
		} else if (rs instanceof NumericRangeSegment) {
			NumericRangeSegment nrs = (NumericRangeSegment) rs;
			PictureRangeSegment prs = new PictureRangeSegment(nrs, new PictureOptions());
			prs.setMinExclude(nrs.inRange(Double.valueOf(nrs.getMin())) != 0);
			prs.setMaxExclude(nrs.inRange(Double.valueOf(nrs.getMax())) != 0);
			prs.getPictureOptions().round = round;
			rs = prs;
		} else if (!(rs instanceof MissingValueRangeSegment)) {
			return false;
		}
		return super.addRangeSegment(rs);
	}

	/**
	 * Returns the OTHER label, with a number written through it when it is
	 * a picture.
	 */
	@Override
	public String getOtherValue(Object value) {
		if (!fmt && otherLabel != null && value instanceof Number) {
			return otherOptions.apply(otherLabel, ((Number) value).doubleValue());
		}
		return super.getOtherValue(value);
	}
}
