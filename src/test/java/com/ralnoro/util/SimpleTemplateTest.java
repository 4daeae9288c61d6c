/*
 * Checks two template formatters that must agree on every case. %name is replaced by the map's
 * value and %% gives a literal %. %name(a,b) picks a when the name maps to a non-null value and b
 * otherwise, and a quoted alternative may hold commas and further markers.
 */
package com.ralnoro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class SimpleTemplateTest {

    private static Map values() {
        Map m = new HashMap();
        m.put("name", "World");
        m.put("n", Integer.valueOf(5));
        // A key mapped to null counts as unset, just as an absent key does.
        m.put("empty", null);
        return m;
    }

    @Test
    public void formatNamesAndSetUnsetFields() {
        Map m = values();
        String[][] cases = {
            { "Hello %name!", "Hello World!" },
            { "%n items, 100%% sure", "5 items, 100% sure" },
            { "[%name(set,unset)] [%empty(set,unset)] [%missing(set,unset)]", "[set] [unset] [unset]" },
            { "%name(\"<%name>\",none)", "<World>" },
            { "%name(\"a,b\",x)", "a,b" },
            { "no markers", "no markers" },
        };
        for (String[] c : cases) {
            assertEquals(c[0], c[1], SimpleTemplate.format(c[0], m));
            assertEquals(c[0], c[1], SimpleTemplate2.format(c[0], m));
        }
        // Only SimpleTemplate2 is checked here: "%%name" stays the literal text "%name" and is not
        // substituted.
        assertEquals("%name is World", SimpleTemplate2.format("%%name is %name", m));
    }

    @Test
    public void otherMarkersWriterAndNotFoundNames() {
        assertEquals("x=World", SimpleTemplate.format("x=$name", values(), '$', '[', ']'));
        // The marker and bracket characters can be replaced; name is set, so the first alternative
        // y is chosen.
        assertEquals("y", SimpleTemplate2.format("$name[y,z]", values(), '$', '[', ']'));
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        SimpleTemplate.format("<%n>", values(), pw);
        pw.flush();
        assertEquals("<5>", sw.toString());

        SimpleTemplate t = new SimpleTemplate("a=%a b=%name", values());
        // An unknown name is replaced by nothing and recorded, so notFound is true and only "a" is
        // listed.
        assertEquals("a= b=World", t.format());
        assertTrue(t.notFound());
        assertEquals(new HashSet(Arrays.asList("a")), t.getNotFoundNames());
    }
}
