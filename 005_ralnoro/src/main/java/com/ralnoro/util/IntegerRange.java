package com.ralnoro.util;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.models.BoundedNumberInterface;

/** A range of integer values denoted by a specified 
 * minimum and maximum value. Note that this "range" uses only
 * a single value in order to denote the position of the ranged
 * value within the bounds.
 * @see RangeAdapter
 */
public class IntegerRange extends Component 
	implements IntegerRangeInterface, PublicClonable, BoundedNumberInterface
	{
	static final long serialVersionUID = -6380744443557295757L;

	private int blockIncrement;
	private int unitIncrement;
	private int minimum;
	private int maximum;    
	private int value;

public static ExtendedBeanInfo getExtendedBeanInfo() {
	String[][][] propertyMetadata = {
					{
						{"Name", "blockIncrement"},
						{"Default value", "10"},
						{"Short description", "block increment"},
						{"Description", "Block amount the value increments"},
					},
					{
						{"Name", "maximum"},
						{"Default value", "100"},
						{"Short description", "maximum"},
						{"Description", "Maximum amount of range value"},
					},
					{
						{"Name", "minimum"},
						{"Default value", "0"},
						{"Short description", "minimum"},
						{"Description", "Minimum amount of range value"},
					},
					{
						{"Name", "unitIncrement"},
						{"Default value", "1"},
						{"Short description", "unit increment"},
						{"Description", "Unit amount the value increments"},
					},
					{
						{"Name", "value"},
						{"Default value", "0"},
						{"Short description", "value"},
						{"Description", "Value of range"},
					},
				};
				
	ExtendedBeanInfo ebi = new ExtendedBeanInfo();
	ebi.defaultInputPropertyName = "value";
	ebi.defaultOutputPropertyName = "value";
	ebi.shortDescription = "Integer constrained within a range";
	ebi.propertyMetadata = propertyMetadata;
	return ebi;
}



/** Defaults are: unit=1;block=10;min=0;max=100;value=0. */
public IntegerRange()
	{
	super();
	initializeComponent();
	}

/** Construct an IntegerRange with the specified values,
 * see setValues for details.
 */
public IntegerRange(int value,int min,int max,int unit,int block)
	{
	super();
	initializeComponent();
	setValues(value,min,max,unit,block);
	}

/** Returns true if this range has the same min, max, value, unit, and
 * block values.
 */
public boolean equals(Object object)
	{
	if(object != null && object instanceof IntegerRange) {
		return(equals((IntegerRange) object));
		}
	return(false);
	}

/** A cloned range is equal to it's parent.
 * @return the clone of this range.
 */
public Object clone() throws CloneNotSupportedException
	{
	Object clone = super.clone();
	IntegerRange range = (IntegerRange)clone;
	
	range.setValues(
		getValue(),						 // value
		getMinimum(),						 // minimum
		getMaximum(),						 // maximum
		getUnitIncrement(), // unit increment
		getBlockIncrement() // block increment
		);

	return range ;
	}

/** Returns true if this range has the same min, max, value, unit, and
 * block values.
 */
public boolean equals(IntegerRange otherRange)
	{
	if(otherRange == null) {
		return(false);
		}
	return(
		(getMinimum() == otherRange.getMinimum()) &&
		(getValue() == otherRange.getValue()) &&
		(getMaximum() == otherRange.getMaximum()) &&
		(getBlockIncrement() == otherRange.getBlockIncrement()) &&
		(getUnitIncrement() == otherRange.getUnitIncrement())
		);
	}

/** Return a string in the format "[min,value,max],unit,block" */
public String toString()
	{
	return "[" + getMinimum() + "," + getValue() + "," + getMaximum() + "]," +
		getUnitIncrement() + "," + getBlockIncrement();
	}

/** @undocumented */
public void setDefaultValues()
	{
	super.setDefaultValues();
	blockIncrement = 10;
	unitIncrement = 1;
	maximum = 100;
	minimum = 0;
	value = 0;
	}

/** Return the maximum value for this range. */
public int getMaximum() { return(maximum); }
/** Return the minimum value for this range. */
public int getMinimum() { return(minimum); }

/** Return the block increment for this range. */
public int getBlockIncrement()
	{
	return blockIncrement;
	}

/** Return the unit increment for this range. */
public int getUnitIncrement()
	{
	return unitIncrement;
	}

/** Return the value for this range. */
public int getValue()
	{
	return value;
	}

/**
* Given an increment quantity and a type of increment (0 for the unit increment,
* otherwise the block increment), increment the value of this range.
* The increment is capped so that you cannot increment past the maximum or minimum.
* @return A number representing the new Value for this range.
*/	
public Number incrementBy(int increment, int incrementType) {
	int incrementAmount;
	
	if (incrementType==0) incrementAmount=getUnitIncrement();
	else incrementAmount=getBlockIncrement();

	if ( (getValue()==getMinimum() )&&(increment<0)) return getNumberValue(); //already at min
	if ( (getValue()==getMaximum() )&&(increment>0)) return getNumberValue(); //already at max

	int incrementValue = increment*incrementAmount;

	//Following checks for going beyond range and snapping to the closest.
	int newValue = getValue()+incrementValue;
	int closestMinValue = getMinimum()-incrementValue;
	int closestMaxValue = getMaximum()-incrementValue;
	if ((getValue()<closestMinValue) && (increment<0)) setValue(getMinimum());
	else if ((getValue()>closestMaxValue) && (increment>0)) setValue(getMaximum());
	else setValue(newValue);
	return getNumberValue();
}





/** Set the maximum of the range to max.
 * @exception IllegalArgumentException If minimum > max.
 * @see #setMinimum
 */
public void setMaximum(int max)
	{
	if(max < minimum) 
		{
		throw new IllegalArgumentException("max < min");
		}

	if(max != getMaximum()) 
		{
		int oldMax = maximum;
		maximum = max;

		firePropertyChange("maximum", new Integer(oldMax), new Integer(maximum));		

		// Force the value to be within the new range.
		if(value > max)
			{
			setValue(max);
			}
		}
	}

/** Set the minimum of the range to min.
 * @exception IllegalArgumentException If min > maximum.
 * @see #setMaximum
 */
public void setMinimum(int min)
	{
	if(min > maximum)
		{
		throw new IllegalArgumentException("min > max");
		}
	if(min != getMinimum())
		{
		int oldMin = minimum;

		minimum = min;
		firePropertyChange("minimum", new Integer(oldMin), new Integer(minimum));		

		// Force the value to be within the new range.
		if(value < min)
			{
			setValue(min);
			}
		}
	}

/** 
* @exception IllegalArgumentException If block < 0 || block > (max-min)
* @see #setUnitIncrement
*/
public void setBlockIncrement(int block)
	{
	int range = maximum - minimum;

	if(block < 0)
		{
		throw new IllegalArgumentException("block < 0");
		}
	else if((range > 0) && (block > range))
		{
		throw new IllegalArgumentException("block > range");
		}
	else if(block != getBlockIncrement())
		{
		int oldBlockIncrement = blockIncrement;

		blockIncrement = block;
		firePropertyChange("blockIncrement", new Integer(oldBlockIncrement), new Integer(blockIncrement));		
		}
	}

/** 
 * @exception IllegalArgumentException If unit < 0 || unit > (max-min)
 * @see #setBlockIncrement
 */
public void setUnitIncrement(int unit)
	{
	int range = maximum - minimum;

	if(unit < 0)
		{
		throw new IllegalArgumentException("unit < 0");
		}
	else if((range > 0) && (unit > range))
		{
		throw new IllegalArgumentException("unit > range");
		}
	else if(unit != getUnitIncrement())
		{
		int oldUnitIncrement = unitIncrement;

		unitIncrement = unit;
		firePropertyChange("unitIncrement", new Integer(oldUnitIncrement), new Integer(unitIncrement));		
		}
	}

/** Set the range value to the specified value - normally from user input.
 * <p><b>Note:</b> you can never set the range value to an illegal value;
 * a value outside the range is clamped to the minimum or maximum.
 * @see #getValue
 * @see #setMinimum
 * @see #setUnitIncrement
 * @see #setBlockIncrement
 * @see #setMaximum
 */
public void setValue(int newValue)
	{
	if(newValue != getValue())
		{
		int oldValue = value;
		if(newValue > getMaximum()) {
			value = getMaximum();
			}
		else if(newValue < getMinimum()) {
			value = getMinimum();
			}
		else {
			value = newValue;
			}
		firePropertyChange("value", new Integer(oldValue), new Integer(value));
		}
	}

/** Set the value, minimum, and maximum for this range.
 * The unitIncrement and blockIncrement remain unchanged.
 * @param value The new value for this range.
 * @param min The new minimum for this range.
 * @param max The new maximum for this range.
 * @exception IllegalArgumentException If max < min.
 */
public void setValues(int value,int min,int max)
	{
	setValues(value,min,max,unitIncrement,blockIncrement);
	}

/** Set the members.
 * @param value The new value for this range.
 * @param min The new minimum for this range.
 * @param max The new maximum for this range.
 * @exception IllegalArgumentException If max < min.
 * @see #setMinimum
 * @see #setUnitIncrement
 * @see #setBlockIncrement
 * @see #setMaximum
 * @see #setValue
 */
public void setValues(int value,int min,int max,int unit,int block)
	{
	int oldMin = minimum;
	int oldMax = maximum;
	int oldValue = this.value;
	int oldUnit = unitIncrement;
	int oldBlock = blockIncrement;

	if(value < min) {
		value = min;
		}
	else if(value > max) {
		value = max;
		}

	int range = max - min;

	if( min > max ) {
		throw new IllegalArgumentException("min > max");
		}
	else if(unit < 0) {
		throw new IllegalArgumentException("unit < 0");
		}
	else if(block < 0) {
		throw new IllegalArgumentException("block < 0");
		}
	else if((range > 0) && (unit > range)) {
		throw new IllegalArgumentException("unit > range");
		}
	else if((range > 0) && (block > range)) {
		throw new IllegalArgumentException("block > range");
		}

	this.value = value;
	unitIncrement = unit;
	blockIncrement = block;
	maximum = max;
	minimum = min;

	if(oldValue != value) {
			firePropertyChange("value", new Integer(oldValue), new Integer(value));
			}
	if(oldMax != maximum) {
			firePropertyChange("maximum", new Integer(oldMax), new Integer(maximum));
			}
	if(oldMin != minimum) {
			firePropertyChange("minimum", new Integer(oldMin), new Integer(minimum));
			}
	if(oldUnit != unitIncrement) {
			firePropertyChange("unitIncrement", new Integer(oldUnit), new Integer(unitIncrement));
			}
	if(oldBlock != blockIncrement) {
			firePropertyChange("blockIncrement", new Integer(oldBlock), new Integer(blockIncrement));
			}
	}

/**
* Convenience method to return the maximum.
* Simply wraps getMaximum().
*/
public Number getMaximumNumber() {
	return new Integer(getMaximum());
	}

/**
* Convenience method to return the minimum.
* Simply wraps getMinimum().
*/
public Number getMinimumNumber() {
	return new Integer(getMinimum());
	}

/**
* Convenience method to return the blockIncrement.
* Simply wraps getBlockIncrement().
*/
public Number getBlockIncrementNumber() {
	return new Integer(getBlockIncrement());
	}

/**
* Convenience method to return the unitIncrement.
* Simply wraps getUnitIncrement().
*/
public Number getUnitIncrementNumber() {
	return new Integer(getUnitIncrement());
	}

/**
* Convenience method to return the value.
* Simply wraps getValue().
*/
public Number getNumberValue() {
	return new Integer(getValue());
	}

public void setMaximumNumber(Number max) {
	setMaximum(max.intValue());
	}

public void setMinimumNumber(Number min) {
	setMinimum(min.intValue());
	}

public void setBlockIncrementNumber(Number block) {
	setBlockIncrement(block.intValue());
	}

public void setUnitIncrementNumber(Number unit) {
	setUnitIncrement(unit.intValue());
	}

public void setNumberValue(Number newValue) {
	setValue(newValue.intValue());
	}

public void setNumberValues(Number newValue,Number min,Number max) {
	setValues(newValue.intValue(),min.intValue(),max.intValue(),unitIncrement,blockIncrement);
	}

public void setNumberValues(Number newValue,Number min,Number max, Number unit, Number block) {
	setValues(newValue.intValue(),min.intValue(),max.intValue(),unit.intValue(),block.intValue());
	}


}
