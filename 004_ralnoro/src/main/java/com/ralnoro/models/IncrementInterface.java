package com.ralnoro.models;

/**
 * Used to provide unit and block increments to increment a bounded range
 * of values.
 * Number Unit Increment indicates the unit at which the thumb should move
 * based on small incremental changes of position (arrows, line movement).
 * Number Block Increment indicates the unit at which the thumb should move 
 * based on large incremental changes of position (area push, page movement).
 */ 
public interface IncrementInterface
{
	/**
	 * Value supplied to the incrementBy method to indicate UNIT increment
	 */
    public static final int UNIT	= 0;
	
	/**
	 * Value supplied to the incrementBy method to indicate BLOCK increment
	 */
    public static final int BLOCK	= 1;
	
	/**
	 * Method to get the newly incremented number based on the supplied value
	 * and increment value.
	 * This method behaves like a switch statement and should increment
	 * according to the indicated behavior where behavior is either UNIT or BLOCK.
	 * Here is an example implementation based on integers:<br>
	 * <pre> public int incrementBy(int value, int change)
     * {
     *     int result = 0;
     *
     *     switch(change)
     *     {
     *         case UNIT:
     *             result = value + _unitIncrement;
     *         break;
     *         case BLOCK:
     *             result = value + _blockIncrement;
     *         break;
     *     }
     *     return result;
     *}</pre>
	 * <br>
	 * @param value		- The value to be incremented by <code>change</code>
	 * @param change	- the behavior of increment, like a switch statement.
     *  this should be either <code>UNIT</code> or <code>BLOCK</code> at minimum.
	 * @return the new, incremented value.
	 */ 
	public Number incrementBy(int value,int change);

	/**
	 * Method to retrieve the Number Block Increment increment unit.
	 * @return the appropriate increment unit for BLOCK incremental changes
	 */
	public Number getBlockIncrementNumber();

	/**
	 * Method to retrieve the Number Unit Increment increment unit.
	 * @return the appropriate increment unit for UNIT incremental changes
	 */	
	public Number getUnitIncrementNumber();

	/**
	 * Method to set the value of the Number Block Increment increment unit.
	 * @param blockIncrement - the number that represents the block increment unit
	 *  to increment the range by
	 */
	public void setBlockIncrementNumber(Number blockIncrement);

	/**
	 * Method to set the value of the Number Unit Increment increment unit.
	 * @param unitIncrement - the number that represents the unit increment unit
	 * to increment the range by
	 */	
	public void setUnitIncrementNumber(Number unitIncrement);		
}
