package com.ralnoro.util;

/**
 * A range of numbers from a minimum to a maximum; either end may be
 * infinite.
 */
public class NumericRangeSegment extends RangeSegment
{
    private double min;
    private double max;

    /**
     * Constructs the range of all numbers.
     */
    public NumericRangeSegment()
    {
        this(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
    }

    /**
     * Constructs a range.
     *
     * @param min the start of the range.
     * @param max the end of the range.
     */
    public NumericRangeSegment(double min, double max)
    {
        this.min = min;
        this.max = max;
    }

    public double getMin()
    {
        return min;
    }

    public void setMin(double min)
    {
        this.min = min;
    }

    public double getMax()
    {
        return max;
    }

    public void setMax(double max)
    {
        this.max = max;
    }

    /**
     * Tells where a number lies relative to this range.
     *
     * @param x a Number.
     * @return 0 if the number is in the range, -1 if it lies before it, 1 if
     *         it lies after it.
     */
    @Override
    public int inRange(Object x)
    {
        double d = ((Number)x).doubleValue();
        if (d < min || (minExclude && d == min))
        {
            return -1;
        }
        if (d > max || (maxExclude && d == max))
        {
            return 1;
        }
        return 0;
    }
}
