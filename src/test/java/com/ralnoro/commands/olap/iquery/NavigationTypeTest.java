/*
 * NavigationType.fromString maps text to its four constants, ignoring case, and toString gives the
 * upper-case constant name. Any other text, including an empty string or null, must raise
 * OLAPException with one fixed message.
 */
package com.ralnoro.commands.olap.iquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ralnoro.storage.olap.OLAPException;

import org.junit.Test;

public class NavigationTypeTest {

    @Test
    public void namesAcceptedInAnyCase() throws OLAPException {
        assertSame(NavigationType.DRILLDOWN, NavigationType.fromString("drilldown"));
        assertSame(NavigationType.DRILLUP, NavigationType.fromString("DrillUp"));
        assertSame(NavigationType.EXPAND, NavigationType.fromString("EXPAND"));
        assertSame(NavigationType.COLLAPSE, NavigationType.fromString("collapse"));
        assertEquals("DRILLDOWN", NavigationType.DRILLDOWN.toString());
    }

    @Test
    public void otherNamesAreRefused() {
        // null must be refused with OLAPException, not a NullPointerException, and an inner space
        // is not removed.
        for (String name : new String[] { "zoom", "", null, "DRILL DOWN" }) {
            try {
                NavigationType.fromString(name);
                fail(name);
            } catch (OLAPException e) {
                assertEquals("Invalid navigation type", e.getMessage());
            }
        }
    }
}
