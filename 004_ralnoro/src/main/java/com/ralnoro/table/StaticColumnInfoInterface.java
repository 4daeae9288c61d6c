package com.ralnoro.table;

/**
 * An interface for data tables that can contain information about each column even though
 * they do not explicitly have a row corresponding to this data.
 */
public interface StaticColumnInfoInterface {
}
