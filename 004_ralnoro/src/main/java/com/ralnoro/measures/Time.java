package com.ralnoro.measures;

import com.ralnoro.collection.AssociationList;
import com.ralnoro.collection.AssociationListInterface;
import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.collection.StaticOrderedCollectionInterface;
import com.ralnoro.text.Message;

/**
 * The <code>Time</code> class is a concrete implementation of an immutable (once it is constructed
 * its contents cannot be altered) <code>Measure</code> of time.
 * <p/>
 * <p/>
 * <B>Units</B><BR>
 * The supported units for <code>Time</code> are:
 * <p/>
 * <table border=\"1\">
 * <tbody>
 * <tr>
 * <th  align=left>Units</td>
 * <th  align=left>Meaning</td>
 * <th  align=left valign=top>Abbreviation</td>
 * </tr>
 * <tr>
 * <td valign=top>Picoseconds</td>
 * <td valign=top>1/1,000,000,000,000 seconds</td>
 * <td valign=top>ps</td>
 * </tr>
 * <tr>
 * <td valign=top>Microseconds</td>
 * <td valign=top>1/1,000,000 seconds</td>
 * <td valign=top>us</td>
 * </tr>
 * <tr>
 * <td valign=top>Milliseconds</td>
 * <td valign=top>1/1,000 seconds</td>
 * <td valign=top>ms</td>
 * </tr>
 * <tr>
 * <td valign=top>Seconds</td>
 * <td valign=top>Unitized seconds</td>
 * <td valign=top>s</td>
 * </tr>
 * <tr>
 * <td valign=top>Minutes</td>
 * <td valign=top>Unitized minutes, 60 s</td>
 * <td valign=top>m</td>
 * </tr>
 * <tr>
 * <td valign=top>Hours</td>
 * <td valign=top>Unitized Hours, 60 m</td>
 * <td valign=top>h</td>
 * </tr>
 * <tr>
 * <td valign=top>Days</td>
 * <td valign=top>Unitized Days, 24h</td>
 * <td valign=top>d</td>
 * </tr>
 * <tr>
 * <td valign=top>Weeks</td>
 * <td valign=top>Unitized Weeks, 7d</td>
 * <td valign=top>w</td>
 * </tr>
 * <tr>
 * <td valign=top>Months</td>
 * <td valign=top>Unitized Months, aprox. 30.43d</td>
 * <td valign=top>mo</td>
 * </tr>
 * <tr>
 * <td valign=top>Years</td>
 * <td valign=top>Unitized Years, aprox. 365.24d</td>
 * <td valign=top>y</td>
 * </tr>
 * <tr>
 * <td valign=top>Leap Years</td>
 * <td valign=top>Unitized leap years, 366d</td>
 * <td valign=top>ly</td>
 * </tr>
 * <tr>
 * <td valign=top>Centuries</td>
 * <td valign=top>Unitized Centuries, 100y</td>
 * <td valign=top>c</td>
 * </tr>
 * <tr>
 * <td valign=top>Millenia</td>
 * <td valign=top>Unitized Millenia, 1000y</td>
 * <td valign=top>mille</td>
 * </tr>
 * </tbody>
 * </table>
 * </p>
 * <p>
 * <Dl>
 * <dd>Note: A "Year" is 365.24 days.
 * <dd>Note: A "Century" consists of 100 years.
 * <dd>Note: A "Millennium" consists of 1000 years.
 * </Dl>
 * </p>
 * <p/>
 * <code>Time</code> inherits several methods from the {@link Measure} class
 * for adding, subtracting, and comparing two time objects.
 * <p/>
 * <p/>
 * <B>Units Capabilities</B><BR>
 * To determine whether
 * a <code>Time</code> unit is correct, call the method
 * {@link #validateUnit(String)} on a <code>Time</code>
 * with a <CODE>String</CODE> argument
 * of the time unit name or abbreviation.
 * <p/>
 * <p/>
 * <B>Resource Bundle Prefix</B><BR>
 * The <Code>String</Code> keys used internally by <Code>Time</Code> to get descriptions
 * from the resource bundle have the prefix, "Time.".
 */
public class Time extends Measure {
  /**
   * The resource bundle key.
   */
  public static final String RB_KEY = "Time.";

  /**
   * Used in normalizing time values
   */
  private static final double PS_PER_MS = 1.0e-9;

  /**
   * Used in normalizing time values
   */
  private static final double US_PER_MS = 1.0e-3;

  /**
   * Used in normalizing time values
   */
  private static final double S_PER_MS = 1.0e3;

  /**
   * Used in normalizing time values
   */
  private static final double M_PER_MS = 60.0e3;

  /**
   * Used in normalizing time values
   */
  private static final double H_PER_MS = 3.6e6;

  /**
   * Used in normalizing time values
   */
  private static final double D_PER_MS = 8.64e7;

  /**
   * Used in normalizing time values
   */
  private static final double W_PER_MS = 6.048e8;

  /**
   * Used in normalizing time values
   */
  private static final double Y_PER_MS = 3.1556736e10;

