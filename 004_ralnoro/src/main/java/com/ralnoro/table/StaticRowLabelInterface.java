package com.ralnoro.table;

/**
 * An interface for true row headings (as opposed to row
 * information): the read-only side of <code>RowLabelInterface</code>.
 */
public interface StaticRowLabelInterface {
}
