/*
 * Adds a mutable integer type flag to a Node built from text.
 */
package com.ralnoro.swing.visuals.table;

import com.ralnoro.models.Node;

class StyleNode extends Node {
  int typeFlag;

  /**
   * Leaves typeFlag at Java's default of zero.
   */
  public StyleNode(String nodeText) {
    super(nodeText);
  }

  public StyleNode(String nodeText, int typeFlag) {
    super(nodeText);

    this.typeFlag = typeFlag;
  }

  public int getTypeFlag() {
    return typeFlag;
  }

  public void setTypeFlag(int newValue)
  {
    typeFlag = newValue;
  }
}