  /**
   * Used in normalizing time values
   */
  private static final double LY_PER_MS = 3.16224e10;

  /**
   * Used in normalizing time values
   */
  private static final double MO_PER_MS = 2.629728e9;

  /**
   * Used in normalizing time values
   */
  private static final double C_PER_MS = 3.1556736e12;

  /**
   * Used in normalizing time values
   */
  private static final double MILLE_PER_MS = 3.1556736e13;

  /**
   * Used in normalizing time values
   */
  private static final int PS = 0;

  /**
   * Used in normalizing time values
   */
  private static final int US = 1;

  /**
   * Used in normalizing time values
   */
  private static final int MS = 2;

  /**
   * Used in normalizing time values
   */
  private static final int S = 3;

  /**
   * Used in normalizing time values
   */
  private static final int M = 4;

  /**
   * Used in normalizing time values
   */
  private static final int H = 5;

  /**
   * Used in normalizing time values
   */
  private static final int D = 6;

  /**
   * Used in normalizing time values
   */
  private static final int W = 7;

  /**
   * Used in normalizing time values
   */
  private static final int MO = 8;

  /**
   * Used in normalizing time values
   */
  private static final int Y = 9;

  /**
   * Used in normalizing time values
   */
  private static final int LY = 10;

  /**
   * Used in normalizing time values
   */
  private static final int C = 11;

  /**
   * Used in normalizing time values
   */
  private static final int MILLE = 12;

  /**
   * Unit specific info.
   *
   * <DL>
   * <DT><B>Note: UnitInfo should always be combined with intrinsic magnitude to fully
   * determine time.</B></DT>
   * </DL>
   *
   * @see UnitInfo
   */
  private static final UnitInfo[] UnitInfo = {
    new UnitInfo("ps", PS, PS_PER_MS, RB.getStringResource(RB_KEY, "ps.txt")),
    new UnitInfo("us", US, US_PER_MS, RB.getStringResource(RB_KEY, "us.txt")),
    new UnitInfo("ms", MS, 1.0e0, RB.getStringResource(RB_KEY, "ms.txt")),
    new UnitInfo("s", S, S_PER_MS, RB.getStringResource(RB_KEY, "s.txt")),
    new UnitInfo("m", M, M_PER_MS, RB.getStringResource(RB_KEY, "m.txt")),
    new UnitInfo("h", H, H_PER_MS, RB.getStringResource(RB_KEY, "h.txt")),
    new UnitInfo("d", D, D_PER_MS, RB.getStringResource(RB_KEY, "d.txt")),
    new UnitInfo("w", W, W_PER_MS, RB.getStringResource(RB_KEY, "w.txt")),
    new UnitInfo("mo", MO, MO_PER_MS, RB.getStringResource(RB_KEY, "mo.txt")),
    new UnitInfo("y", Y, Y_PER_MS, RB.getStringResource(RB_KEY, "y.txt")),
    new UnitInfo("ly", LY, LY_PER_MS, RB.getStringResource(RB_KEY, "ly.txt")),
    new UnitInfo("c", C, C_PER_MS, RB.getStringResource(RB_KEY, "c.txt")),
    new UnitInfo("mille", MILLE, MILLE_PER_MS,
	         RB.getStringResource(RB_KEY, "mille.txt"))
  };

  /**
   * The specific unit.
   *
   * @see UnitInfo
   */
  private int unit_index;

  /**
   * Constructs a <CODE>Time</CODE> with the specified magnitude
   * and unit.
   *
   * @param magd the magnitude for the <CODE>Time</CODE>
   * @param unitOfTime the unit for the <CODE>Time</CODE>
   *
   * @throws IllegalArgumentException if the
   * unit is invalid
   */
  public Time(double magd, String unitOfTime) {
    // The long widens to a double magnitude, so counts above 2^53 milliseconds lose their lowest
    // digits.
    super(magd, unitOfTime);
  }

  /**
   * Constructs a <CODE>Time</CODE> from the specified text representation.
   *
   * @param text a <CODE>String</CODE> representation for a <CODE>Time</CODE>
   */
  public Time(String text) {
    super(text);
  }

  /**
   * Constructs a <CODE>Time</CODE> from the specified
   * number of milliseconds, in the unit "ms".
   *
   * @param ms the number of milliseconds
   */
  public Time(long ms) {
    super(ms, "ms");
  }

  /**
   * Gets the <CODE>Time</CODE> magnitude that corresponds to <CODE>displayUnit</CODE>.
   *
   * @param displayUnit a <CODE>String</CODE> representation of the <CODE>Time</CODE> unit
   *
   * @return the magnitude that corresponds to <CODE>displayUnit</CODE>
   */
  public double getMagnitude(Object displayUnit) {
    // displayUnit follows the same rules as the stored unit: either an abbreviation or a long
    // name, matched exactly.
    int du_index = parseUnit(displayUnit);

    if (du_index == -1) {
      throw new IllegalArgumentException(Message.format(RB.getStringResource("invalidUnit.ex.txt"), displayUnit));
    }

    // Both normf values are milliseconds per unit, so their ratio converts directly. For example,
    // 2 h in minutes is 2 * (3.6e6 / 6.0e4) = 120. A year is 365.24 days, or 3.1556736e10 ms, and
    // a month is one twelfth of that, 2.629728e9 ms.
    return internalGetMagnitude(UnitInfo[unit_index], UnitInfo[du_index], magnitude);
  }

