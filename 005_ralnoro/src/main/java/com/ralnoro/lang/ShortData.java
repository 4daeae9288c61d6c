/*
 * Holds a short as a bean component whose text is plain decimal. setText parses with Short and
 * calls setShortData, which ignores unchanged values and otherwise fires "shortData" then "text"
 * changes with old and new values and texts. equals and hashCode depend only on the wrapped short.
 */
package com.ralnoro.lang;

public class ShortData extends com.ralnoro.Component
    implements com.ralnoro.PublicClonable, ShortDataInterface, StringDataInterface {
    private short value;

    static final long serialVersionUID = -6505522297143772157L;

    public static final String RB_KEY = "ShortData.";

    /**
     * Return a bean info object corresponding to this class. <p>
     *
     */
    public static com.ralnoro.beans.ExtendedBeanInfo getExtendedBeanInfo() {
        String[][][] propertyMetadata = new String[][][] {
            {
                { "Name", "shortData" },
                { "Default value", "" },
                { "Description", RB.getStringResource(RB_KEY, "shortData.pd.txt") },
            },
        };
        com.ralnoro.beans.ExtendedBeanInfo ebi = new com.ralnoro.beans.ExtendedBeanInfo();
        ebi.defaultInputPropertyName = "shortData";
        ebi.defaultOutputPropertyName = "shortData";
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    public ShortData() {
    }

    public ShortData(short val) {
        setShortData(val);
    }

    public Object clone() throws java.lang.CloneNotSupportedException {
        ShortData newData = (ShortData)super.clone();
        return newData;
    }

    public boolean equals(ShortData other) {
        // Compares shorts only; a null argument throws NullPointerException.
        return other.getShortData() == getShortData();
    }

    public boolean equals(Object object) {
        if ((object != null) && (object instanceof ShortData)) {
            return equals((ShortData)object);
        }
        return false;
    }

    public short getShortData() {
        return value;
    }

    public String getText() {
        return toString();
    }

    public int hashCode() {
        // The widened value is the hash, so -1 hashes to -1.
        return getShortData();
    }

    public void setShortData(short newValue) {
        short oldValue = getShortData();
        if (oldValue == newValue) {
            return;
        }
        // Taken before the assignment because toString reads the field.
        String oldText = toString();
        value = newValue;
        firePropertyChange("shortData", new java.lang.Short(oldValue), new java.lang.Short(getShortData()));
        firePropertyChange("text", oldText, toString());
    }

    public void setText(String text) {
        try {
            // Accepts decimal text in -32768..32767; "40000", "" or null throw
            // NumberFormatException, an IllegalArgumentException, which the first catch rethrows
            // as is.
            short temp = new Short(text);
            setShortData(temp);
        } catch (java.lang.IllegalArgumentException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.lang.IllegalArgumentException(e.getMessage());
        }
    }

    public String toString() {
        return java.lang.Short.toString(value);
    }
}
