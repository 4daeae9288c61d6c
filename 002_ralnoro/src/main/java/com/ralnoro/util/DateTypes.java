package com.ralnoro.util;

import com.ralnoro.codepolicy.SASScope;

/**
 * The kinds of date and time periods a {@link DatePeriod} stands for.
 * <p>
 * <code>HOUR</code> and <code>MINUTE</code> are the periods of relative
 * times (e.g. "2 hours ago"); <code>WEEKDAY</code> is a day from Monday
 * to Friday, counted without the weekends.
 */
@SASScope
public enum DateTypes
{
  DATE, TIME, TIMESTAMP, WEEK, WEEKDAY, MONTH, QUARTER, YEAR, HOUR, MINUTE
}
