/*
 * STAND-IN: a small replacement for the separate graphics component library
 * (com.ralnoro.graphics.components.*) that this library only names through
 * reflection (Transforms, ObjectTo*VariableTransform); that library is not
 * part of this tree and can not be had. Only the members this library calls.
 */
package com.ralnoro.graphics.components;

/**
 * A variable of a graph in the role its class names, known by its label.
 */
public class PlotVariable extends Variable
{
  public PlotVariable(String label)
  {
    super(label);
  }
}
