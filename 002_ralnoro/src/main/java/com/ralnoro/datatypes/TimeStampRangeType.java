package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;

/**
 * Defines the datatype for timestamp ranges.
 */
@SASScope
public class TimeStampRangeType extends DateRangeType
{
    /** Common range objects */
    public static final TimeStampRangeType DEFAULT_INSTANCE_TIMESTAMP = new TimeStampRangeType(TimeStampType.DEFAULT_INSTANCE);

    /**
     * Constructor for TimeStampRangeType.
     * @param timeStampType the data type of the minimum and maximum
     */
    public TimeStampRangeType(DataTypeInterface timeStampType)
    {
        super(timeStampType);
    }
}
