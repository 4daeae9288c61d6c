package com.ralnoro.models;

/**
 * RangeInterface contains methods for describing a minimum and 
 * maximum value range.
 */
public interface RangeInterface {
    
    /**
     * Returns the maximum value. 
     * @return The maximum value.
     */
    public Number getMaximumNumber();
    /**
     * Returns the minimum value. 
     * @return The minimum value.
     */
    public Number getMinimumNumber();
    /**
     * Set the maximum value. 
     * @param newMax The maximum value.
     * @see #getMaximumNumber
     */    
    public void setMaximumNumber(Number newMax);
    /**
     * Set the minimum value. 
     * @param newMin The minimum value.
     * @see #getMinimumNumber
     */
    public void setMinimumNumber(Number newMin);
}
