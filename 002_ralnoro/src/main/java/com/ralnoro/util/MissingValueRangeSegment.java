package com.ralnoro.util;

import com.ralnoro.MissingValues;

/**
 * A range of SAS missing values, e.g. from . to .Z, in SAS order
 * (._ &lt; . &lt; .A &lt; ... &lt; .Z).
 */
public class MissingValueRangeSegment extends RangeSegment
{
    private MissingValues min;
    private MissingValues max;

    /**
     * Constructs a range.
     *
     * @param min the first missing value as written, e.g. "." or ".A".
     * @param max the last missing value as written.
     */
    public MissingValueRangeSegment(String min, String max)
    {
        this.min = MissingValues.get(min);
        this.max = MissingValues.get(max);
    }

    /**
     * Tells where a missing value lies relative to this range.
     *
     * @param x a MissingValues.
     * @return 0 if the value is in the range, -1 if it lies before it, 1 if
     *         it lies after it (or is no missing value).
     */
    @Override
    public int inRange(Object x)
    {
        if (!(x instanceof MissingValues))
        {
            return 1;
        }
        int v = ((MissingValues)x).getValue();
        if (v < min.getValue() || (minExclude && v == min.getValue()))
        {
            return -1;
        }
        if (v > max.getValue() || (maxExclude && v == max.getValue()))
        {
            return 1;
        }
        return 0;
    }
}
