/*
 * Holds one signed byte as a bean component that can be read or written either as a byte or as its
 * decimal text, and fires a property change for both views on each real change. The static bean
 * info describes the single "byteData" property.
 */
package com.ralnoro.lang;

public class ByteData extends com.ralnoro.Component
    implements com.ralnoro.PublicClonable, ByteDataInterface, StringDataInterface {
    private byte value;

    static final long serialVersionUID = 8353839845805974396L;

    public static final String RB_KEY = "ByteData.";

    /**
     * Return a bean info object corresponding to this class. <p>
     *
     */
    public static com.ralnoro.beans.ExtendedBeanInfo getExtendedBeanInfo() {
        String[][][] propertyMetadata = new String[][][] {
            {
                { "Name", "byteData" },
                { "Default value", "" },
                { "Description", RB.getStringResource(RB_KEY, "byteData.pd.txt") },
            },
        };
        com.ralnoro.beans.ExtendedBeanInfo ebi = new com.ralnoro.beans.ExtendedBeanInfo();
        ebi.defaultInputPropertyName = "byteData";
        ebi.defaultOutputPropertyName = "byteData";
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    public ByteData() {
    }

    public ByteData(byte val) {
        setByteData(val);
    }

    public Object clone() {
        try {
            // A shallow copy is enough because this class's only own field is a primitive byte.
            ByteData newData = (ByteData)super.clone();
            return newData;
        } catch (java.lang.CloneNotSupportedException cnse) {
            throw new java.lang.InternalError(cnse.getMessage());
        }
    }

    public byte getByteData() {
        return value;
    }

    public void setByteData(byte newValue) {
        byte oldValue = getByteData();
        // Returning early on an equal value means a no-op set fires no events.
        if (oldValue == newValue) {
            return;
        }
        // The old text is captured before assigning, so the "text" event carries the prior string;
        // for example, going from 5 to -3 reports "5" then "-3".
        String oldText = toString();
        value = newValue;
        firePropertyChange("byteData", new java.lang.Byte(oldValue), new java.lang.Byte(getByteData()));
        firePropertyChange("text", oldText, toString());
    }
    
    public String toString() {
        return java.lang.Byte.toString(value);
    }

    public String getText() {
        return toString();
    }

    public void setText(String text) {
        // Byte.parseByte throws NumberFormatException, an IllegalArgumentException subclass, for
        // text like "128" or "abc", and that is rethrown unchanged.
        try {
            setByteData(java.lang.Byte.parseByte(text));
        } catch (java.lang.IllegalArgumentException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.lang.IllegalArgumentException(e.getMessage());
        }
    }

    public boolean equals(ByteData other) {
        // A null argument throws NullPointerException here, while the Object overload returns
        // false for null.
        return other.getByteData() == getByteData();
    }

    public boolean equals(Object object) {
        if ((object != null) && (object instanceof ByteData)) {
            return equals((ByteData)object);
        }
        return false;
    }

    public int hashCode() {
        // The hash is the byte widened to int, in -128..127, so equal values hash alike.
        return getByteData();
    }
}
