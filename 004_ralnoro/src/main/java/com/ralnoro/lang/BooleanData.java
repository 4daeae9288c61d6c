package com.ralnoro.lang;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;

/** Container for boolean data */

public class BooleanData extends Component implements PublicClonable, BooleanDataInterface, StringDataInterface {
	private boolean value;

	static final long serialVersionUID = 5783924278738195531L;

	/**
	 * Key for the resource bundle.
	 */
	public static final String RB_KEY = "BooleanData.";
	
	/**
	 * Gets the extended bean information for BooleanData.
	 * @return an <code>ExtendedBeanInfo</code> object.
	 */
	public static ExtendedBeanInfo getExtendedBeanInfo() {
		String[][][] propertyMetadata =
		{
			{
				{"Name", "booleanData"},					// NON-NLS-1$
				{"Default value",""},					//$NON-NLS-2$ // NON-NLS-1$
				{"Description", RB.getStringResource(RB_KEY, "booleanData.pd.txt")}    // NON-NLS-1$ // NON-NLS-2$
			}
		};
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		ebi.defaultInputPropertyName = "booleanData";                   // NON-NLS-1$
		ebi.defaultOutputPropertyName = "booleanData";                  // NON-NLS-1$
		ebi.shortDescription = RB.
			getStringResource(RB_KEY, "description.txt");       // NON-NLS-1$
		ebi.propertyMetadata = propertyMetadata;
		return ebi;
	}

	/** Creates a BooleanData object set to false */

	public BooleanData() {
	}
	
	/** Creates a BooleanData object using a given value
	 * @param	value	a boolean to assign to this Object
	 */

	public BooleanData(boolean value) {
		this.setBooleanData(value);
	}

	/**
	 * Creates a copy of a <code>BooleanData Component</code>.
	 * @return the new duplicate Clonable object.
	 * @throws CloneNotSupportedException
	 * @see PublicClonable
	 */
	public Object clone() throws CloneNotSupportedException{
		BooleanData newData = (BooleanData)super.clone();
		return newData;
	}
	
	/** Adheres to the contract of the equals method via comparing two
	 * different values
	 * <p>
	 * @param other the other value to check against
	 * @return true if <code>other.getBooleanData() == getBooleanData()</code>.
	 */
	public boolean equals( BooleanData other ){
		return (other.getBooleanData() == this.getBooleanData());
	}


	/** Adheres to the contract of the equals method via comparing two
	 * different values if the object is a BooleanData object
	 * <p>
	 * @param object the other value to check against
	 * @return true if object is an instance of a <code>BooleanData</code>
	 *          and <code>((BooleanData)object).getBooleanData() == getBooleanData()</code>,
	 *          false otherwise
	 */
	public boolean equals( Object object ){
		if ( (object != null) && (object instanceof BooleanData)) {
			return this.equals((BooleanData)object);
		} else {
			return false;
		}
	}

	/** Gets the object's contained boolean
	 * @return the object's contained boolean
	 */

	public boolean getBooleanData() {
		return this.value;
		
	}


	/**
	 * Returns the toString() equivalent of the value of this BooleanData; "true" or "false"
	 * @return the toString() equivalent of the value of this BooleanData; "true" or "false"
	 */
	public String getText() {
		return this.toString();
	}
	
	/**
	 * Returns a hash code for the value of this BooleanData
	 * @return a hash code for the value of this BooleanData
	 */
	public int hashCode() {
		return (this.getBooleanData())?Boolean.TRUE.hashCode():Boolean.FALSE.hashCode();
	}
	
	/** 	Sets the value of a BooleanData object
	 * @param	value	boolean to assign into this Object
	 */

	public synchronized void setBooleanData(boolean value) {
		if(this.value == value) {
			return;
		}
		this.value = value;
		if (this.value) {
			this.firePropertyChange("booleanData", Boolean.FALSE, Boolean.TRUE);
			this.firePropertyChange("text", "false", "true");
		} else {
			this.firePropertyChange("booleanData", Boolean.TRUE, Boolean.FALSE);
			this.firePropertyChange("text", "true", "false");
		}
	}

	/**
	 * Sets the value of this BooleanData with a string representation. Only
	 * "true" (ignoring case) will result in a "true" value.
	 * @param string the string representation of this BooleanData ("true" or "false")
	 */
	public void setText(String string) {
		try {
			if (string.equalsIgnoreCase("true")) {
				this.setBooleanData(true);
			} else if (string.equalsIgnoreCase("false")) {
				this.setBooleanData(false);
			}
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/** Returns a printable String representation of the Object's state
	 * @return Returns a printable String representation of the Object's state
	 */
	
	public String toString() {
		return value?"true":"false";
	}
}
