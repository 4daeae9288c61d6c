/*
 * Contract for a bounded integer value with a minimum, a maximum, and unit and block step sizes.
 * These can be set one at a time, or together through either setValues overload.
 */
package com.ralnoro.util;

public interface IntegerRangeInterface
{
	public int getMaximum ();
	public int getMinimum ();
	public int getBlockIncrement ();
	public int getUnitIncrement ();
	public int getValue ();

	public Number incrementBy(int incrementCount, int block);
	public void setMaximum (int max);
	public void setMinimum (int min);
	public void setBlockIncrement (int block);
	public void setUnitIncrement (int unit);
	public void setValue (int v);
	public void setValues (int value, int minimum, int maximum);
	public void setValues (int value, int minimum, int maximum, int unitIncrement, int blockIncrement);

}
