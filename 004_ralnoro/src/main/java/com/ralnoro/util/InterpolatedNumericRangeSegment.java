package com.ralnoro.util;

import java.awt.Color;

/**
 * A Segment over a continuous range that interpolates between two values (Doubles or Colors).
 */
public class InterpolatedNumericRangeSegment extends NumericRangeSegment
{
	/**
	 * Output value at the top of the range; the inherited value field holds the output at the
	 * bottom.
	 */
	private Object maxValue;
	private boolean isDouble;	// true - values represent Doubles, false - values represent Colors

	public InterpolatedNumericRangeSegment()
	{
		// Covers the whole number line, with the upper end excluded as in the other short
		// constructors.
		this(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, false, true, null, null);
	}

	public InterpolatedNumericRangeSegment(double min, double max)
	{
		this(min, max, false, true, null, null);
	}

	public InterpolatedNumericRangeSegment(double min, double max, Object minValue, Object maxValue)
	{
		this(min, max, false, true, minValue, maxValue);
	}

	public InterpolatedNumericRangeSegment(double min, double max, boolean minExcl, boolean maxExcl, Object minValue, Object maxValue)
	{
		setMin(min);
		setMax(max);
		setMinExclude(minExcl);
		setMaxExclude(maxExcl);
		// The type is checked only when both values are given. Otherwise isDouble stays false, so
		// the values are read as Colors.
		if ((minValue != null) && (maxValue != null))
		{
			if ((minValue instanceof Double) && (maxValue instanceof Double))
			{
				isDouble = true;
			}
			else if ((minValue instanceof Color) && (maxValue instanceof Color))
			{
				isDouble = false;
			}
			else
			{
				throw new RuntimeException("Invalid minValue or maxValue");
			}
		}
		setValue(minValue);
		this.maxValue = maxValue;
	}

	/**
	 * Sets the "minimum" output value.
	 * @param value A Double instance or a Color instance.
	 */
	public void setMinValue(Object value)
	{
		// The latest non-null value sets the mode for both ends, so both ends must hold the same
		// type.
		if (value != null) isDouble = value instanceof Double;
		this.value = value;
	}

	/**
	 * Gets the "minimum" output value.
	 */
	public Object getMinValue()
	{
		return value;
	}

	/**
	 * Sets the "maximum" output value.
	 * @param value A Double instance or a Color instance.
	 */
	public void setMaxValue(Object value)
	{
		if (value != null) isDouble = value instanceof Double;
		this.maxValue = value;
	}

	/**
	 * Gets the "maximum" output value.
	 */
	public Object getMaxValue()
	{
		return maxValue;
	}

	/**
	 * Gets the interpolated output value based on the input value "x".
	 * @param x A Double instance.
	 */
	public Object getValue(Object x)
	{
		Object value = null;
		if (x != null)
		{
			double min = getMin();
			double max = getMax();
			// Position of x within the range, e.g. min 0, max 10, x 2.5 gives r 0.25. It is not
			// clamped, so x outside the range gives r outside 0..1.
			double r = (((Double)x).doubleValue() - min) / (max - min);
			if (isDouble)
			{
				Double minD = (Double)this.value;
				Double maxD = (Double)maxValue;
				value = new Double(minD.doubleValue() + r * (maxD.doubleValue() - minD.doubleValue()));
			}
			else
			{
				Color minC = (Color)this.value;
				Color maxC = (Color)maxValue;
				// Components are scaled to 0..1 for the float Color constructor. For example, red
				// going from 0 to 255 at r 0.25 gives 63.75/255.
				value = new Color ((float)(minC.getRed() / 255. + r * (maxC.getRed() - minC.getRed()) / 255.),
						   (float)(minC.getGreen() / 255. + r * (maxC.getGreen() - minC.getGreen()) / 255.),
						   (float)(minC.getBlue() / 255. + r * (maxC.getBlue() - minC.getBlue()) / 255.));
			}
		}
		return value;
	}
}
