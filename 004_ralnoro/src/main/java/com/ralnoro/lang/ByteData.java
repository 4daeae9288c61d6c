package com.ralnoro.lang;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;

/** Container for byte data */

public class ByteData extends Component implements PublicClonable, ByteDataInterface, StringDataInterface {
	/**
	 * The value of the byte controlled by this ByteData
	 */
	private byte value;
	static final long serialVersionUID = 8353839845805974396L;

	/**
	 * Key for the resource bundle.
	 */
	public static final String RB_KEY = "ByteData.";
	
	/**
	 * Gets the extended bean information for ByteData.
	 * @return an <code>ExtendedBeanInfo</code> object.
	 */
	public static ExtendedBeanInfo getExtendedBeanInfo() {
		String[][][] propertyMetadata =
		{
			{
				{"Name", "byteData"},					// NON-NLS-1$
				{"Default value",""},					//$NON-NLS-2$ // NON-NLS-1$
				{"Description", RB.getStringResource(RB_KEY, "byteData.pd.txt")}    // NON-NLS-1$ // NON-NLS-2$
			}
		};
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		ebi.defaultInputPropertyName = "byteData";                   // NON-NLS-1$
		ebi.defaultOutputPropertyName = "byteData";                  // NON-NLS-1$
		ebi.shortDescription = RB.
			getStringResource(RB_KEY, "description.txt");       // NON-NLS-1$
		ebi.propertyMetadata = propertyMetadata;
		return ebi;
	}

	/**
	 * Creates a copy of a <code>ByteData Component</code>.
	 * @return the new duplicate Clonable object.
	 * @see PublicClonable
	 */
	public Object clone() {
		try {
			ByteData newData = (ByteData)super.clone();
			return newData;
		} catch (CloneNotSupportedException cnse) {
			throw new InternalError(cnse.getMessage());
		}
	}

	/**
	 * Creates an instance of a ByteData.
	 * Sets the value of the value field to 0. 
	 */
	public ByteData() {
	}

	/** 
	 * Creates an instance of a ByteData with an assigned byte value.
	 * @param value the initial value of this byte
	 */
	public ByteData(byte value) {
		this.setByteData(value);
	}

	/** 
	 * Gets the byte controlled by this object.
	 * @return the byte controlled by this object
	 */
	public byte getByteData() {
		return this.value;
	}

	/**
	 * Sets the byte controlled by this object.
	 * @param value	the new byte value that this object controls
	 * @see #getByteData
	 */
	public void setByteData(byte value) {
		byte oldValue = this.getByteData();
		if(oldValue == value) {
			return;
		}
		String oldText = this.toString();
		this.value = value;
		this.firePropertyChange("byteData", new Byte(oldValue), new Byte(this.getByteData()));
		this.firePropertyChange("text", oldText, this.toString());
		
	}

	/**
	 * Returns a string representation of the actual byte enclosed in this
	 * ByteData object.
	 * @return the string representation of the byte controlled by this ByteData object.
	 */
	public String toString() {
		return Byte.toString(this.value);
	}

	/**
	 * Returns a string representation of the actual byte enclosed in this
	 * ByteData object.
	 * @return the string representation of the byte controlled by this ByteData object.
	 */
	public String getText() {
		return this.toString();
	}

	/**
	 * Sets the byte controlled by this object.
	 * @param string new byte data value.
	 * @throws IllegalArgumentException if the string argument is not a string representation of a byte.
	 * @see #getByteData
	 */
	public void setText(String string) {
		try {
			this.setByteData(Byte.parseByte(string));
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	public boolean equals( ByteData other ){	
		return (other.getByteData() == this.getByteData());
	}

	public boolean equals( Object object ){
		if ( (object != null) && (object instanceof ByteData)) {
			return this.equals((ByteData)object);
		} else {
			return false;
		}
	}

	public int hashCode() {
		return this.getByteData();
	}
}
