package com.ralnoro.models;

import com.ralnoro.collection.PropertyBag;

import java.awt.Color;
import java.io.Serializable;

/**
 * RangeSegment is a PropertyBag which
 * maps a range (min, max) to a color.
 */
public class RangeSegment  extends PropertyBag implements RangeSegmentInterface, Serializable {

    /**
     * A fixed value keeps earlier serialized segments readable after compatible changes to the
     * class.
     */
    static final long serialVersionUID = -8415135169936891927L;

    //=========================================================================
    //==  Constants
    //=========================================================================

    /** The name of the color property */
    public static final String COLOR = "COLOR";

    //=========================================================================
    //==  Instance Variables
    //=========================================================================

    /** The minimum number of the range */
    protected Number min;
    /** The maximum number of the range */
    protected Number max;

    //=========================================================================
    //==  Methods
    //=========================================================================

    /**
     * Constructs a range segment with the given minimum and maximum 
     * values and with the default color set to java.awt.Color.white.
     * @param minimum the minimum value for the range segment
     * @param maximum the maximum value for the range segment
     */
    public RangeSegment(Number minimum, Number maximum) {
        // A null color makes the segment white.
        this(minimum, maximum, null);
    }

    /**
     * Constructs a RangeSegment with the given minimum, maximum, and color.
     * @param minimum the minimum value for the range segment
     * @param maximum the maximum value for the range segment
     * @param col the color associated with values provided by this RangeSegment
     * @see #getColor
     */
    public RangeSegment(Number minimum, Number maximum, Color col) {
        super();

        min = minimum;
        max = maximum;

        // Both bounds must be non-null, since they are read as doubles here.
        double minDouble = min.doubleValue();
        double maxDouble = max.doubleValue();

        // Reversed bounds collapse to one point: (5, 2) gives min 5 and max 5.0. The new max is
        // always a Double, whatever type was passed in.
        if (maxDouble < minDouble) {
          max = new Double(minDouble);
        }

        // The color lives in the property bag under COLOR, which is where getColor reads it.
        if (col != null) {
          set( COLOR, col );
        }
        else {
          set( COLOR, Color.white );
        }
    }

    /**
     * Returns the minumum value for this RangeSegment.
     * @return the minimum value for the RangeSegment.
     */
    @Override
    public Number getMinimumNumber() {
        return min;
    }

    /**
     * Returns the maximum value for this RangeSegment.
     * @return the maximum value for the RangeSegment.
     */
    @Override
    public Number getMaximumNumber() {
        return max;
    }

    /**
     * Set the minimum value for this RangeSegment.
     * @param newMin the minimum value for the RangeSegment
     */
    @Override
    public void setMinimumNumber(Number newMin) {
        // No ordering check is made here, so min may end up above max.
        min = newMin;
    }

    /**
     * Set the maxumum value for this RangeSegment.
     * @param newMax the maximum value for the RangeSegment
     */
    @Override
    public void setMaximumNumber(Number newMax) {
        // No ordering check is made here, so max may end up below min.
        max = newMax;
    }

    /**
     * Returns the color of this RangeSegment for use when mapping 
     * number-to-color ranges to a display.
     * @return the color of this RangeSegment.
     */
    public Color getColor() {
        // Any non-Color value stored under COLOR through the property bag makes this cast fail.
        return (Color)get( COLOR );
    }

    /**
     * Sets the color of this RangeSegment which is to be used when 
     * mapping number-to-color ranges to a display.
     * @param newColor the new color of the RangeSegment
     */
    public void setColor(Color newColor) {
        set( COLOR, newColor );
    }
}
