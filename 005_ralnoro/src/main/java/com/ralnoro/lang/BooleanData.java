/*
 * Wraps a single boolean as a bean component whose value can be read and written directly or as
 * the text "true"/"false". Both setters go through setBooleanData, which ignores unchanged values
 * and otherwise fires a "booleanData" change followed by a matching "text" change, so listeners on
 * either property stay in step. getExtendedBeanInfo supplies static metadata naming booleanData as
 * both the default input and the default output property, and equals and hashCode depend only on
 * the wrapped flag.
 */
package com.ralnoro.lang;

public class BooleanData extends com.ralnoro.Component
    implements com.ralnoro.PublicClonable, BooleanDataInterface, StringDataInterface {
    private boolean value;

    static final long serialVersionUID = 5783924278738195531L;

    public static final String RB_KEY = "BooleanData.";

    /**
     * Return a bean info object corresponding to this class. <p>
     *
     */
    public static com.ralnoro.beans.ExtendedBeanInfo getExtendedBeanInfo() {
        // One property row made of name, default and description pairs; the description text is
        // looked up through RB with this class's RB_KEY.
        String[][][] propertyMetadata = new String[][][] {
            {
                { "Name", "booleanData" },
                { "Default value", "" },
                { "Description", RB.getStringResource(RB_KEY, "booleanData.pd.txt") },
            },
        };
        com.ralnoro.beans.ExtendedBeanInfo ebi = new com.ralnoro.beans.ExtendedBeanInfo();
        ebi.defaultInputPropertyName = "booleanData";
        ebi.defaultOutputPropertyName = "booleanData";
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    public BooleanData() {
    }

    public BooleanData(boolean val) {
        setBooleanData(val);
    }

    public Object clone() throws CloneNotSupportedException {
        BooleanData newData = (BooleanData)super.clone();
        return newData;
    }

    /**
     * Compares flags only; a null argument throws NullPointerException.
     */
    public boolean equals(BooleanData other) {
        return other.getBooleanData() == getBooleanData();
    }

    public boolean equals(Object object) {
        if ((object != null) && (object instanceof BooleanData)) {
            return equals((BooleanData)object);
        }
        return false;
    }

    public boolean getBooleanData() {
        return value;
    }

    public String getText() {
        return toString();
    }

    public int hashCode() {
        // Reuses java.lang.Boolean's hashes, 1231 for true and 1237 for false, so equal
        // BooleanData objects hash alike.
        return getBooleanData() ? java.lang.Boolean.TRUE.hashCode() : java.lang.Boolean.FALSE.hashCode();
    }

    public synchronized void setBooleanData(boolean newValue) {
        // Returning early means repeated sets with the same flag fire no events.
        if (value == newValue) {
            return;
        }
        value = newValue;
        // Since the value just flipped, the old value is always the opposite of the new one, so
        // the events can use constants instead of capturing the old state.
        if (value) {
            firePropertyChange("booleanData", java.lang.Boolean.FALSE, java.lang.Boolean.TRUE);
            firePropertyChange("text", "false", "true");
        } else {
            firePropertyChange("booleanData", java.lang.Boolean.TRUE, java.lang.Boolean.FALSE);
            firePropertyChange("text", "true", "false");
        }
    }

    public void setText(String text) {
        try {
            // The match ignores case, so "TRUE" sets true, while any other text, including empty
            // text, leaves the value unchanged without error; null text throws
            // NullPointerException, which the second catch rewraps as IllegalArgumentException.
            if (text.equalsIgnoreCase("true")) {
                setBooleanData(true);
            } else if (text.equalsIgnoreCase("false")) {
                setBooleanData(false);
            }                
        } catch (java.lang.IllegalArgumentException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.lang.IllegalArgumentException(e.getMessage());
        }
    }

    public String toString() {
        return value ? "true" : "false";
    }
}
