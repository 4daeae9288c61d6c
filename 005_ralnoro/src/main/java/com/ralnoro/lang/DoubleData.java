/*
 * Holds a double as a bean component whose text form is produced and parsed by NumberUtil. setText
 * parses through valueOf and then calls setDoubleData, which skips unchanged values and otherwise
 * fires "doubleData" then "text" changes carrying the old and new forms. The static toString and
 * valueOf helpers expose the same conversions to callers without an instance, and ObjectData uses
 * them to format Double values.
 */
package com.ralnoro.lang;

public class DoubleData extends com.ralnoro.Component
    implements com.ralnoro.PublicClonable, DoubleDataInterface, StringDataInterface {
    private double value;

    static final long serialVersionUID = 7402536223271488045L;

    public static final String RB_KEY = "DoubleData.";

    /**
     * Return a bean info object corresponding to this class. <p>
     *
     */
    public static com.ralnoro.beans.ExtendedBeanInfo getExtendedBeanInfo() {
        String[][][] propertyMetadata = new String[][][] {
            {
                { "Name", "doubleData" },
                { "Default value", "" },
                { "Description", RB.getStringResource(RB_KEY, "doubleData.pd.txt") },
            },
        };
        com.ralnoro.beans.ExtendedBeanInfo ebi = new com.ralnoro.beans.ExtendedBeanInfo();
        ebi.defaultInputPropertyName = "doubleData";
        ebi.defaultOutputPropertyName = "doubleData";
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    public DoubleData() {
    }

    public DoubleData(double val) {
        setDoubleData(val);
    }

    public Object clone() throws java.lang.CloneNotSupportedException {
        DoubleData newData = (DoubleData)super.clone();
        return newData;
    }

    public boolean equals(DoubleData other) {
        // Uses ==, so 0.0 equals -0.0 and NaN never equals anything, including another NaN.
        return other.getDoubleData() == getDoubleData();
    }

    public boolean equals(Object object) {
        if ((object != null) && (object instanceof DoubleData)) {
            return equals((DoubleData)object);
        }
        return false;
    }

    public double getDoubleData() {
        return value;
    }

    public String getText() {
        return toString();
    }

    public int hashCode() {
        // XORs the low 16 bits with bits 32 to 47 of the IEEE bit pattern, giving a result in
        // 0..65535; for example 1.0 (0x3FF0000000000000) yields 0 ^ 0 = 0.
        long l = java.lang.Double.doubleToLongBits(getDoubleData());
        return (int)(l & 0xffff) ^ (int)((l >> 32) & 0xffff);
    }

    public synchronized void setDoubleData(double newValue) {
        double oldValue = getDoubleData();
        // Equal values return without events; because NaN == NaN is false, setting NaN over NaN
        // fires both events again.
        if (oldValue == newValue) {
            return;
        }
        // Captured before the assignment because toString reads the field.
        String oldText = toString();
        value = newValue;
        firePropertyChange("doubleData", new java.lang.Double(oldValue), new java.lang.Double(getDoubleData()));
        firePropertyChange("text", oldText, toString());
    }

    public void setText(String text) {
        try {
            // An IllegalArgumentException from parsing, including its NumberFormatException
            // subclass, is rethrown as is; any other exception is rewrapped as
            // IllegalArgumentException with its message.
            double temp = valueOf(text);
            setDoubleData(temp);
        } catch (java.lang.IllegalArgumentException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.lang.IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Static formatting shared with the instance toString so every double text in this class comes
     * from NumberUtil.
     */
    public static String toString(java.lang.Double dd) {
        return com.ralnoro.util.NumberUtil.toString(dd);
    }

    public static String toString(double d) {
        return com.ralnoro.util.NumberUtil.toString(d);
    }

    public static double valueOf(String ds) {
        return com.ralnoro.util.NumberUtil.doubleValueOf(ds);
    }
    
    public String toString() {
        return com.ralnoro.util.NumberUtil.toString(value);
    }
}
