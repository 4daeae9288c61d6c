package com.ralnoro.measures;

import com.ralnoro.text.Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of distance measures: a magnitude in one of the distance units.
 * <p/>
 * <B>Units</B><BR>
 * <table border=\"1\">
 * <tbody>
 * <tr><th align=left>Units</th><th align=left>Meaning</th><th align=left>Abbreviation</th></tr>
 * <tr><td>Points</td><td>1/72 inch</td><td>pt</td></tr>
 * <tr><td>Inches</td><td>2.54 cm</td><td>in</td></tr>
 * <tr><td>Feet</td><td>12 in</td><td>ft</td></tr>
 * <tr><td>Yards</td><td>3 ft</td><td>yd</td></tr>
 * <tr><td>Miles</td><td>1760 yd</td><td>mi</td></tr>
 * <tr><td>Millimeters</td><td>1/1,000 meters</td><td>mm</td></tr>
 * <tr><td>Centimeters</td><td>1/100 meters</td><td>cm</td></tr>
 * <tr><td>Meters</td><td>Unitized meters</td><td>m</td></tr>
 * <tr><td>Kilometers</td><td>1,000 meters</td><td>km</td></tr>
 * </tbody>
 * </table>
 * <p/>
 * A unit is given by its abbreviation or by its long name, singular or plural.
 * <p/>
 * <B>Resource Bundle Prefix</B><BR>
 * The <Code>String</Code> keys used internally by <Code>BaseDistance</Code> to get unit names
 * from the resource bundle have the prefix, "BaseDistance.".
 *
 * @see Distance
 * @see Length
 */
public abstract class BaseDistance extends Measure {
  /**
   * The resource bundle key.
   */
  public static final String RB_KEY = "BaseDistance.";

  /**
   * Display the singular unit names, e.g. "inch".
   */
  public static final int TENSE_SINGULAR = 0;

  /**
   * Display the plural unit names, e.g. "inches".
   */
  public static final int TENSE_PLURAL = 1;

  /**
   * The serialVersionUID.
   */
  static final long serialVersionUID = -4021339627870314517L;

  /**
   * The units; <CODE>normf</CODE> is the number of meters in one unit and
   * <CODE>longName</CODE> the plural name.
   */
  private static final UnitInfo[] UnitInfo = {
    new UnitInfo("pt", 0, 0.0254 / 72.0, RB.getStringResource(RB_KEY, "pt.txt")),
    new UnitInfo("in", 1, 0.0254, RB.getStringResource(RB_KEY, "in.txt")),
    new UnitInfo("ft", 2, 0.3048, RB.getStringResource(RB_KEY, "ft.txt")),
    new UnitInfo("yd", 3, 0.9144, RB.getStringResource(RB_KEY, "yd.txt")),
    new UnitInfo("mi", 4, 1609.344, RB.getStringResource(RB_KEY, "mi.txt")),
    new UnitInfo("mm", 5, 1.0e-3, RB.getStringResource(RB_KEY, "mm.txt")),
    new UnitInfo("cm", 6, 1.0e-2, RB.getStringResource(RB_KEY, "cm.txt")),
    new UnitInfo("m", 7, 1.0, RB.getStringResource(RB_KEY, "m.txt")),
    new UnitInfo("km", 8, 1.0e3, RB.getStringResource(RB_KEY, "km.txt"))
  };

  /**
   * The singular unit names, in the order of <CODE>UnitInfo</CODE>.
   */
  private static final String[] SINGULARS = new String[UnitInfo.length];

  static {
    for (int i = 0; i < UnitInfo.length; i++) {
      SINGULARS[i] = RB.getStringResource(RB_KEY, UnitInfo[i].name + ".singular.txt");
    }
  }

  /**
   * The index of the unit of this distance.
   */
  protected int unitIndex;

  /**
   * Constructs a distance with the specified magnitude and unit.
   *
   * @param magd the magnitude
   * @param unit the unit, e.g. "mi"
   *
   * @throws IllegalArgumentException if the unit is invalid
   */
  public BaseDistance(double magd, String unit) {
    super(magd, unit);
  }

  /**
   * Constructs a distance from its text form, e.g. "3 in".
   *
   * @param text the text form
   *
   * @throws IllegalArgumentException if the text or its unit is invalid
   */
  public BaseDistance(String text) {
    super(text);
  }

  public double getMagnitude(Object displayUnit) {
    int du_index = parseUnit(displayUnit);

    if (du_index == -1) {
      throw new IllegalArgumentException(Message.format(RB.getStringResource("invalidUnit.ex.txt"), displayUnit));
    }

    return magnitude * (UnitInfo[unitIndex].normf / UnitInfo[du_index].normf);
  }

  public Object getUnit() {
    return UnitInfo[unitIndex].name;
  }

  public String getUnitName() {
    return UnitInfo[unitIndex].longName;
  }

  public boolean validateUnit(String unit) {
    return (parseUnit(unit) != -1);
  }

  protected void initializeUnit(Object unit) {
    unitIndex = parseUnit(unit);

    if (unitIndex == -1) {
      throw new IllegalArgumentException(Message.format(RB.getStringResource("invalidUnit.ex.txt"), unit));
    }
  }

  /**
   * Parses a unit, first by abbreviation, then by plural and singular name.
   *
   * @param unit the unit
   *
   * @return the unit index, or -1 if unknown
   */
  private static int parseUnit(Object unit) {
    for (int i = 0; i < UnitInfo.length; i++) {
      if (UnitInfo[i].name.equals(unit)) {
        return i;
      }
    }

    for (int i = 0; i < UnitInfo.length; i++) {
      if (UnitInfo[i].longName.equals(unit) || SINGULARS[i].equals(unit)) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns the long unit names, in unit order.
   *
   * @param displayTense <CODE>TENSE_PLURAL</CODE> or <CODE>TENSE_SINGULAR</CODE>
   *
   * @return a list of the plural or singular unit names
   */
  public static List makeUnitsJavaList(int displayTense) {
    List list = new ArrayList();
    for (int i = 0; i < UnitInfo.length; i++) {
      list.add(displayTense == TENSE_SINGULAR ? SINGULARS[i] : UnitInfo[i].longName);
    }
    return list;
  }

  /**
   * Returns a map of the long unit names to the unit abbreviations, in unit order.
   *
   * @param displayTense <CODE>TENSE_PLURAL</CODE> or <CODE>TENSE_SINGULAR</CODE>
   *
   * @return a map of the plural or singular unit names to the abbreviations
   */
  public static Map makeUnitsMap(int displayTense) {
    Map map = new LinkedHashMap();
    for (int i = 0; i < UnitInfo.length; i++) {
      map.put(displayTense == TENSE_SINGULAR ? SINGULARS[i] : UnitInfo[i].longName, UnitInfo[i].name);
    }
    return map;
  }
}
