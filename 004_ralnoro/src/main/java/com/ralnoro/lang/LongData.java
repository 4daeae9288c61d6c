package com.ralnoro.lang;

import com.ralnoro.Component;
import com.ralnoro.PublicClonable;
import com.ralnoro.beans.ExtendedBeanInfo;

/**
 * This component stores a <code>long</code> value. Changing the value fires
 * property changes for "<code>longData</code>" and "<code>text</code>".
 * <p>
 * <b>Constructing a LongData Component</b>
 * <br>
 * To construct an object of the <code>LongData</code> component, use 
 * the following syntax:
 * <pre>
 * LongData longdata = new LongData();
 * </pre>
 * or
 * <pre>
 * long x = 6;
 * LongData longdata = new LongData(x);
 * </pre>
 * The first form assigns the value of <code>0</code> to the 
 * longdata object you create. To recall the value of this object, 
 * use the method <code>longdata.getLongData()</code>.
 */
public class LongData extends Component 
									implements PublicClonable, LongDataInterface, StringDataInterface {
  private long value;
  static final long serialVersionUID = -5480942547295419045L;
  // Class name is used:
  public static final String RB_KEY = "LongData.";
	
/**
 * Constructs a new <code>LongData</code> with an initial value of 0.
 */
public LongData() {
}

/**
 * Constructs a new <code>LongData</code> with the specified initial value.
 *
 * @param value  <code>LongData</code>'s initial value.
 */
public LongData(long value) {
  setLongData(value);
}

/**
 * Copies this <code>LongData</code>.  Returns the new
 * <code>LongData</code>.  (See <code>Cloneable</code>.)
 */
public Object clone() throws CloneNotSupportedException {
  LongData newData = (LongData)super.clone();
  return newData;
}

/**
 * Determines whether this <code>LongData</code> equals <code>other</code>.
 */
public boolean equals(LongData other) {
  return other.getLongData() == getLongData();
}

/**
 * Determines whether this <code>LongData</code> equals <code>object</code>.
 * Returns <code>false</code> if <code>object</code> is not an
 * <code>LongData</code>.
 */
public boolean equals(Object object) {
  if (object != null && object instanceof LongData)
    return equals((LongData)object);
  else
    return false;
}

/**
 * Returns the value of this <code>LongData</code>.
 */
public long getLongData() {
  return value;
}

public String getText() {
  return toString();
}

/**
 * Returns a hash code for this <code>LongData</code>.  This is useful when
 * using an <code>LongData</code> as a hash-table key.
 */
public int hashCode() {
  long l = getLongData();
  return (((int)l) & 0xFFFF) ^ (((int)(l >> 32)) & 0xFFFF);
}

/**
 * Sets the value of this <code>LongData</code> to the specified value.
 *
 * <br>Property changed: "<code>longData</code>".
 *
 * @param value  New value.
 */
public synchronized void setLongData(long value) {
  long oldValue = getLongData();
  if (oldValue == value)
    return;
  String oldText = toString();
  this.value = value;
  firePropertyChange("longData", new Long(oldValue), new Long(getLongData()));
  firePropertyChange("text", oldText, toString());
}

public void setText(String string) {
  try {
    long temp = new Long(string).longValue();
    setLongData(temp);
  } catch (IllegalArgumentException e){
      throw e;     
  } catch (Exception e) {
      throw new IllegalArgumentException(e.getMessage());	
	
  }
}

public String toString() {
  return Long.toString(value);
}
  		
public static ExtendedBeanInfo getExtendedBeanInfo(){
  String[][][] propertyMetadata = {{
    { "Name", "longData" },
    { "Default value", "" },
    { "Description", RB.getStringResource(RB_KEY, "longData.pd.txt") }
  }};
  ExtendedBeanInfo ebi = new ExtendedBeanInfo();
  ebi.defaultInputPropertyName = "longData";
  ebi.defaultOutputPropertyName = "longData";
  ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
  ebi.propertyMetadata = propertyMetadata;
  return ebi;
}
  			
} // end of class definition
