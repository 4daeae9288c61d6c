package com.ralnoro.measures;

import com.ralnoro.text.Message;

/**
 * <code>Length</code> is a class that represents an immutable (once it is constructed its contents cannot be altered)
 * length. In other words, it is at its lowest level a magnitude and its units. You can add,
 * subtract, compare and change unit representations on the length by using the methods described
 * in {@link com.ralnoro.measures.BaseDistance}.
 * <p/>
 * The <code>Length</code> constructor requires both the magnitude and units to be specified or
 * the constructor will take a String argument. A negative magnitude is rejected with an
 * <CODE>IllegalArgumentException</CODE>.
 * <p/>
 * <p/>
 * <B>Resource Bundle Prefix</B><BR>
 * The <Code>String</Code> keys used internally by <Code>Length</Code> to get descriptions
 * from the resource bundle have the prefix, "Length.".
 *
 * @see Measure
 * @see BaseDistance
 */
public class Length extends Distance {
  /**
   * The resource bundle key.
   */
  public static final String RB_KEY = "Length.";

  /**
   * The serialVersionUID.
   */
  static final long serialVersionUID = 1322962397113020376L;

  /**
   * Constructs a length with the specified magnitude and unit.
   *
   * @param		magd  the magnitude of the length
   * @param		unitOfLength      units of the length, e.g. "mi"
   *
   * @throws IllegalArgumentException if <CODE>magd</CODE> is negative
   */
  public Length(double magd, String unitOfLength) {
    super(magd, unitOfLength);

    if (magd < 0.0) {
      throw new IllegalArgumentException(Message.format(RB.getStringResource(RB_KEY,
          "negativeMagnitude.ex.txt"), new Double(magd)));
    }
  }

  /**
   * Constructs a length from a text value.
   *
   * @param		text      an Length representation as a text String
   *
   * @throws IllegalArgumentException if the parsed magnitude is negative
   */
  public Length(String text) {
    super(text);

    if (magnitude < 0.0) {
      throw new IllegalArgumentException(Message.format(RB.getStringResource(RB_KEY,
          "negativeMagnitude.ex.txt"), new Double(magnitude)));
    }
  }
}
