package com.ralnoro.util;

/**
 * An object whose events can be held back for a while, e.g. while many
 * changes are made at once. Calls nest: events flow again after each
 * <code>disableEvents</code> has been matched by an <code>enableEvents</code>.
 */
public interface EventGateInterface {

	/**
	 * Stop firing events until <code>enableEvents</code> is called.
	 */
	void disableEvents();

	/**
	 * Undo one <code>disableEvents</code>; when the gate opens, listeners
	 * are told that something changed.
	 */
	void enableEvents();
}