  /**
   * Returns the unit used to initialize this
   * <CODE>Time</CODE>, by the <CODE>initializeUnit</CODE> method
   *
   * @return the <CODE>Time</CODE> unit name.
   */
  public Object getUnit() {
    // Returns the abbreviation, not the long name.
    return UnitInfo[unit_index].name;
  }

  /**
   * Returns the unit used to initialize this
   * <CODE>Time</CODE>, by the <CODE>initializeUnit</CODE> method.
   *
   * @return a <CODE>String</CODE> representation of the <CODE>Time</CODE>
   * unit name.
   */
  public String getUnitName() {
    return UnitInfo[unit_index].longName;
  }

  /**
   * Parse the unit encoded in the specified <CODE>String</CODE>.
   *
   * @param unitOfTime a <CODE>String</CODE> representation of the <CODE>Time</CODE> unit
   *
   * @throws IllegalArgumentException if <CODE>unitOfTime</CODE> is invalid
   * @see com.ralnoro.measures.Measure
   */
  protected void initializeUnit(Object unitOfTime) {
    // This is the only place unit_index is written. The -1 check below keeps getMagnitude, getUnit
    // and getUnitName from indexing UnitInfo with -1.
    unit_index = parseUnit(unitOfTime);

    if (unit_index == -1) {
      throw new IllegalArgumentException(Message.format(RB.getStringResource("invalidUnit.ex.txt"), unitOfTime));
    }
  }

  /**
   * Verifies the Time unit type is valid
   *
   * @param unitOfTime the String unit of Time to validate
   *
   * @return true if <CODE>unitOfTime</CODE> is a valid Time unit
   */
  public boolean validateUnit(String unitOfTime) {
    // Unlike initializeUnit, an unknown unit gives false here rather than an exception.
    return (parseUnit(unitOfTime) != -1);
  }

  /**
   * Utility routine for internal use. Parses the specified
   * <CODE>unit</CODE>, first by abbreviation, then by long name.
   *
   * @param unit the unit to be parsed
   *
   * @return a constant specified above for the unit, or -1 if unknown
   *
   * @see #initializeUnit
   */
  private int parseUnit(Object unit) {
    int i;

    // UnitInfo is listed in the same order as the index constants PS through MILLE, so the
    // position found here equals that constant. Adding a unit means keeping the array and the
    // constants in step.
    for (i = 0; i < UnitInfo.length; i++) {
      // The stored name is compared against the argument, so a null or non-String unit never
      // matches and the search ends at -1.
      if (UnitInfo[i].name.equals(unit)) {
        return i;
      }
    }

    // Abbreviations are searched first, so if a long name ever equals another unit's abbreviation,
    // the abbreviation wins.
    for (i = 0; i < UnitInfo.length; i++) {
      if (UnitInfo[i].longName.equals(unit)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Utility routine for internal use. Converts the time
   * represented by the combination of <CODE>srcInfo</CODE> and
   * <CODE>magd</CODE> to <CODE>dstInfo</CODE>.
   *
   * @param srcInfo the unit info for the current magnitude system
   * @param dstInfo the unit info for the destination magnitude system
   * @param magd the current magnitude
   *
   * @return the converted magnitude.
   */
  private double internalGetMagnitude(UnitInfo srcInfo, UnitInfo dstInfo,
                                      double magd) {
    // normf is the number of milliseconds in one unit
    return (magd * (srcInfo.normf / dstInfo.normf));
  }

  /**
   * Returns an association list of "long" unit names to the magnitude
   * of one millisecond in that unit
   *
   * @return an AssociationListInterface mapping time long unit names to
   *         <CODE>Double</CODE> magnitudes
   */
  public static AssociationListInterface makeUnitsAssociationList() {
    AssociationList aList = new AssociationList();
    // Each entry is the size of 1 ms in that unit, which is 1 / normf: 0.001 for seconds and about
    // 2.78e-7 for hours.
    Time ms = new Time(1L);
    int l = UnitInfo.length;

    for (int i = 0; i < l; i++) {
      UnitInfo info = UnitInfo[i];
      double d = ms.getMagnitude(info.name);
      aList.set(info.longName, new Double(d));
    }

    return aList;
  }

  /**
   * Returns a list of the "long" unit names
   *
   * @return an StaticOrderedCollectionInterface containing a list of "long" unit
   *         name Strings.
   */
  public static StaticOrderedCollectionInterface makeUnitsList() {
    OrderedCollection oc = new OrderedCollection();
    int l = UnitInfo.length;

    // Names keep UnitInfo order, which runs from the smallest unit in milliseconds (ps) to the
    // largest (mille).
    for (int i = 0; i < l; i++) {
      oc.add(UnitInfo[i].longName);
    }

    return oc;
  }
}
