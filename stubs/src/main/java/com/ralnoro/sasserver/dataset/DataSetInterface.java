/*
 * STAND-IN: a small replacement for the SAS server data set interface
 * (com.ralnoro.sasserver.dataset) of the separate server library, which this
 * library only names (Selector registers ColumnSelector for it); that library
 * is not part of this tree and can not be had. A data set is read as a table.
 */
package com.ralnoro.sasserver.dataset;

import com.ralnoro.table.StaticTableInterface;

/**
 * A SAS data set, read as a table of rows (observations) and columns (variables).
 */
public interface DataSetInterface extends StaticTableInterface
{
}
