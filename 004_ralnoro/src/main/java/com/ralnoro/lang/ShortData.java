package com.ralnoro.lang;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;

/**
 * This component stores a <code>short</code> value. Changing the value fires
 * property changes for "<code>shortData</code>" and "<code>text</code>".
 * <p>
 * <b>Constructing a ShortData Component</b>
 * <br>
 * To construct an object of the <code>ShortData</code> component, use the 
 * following syntax:
 * <pre>
 * ShortData shortdata = new ShortData();
 * </pre>
 * or
 * <pre>
 * short x = 5;
 * ShortData shortdata = new ShortData(x);
 * </pre>
 * The first form assigns the value of <code>0</code> to the 
 * shortdata object you create. To recall the value of this object, 
 * use the method <code>shortdata.getShortData()</code>.
 */
public class ShortData extends Component 
									 implements PublicClonable, ShortDataInterface, StringDataInterface {
  private short value;
  static final long serialVersionUID = -6505522297143772157L;
  // Class name used:
  public static final String RB_KEY = "ShortData.";
	
/**
 * Constructs a new <code>ShortData</code> with an initial value of <code>0</code>.
 */
public ShortData() {
}

/**
 * Constructs a new <code>ShortData</code> with the specified initial value.
 *
 * @param value  <code>ShortData</code>'s initial value.
 */
public ShortData(short value) {
  setShortData(value);
}

/**
 * Copies this <code>ShortData</code>.  Returns the new
 * <code>ShortData</code>.  (See <code>Cloneable</code>.)
 */
public Object clone() throws CloneNotSupportedException {
  ShortData newData = (ShortData)super.clone();
  return newData;
}

/**
 * Determines whether this <code>ShortData</code> equals <code>other</code>.
 */
public boolean equals(ShortData other) {
  return other.getShortData() == getShortData();
}

/**
 * Determines whether this <code>ShortData</code> equals <code>object</code>.
 * Returns <code>false</code> if <code>object</code> is not an
 * <code>ShortData</code>.
 */
public boolean equals(Object object) {
  if (object != null && object instanceof ShortData)
    return equals((ShortData)object);
  else
    return false;
}

/**
 * Returns the value of this <code>ShortData</code>.
 */
public short getShortData() {
  return value;
}

public String getText() {
  return toString();
}

/**
 * Returns a hash code for this <code>ShortData</code>.  This is useful when
 * using an <code>ShortData</code> as a hashtable key.
 */
public int hashCode() {
  return getShortData();
}

/**
 * Sets the value of this <code>ShortData</code> to the specified value.
 *
 * <br>Property changed: "<code>shortData</code>".
 *
 * @param value  New value.
 */
public void setShortData(short value) {
  short oldValue = getShortData();
  if (oldValue == value)
    return;
  String oldText = toString();
  this.value = value;
  firePropertyChange("shortData", new Short(oldValue), new Short(getShortData()));
  firePropertyChange("text", oldText, toString());
}

public void setText(String string) {
  try {
    short temp = new Short(string).shortValue();
    setShortData(temp);
  } catch (IllegalArgumentException e){
      throw e;   
  } catch (Exception e) {
      throw new IllegalArgumentException(e.getMessage());	
	
  }
}

public String toString() {
  return Short.toString(value);
}
  		
public static ExtendedBeanInfo getExtendedBeanInfo(){
  String[][][] propertyMetadata = {{
    { "Name", "shortData" },
    { "Default value", "" },
    { "Description", RB.getStringResource(RB_KEY, "shortData.pd.txt") }
  }};
  ExtendedBeanInfo ebi = new ExtendedBeanInfo();
  ebi.defaultInputPropertyName = "shortData";
  ebi.defaultOutputPropertyName = "shortData";
  ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
  ebi.propertyMetadata = propertyMetadata;
  return ebi;
}
  			
} // end of class definition
