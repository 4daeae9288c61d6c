package com.ralnoro.models;

import com.ralnoro.PublicClonable;
import com.ralnoro.collection.ContentsChangedSource;

import java.awt.Color;

/**
 * RangeCollectionInterface extends the
 * com.ralnoro.collection.ContentsChangedSource interface by adding get,
 * add, and remove methods that operate on RangeSegments.
 */
public interface RangeCollectionInterface
    extends ContentsChangedSource, PublicClonable {

    /**
     * Get the number of segments.
     * @return The number of segments.
     */
    public int getSegmentCount();

    /**
     * Get the segment containing the given number.
     * This method will return null if no segment contains the number.
     * @param num the number for which to get the segment
     * @return the segment containing num, if any
     */
    public RangeSegmentInterface getSegment(double num);

    /**
     * Get the segment at the given index.
     * @param num the index of the segment
     * @return the segment at index num
     * @exception IndexOutOfBoundsException if num is outside the range 
     * 0..getSegmentCount()-1
     */
    public RangeSegmentInterface getSegment(int num);

    /**
     * Add a segment to this collection.
     * If segment overlaps another segment, overlapping segments must 
     * be removed and the limits of segment should be adjusted to not 
     * overlap any other segments in this collection.
     * @param s the segment to add
     */
    public void addSegment(RangeSegmentInterface s);

    /**
     * Remove a segment from this collection.
     * This method will scan the collection looking for segment s.
     * @param s the segment to remove
     */
    public void removeSegment(RangeSegmentInterface s);
    
    /**
     * Remove the segment at index num from this collection.
     * @param num the index of the segment to remove
     * @exception IndexOutOfBoundsException if num is outside the range 
     * 0..getSegmentCount()-1
     */
    public void removeSegment(int num);
    
    /**
     * Remove all segments from this collection, leaving this collection 
     * empty.
     */
    public void removeAllSegments();

    /**
     * Get the color mapped to a given number.
     * Finds the RangeSegment containing num and returns 
     * the value of segment's color property.
     * If num is not contained by any segment, java.awt.Color.white is returned.
     * @param num the numeric value for which to return a color
     * @return a Color of the segment containing num, or Color.white 
     * if no segment contains num.
     */
    public Color getColor(double num);

    /**
     * Returns a deep clone of this collection.
     * @return  a clone of this collection.
     * @exception CloneNotSupportedException should never occur
     */
    public Object clone() throws CloneNotSupportedException;
}
