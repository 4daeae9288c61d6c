package com.ralnoro.measures;

import com.ralnoro.text.Message;

import java.io.Serializable;

/**
 * The base of immutable measures: a magnitude in a unit. A subclass knows
 * its units and checks the unit it is given in {@link #initializeUnit(Object)}.
 * <p/>
 * The text form of a measure is its magnitude followed by its unit,
 * e.g. "90 m" or "2.54 centimeters".
 */
public abstract class Measure implements Serializable {
  /**
   * The resource bundle key.
   */
  public static final String RB_KEY = "Measure.";

  /**
   * The magnitude, in the unit of this measure.
   */
  protected double magnitude;

  /**
   * Constructs a measure with the specified magnitude and unit.
   *
   * @param magd the magnitude
   * @param unit the unit
   *
   * @throws IllegalArgumentException if the unit is invalid
   */
  public Measure(double magd, Object unit) {
    magnitude = magd;
    initializeUnit(unit);
  }

  /**
   * Constructs a measure from its text form, a magnitude followed by a unit.
   *
   * @param text the text form, e.g. "90 m"
   *
   * @throws IllegalArgumentException if the text has no magnitude or the unit is invalid
   */
  public Measure(String text) {
    String s = (text == null) ? "" : text.trim();
    int i = 0;
    while (i < s.length() && "+-.0123456789eE".indexOf(s.charAt(i)) >= 0) {
      i++;
    }
    // an exponent letter is part of the number only when digits follow it
    while (i > 0 && "eE+-".indexOf(s.charAt(i - 1)) >= 0) {
      i--;
    }
    try {
      magnitude = Double.parseDouble(s.substring(0, i));
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException(Message.format(RB.getStringResource(RB_KEY, "invalidText.ex.txt"), text));
    }
    initializeUnit(s.substring(i).trim());
  }

  /**
   * Returns the unit of this measure.
   *
   * @return the unit abbreviation
   */
  public abstract Object getUnit();

  /**
   * Sets the unit of this measure; called by the constructors.
   *
   * @param unit the unit
   *
   * @throws IllegalArgumentException if the unit is invalid
   */
  protected abstract void initializeUnit(Object unit);

  /**
   * Returns the text form: the magnitude followed by the unit.
   *
   * @return the text form
   */
  public String toString() {
    return magnitude + " " + getUnit();
  }
}
