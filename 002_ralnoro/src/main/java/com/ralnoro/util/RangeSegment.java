package com.ralnoro.util;

/**
 * A range of values that maps each value inside it to one output value,
 * e.g. the label of a user defined format. The ends of the range can be
 * excluded from it.
 */
public abstract class RangeSegment
{
    /** The output value of the range. */
    protected Object value;

    /** Whether the start of the range is excluded. */
    protected boolean minExclude;

    /** Whether the end of the range is excluded. */
    protected boolean maxExclude;

    /**
     * Tells where a value lies relative to this range.
     *
     * @param x the value.
     * @return 0 if the value is in the range, a negative number if it lies
     *         before the range, a positive number if it lies after it.
     */
    public abstract int inRange(Object x);

    /**
     * Returns the output value for a value in this range.
     *
     * @param x the value, or null for the output value as it was set.
     * @return the output value.
     */
    public Object getValue(Object x)
    {
        return value;
    }

    /**
     * Sets the output value of this range.
     *
     * @param value the output value.
     */
    public void setValue(Object value)
    {
        this.value = value;
    }

    /**
     * Excludes the start of the range from it, or includes it.
     *
     * @param exclude true to exclude the start.
     */
    public void setMinExclude(boolean exclude)
    {
        minExclude = exclude;
    }

    /**
     * Excludes the end of the range from it, or includes it.
     *
     * @param exclude true to exclude the end.
     */
    public void setMaxExclude(boolean exclude)
    {
        maxExclude = exclude;
    }
}
