package com.ralnoro.lang;

/**
 * Holds a float as a bean component whose text form is produced and parsed by NumberUtil. setText
 * parses through valueOf and then calls setFloatData, which skips unchanged values and otherwise
 * fires "floatData" then "text" changes with the old and new forms. The static helpers expose the
 * same conversions without an instance; ObjectData.toString uses them for Float values.
 */
public class FloatData extends com.ralnoro.Component
    implements com.ralnoro.PublicClonable, FloatDataInterface, StringDataInterface {
    private float value;

    static final long serialVersionUID = 2582329811758091208L;

    public static final String RB_KEY = "FloatData.";

    /**
     * Return a bean info object corresponding to this class. <p>
     *
     */
    public static com.ralnoro.beans.ExtendedBeanInfo getExtendedBeanInfo() {
        String[][][] propertyMetadata = new String[][][] {
            {
                { "Name", "floatData" },
                { "Default value", "" },
                { "Description", RB.getStringResource(RB_KEY, "floatData.pd.txt") },
            },
        };
        com.ralnoro.beans.ExtendedBeanInfo ebi = new com.ralnoro.beans.ExtendedBeanInfo();
        ebi.defaultInputPropertyName = "floatData";
        ebi.defaultOutputPropertyName = "floatData";
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    public FloatData() {
    }

    public FloatData(float val) {
        setFloatData(val);
    }

    public Object clone() throws java.lang.CloneNotSupportedException {
        FloatData newData = (FloatData)super.clone();
        return newData;
    }

    public boolean equals(FloatData other) {
        // Uses ==, so 0.0f equals -0.0f and NaN never equals anything, including another NaN.
        return other.getFloatData() == getFloatData();
    }

    public boolean equals(Object object) {
        if ((object != null) && (object instanceof FloatData)) {
            return equals((FloatData)object);
        }
        return false;
    }

    public float getFloatData() {
        return value;
    }

    public String getText() {
        return toString();
    }

    public int hashCode() {
        // Uses the IEEE bit pattern as the hash, with all NaNs collapsed to one pattern by
        // floatToIntBits; 1.0f gives 0x3F800000.
        return java.lang.Float.floatToIntBits(getFloatData());
    }

    public synchronized void setFloatData(float newValue) {
        float oldValue = getFloatData();
        // Because NaN == NaN is false, setting NaN over NaN fires both events again.
        if (oldValue == newValue) {
            return;
        }
        // Taken before the assignment because toString reads the field.
        String oldText = toString();
        value = newValue;
        firePropertyChange("floatData", new java.lang.Float(oldValue), new java.lang.Float(getFloatData()));
        firePropertyChange("text", oldText, toString());
    }

    public void setText(String text) {
        try {
            // An IllegalArgumentException from parsing passes through unchanged; any other
            // exception is rewrapped as IllegalArgumentException with its message.
            float temp = valueOf(text);
            setFloatData(temp);
        } catch (java.lang.IllegalArgumentException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.lang.IllegalArgumentException(e.getMessage());
        }
    }

    public static String toString(java.lang.Float dd) {
        return com.ralnoro.util.NumberUtil.toString(dd);
    }

    public static String toString(float d) {
        return com.ralnoro.util.NumberUtil.toString(d);
    }

    public static float valueOf(String ds) {
        return com.ralnoro.util.NumberUtil.floatValueOf(ds);
    }
    
    public String toString() {
        return com.ralnoro.util.NumberUtil.toString(value);
    }
}
