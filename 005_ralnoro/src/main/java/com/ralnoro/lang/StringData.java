/*
 * Holds a String as a bean component that exposes one value under two property names, "text" and
 * "stringData", and also through the Object-typed ObjectDataInterface methods. Every setter ends
 * in setText, which turns null into empty text, returns when Util.equal finds the value unchanged,
 * and otherwise fires "text" then "stringData" with the same old and new strings.
 * getExtendedBeanInfo describes both names with the same description resource and marks stringData
 * as default input and output.
 */
package com.ralnoro.lang;

public class StringData extends com.ralnoro.Component
    implements com.ralnoro.PublicClonable, StringDataInterface, ObjectDataInterface {

    private String value;

    static final long serialVersionUID = 95569521066602798L;

    public static final String RB_KEY = "StringData.";

    public static com.ralnoro.beans.ExtendedBeanInfo getExtendedBeanInfo() {
        String[][][] propertyMetadata = new String[][][] {
            {
                { "Name", "text" },
                { "Default value", "" },
                { "Description", RB.getStringResource(RB_KEY, "stringData.pd.txt") },
            },
            {
                { "Name", "stringData" },
                { "Default value", "" },
                { "Description", RB.getStringResource(RB_KEY, "stringData.pd.txt") },
            },
        };
        com.ralnoro.beans.ExtendedBeanInfo ebi = new com.ralnoro.beans.ExtendedBeanInfo();
        ebi.defaultInputPropertyName = "stringData";
        ebi.defaultOutputPropertyName = "stringData";
        ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
        ebi.propertyMetadata = propertyMetadata;
        return ebi;
    }

    public StringData() {
        setText("");
    }

    public StringData(String str) {
        setText(str);
    }

    public StringData(StringBuffer strBuffer) {
        // A null buffer throws NullPointerException here, before setText runs.
        setText(strBuffer.toString());
    }

    public Object clone() throws java.lang.CloneNotSupportedException {
        StringData newData = (StringData)super.clone();
        return newData;
    }

    public boolean equals(StringData other) {
        // Case-sensitive content comparison made on this side's value.
        return (getStringData().equals(other.getStringData()));
    }

    public boolean equals(Object object) {
        if ((object != null) && (object instanceof StringData)) {
            return equals((StringData)object);
        }
        return false;
    }

    public final String getStringData() {
        return getText();
    }

    public String getText() {
        return value;
    }

    public final Object getObjectData() {
        // The same String returned by getText, typed as Object for ObjectDataInterface callers.
        return getText();
    }
    public final void setObjectData(Object object){
       // The cast accepts a String or null; any other type throws ClassCastException before any
       // state changes.
       setStringData((String) object);
    }
    public int hashCode() {
        // Uses String's hash, so holders with equal text hash alike.
        return getStringData().hashCode();
    }

    public final void setStringData(String newText) {
        setText(newText);
    }

    public synchronized void setText(String newText) {
        // Null is replaced by empty text before the comparison, so setText(null) and setText("")
        // have the same effect.
        if (newText == null) {
            newText = "";
        }
        if  (com.ralnoro.util.Util.equal(value, newText)) {
            return;
        }
        // Both events carry the same old and new strings because the two property names refer to
        // one field.
        String oldText = value;
        value = newText;
        firePropertyChange("text", oldText, newText);
        firePropertyChange("stringData", oldText, newText);
    }
}
