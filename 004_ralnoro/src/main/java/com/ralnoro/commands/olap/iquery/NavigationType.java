/*
 * Six named navigation constants, each holding its name as text; fromString maps a name back to
 * its constant. The private constructor keeps these six the only instances.
 */
package com.ralnoro.commands.olap.iquery;

import com.ralnoro.storage.olap.OLAPException;

/**
 * Enumeration of the types of navigation that can be done on an open query
 */

public class NavigationType {
	public static final NavigationType DRILLDOWN = new NavigationType("DRILLDOWN");
	public static final NavigationType DRILLUP = new NavigationType("DRILLUP");
	public static final NavigationType DRILLUPLEVEL = new NavigationType("DRILLUPLEVEL");
	public static final NavigationType DRILLUPMEMBER = new NavigationType("DRILLUPMEMBER");
	public static final NavigationType EXPAND = new NavigationType("EXPAND");
	public static final NavigationType COLLAPSE = new NavigationType("COLLAPSE");

	private String _type;

	private NavigationType(String type) {
		_type = type;
	}

	public String toString() {
		return _type;
	}

	/**
	 * Tests each constant in turn, ignoring case. The whole string must match, so "drillup" gives
	 * DRILLUP and never DRILLUPLEVEL.
	 */
	public static NavigationType fromString(String type) throws OLAPException {
		NavigationType returnType = null;

		if (NavigationType.DRILLDOWN.toString().equalsIgnoreCase(type)) {
			returnType = NavigationType.DRILLDOWN;
		} else if (NavigationType.DRILLUP.toString().equalsIgnoreCase(type)) {
			returnType = NavigationType.DRILLUP;
		} else if (NavigationType.DRILLUPLEVEL.toString().equalsIgnoreCase(type)) {
			returnType = NavigationType.DRILLUPLEVEL;
		} else if (NavigationType.DRILLUPMEMBER.toString().equalsIgnoreCase(type)) {
			returnType = NavigationType.DRILLUPMEMBER;
		} else if (NavigationType.EXPAND.toString().equalsIgnoreCase(type)) {
			returnType = NavigationType.EXPAND;
		} else if (NavigationType.COLLAPSE.toString().equalsIgnoreCase(type)) {
			returnType = NavigationType.COLLAPSE;
		} else {
			// Any other text throws, including null (equalsIgnoreCase returns false for null) and
			// the empty string, so callers never get null back.
			throw new com.ralnoro.storage.olap.OLAPException("Invalid navigation type");
		}

		return returnType;
	}
}
