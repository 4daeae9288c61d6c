/*
 * Keeps an int value clamped between a minimum and a maximum, together with unit and block step
 * sizes, and reports each change as a named property-change event. The single setters check
 * against the current other fields and then clamp the value. setValues checks all five values
 * together before assigning any, so a caller moving to a range that doesn't overlap the current
 * one must use it. incrementBy moves the value by a count of unit or block steps and stops at
 * whichever bound it would pass. The Number-typed methods convert with intValue and hand off to
 * the int methods, and getExtendedBeanInfo describes the same five properties with defaults
 * matching setDefaultValues.
 */
package com.ralnoro.util;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.models.BoundedNumberInterface;

public class IntegerRange extends Component implements IntegerRangeInterface, PublicClonable, BoundedNumberInterface
{
	// For saved file compatibility
	static final long serialVersionUID = -6380744443557295757L;
	
    /**
     * Step sizes used by incrementBy; the setters keep each non-negative and, when maximum exceeds
     * minimum, no larger than maximum minus minimum.
     */
    private int blockIncrement; 
    private int unitIncrement;
    private int minimum;
    private int maximum;
    /**
     * Held within minimum..maximum by setValue, setMinimum, setMaximum and setValues; each clamps
     * an out-of-range value rather than rejecting it.
     */
    private int value;

