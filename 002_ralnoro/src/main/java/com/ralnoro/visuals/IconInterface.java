package com.ralnoro.visuals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * An icon that paints itself into a given area of a component.
 */
public interface IconInterface {

    /**
     * Returns the size the icon would like to be painted at.
     *
     * @return the preferred size
     */
    public Dimension getPreferredSize();

    /**
     * Paints the icon into the given area.
     *
     * @param component the component the icon is painted on
     * @param g the graphics to paint with
     * @param x the left of the area
     * @param y the top of the area
     * @param width the width of the area
     * @param height the height of the area
     */
    public void paint(Component component, Graphics g, int x, int y, int width, int height);

    /**
     * Returns the space the icon leaves free at its borders.
     *
     * @return the insets
     */
    public Insets getInsets();
}
