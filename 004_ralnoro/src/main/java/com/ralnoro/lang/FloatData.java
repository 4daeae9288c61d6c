package com.ralnoro.lang;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.util.NumberUtil;

/** Container for a float */

public class FloatData extends Component implements PublicClonable, FloatDataInterface, StringDataInterface {
	private float value;
	static final long serialVersionUID = 2582329811758091208L;

	/**
	 * Key for the resource bundle.
	 */
	public static final String RB_KEY = "FloatData.";

	/**
	 * Gets the extended bean information for FloatData.
	 * @return an <code>ExtendedBeanInfo</code> object.
	 */
	public static ExtendedBeanInfo getExtendedBeanInfo() {
		String[][][] propertyMetadata =
		{
			{
				{"Name", "floatData"},					// NON-NLS-1$
				{"Default value",""},					//$NON-NLS-2$ // NON-NLS-1$
				{"Description", RB.getStringResource(RB_KEY, "floatData.pd.txt")}    // NON-NLS-1$ // NON-NLS-2$
			}
		};
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		ebi.defaultInputPropertyName = "floatData";                   // NON-NLS-1$
		ebi.defaultOutputPropertyName = "floatData";                  // NON-NLS-1$
		ebi.shortDescription = RB.
			getStringResource(RB_KEY, "description.txt");       // NON-NLS-1$
		ebi.propertyMetadata = propertyMetadata;
		return ebi;
	}

	/**
	 * Returns a String representation of the given value.
	 *
	 * @see NumberUtil#toString(Float)
	 */
	public static String toString(Float value) {
		return NumberUtil.toString(value);
	}

	public static String toString(float d) {
		return NumberUtil.toString(d);
	}

	public static float valueOf(String floatString) {
		return NumberUtil.floatValueOf(floatString);
	}

	/**
	 * Default constructor initializes value to 0.0.
	 */
	public FloatData() {
	}

	/** Creates a FloatData object with an assigned value
	 * @param	value	the float to assign to this object
	 */

	public FloatData(float value) {
		this.setFloatData(value);
	}

	/**
	 * Creates a copy of a <code>FloatData Component</code>.
	 * @return the new duplicate Clonable object.
	 * @throws CloneNotSupportedException
	 * @see PublicClonable
	 */
	public Object clone() throws CloneNotSupportedException{
		FloatData newData = (FloatData)super.clone();
		return newData;
	}

	/** 
	 * Adheres to the contract of the equals method via comparing two
	 * different values
	 * <p>
	 * @param other the other value to check against
	 * @return true if <code>other.getFloatData() == getFloatData()</code>.
	 */
	public boolean equals( FloatData other ){
		return (other.getFloatData() == this.getFloatData());
	}

	/** 
	 * Adheres to the contract of the equals method via comparing two
	 * different values if the object is a Float Data object
	 * <p>
	 * @param object the other value to check against 
	 * @return true if object is an instance of a <code>FloatData</code>
	 *          and <code>((FloatData)object).getFloatData() == getFloatData()</code>.
	 */
	public boolean equals( Object object ){
		if ( (object != null) && (object instanceof FloatData)) {
			return this.equals((FloatData)object);
		} else {
			return false;
		}
	}

	/** Gets the object's contained value
	 * @return the float contained by this object
	 */

	public float getFloatData() {
		return value;
	}

	/**
	 * Returns the toString() equivalent of the value of this FloatData
	 * @return the toString() equivalent of the value of this FloatData
	 */
	public String getText() {
		return this.toString();
	}

	/**
	 * Returns a hash code for the value of this FloatData
	 * @return a hash code for the value of this FloatData
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return Float.floatToIntBits(getFloatData());
	}

	/** 
	 * Sets the value of this object to the argument float value
	 * @param	value set the float
	 */

	public synchronized void setFloatData(float value) {
		float oldValue = this.getFloatData();
		if(oldValue == value) {
			return;
		}
		String oldText = toString();
		this.value = value;
		this.firePropertyChange("floatData", new Float(oldValue), new Float(this.getFloatData()));
		this.firePropertyChange("text", oldText, this.toString());
	}

	/**
	 * Sets the value of this FloatData with a string representation.
	 * @param string the string representation of this FloatData
	 */
	public void setText(String string) {
		try {
			float temp = valueOf(string);
			this.setFloatData(temp);
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/** Returns a string representation of the object
	 * @return a String representation of the object's val
	 */

	public String toString() {
		return NumberUtil.toString(this.value);
	}
}
