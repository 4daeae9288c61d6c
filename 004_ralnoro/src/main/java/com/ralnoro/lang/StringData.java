package com.ralnoro.lang;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.util.Util;

/**
 *  Stores a String instance. 
 */
public class StringData extends Component 
									  implements PublicClonable, StringDataInterface, ObjectDataInterface {
  private String value;
  static final long serialVersionUID = 95569521066602798L;
  // Class name is used:
  public static final String RB_KEY = "StringData.";
	
/**
 * Constructs a new <code>StringData</code> with an initial value of
 * <code>""</code>.
 */
public StringData() {
  setText("");
}

/**
 * Constructs a new <code>StringData</code> with the specified initial value.
 *
 * @param str  <code>StringData</code>'s initial value.
 */
public StringData(String str) {
  setText(str);
}

/**
 * Constructs a new <code>StringData</code> with a string constructed from the
 * specified <code>StringBuffer</code>.
 *
 * @param strBuffer  A <code>StringBuffer</code>.
 */
public StringData(StringBuffer strBuffer) {
  setText(strBuffer.toString());
}

/**
 * Copies this <code>StringData</code>.  Returns the new
 * <code>StringData</code>.  (See <code>Cloneable</code>.)
 */
public Object clone() throws CloneNotSupportedException {
  StringData newData = (StringData)super.clone();
  return newData;
}

/**
 * Determines whether this <code>StringData</code> equals <code>other</code>.
 */
public boolean equals(StringData other) {
  return getStringData().equals(other.getStringData());
}
  
/**
 * Determines whether this <code>StringData</code> equals <code>object</code>.
 * Returns <code>false</code> if <code>object</code> is not an
 * <code>StringData</code>.
 */
public boolean equals(Object object) {
  if (object != null && object instanceof StringData)
    return equals((StringData)object);
  else
    return false;
}

/**
 * @return <code>getText()</code>.
 */
public final String getStringData() {
  return getText();
}

/**
 * Returns the value of this <code>StringData</code>.
 */
public String getText() {
  return value;
}

/**
 * @return <code>getText()</code> (which is a <code>String</code>).
 */
public final Object getObjectData() {
  return getText();
}

/**
 * <code>setObjectData(object)</code> is equivalent to
 * <code>setStringData((String)object)</code>.
 */
public final void setObjectData(Object object) {
  setStringData((String)object);
}

/**
 * Returns a hash code for this <code>StringData</code>.  This is useful when
 * using an <code>StringData</code> as a hashtable key.
 */
public int hashCode() {
  return getStringData().hashCode();
}

/**
 * <code>setStringData(newText)</code> is equivalent to
 * <code>setText(newText)</code>.
 */
public final void setStringData(String newText) {
  setText(newText);
}

/**
 * Sets the value of this <code>StringData</code> to the specified value.
 *
 * <br>Property changed: "<code>text</code>", "<code>stringData</code>".
 *
 * @param newText  New value of <code>StringData</code>.
 */
public synchronized void setText(String newText) {
  if (newText == null)
    newText = "";
  if (Util.equal(value, newText))
    return;
  String oldText = value;
  value = newText;
  firePropertyChange("text", oldText, newText);
  firePropertyChange("stringData", oldText, newText);
}
  	
public static ExtendedBeanInfo getExtendedBeanInfo(){
  // Note: the text property uses the same description as the 
  // stringData property.
  String[][][] propertyMetadata = {{
    { "Name", "text" },
    { "Default value", "" },
    { "Description", RB.getStringResource(RB_KEY, "stringData.pd.txt") }
  },{
    { "Name", "stringData" },
    { "Default value", "" },
    { "Description", RB.getStringResource(RB_KEY, "stringData.pd.txt") }
  }};
  ExtendedBeanInfo ebi = new ExtendedBeanInfo();
  ebi.defaultInputPropertyName = "stringData";
  ebi.defaultOutputPropertyName = "stringData";
  ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
  ebi.propertyMetadata = propertyMetadata;
  return ebi;
}
  			
} // end of class definition