    public static ExtendedBeanInfo getExtendedBeanInfo()
    {
        // One entry per property, each a list of key/value pairs; the default values here repeat
        // those assigned in setDefaultValues, so a change to one should be made to both.
        String[][][] propertyMetadata =
        {
            // blockIncrement
            {
                {"Name", "blockIncrement"},
                {"Default value", "10"},
                {"Short description", "block increment"},
                {"Description", "Block amount the value increments"},
            },
            // maximum
            {
                {"Name", "maximum"},
                {"Default value", "100"},
                {"Short description", "maximum"},
                {"Description", "Maximum amount of range value"},
            },
            // minimum
            {
                {"Name", "minimum"},
                {"Default value", "0"},
                {"Short description", "minimum"},
                {"Description", "Minimum amount of range value"},
            },
            // unitIncrement
            {
                {"Name", "unitIncrement"},
                {"Default value", "1"},
                {"Short description", "unit increment"},
                {"Description", "Unit amount the value increments"},
            },
            // value
            {
                {"Name", "value"},
                {"Default value", "0"},
                {"Short description", "value"},
                {"Description", "Value of range"},
            }
		};

        ExtendedBeanInfo ebi = new ExtendedBeanInfo();
        // value serves as both the default input and the default output property.
        ebi.defaultInputPropertyName = "value";
        ebi.defaultOutputPropertyName = "value";
        ebi.shortDescription = "Integer constrained within a range";
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    public IntegerRange()
    {
        initializeComponent();
    }

    public IntegerRange(int value, int minimum, int maximum, int unitIncrement, int blockIncrement)
    {
        initializeComponent();
        // Applies the arguments after initialization so that checking and clamping run; for
        // example IntegerRange(150, 0, 100, 1, 10) holds value 100, while a unit of 200 over that
        // range throws IllegalArgumentException.
        setValues(value, minimum, maximum, unitIncrement, blockIncrement);
    }

    @Override
    public boolean equals(Object object)
    {
        // The instanceof test is already false for null, and the cast routes the call to the typed
        // overload below.
        if ((object != null) && (object instanceof IntegerRange))
        {
            return equals((IntegerRange)object);
        }

        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        Object clone = super.clone();
        IntegerRange range = (IntegerRange)clone;

        // Copies the five range values onto the clone through setValues, which checks them and
        // fires events only for values that differ on the clone.
        range.setValues(getValue(), getMinimum(), getMaximum(), getUnitIncrement(), getBlockIncrement());

        return range;
    }

    public boolean equals(IntegerRange otherRange)
    {
        if (otherRange == null)
        {
            return false;
        }

        // Compares all five fields, so ranges with equal bounds and value but different step sizes
        // are unequal.
        return ((getMinimum() == otherRange.getMinimum()) &&
                (getValue() == otherRange.getValue()) &&
                (getMaximum() == otherRange.getMaximum()) &&
                (getBlockIncrement() == otherRange.getBlockIncrement()) &&
                (getUnitIncrement() == otherRange.getUnitIncrement()));
    }

    @Override
    public String toString()
    {
        // For the defaults this yields "[0,0,100],1,10": minimum, value and maximum inside
        // brackets, then the unit and block increments.
        return "[" + getMinimum() + "," + getValue() + "," + getMaximum() + "]" +
               "," + getUnitIncrement() + "," + getBlockIncrement();
    }

    @Override
    public void setDefaultValues()
    {
        super.setDefaultValues();

        // Assigns the fields directly, so no property-change events fire and no range checks run
        // here.
        blockIncrement = 10;
        unitIncrement = 1;
        maximum = 100;
        minimum = 0;
        value = 0;
    }

    /**
     * Returns the maximum amount in the integer range.
     *
     * @return an int giving the maximum
     * @see    #setMaximum
     */
    @Override
    public int getMaximum()
    {
        return maximum;
    }

    /**
     * Returns the minimum amount in the integer range.
     *
     * @return an int giving the minimum
     * @see    #setMinimum
     */
    @Override
    public int getMinimum()
    {
        return minimum;
    }

    /**
     * Returns the block increment of the integer range.
     *
     * @return an int giving the block increment
     * @see    #setBlockIncrement
     */
    @Override
    public int getBlockIncrement()
    {
        return blockIncrement;
    }

    /**
     * Returns the unit increment of the integer range.
     *
     * @return an int giving the unit increment
     * @see    #setUnitIncrement
     */
    @Override
    public int getUnitIncrement()
    {
        return unitIncrement;
    }

    /**
     * Returns the current value of the integer range.
     *
     * @return an int giving the current value
     * @see    #setValue
     */
    @Override
    public int getValue()
    {
        return value;
    }

    @Override
    public Number incrementBy(int incrementCount, int block)
    {
        int incrementAmount;

        // 0 selects the unit increment, anything else the block increment
        if (block == 0)
        {
            incrementAmount = getUnitIncrement();
        }
        else
        {
            incrementAmount = getBlockIncrement();
        }

        // Nothing to do when already at the boundary in the increment direction
        if (((getValue() == getMinimum()) && (incrementCount < 0)) ||
            ((getValue() == getMaximum()) && (incrementCount > 0)))
        {
            // Returning early means no event fires; an incrementCount of zero also leaves the
            // value unchanged, since newValue then equals the current value and setValue does
            // nothing.
            return getNumberValue();
        }

        // Get the capped increment amount if
        // (current_value + incrementAmount > max || current_value + incrementAmount < min) 

        int incrementValue = incrementCount * incrementAmount;
        int newValue = getValue() + incrementValue;

        // The test value < minimum - incrementValue is the same as value + incrementValue <
        // minimum, and likewise for the maximum, so these mark how far the current value can be
        // before a step would cross a bound.
        int closestMinValue = getMinimum() - incrementValue;
        int closestMaxValue = getMaximum() - incrementValue;

        // With range 0..100 and block 10, a value of 95 and incrementBy(1, 1) gives incrementValue
        // 10 and closestMaxValue 90; 95 > 90, so the value becomes 100 rather than 105. Going down
        // from 3 with unit 1 and a count of -5 gives closestMinValue 5, and 3 < 5 sets the value
        // to 0.
        if ((getValue() < closestMinValue) && (incrementCount < 0))
        {
            // Could not cleanly increment down to current_value + incrementAmount,
            // so return min value
            setValue(getMinimum());
        }
        else if ((getValue() > closestMaxValue) && (incrementCount > 0))
        {
            // Could not cleanly increment up to current_value + incrementAmount,
            // so return max value
            setValue(getMaximum());
        }
        else
        {
            // Value is between min and max values
            setValue(newValue);
        }

        // Returns a new Integer holding the value after the change.
        return getNumberValue();
    }

    /**
     * Sets the maximum of an integer range.  If the new maximum is
     * less than the current value of the range, the value is set to
     * the new maximum.  <code>max</code> must be greater than or equal
     * to the minimum.
     *
     * @param max the new maximum
     * @see   #getMaximum
     */
    @Override
    public void setMaximum(int max)
    {
        // Checked against the current minimum, so from 0..100 setMaximum(-5) throws even if a
        // later setMinimum would have made the pair valid.
        if (max < minimum)
        {
            throw new IllegalArgumentException("max < min");
        }

        if (max != getMaximum())
        {
            int oldMax = maximum;
            maximum = max;

            // The maximum event fires before any value event caused by the clamping below.
            firePropertyChange("maximum", new Integer(oldMax), new Integer(maximum));

            if (value > max)
            {
                // setValue clamps and fires its own "value" event, so a listener may see two
                // events from one call.
                setValue(max);
            }
        }
    }

    /**
     * Sets the minimum of an integer range.  If the new minimum is
     * greater than the current value of the range, the value is set to
     * the new minimum. <code>min</code> must be less than or equal to
     * the maximum.
     *
     * @param min the new minimum
     * @see   #getMinimum()
     */
    @Override
    public void setMinimum(int min)
    {
        // Mirrors setMaximum by checking against the current maximum, so moving from 0..100 to
        // 200..300 needs setValues, since setMinimum(200) would throw here.
        if (min > maximum)
        {
            throw new IllegalArgumentException("min > max");
        }

        if (min != getMinimum())
        {
            int oldMin = minimum;
            minimum = min;

            firePropertyChange("minimum", new Integer(oldMin), new Integer(minimum));

            if (value < min)
            {
                setValue(min);
            }
        }
    }

    @Override
    public void setBlockIncrement(int block)
    {
        // When maximum equals minimum the range is zero, and any non-negative block is then
        // accepted.
        int range = maximum - minimum;

        if (block < 0)
        {
            throw new IllegalArgumentException("block < 0");
        }
        else if (range > 0 && block > range)
        {
            throw new IllegalArgumentException("block > range");
        }

        // No event fires when the increment is unchanged.
        if (block != getBlockIncrement())
        {
        	int oldBlockIncrement = blockIncrement;
            blockIncrement = block;

            firePropertyChange("blockIncrement", new Integer(oldBlockIncrement), new Integer(blockIncrement));
        }
    }

    @Override
    public void setUnitIncrement(int unit)
    {
        // Same rule as setBlockIncrement: non-negative, and no larger than the range unless the
        // range is zero.
        int range = maximum - minimum;

        if (unit < 0)
        {
            throw new IllegalArgumentException("unit < 0");
        }
        else if (range > 0 && unit > range)
        {
            throw new IllegalArgumentException("unit > range");
        }

        if (unit != getUnitIncrement())
        {
            int oldUnitIncrement = unitIncrement;
            unitIncrement = unit;

            firePropertyChange("unitIncrement", new Integer(oldUnitIncrement), new Integer(unitIncrement));
        }
    }

    @Override
    public void setValue(int newValue)
    {
        // Only a request that differs from the current value goes further; it is then clamped, so
        // with maximum 100, setValue(250) stores 100.
        if (newValue != getValue())
        {
            int oldValue = value;

            if (newValue > getMaximum())
            {
                value = getMaximum();
            }
            else if (newValue < getMinimum())
            {
                value = getMinimum();
            }
            else
            {
                value = newValue;
            }

            firePropertyChange("value", new Integer(oldValue), new Integer(value));
        }
    }

    @Override
    public void setValues(int value, int min, int max)
    {
        // Keeps the current step sizes, which are checked against the new range; with block 10,
        // setValues(0, 0, 5) throws because 10 exceeds the range of 5.
        setValues(value, min, max, unitIncrement, blockIncrement);
    }

    @Override
    public void setValues(int value, int min, int max, int unit, int block)
    {
        int oldMin = minimum;
        int oldMax = maximum;
        int oldValue = this.value;

        int oldUnit = unitIncrement;
        int oldBlock = blockIncrement;

        // Clamping happens before the min > max check, but nothing is assigned until every check
        // passes, so a failed call leaves all fields as they were.
        if (value < min)
        {
            value = min;
        }
        else if (value > max)
        {
            value = max;
        }

        int range = max - min;

        if (min > max)
        {
            throw new IllegalArgumentException("min > max");
        }
        else if (unit < 0)
        {
            throw new IllegalArgumentException("unit < 0");
        }
        else if (block < 0)
        {
            throw new IllegalArgumentException("block < 0");
        }
        else if (range > 0 && unit > range)
        {
            throw new IllegalArgumentException("unit > range");
        }
        else if (range > 0 && block > range)
        {
            throw new IllegalArgumentException("block > range");
        }

        // All five fields are written together, so no in-between state is checked against
        // mismatched bounds the way the single setters would check it.
        this.value = value;
        unitIncrement = unit;
        blockIncrement = block;
        maximum = max;
        minimum = min;

        // Events fire afterwards, only for fields that changed, in the order value, maximum,
        // minimum, unitIncrement, blockIncrement; whichever event a listener receives first, the
        // object already holds all five new values.
        if (oldValue != value)
        {
            firePropertyChange("value", new Integer(oldValue), new Integer(value));
        }
        if (oldMax != maximum)
        {
            firePropertyChange("maximum", new Integer(oldMax), new Integer(maximum));
        }
        if (oldMin != minimum)
        {
            firePropertyChange("minimum", new Integer(oldMin), new Integer(minimum));
        }
        if (oldUnit != unitIncrement)
        {
            firePropertyChange("unitIncrement", new Integer(oldUnit), new Integer(unitIncrement));
        }
        if (oldBlock != blockIncrement)
        {
            firePropertyChange("blockIncrement", new Integer(oldBlock), new Integer(blockIncrement));
        }
    }

    @Override
    public Number getMaximumNumber()
    {
        // Each getter wraps the current int in a new Integer.
        return new Integer(getMaximum());
    }

    @Override
    public Number getMinimumNumber()
    {
        return new Integer(getMinimum());
    }

    @Override
    public Number getBlockIncrementNumber()
    {
        return new Integer(getBlockIncrement());
    }

    @Override
    public Number getUnitIncrementNumber()
    {
        return new Integer(getUnitIncrement());
    }

    @Override
    public Number getNumberValue()
    {
        return new Integer(getValue());
    }

    @Override
    public void setMaximumNumber(Number max)
    {
        // intValue truncates fractional numbers, so a Double of 99.9 sets the maximum to 99; a
        // null argument throws NullPointerException.
        setMaximum(max.intValue());
    }

    @Override
    public void setMinimumNumber(Number min)
    {
        setMinimum(min.intValue());
    }

    @Override
    public void setBlockIncrementNumber(Number block)
    {
        setBlockIncrement(block.intValue());
    }

    @Override
    public void setUnitIncrementNumber(Number unit)
    {
        setUnitIncrement(unit.intValue());
    }

    @Override
    public void setNumberValue(Number newValue)
    {
        setValue(newValue.intValue());
    }

    @Override
    public void setNumberValues(Number value, Number min, Number max)
    {
        // Like the int three-argument form, keeps the current step sizes and checks them against
        // the new range.
        setValues(value.intValue(), min.intValue(), max.intValue(), unitIncrement, blockIncrement);
    }

    @Override
    public void setNumberValues(Number value, Number min, Number max, Number unit, Number block)
    {
        setValues(value.intValue(), min.intValue(), max.intValue(), unit.intValue(), block.intValue());
    }
}
