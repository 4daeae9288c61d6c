package com.ralnoro.models;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.lang.LongDataInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.validators.ValidationInterface;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
* The <code>BoundedLong</code> object contains a 
* long value constained within the
* object's <code>maximum</code> and <code>minimum</code> values.  In addition,
* the value is manipulated by the <code>blockIncrement</code> or 
* <code>unitIncrement</code> amount.
* <br><br>
* Typically, a <code>BoundedLong</code> model is created for a corresponding
* GUI component, such as a slider component.  When the corresponding GUI component
* changes the value of the <code>BoundedLong</code> model, the GUI
* component's value remains within the model's <code>maximum</code> and 
* <code>minimum</code> properties.  In addition a GUI component typically has
* <code>blockIncrement</code> and <code>unitIncrement</code>.
* <br><br>
* Most components have precise object values (ie., java.lang.Long); however,
* a component may use a primitive type instead.
*/
public class BoundedLong extends Component implements BoundedNumberInterface, PublicClonable, LongDataInterface, ValidationInterface {
/**
* A serial version UID that identifies the version of this object intended for interoperability with Java serialization.
*/
static final long serialVersionUID = 7174659173572813376L;
private long blockIncrement;
private long unitIncrement;
private long minimum;
private long maximum;
private long value;

private String validationMessage;
private Message validationMessageObj;
protected String validationMessageCode;
protected static OrderedCollection messages;
/**
* The message key for a value below minimum error message.
*/
public static final String valueBelowMin = "BoundedLong.ValueBelowMin";
/**
* The message key for a value above maximum error message.
*/
public static final String valueAboveMax = "BoundedLong.ValueAboveMax";
/**
* The message key for an invalid format message.
*/
public static final String invalidFormat = "BoundedLong.InvalidFormat";
/**
* The message key for a must be a java.lang.String message.
*/
public static final String onlyValidateString = "BoundedLong.OnlyValidateString";
protected static final int VALUE_BELOW_MIN = 0;
protected static final int VALUE_ABOVE_MAX = 1;
protected static final int INVALID_FORMAT = 2;
protected static final int ONLY_VALIDATE_STRING = 3;
public static ExtendedBeanInfo getExtendedBeanInfo() {
  String[][][] propertyMetadata = {
    { { "Name", "blockIncrement" }, { "Default value", "10" },
      { "Short description", "block increment" },
      { "Description", "Block amount the value increments" } },
    { { "Name", "maximum" }, { "Default value", "100" },
      { "Short description", "maximum" },
      { "Description", "Maximum amount of range value" } },
    { { "Name", "minimum" }, { "Default value", "0" },
      { "Short description", "minimum" },
      { "Description", "Minimum amount of range value" } },
    { { "Name", "unitIncrement" }, { "Default value", "1" },
      { "Short description", "unit increment" },
      { "Description", "Unit amount the value increments" } },
    { { "Name", "value" }, { "Default value", "0" },
      { "Short description", "value" },
      { "Description", "Value of range" } },
    { { "Name", "validationMessage" }, { "Hidden", "true" } },
    { { "Name", "validationMessageCode" }, { "Hidden", "true" } }
  };
  ExtendedBeanInfo ebi = new ExtendedBeanInfo();
  ebi.defaultInputPropertyName = "value";
  ebi.defaultOutputPropertyName = "value";
  ebi.shortDescription = "Long constrained within a range";
  ebi.propertyMetadata = propertyMetadata;
  return ebi;
}

/**
* Constructs a <code>BoundedLong</code> object.
*/
public BoundedLong() {
  initializeComponent();
  createValidationMessages();
}
/**
* Constructs a <code>BoundedLong</code> object initialized to the
* specified values.
* @param value an <code>long</code> representing the current value
* @param min an <code>long</code> representing the minimum value
* @param max an <code>long</code> representing the maximum value
* @see #setValues(long, long, long)
* @see #setValues(long, long, long, long, long)
*/
public BoundedLong(long value, long min, long max) {
  initializeComponent();
  createValidationMessages();

  // Fall back to an increment of 1 when the current increments do not fit the range
  long range = max - min;
  long unit = unitIncrement;
  long block = blockIncrement;
  if (range > 0 && unitIncrement > range) {
    unit = 1;
  }
  if (range > 0 && blockIncrement > range) {
    block = 1;
  }
  
  setValues(value, min, max, unit, block);
}
/**
* Constructs a <code>BoundedLong</code> object initialized to the
* specified values.
* @param value an <code>long</code> representing the current value
* @param min an <code>long</code> representing the minimum value
* @param max an <code>long</code> representing the maximum value
* @param unit an <code>long</code> The unit step amount.
* @param block an <code>long</code> The block step amount.
* @see #setValues(long, long, long)
* @see #setValues(long, long, long, long, long)
*/
public BoundedLong(long value, long min, long max, long unit, long block) {
  initializeComponent();
  createValidationMessages();
  setValues(value, min, max, unit, block);
}
/**
* Compares equality with another <code>BoundedLong</code> object
* or <code>java.lang.Object</code>.
* <br><br>
* The equals will return <code>true</code> when the <code>BoundedLong</code>
* has the same minimum, value, maximum, unit, and block values as this
* <code>BoundedLong</code> object.
* @return true if the <code>BoundedLong</code> and the specified object are equal. 
*		 Otherwise returns false.
* @see #equals(BoundedLong)
*/
public boolean equals(Object object) {
  if (object != null && object instanceof BoundedLong) {
    return equals((BoundedLong) object);
  } else {
    return false;
  }
}
/**
* Clones a <code>BoundedLong</code> object.  
* @see #setValues(long, long, long)
* @see #setValues(long, long, long, long, long)
*/
public Object clone() throws CloneNotSupportedException {
  Object clone = super.clone();
  BoundedLong range = (BoundedLong) clone;
  range.setValues(
    this.getValue(),
    this.getMinimum(),
    this.getMaximum(),
    this.getUnitIncrement(),
    this.getBlockIncrement());
  return clone;
}
/**
* Compares equality with another <code>BoundedLong</code> 
* object.
* <br><br>
* The equals will return <code>true</code> when the <code>BoundedLong</code>
* has the same minimum, value, maximum, unit, and block values as this
* <code>BoundedLong</code> object.
* @return true if the <code>BoundedLong</code> and the specified object are equal. 
*		 Otherwise returns false.
*/
public boolean equals(BoundedLong otherRange) {
  if (otherRange == null) {
    return false;
  } else {
    return (this.getMinimum() == otherRange.getMinimum()
      && this.getValue() == otherRange.getValue()
      && this.getMaximum() == otherRange.getMaximum()
      && this.getBlockIncrement() == otherRange.getBlockIncrement()
      && this.getUnitIncrement() == otherRange.getUnitIncrement());
  }
}
/**
* Returns a <code>String</code> representing this <code>BoundedLong</code> object's state. 
* The returned <code>String</code> has the following format:
* "com.ralnoro.models.BoundedLong[min,value,max],unitIncrement,blockIncrement"
* @return a <code>String</code> representation of this <code>BoundedLong</code> object.
*/
public String toString() {
  String s =
    "com.ralnoro.models.BoundedLong[" + 
    getMinimum() + "," +
    getValue() + "," +
    getMaximum() + "]," + 
    getUnitIncrement() + "," +
    getBlockIncrement();
  return s;
}
/**
* Sets the default values for an instance of <code>BoundedLong</code>.
* The blockIncrement is 10, unitIncrement is 1, maximum is
* 100, minimum is 0 and value is 0.
*/
public void setDefaultValues() {
  super.setDefaultValues();
  blockIncrement = 10;
  unitIncrement = 1;
  maximum = 100;
  minimum = 0;
  value = 0;
}
/**
* Returns the <code>long</code> value.  The <code>value</code> property
* is greater than or equal to the <code>minimum</code> property and less 
* than or equal to the <code>maximum</code> property.
* @return the current <code>long</code> value property.
* @see #setValue(long)
*/
public final long getLongData() {
  return getValue();
}
/**
* Sets the <code>long</code> value.  The <code>value</code> property
* is kept within the <code>minimum</code> and <code>maximum</code> properties.
* @param newValue the new <code>long</code> value property.
* @see #getLongData()
*/
public final void setLongData(long newValue) {
  setValue(newValue);
}
/**
* Returns the maximum long range.
* @return the <code>long</code> maximum property.
* @see #setMaximum(long)
*/
public long getMaximum() {
  return maximum;
}
/**
* Returns the minimum long range.
* @return the <code>long</code> minimum property.
* @see #setMinimum(long)
*/
public long getMinimum() {
  return minimum;
}
/**
* Returns the block increment amount.
* @return the <code>long</code> block increment property.
* @see #setBlockIncrement(long)
*/
public long getBlockIncrement() {
  return blockIncrement;
}
/**
* Returns the unit increment amount.
* @return the <code>long</code> unit increment property.
* @see #setUnitIncrement(long)
*/
public long getUnitIncrement() {
  return unitIncrement;
}
/**
* Returns the current <code>long</code> value property.
* @return the <code>long</code> value.
* @see #setValue(long)
*/
public long getValue() {
  return value;
}
/**
 * Increments the value of the BoundedLong Object by either the
 * unitIncrement or blockIncrement values.  The amount added to
 * the value is the chosen increment multiplied by <code>increment</code>.
 *
 * @param increment an <code>int</code> The amount to 
 * increment by. <br> Typically, this value is either -1 or +1.
 * @param incrementType 0 for the unit increment; any other value for the block increment.
 * @return the resulting value.
 */
public Number incrementBy(int increment, int incrementType) {
  long incrementAmount;
  
  if (incrementType == 0) {
    incrementAmount = getUnitIncrement();
  } else {
    incrementAmount = getBlockIncrement();
  }

  // Do not let the value change if already at minimum and trying to
  // decrement or if trying to increment and already at maximum.
  if ((getValue() == getMinimum() && increment < 0)
    || (getValue() == getMaximum() && increment > 0)) {
    return getNumberValue();
  } else {
    long incrementValue = increment * incrementAmount;
    long newValue = getValue() + incrementValue;
    long closestMinValue = getMinimum() - incrementValue;
    long closestMaxValue = getMaximum() - incrementValue;

    if (getValue() < closestMinValue && increment < 0) {
      // Reached minimum on a decremental operation.  Past the closest
      // minimum value, so set to the minumum value.
      setValue(getMinimum());
    } else if (getValue() > closestMaxValue && increment > 0) {
	  // Reached maximum on an incremental operation.  Past the closest
      // maxiumum value, so set to the maximum value.
      setValue(getMaximum());
    } else {
       // Increment the long value within bounds. 
      setValue(newValue);
    }
    return getNumberValue();
  }
}
/**
* Sets the maximum long value.  If the value is less than the minimum value
* then an <code>IllegalArgumentException</code> is thrown.  If the new range
* is positive and smaller than the unit increment, then the unit increment
* is set to the range.  Likewise for the block increment.  If the value is
* greater than the maximum value, then the value is set to the maximum value. 
* @param max the maximum property.
* @throws IllegalArgumentException if the range is negative.
*/
public void setMaximum(long max) {
  if (max < minimum) {
    throw new IllegalArgumentException("max < min");
  } else if (max != getMaximum()) {
    long newMax = max;
    long oldMax = maximum;
    maximum = newMax;
    firePropertyChange("maximum", new Long(oldMax), new Long(maximum));
    firePropertyChange("maximumNumber", new Long(oldMax), new Long(maximum));

    long range = maximum - getMinimum();

    if (range > 0 && range < getUnitIncrement()) {
      setUnitIncrement(range);
    }

    if (range > 0 && range < getBlockIncrement()) {
      setBlockIncrement(range);
    }

    if (value > max) {
      setValue(max);
    }
  }
}
/**
* Sets the minimum long value.  If the value is greater than the
* maximum value, then an <code>IllegalArgumentException</code> is thrown.  
* If the new range is positive and smaller than the unit increment, then the
* unit increment is set to the range.  Likewise for the block increment.
* If the value is less than the minimum value, then the value is set to the
* minimum value. 
* @param min the minimum property.
* @throws IllegalArgumentException if the range is negative.
*/
public void setMinimum(long min) {
  if (min > maximum) {
    throw new IllegalArgumentException("min > max");
  } else if (min != getMinimum()) {
    long newMin = min;
    long oldMin = minimum;
    minimum = newMin;
    firePropertyChange("minimum", new Long(oldMin), new Long(minimum));
    firePropertyChange("minimumNumber", new Long(oldMin), new Long(minimum));

    long range = maximum - getMinimum();

    if (range > 0 && range < getUnitIncrement()) {
      setUnitIncrement(range);
    }

    if (range > 0 && range < getBlockIncrement()) {
      setBlockIncrement(range);
    }

    if (value < min) {
      setValue(min);
    }
  }
}
/**
* Sets the block increment amount.
*
* @param block the <code>long</code> block amount property to set.
* @throws IllegalArgumentException if the block amount is negative or
* greater than a positive range.
*/
public void setBlockIncrement(long block) {
  long range = maximum - minimum;
  if (block < 0) {
    throw new IllegalArgumentException("block < 0");
  } else if (range > 0 && block > range) {
    throw new IllegalArgumentException("block > range");
  } else if (block != getBlockIncrement()) {
    long newBlockIncrement = block;
    long oldBlockIncrement = blockIncrement;
    blockIncrement = newBlockIncrement;
    firePropertyChange("blockIncrement", new Long(oldBlockIncrement), new Long(blockIncrement));
    firePropertyChange("blockIncrementNumber", new Long(oldBlockIncrement), new Long(blockIncrement));
  }
}
/**
* Sets the unit increment amount.
*
* @param unit the <code>long</code> unit amount property to set.
* @throws IllegalArgumentException if the unit amount is negative or
* greater than a positive range.
*/
public void setUnitIncrement(long unit) {
  long range = maximum - minimum;

  if (unit < 0) {
    throw new IllegalArgumentException("unit < 0");
  } else if (range > 0 && unit > range) {
    throw new IllegalArgumentException("unit > range");
  } else if (unit != getUnitIncrement()) {
    long oldUnitIncrement = unitIncrement;
    long newUnitIncrement = unit;
    unitIncrement = newUnitIncrement;
    firePropertyChange("unitIncrement", new Long(oldUnitIncrement), new Long(unitIncrement));
    firePropertyChange("unitIncrementNumber", new Long(oldUnitIncrement), new Long(unitIncrement));
  }
}
/**
* Sets the long value.  If the value is less than or greater than
* the minimum or maximum values, respectively, then the value is 
* either set the minimum or maximum value, respectively.
* @param newValue the new <code>long</code> value property.
*/
public void setValue(long newValue) {
  if (newValue != getValue()) {
    long oldValue = value;
    if (newValue > getMaximum()) {
      value = getMaximum();
    } else if (newValue < getMinimum()) {
      value = getMinimum();
    } else {
      value = newValue;
    }
    firePropertyChange("value", new Long(oldValue), new Long(value));
    firePropertyChange("numberValue", new Long(oldValue), new Long(value));
  }
}
/**
* Sets the current <code>long</code> value property less than
* or equal to the maximum and greater than minimum properties.
* @param value the current <code>long</code> value property.
* @param min the minimum <code>long</code> value.
* @param max the maximum <code>long</code> value.
* @throws IllegalArgumentException if the range 
* is negative.
*/
public void setValues(long value, long min, long max) {
  setValues(value, min, max, unitIncrement, blockIncrement);
}
/**
* Sets the current <code>long</code> value property less than
* or equal to the maximum and greater than minimum properties.
* @param value the current <code>long</code> value property.
* @param min the minimum <code>long</code> value.
* @param max the maximum <code>long</code> value.
* @param unit the unit increment value.
* @param block the block increment value.
* @throws IllegalArgumentException if the range 
* is negative.
*/
public void setValues(long value, long min, long max, long unit, long block) {
  long oldMin = minimum;
  long oldMax = maximum;
  long oldValue = this.value;
  long oldUnit = unitIncrement;
  long oldBlock = blockIncrement;

  if (value < min) {
    value = min;
  } else if (value > max) {
    value = max;
  }
  
  long range = max - min;
  if (min > max) {
    throw new IllegalArgumentException("min > max");
  } else if (unit < 0) {
    throw new IllegalArgumentException("unit < 0");
  } else if (block < 0) {
    throw new IllegalArgumentException("block < 0");
  } else if (range > 0 && unit > range) {
    throw new IllegalArgumentException("unit > range");
  } else if (range > 0 && block > range) {
    throw new IllegalArgumentException("block > range");
  }
  
  this.value = value;
  unitIncrement = unit;
  blockIncrement = block;
  maximum = max;
  minimum = min;

  if (oldValue != value) {
    firePropertyChange("value", new Long(oldValue), new Long(value));
    firePropertyChange("numberValue", new Long(oldValue), new Long(value));
  }

  if (oldMax != maximum) {
    firePropertyChange("maximum", new Long(oldMax), new Long(maximum));
    firePropertyChange("maximumNumber", new Long(oldMax), new Long(maximum));
  }

  if (oldMin != minimum) {
    firePropertyChange("minimum", new Long(oldMin), new Long(minimum));
    firePropertyChange("minimumNumber", new Long(oldMin), new Long(minimum));
  }

  if (oldUnit != unitIncrement) {
    firePropertyChange("unitIncrement", new Long(oldUnit), new Long(unitIncrement));
    firePropertyChange("unitIncrementNumber", new Long(oldUnit), new Long(unitIncrement));
  }

  
  if (oldBlock != blockIncrement) {
    firePropertyChange("blockIncrement", new Long(oldBlock), new Long(blockIncrement));
    firePropertyChange("blockIncrementNumber", new Long(oldBlock), new Long(blockIncrement));
  }
}

