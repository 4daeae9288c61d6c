package com.ralnoro.models;

/**
* The <code>BoundedNumberInterface</code> interface defines a model
* for bounding an object representing a <code>java.lang.Number</code> type 
* that is constrained within a <code>minimum</code> and <code>maximum</code> 
* value.  In addition, the value is manipulated by the 
* <code>unitIncrement</code> and <code>blockIncrement</code> amounts.
*/
public interface BoundedNumberInterface extends RangeInterface, IncrementInterface {
/**
* Returns the value as an <code>java.lang.Number</code> object.
* The value property is greater than or equal to the 
* minimum and less than or equal to the maximum properties.
* @return the <code>java.lang.Number</code> value property.
* @see #setNumberValue(java.lang.Number)
*/

public Number getNumberValue();

/**
* Sets the <code>value</code> property of the model.
* @param newValue the <code>java.lang.Number</code> typically <code>java.lang.Long</code> value property.
* @see #getNumberValue()
*/

public void setNumberValue(Number newValue);

/**
* Sets the value, minimum, and maximum values in one method
* call.
* @param value the <code>java.lang.Number</code> typically <code>java.lang.Long</code> value property.
* @param minimum the <code>java.lang.Number</code> typically <code>java.lang.Long</code> minimum property.
* @param maximum the <code>java.lang.Number</code> typically <code>java.lang.Long</code> maximum property.
* @throws java.lang.IllegalArgumentException If the <code>minimum</code> 
* value is greater than the <code>maximum</code> value.
*/

public void setNumberValues(Number value, Number minimum, Number maximum);

/**
* Sets the value, minimum, maximum, unit and block values in one method
* call.
* @param value the <code>java.lang.Number</code> typically <code>java.lang.Long</code> value property.
* @param minimum the <code>java.lang.Number</code> typically <code>java.lang.Long</code>  minimum property.
* @param maximum the <code>java.lang.Number</code> typically <code>java.lang.Long</code>  maximum property.
* @param unit The value by which the value property will be incremented or decremented when up-arrow or down-arrow is hit.
* @param block The value by which the value property will be incremented or decremented when page up or page down is hit.
* @throws java.lang.IllegalArgumentException If the <code>minimum</code> 
* value is greater than the <code>maximum</code> value.
*/

public void setNumberValues(Number value, Number minimum, Number maximum, Number unit, Number block);



}
