/*
 * Holds an arbitrary object reference as a bean component. Text access formats but never parses:
 * toString renders null as "null" and routes Double and Float through DoubleData and FloatData,
 * while setText stores the given String itself as the value. setObjectData compares with
 * Util.equal and, only on a change, fires "objectData" then "text" events carrying old and new
 * values and texts.
 */
package com.ralnoro.lang;

public class ObjectData extends com.ralnoro.Component
    implements com.ralnoro.PublicClonable, ObjectDataInterface, StringDataInterface {
    private Object value;

    static final long serialVersionUID = 332889032889450999L;

    public static final String RB_KEY = "ObjectData.";

    /**
     * Return a bean info object corresponding to this class. <p>
     *
     */
    public static com.ralnoro.beans.ExtendedBeanInfo getExtendedBeanInfo() {
        String[][][] propertyMetadata = new String[][][] {
            {
                { "Name", "objectData" },
                { "Default value", "" },
                { "Description", RB.getStringResource(RB_KEY, "objectData.pd.txt") },
            },
        };
        com.ralnoro.beans.ExtendedBeanInfo ebi = new com.ralnoro.beans.ExtendedBeanInfo();
        ebi.defaultInputPropertyName = "objectData";
        ebi.defaultOutputPropertyName = "objectData";
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    /**
     * Boxed doubles and floats use the NumberUtil-based formatting of DoubleData and FloatData
     * instead of their own toString; every other non-null type uses object.toString().
     */
    public static String toString(Object object) {
        if (object == null){
            return "null";
        }
        if (object instanceof Double){
            return com.ralnoro.lang.DoubleData.toString(((Double) object).doubleValue());
        }
        if (object instanceof Float){
            return com.ralnoro.lang.FloatData.toString(((Float) object).floatValue());
        }
        return object.toString();
    }
    
    public ObjectData() {
    }

    public ObjectData(Object val) {
        setObjectData(val);
    }

    public Object clone() throws java.lang.CloneNotSupportedException {
        ObjectData newData = (ObjectData)super.clone();
        return newData;
    }

    public boolean equals(ObjectData other) {
        // Equality of the held values is decided by Util.equal; a null argument throws
        // NullPointerException.
        return (com.ralnoro.util.Util.equal(other.getObjectData(), getObjectData()));
    }

    public boolean equals(Object object) {
        if ((object != null) && (object instanceof ObjectData)) {
            return equals((ObjectData)object);
        }
        return false;
    }

    public Object getObjectData() {
        return value;
    }

    public String getText() {
        Object temp = getObjectData();
        // Unlike toString, a null value yields null text rather than "null", so text events for an
        // empty holder carry null.
        return (temp == null)? null : toString(getObjectData());
    }

    public int hashCode() {
        // Null hashes to 0; otherwise the held object's own hash is used.
        return (getObjectData() == null ? 0 : getObjectData().hashCode());
    }

    public synchronized void setObjectData(Object newValue) {
        // The explicit both-null check returns before Util.equal is consulted with two nulls.
        if (   ((value == null) && (newValue == null))
            || (com.ralnoro.util.Util.equal(value, newValue))) {
            return;
        }
        Object oldValue = getObjectData();
        // Old value and text are both taken before the assignment because getText reads the field.
        String oldText = getText();
        value = newValue;
        firePropertyChange("objectData", oldValue, getObjectData());
        firePropertyChange("text", oldText, getText());
    }

    public void setText(String text) {
       // The String itself becomes the value, so setting "5" stores a String, not a number, and
       // getObjectData then returns that String.
       setObjectData(text);
    }
    
    public String toString() {
        return toString(getObjectData());
    }
}