  // ------------------ BoundedNumberInterface, IncrementInterface ------------------//

/**
* Returns the block increment amount as a <code>java.lang.Long</code> object.
* @return the <code>java.lang.Long</code> block increment property.
* @see #setBlockIncrementNumber(Number)
*/

public final Number getBlockIncrementNumber(){
	return new Long(getBlockIncrement());
}

/**
* Returns the maximum value as a <code>java.lang.Long</code> object.  
* @return the <code>java.lang.Long</code> maximum property.
* @see #setMaximumNumber(Number)
*/

public final Number getMaximumNumber(){
	return new Long(getMaximum());
}

/**
* Returns the minimum value as a <code>java.lang.Long</code> object.  
* @return the <code>java.lang.Long</code> minimum property.
* @see #setMinimumNumber(Number)
*/

public final Number getMinimumNumber(){
	return new Long(getMinimum());
}

/**
* Returns the value as a <code>java.lang.Long</code>.
* The value property is greater than or equal to the 
* minimum and less than or equal to the maximum properties.
* @return a <code>java.lang.Long</code> containing the 
* <code>long</code> value.
* @see #setNumberValue(java.lang.Number)
*/

public final Number getNumberValue(){	
	return new Long(getValue());
}

/**
* Returns the unit increment amount.
* @return the <code>java.lang.Long</code> unit increment property.
* @see #setUnitIncrementNumber(Number)
*/

public final Number getUnitIncrementNumber(){
	return new Long(getUnitIncrement());
}

/**
* Sets the block increment amount.
* @param block the <code>java.lang.Number</code> block increment property.
* @throws java.lang.IllegalArgumentException If the block value is negative or greater
* than the difference between the maximum value and the minimum value.
*/

public final void setBlockIncrementNumber(Number block){
	setBlockIncrement(block.longValue());
}

/**
* Sets the maximum value of the model.
* @param max the <code>java.lang.Number</code> maximum property.
* @throws java.lang.IllegalArgumentException If the maximum value is less
* than the minimum value.
*/

public final void setMaximumNumber(Number max){
	setMaximum(max.longValue());
}

/**
* Sets the minimum value of the model.
* @param min the <code>java.lang.Number<code> minimum property.
* @throws java.lang.IllegalArgumentException If the minimum value is greater
* than the maximum value.
*/

public final void setMinimumNumber(Number min){
	setMinimum(min.longValue());
}

/**
* Sets the value as a <code>java.lang.Number</code> object.
* The value is kept within the <code>minimum</code> and <code>maximum</code> values.
* @param newValue the <code>java.lang.Number</code> value property.
* @see #getNumberValue()
*/

public final void setNumberValue(Number newValue){
	setValue (newValue.longValue());
}

/**
* Sets the <code>value</code>, <code>minimum</code>, and 
* <code>maximum</code> values in one method
* call.  A value outside the range is set to the nearest bound.
* @param value the <code>java.lang.Number</code> value property.
* @param minimum the <code>java.lang.Number</code> minimum property.
* @param maximum the <code>java.lang.Number</code> maximum property.
* @throws java.lang.IllegalArgumentException If the <code>minimum</code> 
* value is greater than the <code>maximum</code> value.
*/

public final void setNumberValues(Number value, Number minimum, Number maximum){
	setValues(value.longValue(), minimum.longValue(), maximum.longValue(),unitIncrement, blockIncrement);
}

/**
* Sets the <code>value</code>, <code>minimum</code>, <code>maximum</code>, 
* <code>unitIncrement</code> and <code>blockIncrement</code> values in one method
* call.  A value outside the range is set to the nearest bound.
* @param value the <code>java.lang.Number</code> value property.
* @param minimum the <code>java.lang.Number</code> minimum property.
* @param maximum the <code>java.lang.Number</code> maximum property.
* @param unit the <code>java.lang.Number</code> unit increment property.
* @param block the <code>java.lang.Number</code> block increment property.
* @throws java.lang.IllegalArgumentException If the <code>minimum</code> 
* value is greater than the <code>maximum</code> value, or an increment is
* negative or greater than the range.
*/

public final void setNumberValues(Number value, Number minimum, Number maximum, Number unit, Number block){
	setValues(value.longValue(), minimum.longValue(), maximum.longValue(), unit.longValue(), block.longValue());
}

/**
* Sets the unit increment amount.
* @param unit the <code>java.lang.Number</code> unit increment property.
* @throws java.lang.IllegalArgumentException If the unit value is negative or greater
* than the difference between the maximum value and the minimum value.
*/

public final void setUnitIncrementNumber(Number unit){
	setUnitIncrement(unit.longValue());
}

/**
* All data components have a <code>validateValue</code> method that validates data.
* @param component The component to validate.  This will typically be an ImmutableTextModel
* associated with a specific text component, such as a JTextField, a data portlet, an HTML form, etc.
* It is up to the ImmutableTextModel to determine how the validation should occur.
* @param value The value from the text component (or other user interface component).
* @return All implementations should return true if the value is acceptable and false
* if the value is not acceptable.  When false, an implementation should also set the
* validation message and validation message code.
* @see #setValidationMessage(Message validationMessage)
* @see #setValidationMessageCode(String code)
* @see #normalizeValue(Object component, Object value)
*/

public boolean validateValue(Object component, Object value) {
	long longValue;
	if (value instanceof String) {
    try {
		  String string = (String) value;
  		string = string.trim();
  		longValue = Long.parseLong(string);
    } catch (NumberFormatException e) {
      Message message = (Message) messages.get(INVALID_FORMAT); 
      message.toString(new String[]{"java.lang.Long"});
      setValidationMessage(message);
  		setValidationMessageCode(invalidFormat);
  		return false;
    }
	} else if (value instanceof Number) {
    longValue = ((Number) value).longValue();
  } else {
    Message message = (Message) messages.get(ONLY_VALIDATE_STRING); 
		message.toString(new String[]{"com.ralnoro.models.BoundedLong", "java.lang.Long"});
		setValidationMessage(message);
		setValidationMessageCode(onlyValidateString);
		return false;
	}

	if (longValue > maximum) {
    Message message = (Message) messages.get(VALUE_ABOVE_MAX); 
		message.toString(new Long[]{new Long(maximum)});
		setValidationMessage(message);
		setValidationMessageCode(valueAboveMax);
		return false;
	}

	if (longValue < minimum) {
    Message message = (Message) messages.get(VALUE_BELOW_MIN); 
		message.toString(new Long[]{new Long(minimum)});
		setValidationMessage(message);
		setValidationMessageCode(valueBelowMin);
		return false;
	}
	return true;
}

/**
* The normalizeValue method normalizes a value by trimming leading and trailing white space.
* @param component The component to validate.  This will typically be an ImmutableTextModel
* associated with a specific text component, such as a JTextField, a data portlet, an HTML form, etc.
* It is up to the ImmutableTextModel to determine how the validation should occur.
* @param value a <code>String</code> that can be normalized.
* @return the normalized value.
* @see #validateValue(Object component, Object object)
*/

public Object normalizeValue(Object component, Object value) {
	String string = (String) value; 
	string = string.trim();
	return string;
}

/**
* Returns the validation message code set when validateValue returns false.
* @return the validation message code, or <code>null</code> if there is no validation message code.
*/

public String getValidationMessageCode() {
	return validationMessageCode;
}

  /**
  * Sets the validation message code.
  * @param code the validation message code, or <code>null</code> if there is
  * no validation message code.
  */

public void setValidationMessageCode(String code) {
	validationMessageCode = code;
}

public Message getValidationMessage() {
	return validationMessageObj;
}

public void setValidationMessage(Message message) {
	validationMessageObj = message;
}

public void createValidationMessages() {
	if (messages == null) {
		messages = new OrderedCollection();
		messages.add(newValidationMessage(RB.getStringResource("BoundedNumberValidation.valueBelowMin.txt"))); 
		messages.add(newValidationMessage(RB.getStringResource("BoundedNumberValidation.valueAboveMax.txt"))); 
		messages.add(newValidationMessage(RB.getStringResource("BoundedNumberValidation.invalidFormat.txt"))); 
		messages.add(newValidationMessage(RB.getStringResource("BoundedNumberValidation.onlyValidateString.txt"))); 
	}
}

public Message newValidationMessage(String template) {
	return new Message(template);
}

private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
	// DefaultReadObject only functions for non-transient, non-static members
	stream.defaultReadObject();
	
	// The shared validation messages are static, so make sure they exist
	createValidationMessages();
}

}
