/*
 * Holds a long as a bean component whose text is plain decimal. setText parses with Long and calls
 * setLongData, which ignores unchanged values and otherwise fires "longData" then "text" changes
 * with old and new values and texts. equals compares the wrapped long, and hashCode folds two
 * 16-bit slices of it.
 */
package com.ralnoro.lang;

public class LongData extends com.ralnoro.Component
    implements com.ralnoro.PublicClonable, LongDataInterface, StringDataInterface {
    private long value;

    static final long serialVersionUID = -5480942547295419045L;

    public static final String RB_KEY = "LongData.";

    /**
     * Return a bean info object corresponding to this class. <p>
     *
     */
    public static com.ralnoro.beans.ExtendedBeanInfo getExtendedBeanInfo() {
        String[][][] propertyMetadata = new String[][][] {
            {
                { "Name", "longData" },
                { "Default value", "" },
                { "Description", RB.getStringResource(RB_KEY, "longData.pd.txt") },
            },
        };
        com.ralnoro.beans.ExtendedBeanInfo ebi = new com.ralnoro.beans.ExtendedBeanInfo();
        ebi.defaultInputPropertyName = "longData";
        ebi.defaultOutputPropertyName = "longData";
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    public LongData() {
    }

    public LongData(long val) {
        setLongData(val);
    }

    public Object clone() throws java.lang.CloneNotSupportedException {
        LongData newData = (LongData)super.clone();
        return newData;
    }

    public boolean equals(LongData other) {
        return other.getLongData() == getLongData();
    }

    public boolean equals(Object object) {
        if ((object != null) && (object instanceof LongData)) {
            return equals((LongData)object);
        }
        return false;
    }

    public long getLongData() {
        return value;
    }

    public String getText() {
        return toString();
    }

    public int hashCode() {
        // XORs bits 0 to 15 with bits 32 to 47 and ignores the rest; 0x100000005 gives 5 ^ 1 = 4,
        // -1 gives 0xffff ^ 0xffff = 0, and 0x10000 also gives 0.
        long l = getLongData();
        return (int)(l & 0xffff) ^ (int)((l >> 32) & 0xffff);
    }

    public synchronized void setLongData(long newValue) {
        long oldValue = getLongData();
        if (oldValue == newValue) {
            return;
        }
        // Taken before the assignment because toString reads the field.
        String oldText = toString();
        value = newValue;
        firePropertyChange("longData", new java.lang.Long(oldValue), new java.lang.Long(getLongData()));
        firePropertyChange("text", oldText, toString());
    }

    public void setText(String text) {
        try {
            // Parses signed decimal text and unboxes it; malformed, empty or null text throws
            // NumberFormatException, which the first catch rethrows unwrapped.
            long temp = new Long(text);
            setLongData(temp);
        } catch (java.lang.IllegalArgumentException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.lang.IllegalArgumentException(e.getMessage());
        }
    }
    
    public String toString() {
        return java.lang.Long.toString(value);
    }
}
