package com.ralnoro.models;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.lang.DoubleData;
import com.ralnoro.lang.DoubleDataInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.validators.ValidationInterface;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * A ranged double model.
 *
 * @see		DoubleDataInterface
 */
public class BoundedDouble extends Component
	implements BoundedNumberInterface, PublicClonable, DoubleDataInterface,
		ValidationInterface {
	/** The resource bundle key. */
	public static final String RB_KEY = "BoundedDouble.";

	/** The serialVersionUID. */
	static final long		serialVersionUID =
		5483311779715293062L;

	// fields of the class.
	private double		blockIncrement;
	private double		unitIncrement;
	private double		minimum;
	private double		maximum;
	private double		value;

	private String			validationMessage;
	private Message		validationMessageObj;
	protected String		validationMessageCode;

	/**
	 * This list is shared by every instance and filled only once. Its positions must match
	 * VALUE_BELOW_MIN through ONLY_VALIDATE_STRING below.
	 */
	protected static OrderedCollection messages;

	public static final String valueBelowMin = "BoundedLong.ValueBelowMin";
	public static final String valueAboveMax = "BoundedLong.ValueAboveMax";
	public static final String invalidFormat = "BoundedLong.InvalidFormat";
	public static final String onlyValidateString =
		"BoundedLong.OnlyValidateString";

	/**
	 * These are indexes into messages and follow the order of the add calls in
	 * createValidationMessages.
	 */
	protected static final int VALUE_BELOW_MIN	= 0;
	protected static final int VALUE_ABOVE_MAX	= 1;
	protected static final int INVALID_FORMAT		= 2;
	protected static final int ONLY_VALIDATE_STRING = 3;

	/**
	 * Returns the ExtendedBeanInfo for this class.
	 *
	 */
	public static ExtendedBeanInfo getExtendedBeanInfo() {
		// The default values listed here mirror setDefaultValues, so change both together.
		String[][][] propertyMetadata = { { { "Name", "blockIncrement" }
						    ,{ "Default value", "10.0" }
						    ,{ "Short description", "block increment" }
						    ,{ "Description"
						     , "Block amount the value increments" }
						    }
						  , { { "Name", "maximum" }
						    ,{ "Default value", "100.0" }
						    ,{ "Short description", "maximum" }
						    ,{ "Description"
						     , "Maximum amount of range value" }
						    }
						  , { { "Name", "minimum" }
						    ,{ "Default value", "0.0" }
						    ,{ "Short description", "minimum" }
						    ,{ "Description"
						     , "Minimum amount of range value" }
						    }
						  , { { "Name", "unitIncrement" }
						    ,{ "Default value", "1.0" }
						    ,{ "Short description", "unit increment" }
						    ,{ "Description"
						     , "Unit amount the value increments" }
						    }
						  , { { "Name", "value" }
						    ,{ "Default value", "0.0" }
						    ,{ "Short description", "value" }
						    ,{ "Description", "Value of range" }
						    }
						  , { { "Name", "validationMessage" }
						    ,{ "Hidden", "true" }
						    }
						  , { { "Name", "validationMessageCode" }
						    ,{ "Hidden", "true" }
						    }
						  };
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();

		ebi.defaultInputPropertyName = "value";
		ebi.defaultOutputPropertyName = "value";
		ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
		ebi.propertyMetadata = propertyMetadata;

		return ebi;
	}

	/**
	 * Constructs a default <code>BoundedDouble</code>. The block increment
	 * is ten and the unit increment is one.
	 *
	 */
	public BoundedDouble() {
		super();
		initializeComponent();
		createValidationMessages();
	}

	/**
	 * Constructs a <code>BoundedDouble</code> with initial
	 * value, minimum and maximum.
	 *
	 */
	public BoundedDouble(double val, double min, double max) {
		super();
		initializeComponent();
		createValidationMessages();

		// The increments read here are whatever the fields hold after initializeComponent. An
		// increment larger than a positive range is cut to at most 1.0, not to the range. With
		// increments 1 and 10 and range 5, unit stays 1 and block becomes 1.0. With range 0.5,
		// both become 0.5. A zero range leaves them unchanged.
		double range	= max - min;
		double unit	= unitIncrement;
		double block	= blockIncrement;

		if ((range > 0) && (unitIncrement > range)) {
			unit = Math.min(1.0, range);
		}

		if ((range > 0) && (blockIncrement > range)) {
			block = Math.min(1.0, range);
		}

// Careful not to go through setMin and setMax to avoid
// propertyChangeEvents and corresponding setMin, setMax, setMinimum,
// setMaximum, setUnit, setBlock calls
		setValues(val, min, max, unit, block);
	}

	/**
	 * Constructs a <code>BoundedDouble</code> with initial
	 * value, minimum, maximum, unit, and block increments.
	 *
	 */
	public BoundedDouble(double value, double min, double max
			   , double unit, double block) {
		super();
		initializeComponent();
		createValidationMessages();
		setValues(value, min, max, unit, block);
	}

	/**
	 * Returns a <code>boolean</code> indicating whether the
	 * specified <code>Object</code> is a <code>BoundedDouble</code>
	 * and if so whether it is considered equal to this one.
	 * Uses <code>equals(BoundedDouble)</code> to do the final
	 * determination.
	 *
	 */
	public boolean equals(Object object) {
		return (object == null)
				 || !(object instanceof BoundedDouble) ? false : equals((BoundedDouble)object);
	}

	/**
	 * Creates a clone of a <code>BoundedDouble</code>. All range
	 * properties are copied to the clone.
	 *
	 */
	public Object clone() throws CloneNotSupportedException {
		Object clone = super.clone();
		BoundedDouble range = (BoundedDouble)clone;

		// setValues copies the five range properties onto the clone and fires events only for
		// those that differ on the clone.
		range.setValues(getValue(), getMinimum(), getMaximum()
					  , getUnitIncrement(), getBlockIncrement());
		return range;
	}

	/**
	 * Returns a <code>boolean</code> indicator whether the
	 * specified <code>BoundedDouble</code> is equal to this one.
	 * <code>BoundedDouble</code>s are equal if they have all
	 * of the same attributes. Note that attributes that are
	 * <code>Component</code>s
	 * or simply <code>Object</code> are not currently included.
	 *
	 */
	public boolean equals(BoundedDouble otherRange) {
		// Fields are compared with ==, so a NaN in any field makes a model unequal even to itself,
		// while 0.0 and -0.0 match.
		return (otherRange == null) ? false :
			((getMinimum() == otherRange.getMinimum())
			  && (getValue() == otherRange.getValue())
			  && (getMaximum() == otherRange.getMaximum())
			  && (getBlockIncrement() == otherRange.getBlockIncrement())
			  && (getUnitIncrement() == otherRange.getUnitIncrement()));
	}

	/**
	 * Returns a string representation of a
	 * <code>BoundedDouble</code>. <code>BoundedDouble</code>
	 * has a unique toString form.
	 *
	 */
	public String toString() {
		// The format is [min,value,max],unit,block. The defaults give
		// ...BoundedDouble[0.0,0.0,100.0],1.0,10.0.
		return "com.ralnoro.models.BoundedDouble" + "[" + getMinimum() + "," + getValue()
				 + "," + getMaximum() + "]" + "," + getUnitIncrement() + ","
				 + getBlockIncrement();
	}

	/**
	 * Sets the default values associated with a
	 * <code>BoundedDouble</code>.
	 *
	 * @see	#initializeComponent
	 */
	public void setDefaultValues() {
		// Fields are written directly, so no property change events fire and no range checks run.
		super.setDefaultValues();
		blockIncrement = 10.0;
		unitIncrement	= 1.0;
		maximum		 = 100.0;
		minimum 		 = 0.0;
		value			 = 0.0;
	}

	/**
	 * Returns the value of the double part of this ranged model.
	 * Satisfies <code>DoubleData</code>.
	 *
	 */
	public final double getDoubleData() {
		return getValue();
	}

	/**
	 * Sets the value of the double part of this ranged model.
	 * Satisfies <code>DoubleData</code>. Strategy: call setValue
	 * to ensure proper handling of value greater than maximum, less
	 * than minimum, and then fire value and numberValue property
	 * change events.
	 *
	 */
	public final void setDoubleData(double newValue) {
		setValue(newValue);
	}

	/**
	 * Gets the maximum. The maximum can be negative.
	 *
	 */
	public double getMaximum() {
		return maximum;
	}

	/**
	 * Gets the minimum. The minimum can be negative.
	 *
	 */
	public double getMinimum() {
		return minimum;
	}

	/**
	 * Gets the block increment.
	 * Satisfies <code>BoundedNumberIterface</code>.
	 *
	 */
	public double getBlockIncrement() {
		return blockIncrement;
	}

	/**
	 * Gets the unit increment.
	 * Satisfies <code>BoundedNumberIterface</code>.
	 *
	 */
	public double getUnitIncrement() {
		return unitIncrement;
	}

	/**
	 * Gets the current value.
	 *
	 */
	public double getValue() {
		return value;
	}

	/**
	 * Increment the range value by increment units or blocks. This method is
	 * used to increment the value of a range by multiples of the "unit" or
	 * "block" increments. The value of "units" or "blocks" may be positive,
	 * negative or zero. If the "units"or "blocks" value is positive, the range
	 * value will be advanced positively, in steps specified by the unitIncrement
	 * or blockIncrement. If the "units"or "blocks" value is negative,
	 * the range value will be advanced negatively, in steps specified by the
	 * unitIncrement or blockIncrement. If the "units" or "blocks" value is 0,
	 * the internal value of the range will not be advanced. An
	 * <code>incrementType</code> of 0 selects the unit increment, any other
	 * value selects the block increment.
	 *
	 */
	public Number incrementBy(int numberOfIncrements, int incrementType) {
		double		incrementAmount;
		
		if (incrementType == 0) {
			incrementAmount = getUnitIncrement();
		} else {
			incrementAmount = getBlockIncrement();
		}

		// When the value is already at a bound and the step points further out, this returns at
		// once without calling setValue. Any other overshoot is clamped by setValue: value 95, max
		// 100, unit 1 and 10 increments gives 100.
		if (((getValue() == getMinimum()) && (numberOfIncrements < 0))
				 || ((getValue() == getMaximum())
				  && (numberOfIncrements > 0))) {
			return getNumberValue();
		}

		double		newValue;
		// The cast makes the multiplication double. Zero increments leave newValue equal to the
		// value, so setValue does nothing.
		double		incrementValue = (double)numberOfIncrements * incrementAmount;

		newValue = getValue() + incrementValue;

		setValue(newValue);

		return getNumberValue();
	}

	/**
	 * Sets the current maximum for the <code>BoundedDouble</code>.
	 * If the current <code>value</code> is
	 * larger than the new maximum the <code>value</code> will be set
	 * to the new maximum. The maximum must be greater than or
	 * equal to the minimum. Unit and block increments larger than
	 * a positive new range are reduced to the range.
	 *
	 */
	public void setMaximum(double max) {
		// If max < min, throw IllegalArgumentException
		if (max < minimum) {
			// A max equal to the minimum is allowed. The range then becomes 0 and the increments
			// are left alone.
			throw new IllegalArgumentException("max < min");
		} else if (max != getMaximum()) {
			double oldMax = maximum;

			// maximum is stored and announced before the increments are cut and the value is
			// clamped, so listeners of "maximum" can briefly see a value above it. The setters
			// called after this check against the new range. Each increment is set to exactly the
			// range, which passes their "> range" test.
			maximum = max;

			firePropertyChange("maximum",
							   new Double(oldMax),
							   new Double(maximum));
			firePropertyChange("maximumNumber",
							   new Double(oldMax),
							   new Double(maximum));

			double range = maximum - getMinimum();

			if ((range > 0) && (range < getUnitIncrement())) {
				setUnitIncrement(range);
			}

			if ((range > 0) && (range < getBlockIncrement())) {
				setBlockIncrement(range);
			}

			if (value > max) {
				setValue(max);
			}
		}
	}

	/**
	 * Sets the current minimum value for the
	 * <code>BoundedDouble</code>. If the
	 * current <code>value</code> is smaller than
	 * then new minimum, its value will be set to the
	 * new minimum. The minimum must be less than or
	 * equal to the set maximum value. Unit and block
	 * increments larger than a positive new range are
	 * reduced to the range.
	 *
	 */
	public void setMinimum(double min) {
		// If min > max, throw IllegalArgumentException
		if (min > maximum) {
			throw new IllegalArgumentException("min > max");
		} else if (min != getMinimum()) {
			double oldMin = minimum;

			// This uses the same order as setMaximum: the new minimum is announced before the
			// increments are cut and the value is raised.
			minimum = min;

			firePropertyChange("minimum",
							   new Double(oldMin),
							   new Double(minimum));
			firePropertyChange("minimumNumber",
							   new Double(oldMin),
							   new Double(minimum));

			double range = maximum - getMinimum();

			if ((range > 0) && (range < getUnitIncrement())) {
				setUnitIncrement(range);
			}

			if ((range > 0) && (range < getBlockIncrement())) {
				setBlockIncrement(range);
			}

			if (value < min) {
				setValue(min);
			}
		}
	}

	/**
	 * Sets the amount that the range model will change if the block increment
	 * keys or actions are used. The amount is positive and is a valid
	 * value.
	 *
	 */
	public void setBlockIncrement(double block) {
		// Zero is accepted. When the range is zero or less, there is no upper limit on the
		// increment.
		double range = maximum - minimum;

		// If block < 0, throw IllegalArgumentException
		if (block < 0) {
			throw new IllegalArgumentException("block < 0");
		}
		// If range > 0 and block > range, throw IllegalArgumentException
		else if ((range > 0) && (block > range)) {
			throw new IllegalArgumentException("block > range");
		}
		else if (block != getBlockIncrement()) {
			double oldBlockIncrement = blockIncrement;

			blockIncrement = block;

			firePropertyChange("blockIncrement", new Double(oldBlockIncrement)
							 , new Double(blockIncrement));
			firePropertyChange("blockIncrementNumber"
							 , new Double(oldBlockIncrement)
							 , new Double(blockIncrement));
		}
	}

	/**
	 * Sets the amount that the range model will change if the unit increment
	 * keys or actions are used. The amount is the difference between
	 * units.
	 *
	 */
	public void setUnitIncrement(double unit) {
		double range = maximum - minimum;

		// If unit < 0, throw IllegalArgumentException
		if (unit < 0) {
			throw new IllegalArgumentException("unit < 0");
		}
		// If range > 0 and unit > range, throw IllegalArgumentException
		else if ((range > 0) && (unit > range)) {
			throw new IllegalArgumentException("unit > range");
		}
		else if (unit != getUnitIncrement()) {
			double oldUnitIncrement = unitIncrement;

			unitIncrement = unit;

			firePropertyChange("unitIncrement", new Double(oldUnitIncrement)
							 , new Double(unitIncrement));
			firePropertyChange("unitIncrementNumber"
							 , new Double(oldUnitIncrement)
							 , new Double(unitIncrement));
		}
	}

	/**
	 * Sets the current value for the <code>BoundedDouble</code>.
	 * The value should be between the minimum and maximum,
	 * if outside of those values then the <code>minimum</code>
	 * or <code>maximum</code> value should be used.
	 *
	 */
	public void setValue(double newValue) {
		// An out-of-bounds newValue still reaches firePropertyChange even when clamping leaves the
		// value unchanged, e.g. value 100, max 100, newValue 150. A NaN passes both bound tests
		// and is stored as is.
		if(newValue != getValue()){
			double oldValue = value;

			// If newValue > max, set it to the max
			if (newValue > getMaximum()) {
				value = getMaximum();
			} else if (newValue < getMinimum()) {
				value = getMinimum();
			} else {
				value = newValue;
			}
			firePropertyChange("value", new Double(oldValue)
							 , new Double(value));
			firePropertyChange("numberValue", new Double(oldValue)
							 , new Double(value));
		}
	}

	/**
	 * Sets the current value for the <code>BoundedDouble</code>,
	 * the minumum and maximum. The value should be between
	 * the minimum and maximum,
	 * if outside of those values then the <code>minimum</code>
	 * or <code>maximum</code> value should be used.
	 *
	 */
	public void setValues(double value, double min, double max) {
		// The current increments are passed along, so narrowing the range below one of them throws
		// instead of cutting it. With unit 10, setValues(5, 0, 5) fails with "unit > range".
		setValues(value, min, max, unitIncrement, blockIncrement);
	}

	/**
	 * Sets the current value for the <code>BoundedDouble</code>,
	 * the minumum, maximum, unit increment, and block increment.
	 * The value should be between the minimum and maximum,
	 * if outside of those values then the <code>minimum</code>
	 * or <code>maximum</code> value should be used.
	 *
	 */
	public void setValues(double value, double min, double max
						, double unit, double block) {
		double oldMin		= minimum;
		double oldMax		= maximum;
		// The parameter value shadows the field, hence this.value.
		double oldValue	= this.value;
		double oldUnit		= unitIncrement;
		double oldBlock	= blockIncrement;

		// If value < min, set value = min
		if (value < min) {
			value = min;
		}
		// If value > max, set value = max
		else if (value > max) {
			value = max;
		}

		// Every check runs before any field is written, so a throw leaves the model unchanged.
		// Unlike setMaximum and setMinimum, this never reduces the increments.
		double range = max - min;

		// If min > max, throw IllegalArgumentException
		if (min > max) {
			throw new IllegalArgumentException("min > max");
		}
		// If unit < 0, throw IllegalArgumentException
		else if (unit < 0) {
			throw new IllegalArgumentException("unit < 0");
		}
		// If block < 0, throw IllegalArgumentException
		else if (block < 0) {
			throw new IllegalArgumentException("block < 0");
		}
		// If range > 0 and unit > range, throw IllegalArgumentException
		else if ((range > 0) && (unit > range)) {
			throw new IllegalArgumentException("unit > range");
		}
		// If range > 0 and block > range, throw IllegalArgumentException
		else if ((range > 0) && (block > range)) {
			throw new IllegalArgumentException("block > range");
		}

		// Set all of the values.
		this.value 			= value;
		unitIncrement	= unit;
		blockIncrement	= block;
		maximum		= max;
		minimum 		= min;

		// Events fire only after all five fields are set, so every listener sees the finished
		// state. The order is value, maximum, minimum, unit, block.
		if (oldValue != value) {
			firePropertyChange("value", new Double(oldValue)
							 , new Double(value));
			firePropertyChange("numberValue", new Double(oldValue)
							 , new Double(value));
		}

		if (oldMax != maximum) {
			firePropertyChange("maximum", new Double(oldMax)
							 , new Double(maximum));
			firePropertyChange("maximumNumber", new Double(oldMax)
							 , new Double(maximum));
		}

		if (oldMin != minimum) {
			firePropertyChange("minimum", new Double(oldMin)
							 , new Double(minimum));
			firePropertyChange("minimumNumber", new Double(oldMin)
							 , new Double(minimum));
		}

		if (oldUnit != unitIncrement) {
			firePropertyChange("unitIncrement", new Double(oldUnit)
							 , new Double(unitIncrement));
			firePropertyChange("unitIncrementNumber", new Double(oldUnit)
							 , new Double(unitIncrement));
		}

		if (oldBlock != blockIncrement) {
			firePropertyChange("blockIncrement", new Double(oldBlock)
							 , new Double(blockIncrement));
			firePropertyChange("blockIncrementNumber", new Double(oldBlock)
							 , new Double(blockIncrement));
		}
	}

	//
	// BoundedNumberInterface methods
	//

	/**
	 * Returns the maximum value of the range.
	 * Satisfies <code>BoundedNumberInterface</code>.
	 *
	 */
	public final Number getMaximumNumber() {
		return new Double(getMaximum());
	}

	/**
	 * Returns the minimum value of the range.
	 * Satisfies <code>BoundedNumberInterface</code>.
	 *
	 */
	public final Number getMinimumNumber() {
		return new Double(getMinimum());
	}

	/**
	 * Returns the block increment value of the range.
	 * Satisfies <code>BoundedNumberInterface</code>.
	 *
	 */
	public final Number getBlockIncrementNumber() {
		return new Double(getBlockIncrement());
	}

	/**
	 * Returns the unit increment value of the range.
	 * Satisfies <code>BoundedNumberInterface</code>.
	 *
	 */
	public final Number getUnitIncrementNumber() {
		return new Double(getUnitIncrement());
	}

	/**
	 * Returns the value of the range as a Number.
	 * Satisfies <code>BoundedNumberInterface</code>.
	 *
	 */
	public final Number getNumberValue() {
		return new Double(getValue());
	}

	/**
	 * Sets the maximum value of the range. Success of setting this
	 * value depends on the greater than equal relationship with the
	 * minimum value specified on the range.
	 * Satisfies <code>BoundedNumberInterface</code>.
	 *
	 */
	public final void setMaximumNumber(Number max) {
		// A null Number fails here with NullPointerException, as in the other Number setters.
		setMaximum(max.doubleValue());
	}

	/**
	 * Sets the minimum value of the range. Success of setting this
	 * value depends on the less than equal relationship with the
	 * maximum value specified on the range.
	 * Satisfies <code>BoundedNumberInterface</code>.
	 *
	 */
	public final void setMinimumNumber(Number min) {
		setMinimum(min.doubleValue());
	}

	/**
	 * Sets the block increment value of the range.
	 * Satisfies <code>BoundedNumberInterface</code>.
	 *
	 */
	public final void setBlockIncrementNumber(Number block) {
		setBlockIncrement(block.doubleValue());
	}

	/**
	 * Sets the unit increment value of the range.
	 * Satisfies <code>BoundedNumberInterface</code>.
	 *
	 */
	public final void setUnitIncrementNumber(Number unit) {
		setUnitIncrement(unit.doubleValue());
	}

	/**
	 * Sets the current value for the <code>BoundedDouble<code>.
	 * The value should be between the minimum and maximum,
	 * if outside of those values then the <code>minimum</code>
	 * or <code>maximum</code> value should be used.
	 * Satisfies <code>BoundedNumberInterface</code>.
	 *
	 */
	public final void setNumberValue(Number newValue) {
		setValue(newValue.doubleValue());
	}

	/**
	 * Sets the values of the range.
	 * Satisfies <code>BoundedNumberInterface</code>.
	 *
	 */
	public final void setNumberValues(Number newValue, Number min,
									  Number max) {
		setValues(newValue.doubleValue(), min.doubleValue()
										, max.doubleValue(), unitIncrement, blockIncrement);
	}

	/**
	 * Sets the values of the range.
	 * Satisfies <code>BoundedNumberInterface</code>.
	 *
	 */
	public final void setNumberValues(Number newValue, Number min, Number max
										, Number unit, Number block) {
		setValues(newValue.doubleValue()
				, min.doubleValue(), max.doubleValue()
				, unit.doubleValue(), block.doubleValue());
	}

	//
	// ValidationInterface methods
	//

	/**
	 * Tests the <code>BoundedDoubleModel</code> for
	 * validity on the passed in object. The object that
	 * contains the value should be getting validated passed
	 * on the <code>component</code> argument, while the
	 * value to be tested is passed in the <code>data</code>
	 * argument. The data may be a String value which
	 * is parsed into a double, or a <code>Number</code>. <br>
	 * <br>
	 * The resulting value is compared for min/max exceptions.
	 *
	 * @param component The component receiving the test.
	 * @param data The object containing the value to test.
	 */
	public boolean validateValue(Object component, Object data) {
		Double dataDouble;

		// A null data fails both instanceof tests and ends in the ONLY_VALIDATE_STRING branch.
		if (data instanceof String) {
			try {
				// parse the string to a Double
				String dataString = (String)data;
				// get rid of white space, like return.
				dataString = dataString.trim();

				dataDouble = (Double)DoubleData.valueOf(dataString);
			} catch (NumberFormatException nfe) {
				// It didn't parse the string properly.
				Message message = (Message)messages.get(INVALID_FORMAT);

				message.toString(new String[] { "java.lang.Double" });

				// The stored Message is the same shared instance held in messages.
				setValidationMessage(message);
				setValidationMessageCode(BoundedDouble.invalidFormat);

				return false;
			}
		} else if (data instanceof Number) {
			dataDouble = new Double(((Number)data).doubleValue());
		} else {
			Message message = (Message)messages.get(ONLY_VALIDATE_STRING);

			message.toString(new String[] { "com.ralnoro.models.BoundedDouble"
										  , "java.lang.Double" });
			setValidationMessage(message);
			setValidationMessageCode(onlyValidateString);

			return false;
		}

		// Test the max
		if (dataDouble.doubleValue()> maximum) {
			// Get the max message and process it to Message.
			Message message = (Message)messages.get(VALUE_ABOVE_MAX);

			message.toString(new Double(maximum));

			setValidationMessage(message);
			setValidationMessageCode(valueAboveMax);

			return false;
		}

		// Test the min
		if (dataDouble.doubleValue() < minimum) {
			// Get the min message and process it to Message.
			Message message = (Message)messages.get(VALUE_BELOW_MIN);

			message.toString(new Double(minimum));
			setValidationMessage(message);
			setValidationMessageCode(valueBelowMin);

			return false;
		}

		// Validation only reports and never changes the value. On success, the message and code
		// from an earlier failure are left in place.
		return true;
	}

	/**
	 * Normalizes the <code>data</code> value by trimming off
	 * any white space around the value. If a new value is
	 * returned it will be returned to the field.
	 *
	 */
	public Object normalizeValue(Object component, Object data) {
		// Only String data is accepted here. Another type fails the cast with ClassCastException,
		// and null fails at trim, even though validateValue also takes a Number.
		String string = (String)data;
		// get rid of white space, like return.
		string = string.trim();

		return string;
	}

	/**
	 * Returns the validationMessageCode which stores the
	 * code for the error if one was created. The
	 * validationMessageCode can be used for accessibility.
	 *
	 */
	public String getValidationMessageCode() {
		return validationMessageCode;
	}

	/**
	 * Sets the validationMessageCode in the
	 * <code>ValidationField</code> to the set value.
	 *
	 */
	public void setValidationMessageCode(String newValue) {
		validationMessageCode = newValue;
	}

	/**
	 * Returns the validationMessage which stores the Message
	 * if one was created.
	 *
	 */
	public Message getValidationMessage() {
		return validationMessageObj;
	}

	/**
	 * Sets the validationMessage in the
	 * <code>ValidationField</code> to the set Message.
	 *
	 */
	public void setValidationMessage(Message newValue) {
		validationMessageObj = newValue;
	}

	//
	//	Methods for creating Messages
	//

	public void createValidationMessages() {
		// The list is built once per class, by whichever instance gets here first. An overriding
		// newValidationMessage in a later instance does not affect the shared list.
		if (messages == null) {
			messages = new OrderedCollection();
			messages.add(newValidationMessage(RB.getStringResource("BoundedNumberValidation.valueBelowMin.txt")));		//$NON-NLS-1$
			messages.add(newValidationMessage(RB.getStringResource("BoundedNumberValidation.valueAboveMax.txt")));		//$NON-NLS-1$
			messages.add(newValidationMessage(RB.getStringResource("BoundedNumberValidation.invalidFormat.txt")));		//$NON-NLS-1$
			messages.add(newValidationMessage(RB.getStringResource("BoundedNumberValidation.onlyValidateString.txt")));		//$NON-NLS-1$
		}
	}

	public Message newValidationMessage(String messageText) {
		return new Message(messageText);
	}

	/**
	 * <em>ObjectInputStream.readObject()</em> calls this method if it exists.
	 *
	 */
	private void readObject(java.io.ObjectInputStream stream)
			throws java.io.IOException, java.lang.ClassNotFoundException {
		stream.defaultReadObject();
		// Static fields are not part of the serialized form, so a deserialized instance may be the
		// first one in this JVM and must build messages itself.
		createValidationMessages();
	}
}
