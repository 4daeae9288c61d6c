package com.ralnoro.models;

import com.ralnoro.PublicClonable;
import com.ralnoro.collection.PropertyBagInterface;

/**
 * RangeSegmentInterface contains methods for assigning a color to a range of
 * values.  RangeSegmentInterface sets min and max values using 
 * {@link RangeInterface}. 
 * RangeSegments are contained in RangeCollections and are used
 * to associate colors with ranges of data values.
 * @see RangeCollectionInterface
 * @see RangeInterface
 */
public interface RangeSegmentInterface extends RangeInterface,
	PropertyBagInterface,
	PublicClonable {

    /**
     * Returns the minimum value. 
     * @return the minimum value for this segment.
     * @see #setMinimumNumber
     * @see RangeInterface#getMinimumNumber()
     */    
    @Override
    public Number getMinimumNumber();

    /**
     * Returns the maximum value. 
     * @return the maximum value for this segment.
     * @see #setMaximumNumber
     * @see RangeInterface#getMaximumNumber()
     */    
    @Override
    public Number getMaximumNumber();

    /**
     * Set the minimum value. 
     * @param newMin the minimum value for this segment.
     * @see #getMinimumNumber
     * @see RangeInterface#setMinimumNumber
     */    
    @Override
    public void setMinimumNumber( Number newMin );

    /**
     * Set the maxumum value. 
     * @param newMax the maximum value for this segment.
     * @see #getMaximumNumber
     * @see RangeInterface#setMaximumNumber
     */    
    @Override
    public void setMaximumNumber( Number newMax );

    /**
     * Return a deep clone of this RangeSegment.
     * @return the clone of this RangeSegment
     * @exception CloneNotSupportedException should never occur
     */
    @Override
    public Object clone() throws CloneNotSupportedException;
}
