package com.ralnoro.lang;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.util.Util;

/**
 * Stores a reference to any object.
 * <br>
 * <b>Example - ObjectData component code to retrieve Long data type:</b>
 * <pre>
 * <b>ObjectData</b> Obj = new <b>ObjectData</b>();
 * Obj.setObjectData( new Long( 175 ) );
 * Object obj = new Object();
 * obj = Obj.getObjectData();
 * Long l = ( Long ) obj;
 * l.intValue();
 * </pre>
 */
public class ObjectData extends Component
								  implements PublicClonable, ObjectDataInterface, StringDataInterface {
  private Object value;
  static final long serialVersionUID = 332889032889450999L;
  // Class name used:
  public static final String RB_KEY = "ObjectData.";
		
/**
 * Constructs a new <code>ObjectData</code> with an initial value of 
 * <code>null</code>.
 */
public ObjectData() {
}

/**
 * Constructs a new <code>ObjectData</code> with the specified initial value.
 * @param value  <code>ObjectData</code>'s initial value.
 */
public ObjectData(Object value) {
  setObjectData(value);
}

/**
 * Copies this <code>ObjectData</code>.  Returns the new
 * <code>ObjectData</code>.  (See <code>Cloneable</code>.)
 */
public Object clone() throws CloneNotSupportedException {
  ObjectData newData = (ObjectData)super.clone();
  return newData;
}

/**
 * Determines whether this <code>ObjectData</code> equals <code>other</code>.
 */
public boolean equals(ObjectData other) {
  return Util.equal(other.getObjectData(), getObjectData());
}

/**
 * Determines whether this <code>ObjectData</code> equals <code>object</code>.
 * Returns <code>false</code> if <code>object</code> is not an
 * <code>ObjectData</code>.
 */
public boolean equals(Object object) {
  if (object != null && object instanceof ObjectData)
    return equals((ObjectData)object);
  else
    return false;
}

/**
 * Returns the value of this <code>ObjectData</code>.
 */
public Object getObjectData() {
  return value;
}

public String getText() {
  Object temp = getObjectData();
  if (temp == null)
    return null;
  else
    return toString(getObjectData());
}

/**
 * Returns a hash code for this <code>ObjectData</code>.  This is useful when
 * using an <code>ObjectData</code> as a hashtable key.
 */
public int hashCode() {
  return getObjectData() == null ? 0 : getObjectData().hashCode();
}

/**
 * Sets the value of this <code>ObjectData</code> to the specified value.
 *
 * <br>Property changed: "<code>objectData</code>".
 *
 * @param value  New value.
 */
public synchronized void setObjectData(Object value) {
  if (this.value == null && value == null)
    return;
  if (Util.equal(this.value, value))
    return;
  Object oldValue = getObjectData();
  String oldText = getText();
  this.value = value;
  firePropertyChange("objectData", oldValue, getObjectData());
  firePropertyChange("text", oldText, getText());
}

/**
 * Sets the desired Object Data.
 * @param string  desired Object you want to store in ObjectData.
 */
public void setText(String string) {
	setObjectData((Object)string);
}

public String toString() {
  return toString(getObjectData());
}
	
  /**
   * Returns a string representation of <code>object</code>.
   * <code>DoubleData.toString(object)</code> if <code>object</code> is a
   * <code>Double</code>, <code>FloatData.toString(object)</code> if
   * <code>object</code> is a <code>Float</code>, <code>"null"</code> if
   * <code>object</code> is <code>null</code>, and
   * <code>object.toString()</code> otherwise.
   *
   * @param object  Object to be converted to string.
   * @return Object converted to string.
   */
  public static String toString(Object object) {
    if (object == null)
      return "null";
    if (object instanceof Double)
      return DoubleData.toString(((Double)object).doubleValue());
    if (object instanceof Float)
      return FloatData.toString(((Float)object).floatValue());
    return object.toString();
  }
  		
  public static ExtendedBeanInfo getExtendedBeanInfo(){
    String[][][] propertyMetadata = {{
      { "Name", "objectData" },
      { "Default value", "" },
      { "Description", RB.getStringResource(RB_KEY, "objectData.pd.txt") }
    }};
    ExtendedBeanInfo ebi = new ExtendedBeanInfo();
    ebi.defaultInputPropertyName = "objectData";
    ebi.defaultOutputPropertyName = "objectData";
    ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
    ebi.propertyMetadata = propertyMetadata;
    return ebi;
  }
  			
} // end of class definition
