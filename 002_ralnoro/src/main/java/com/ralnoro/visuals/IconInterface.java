package com.ralnoro.visuals;

/**
 * An icon that paints itself into a given area of a component.
 */
public interface IconInterface {
}
