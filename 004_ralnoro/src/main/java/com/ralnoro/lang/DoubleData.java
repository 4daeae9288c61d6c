package com.ralnoro.lang;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.util.NumberUtil;

/** Container for a double */

public class DoubleData extends Component implements PublicClonable, DoubleDataInterface, StringDataInterface {
	private double value;
	/**
	 * Fixed so that serialized instances stay readable. Changing it makes earlier serialized forms
	 * fail to load.
	 */
	static final long serialVersionUID = 7402536223271488045L;

	/**
	 * Key for the resource bundle.
	 */
	public static final String RB_KEY = "DoubleData.";

	/**
	 * Gets the extended bean information for DoubleData.
	 * @return an <code>ExtendedBeanInfo</code> object.
	 */
	public static ExtendedBeanInfo getExtendedBeanInfo() {
		// Each inner array describes one property as name/value pairs: here "doubleData", with an
		// empty default and a localized description.
		String[][][] propertyMetadata =
		{
			{
				{"Name", "doubleData"},					// NON-NLS-1$
				{"Default value",""},					//$NON-NLS-2$ // NON-NLS-1$
				{"Description", RB.getStringResource(RB_KEY, "doubleData.pd.txt")}    // NON-NLS-1$ // NON-NLS-2$
			}
		};
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		ebi.defaultInputPropertyName = "doubleData";                   // NON-NLS-1$
		ebi.defaultOutputPropertyName = "doubleData";                  // NON-NLS-1$
		ebi.shortDescription = RB.
			getStringResource(RB_KEY, "description.txt");       // NON-NLS-1$
		ebi.propertyMetadata = propertyMetadata;
		return ebi;
	}

	/**
	 * Returns a String representation of the given value.
	 *
	 * @see NumberUtil#toString(Double)
	 */
	public static String toString(Double value) {
		return NumberUtil.toString(value);
	}

	public static String toString(double d) {
		return NumberUtil.toString(d);
	}

	public static double valueOf(String doubleString) {
		return NumberUtil.doubleValueOf(doubleString);
	}

	/**
	 * Default constructor initializes value to 0.0.
	 */
	public DoubleData() {
	}

	/** Creates a DoubleData object with an assigned value
	 * @param	value	the double value to assign to this Object
	 */

	public DoubleData(double value) {
		this.setDoubleData(value);
	}

	/**
	 * Creates a copy of a <code>DoubleData Component</code>.
	 * @return the new duplicate Clonable object.
	 * @throws CloneNotSupportedException
	 * @see PublicClonable
	 */
	public Object clone() throws CloneNotSupportedException{
		DoubleData newData = (DoubleData)super.clone();
		return newData;
	}

	/** 
	 * Adheres to the contract of the equals method via comparing two
	 * different values
	 * <p>
	 * @param other the other value to check against
	 * @return true if <code>other.getDoubleData() == getDoubleData()</code>.
	 */
	public boolean equals( DoubleData other ){
		// Primitive == means 0.0 and -0.0 compare equal, which is why hashCode normalizes the
		// sign. A null argument throws NullPointerException.
		return (other.getDoubleData() == this.getDoubleData());
	}

	/** 
	 * Adheres to the contract of the equals method via comparing two
	 * different values if the object is a Double Data object
	 * <p>
	 * @param object the other value to check against
	 * @return true if object is an instance of a <code>DoubleData</code>
	 *          and <code>((DoubleData)object).getDoubleData() == getDoubleData()</code>.
	 */
	public boolean equals( Object object ){
		if ( (object != null) && (object instanceof DoubleData)) {
			return this.equals((DoubleData)object);
		} else {
			return false;
		}
	}

	/** Gets the object's contained value
	 * @return the object's contained double
	 */

	public double getDoubleData() {
		return value;
	}

	/**
	 * Returns the toString() equivalent of the value of this DoubleData
	 * @return the toString() equivalent of the value of this DoubleData
	 */
	public String getText() {
		return this.toString();
	}

	/**
	 * Returns a hash code for the value of this DoubleData
	 * @return a hash code for the value of this DoubleData
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// + 0.0 turns -0.0 into 0.0, which equals it
		long l = Double.doubleToLongBits(getDoubleData() + 0.0);      
		// Folds the high and low 32 bits together, so equal values give equal hashes. For example,
		// 0.0 and -0.0 both hash to 0.
		return (int)(l ^ (l >>> 32)); 
	}	
	/**
	 * Sets the value of this DoubleData with the value argument
	 * @param value double to assign to the value
	 */

	public synchronized void setDoubleData(double value) {
		// If the value is unchanged, no events fire. Because -0.0 == 0.0, setting -0.0 over 0.0 is
		// ignored. NaN never equals itself, so setting NaN again always fires.
		double oldValue = this.getDoubleData();
		if(oldValue == value) {
			return;
		}
		// The text is captured before assignment, so the "text" event carries the previous string.
		String oldText = toString();
		this.value = value;
		// "doubleData" fires before "text". Listeners on "text" may see the new number already
		// set.
		this.firePropertyChange("doubleData", new Double(oldValue), new Double(this.getDoubleData()));
		this.firePropertyChange("text", oldText, this.toString());
	}

	/**
	 * Sets the value of this DoubleData with a string representation.
	 * @param string the string representation of this DoubleData
	 */
	public void setText(String string) {
		try {
			double temp = valueOf(string);
			this.setDoubleData(temp);
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/**
	 * Returns a String representation of this data object -- just returns
	 * the string representation of the internal double
	 * @return a String representation of this data object -- just the
	 * string representation of the internal double
	 */
	public String toString() {
		return NumberUtil.toString(value);
	}
}
