package com.ralnoro.util;

/**
 * A range of strings in their natural order; a null start or end leaves
 * that side of the range open (LOW and HIGH).
 */
public class StringRangeSegment extends RangeSegment
{
    private String min;
    private String max;

    /**
     * Constructs a range.
     *
     * @param min the start of the range, or null for no start.
     * @param max the end of the range, or null for no end.
     */
    public StringRangeSegment(String min, String max)
    {
        this.min = min;
        this.max = max;
    }

    public String getMin()
    {
        return min;
    }

    public String getMax()
    {
        return max;
    }

    /**
     * Tells where a string lies relative to this range.
     *
     * @param x the value; its string form is compared.
     * @return 0 if the string is in the range, -1 if it lies before it, 1 if
     *         it lies after it.
     */
    @Override
    public int inRange(Object x)
    {
        String s = x.toString();
        if (min != null)
        {
            int c = s.compareTo(min);
            if (c < 0 || (minExclude && c == 0))
            {
                return -1;
            }
        }
        if (max != null)
        {
            int c = s.compareTo(max);
            if (c > 0 || (maxExclude && c == 0))
            {
                return 1;
            }
        }
        return 0;
    }
}
