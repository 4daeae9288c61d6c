/*
 * Holds one char as a bean component, settable directly or from the first character of a text.
 * setCharacterData captures the old char and its one-character text, stores the new char, then
 * fires "characterData" and "text" changes in that order; unchanged values fire nothing. toString
 * builds the text through a static one-element buffer shared by all instances and guarded by the
 * class lock.
 */
package com.ralnoro.lang;

public class CharacterData extends com.ralnoro.Component
    implements com.ralnoro.PublicClonable, CharacterDataInterface, StringDataInterface {
    private char value;

    static final long serialVersionUID = -7628707673688463678L;

    public static final String RB_KEY = "CharacterData.";

    /**
     * Return a bean info object corresponding to this class. <p>
     *
     */
    public static com.ralnoro.beans.ExtendedBeanInfo getExtendedBeanInfo() {
        String[][][] propertyMetadata = new String[][][] {
            {
                { "Name", "characterData" },
                { "Default value", "" },
                { "Description", RB.getStringResource(RB_KEY, "characterData.pd.txt") },
            },
        };
        com.ralnoro.beans.ExtendedBeanInfo ebi = new com.ralnoro.beans.ExtendedBeanInfo();
        ebi.defaultInputPropertyName = "characterData";
        ebi.defaultOutputPropertyName = "characterData";
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    public CharacterData() {
    }

    public CharacterData(char val) {
        setCharacterData(val);
    }

    public Object clone() throws java.lang.CloneNotSupportedException {
        CharacterData newData = (CharacterData)super.clone();
        return newData;
    }

    public boolean equals(CharacterData other) {
        // Compares chars only; a null argument throws NullPointerException.
        return other.getCharacterData() == getCharacterData();
    }

    public boolean equals(Object object) {
        if ((object != null) && (object instanceof CharacterData)) {
            return equals((CharacterData)object);
        }
        return false;
    }

    public char getCharacterData() {
        return value;
    }

    public String getText() {
        return toString();
    }

    public int hashCode() {
        // The char widens to its numeric code, so 'A' hashes to 65.
        return getCharacterData();
    }

    public synchronized void setCharacterData(char newValue) {
        char oldValue = getCharacterData();
        if (oldValue == newValue) {
            return;
        }
        // Captured before the assignment because toString reads the field.
        String oldText = toString();
        value = newValue;
        firePropertyChange("characterData", new java.lang.Character(oldValue), new java.lang.Character(getCharacterData()));
        firePropertyChange("text", oldText, toString());
    }

    public void setText(String text) {
        try {
            // Only the first character counts, so "xyz" stores 'x'. Empty text throws
            // StringIndexOutOfBoundsException and null throws NullPointerException; neither is an
            // IllegalArgumentException, so both reach the second catch and leave as
            // IllegalArgumentException carrying the original message.
            char temp = text.charAt(0);
            setCharacterData(temp);
        } catch (java.lang.IllegalArgumentException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.lang.IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Scratch buffer shared by every instance; it is only touched inside the class-locked block in
     * toString.
     */
    private static char[] ca;
    public String toString() {
        String result = null;
        // The lock keeps two threads from overwriting ca[0] between its assignment and the copy;
        // new String copies the char, so the result is unaffected by later reuse of the buffer.
        synchronized (getClass()) {  // MT safe
            if (ca == null) {
                ca = new char[1];
            }
            ca[0] = value;
            result = new String(ca, 0, 1);
        }
        return result;
    }
}
