package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;

/**
 * Defines the datatype for time ranges.
 */
@SASScope
public class TimeRangeType extends DateRangeType
{
    /** Common range objects */
    public static final TimeRangeType DEFAULT_INSTANCE_TIME = new TimeRangeType(TimeType.DEFAULT_INSTANCE);

    /**
     * Constructor for TimeRangeType.
     * @param timeType the data type of the minimum and maximum
     */
    public TimeRangeType(DataTypeInterface timeType)
    {
        super(timeType);
    }
}
