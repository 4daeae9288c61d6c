package com.ralnoro.lang;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;

/**
 * This component stores an <code>int</code> value. Changing the value fires
 * property changes for "<code>integerData</code>" and "<code>text</code>".
 * <p>
 * <b>Constructing an IntegerData Component</b>
 * <br>
 * To construct an object of the <code>IntegerData</code> component, use the 
 * following syntax:
 * <pre>
 * IntegerData Intdata = new IntegerData();
 * </pre>
 * or
 * <pre>
 * int x = 5;
 * IntegerData Intdata = new IntegerData(x);
 * </pre>
 * The first form assigns the value of <code>0</code> to the Intdata 
 * object you create. To recall the value of this object, 
 * use the method <code>Intdata.getIntegerData()</code>.
 */
public class IntegerData extends Component 
									implements PublicClonable, IntegerDataInterface, StringDataInterface {
  private int value;
  static final long serialVersionUID = 7542877418943512158L;
  // Class name is used:
  public static final String RB_KEY = "IntegerData.";
	
/**
 * Constructs a new <code>IntegerData</code> with an initial value of <code>0</code>.
 */
public IntegerData() {
}

/**
 * Constructs a new <code>IntegerData</code> with the specified initial value.
 * @param value  <code>IntegerData</code>'s initial value.
 */
public IntegerData(int value) {
  setIntegerData(value);
}

/**
 * Copies this <code>IntegerData</code>.  Returns the new
 * <code>IntegerData</code>.  (See <code>Cloneable</code>.)
 */
public Object clone() throws CloneNotSupportedException {
  IntegerData newData = (IntegerData)super.clone();
  return newData;
}

/**
 * Determines whether this <code>IntegerData</code> equals
 * <code>other</code>.
 */
public boolean equals(IntegerData other) {
  return other.getIntegerData() == getIntegerData();
}

/**
 * Determines whether this <code>IntegerData</code> equals
 * <code>object</code>.  Returns <code>false</code> if
 * <code>object</code> is not an <code>IntegerData</code>.
 */
public boolean equals(Object object) {
  if (object != null && object instanceof IntegerData)
    return equals((IntegerData)object);
  else
    return false;
}

/**
 * Returns the value of this <code>IntegerData</code>.
 */
public int getIntegerData() {
  return value;
}

public String getText() {
  return toString();
}

/**
 * Returns a hash code for this <code>IntegerData</code>.  This is
 * useful when using an <code>IntegerData</code> as a hashtable key.
 */
public int hashCode() {
  return getIntegerData();
}

/**
 * Sets the value of this <code>IntegerData</code> to the specified value.
 *
 * <br>Property changed: "<code>integerData</code>".
 *
 * @param value  New value.
 */
public synchronized void setIntegerData(int value) {
  int oldValue = getIntegerData();
  if (oldValue == value)
    return;
  String oldText = toString();
  this.value = value;
  firePropertyChange("integerData", new Integer(oldValue), new Integer(getIntegerData()));
  firePropertyChange("text", oldText, toString());
}

public void setText(String string) {
  try{
    int temp = new Integer(string).intValue();
    setIntegerData(temp);
  } catch (IllegalArgumentException e){
      throw e;   
  } catch (Exception e) {
      throw new IllegalArgumentException(e.getMessage());	
	
  }
}

public String toString() {
  return Integer.toString(value);
}
  		
public static ExtendedBeanInfo getExtendedBeanInfo(){
  String[][][] propertyMetadata = {{
    { "Name", "integerData" },
    { "Default value", "" },
    { "Description", RB.getStringResource(RB_KEY, "integerData.pd.txt") }
  }};
  ExtendedBeanInfo ebi = new ExtendedBeanInfo();
  ebi.defaultInputPropertyName = "integerData";
  ebi.defaultOutputPropertyName = "integerData";
  ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
  ebi.propertyMetadata = propertyMetadata;
  return ebi;
}
  			
} // end of class definition
