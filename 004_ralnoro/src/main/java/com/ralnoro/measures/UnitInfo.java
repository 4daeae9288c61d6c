package com.ralnoro.measures;

/**
 * The facts about one unit of a <code>Measure</code>: its abbreviation,
 * its index, its size in the measure's base unit and its long name.
 *
 * @see Time
 * @see BaseDistance
 */
class UnitInfo {
  /**
   * The abbreviation, e.g. "ms".
   */
  final String name;

  /**
   * The index of the unit in its measure.
   */
  final int index;

  /**
   * The number of base units in one of this unit.
   */
  final double normf;

  /**
   * The long name, e.g. "milliseconds".
   */
  final String longName;

  /**
   * Constructs the unit info.
   *
   * @param name the abbreviation
   * @param index the index of the unit
   * @param normf the number of base units in one of this unit
   * @param longName the long name
   */
  UnitInfo(String name, int index, double normf, String longName) {
    this.name = name;
    this.index = index;
    this.normf = normf;
    this.longName = longName;
  }
}
