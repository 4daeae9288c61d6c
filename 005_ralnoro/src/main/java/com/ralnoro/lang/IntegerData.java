/*
 * Holds an int as a bean component whose text is plain decimal. setText parses with Integer and
 * calls setIntegerData, which ignores unchanged values and otherwise fires "integerData" then
 * "text" changes with old and new values and texts. equals and hashCode depend only on the wrapped
 * int.
 */
package com.ralnoro.lang;

public class IntegerData extends com.ralnoro.Component
    implements com.ralnoro.PublicClonable, IntegerDataInterface, StringDataInterface {
    private int value;

    static final long serialVersionUID = 7542877418943512158L;

    public static final String RB_KEY = "IntegerData.";

    /**
     * Return a bean info object corresponding to this class. <p>
     *
     */
    public static com.ralnoro.beans.ExtendedBeanInfo getExtendedBeanInfo() {
        String[][][] propertyMetadata = new String[][][] {
            {
                { "Name", "integerData" },
                { "Default value", "" },
                { "Description", RB.getStringResource(RB_KEY, "integerData.pd.txt") },
            },
        };
        com.ralnoro.beans.ExtendedBeanInfo ebi = new com.ralnoro.beans.ExtendedBeanInfo();
        ebi.defaultInputPropertyName = "integerData";
        ebi.defaultOutputPropertyName = "integerData";
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    public IntegerData() {
    }

    public IntegerData(int val) {
        setIntegerData(val);
    }

    public Object clone() throws java.lang.CloneNotSupportedException {
        IntegerData newData = (IntegerData)super.clone();
        return newData;
    }

    public boolean equals(IntegerData other) {
        // Compares ints only; a null argument throws NullPointerException.
        return other.getIntegerData() == getIntegerData();
    }

    public boolean equals(Object object) {
        if ((object != null) && (object instanceof IntegerData)) {
            return equals((IntegerData)object);
        }
        return false;
    }

    public int getIntegerData() {
        return value;
    }

    public String getText() {
        return toString();
    }

    public int hashCode() {
        // The value itself is the hash, so 7 hashes to 7.
        return getIntegerData();
    }

    public synchronized void setIntegerData(int newValue) {
        int oldValue = getIntegerData();
        if (oldValue == newValue) {
            return;
        }
        // Taken before the assignment because toString reads the field.
        String oldText = toString();
        value = newValue;
        firePropertyChange("integerData", new java.lang.Integer(oldValue), new java.lang.Integer(getIntegerData()));
        firePropertyChange("text", oldText, toString());
    }

    public void setText(String text) {
        try {
            // Parses signed decimal text and unboxes it; "42" stores 42, while "4.2", "" or null
            // throw NumberFormatException, a subclass of IllegalArgumentException, so the first
            // catch rethrows it unwrapped.
            int temp = new Integer(text);
            setIntegerData(temp);
        } catch (java.lang.IllegalArgumentException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.lang.IllegalArgumentException(e.getMessage());
        }
    }
    
    public String toString() {
        return java.lang.Integer.toString(value);
    }
}
