package com.ralnoro.lang;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;

/** Container for character data */

public class CharacterData extends Component implements PublicClonable, CharacterDataInterface, StringDataInterface {
	private char value;
	static final long serialVersionUID = -7628707673688463678L;

	/**
	 * Key for the resource bundle.
	 */
	public static final String RB_KEY = "CharacterData.";

	/**
	 * Gets the extended bean information for CharacterData.
	 * @return an <code>ExtendedBeanInfo</code> object.
	 */
	public static ExtendedBeanInfo getExtendedBeanInfo() {
		String[][][] propertyMetadata =
		{
			{
				{"Name", "characterData"},					// NON-NLS-1$
				{"Default value",""},					//$NON-NLS-2$ // NON-NLS-1$
				{"Description", RB.getStringResource(RB_KEY, "characterData.pd.txt")}    // NON-NLS-1$ // NON-NLS-2$
			}
		};
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		ebi.defaultInputPropertyName = "characterData";                   // NON-NLS-1$
		ebi.defaultOutputPropertyName = "characterData";                  // NON-NLS-1$
		ebi.shortDescription = RB.
			getStringResource(RB_KEY, "description.txt");       // NON-NLS-1$
		ebi.propertyMetadata = propertyMetadata;
		return ebi;
	}

	/** Creates a character data object set to '\0' */

	public CharacterData() {
	}

	/** Creates a character data object
	 * @param	value	the char to set the object to
	 */

	public CharacterData(char value) {
		this.setCharacterData(value);
	}

	/**
	 * Creates a copy of a <code>CharacterData Component</code>.
	 * @return the new duplicate Clonable object.
	 * @throws CloneNotSupportedException
	 * @see PublicClonable
	 */
	public Object clone() throws CloneNotSupportedException{
		CharacterData newData = (CharacterData)super.clone();
		return newData;
	}

	/** 
	 * Adheres to the contract of the equals method via comparing two
	 * different values
	 * <p>
	 * @param other the other value to check against
	 * @return true if <code>other.getCharacterData() == getCharacterData()</code>
	 *          , false otherwise
	 */
	public boolean equals( CharacterData other ){
		return (other.getCharacterData() == this.getCharacterData());
	}

	/** 
	 * Adheres to the contract of the equals method via comparing two different values
	 * if the object is a Character Data object and the values of the characters are equal.
	 * <p>
	 * @param object the other value to check against
	 * @return true if object is an instance of a <code>CharacterData</code>
	 *          and <code>((CharacterData)object).getCharacterData() == getCharacterData()</code>
	 *          , false otherwise
	 */
	public boolean equals( Object object ){
		if ( (object != null) && (object instanceof CharacterData)) {
			return this.equals((CharacterData)object);
		} else {
			return false;
		}
	}

	/** Gets the object's char value.
	 * @return the object's char value
	 */

	public char getCharacterData() {
		return value;
	}

	/**
	 * Returns the toString() equivalent of the value of this CharacterData
	 * @return the toString() equivalent of the value of this CharacterData
	 */
	public String getText() {
		return this.toString();
	}

	/**
	 * Returns a hash code for the value of this CharacterData
	 * @return a hash code for the value of this CharacterData
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return this.getCharacterData();
	}

	/** Sets the object's char value
	 * @param	character	value to assign to the object
	 */

	public synchronized void setCharacterData(char character) {
		char oldValue = this.getCharacterData();
		if (oldValue != character) {
			// Must do these two *before* setting value
			String oldText = toString();
			this.value = character;
			this.firePropertyChange("characterData", new Character(oldValue), new Character(this.getCharacterData()));
			this.firePropertyChange("text", oldText, this.toString());
		}
	}

	/**
	 * Sets the value of this CharacterData with a string representation.
	 * @param string the string representation of this CharacterData
	 */
	public void setText(String string) {
		try {
			char temp = string.charAt(0);
			this.setCharacterData(temp);
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	// Shared buffer for toString(), guarded by the class lock.
	private static char ca[];
	
	/** Produces a String representation of the character
	 * @return a String representation of the character
	 */
	
	public String toString() {
		String result = null;
		synchronized(this.getClass()) {
			if(ca == null) ca = new char[1];		
			ca[0] = this.value;
			result = new String(ca, 0, 1);
		}
		return result;
	}
}
