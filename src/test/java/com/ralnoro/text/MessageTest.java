/*
 * Checks Message's substitution of indexed placeholders, whether the pattern is given directly,
 * read from a resource bundle by key, or held by a Message object together with default arguments.
 */
package com.ralnoro.text;

import static org.junit.Assert.assertEquals;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.junit.Test;

public class MessageTest {

    private static final ResourceBundle BUNDLE = new ListResourceBundle() {
        protected Object[][] getContents() {
            return new Object[][] { { "greeting", "Hello {0}, you have {1} new {2}." } };
        }
    };

    @Test
    public void formatsArguments() {
        assertEquals("Hello Ann, you have 3 new messages.",
            Message.format("Hello {0}, you have {1} new {2}.", "Ann", Integer.valueOf(3), "messages"));
        // Placeholders are matched by index, not by order in the text, so {1} takes the second
        // argument.
        assertEquals("b a", Message.format("{1} {0}", "a", "b"));
        assertEquals("Hello Bo, you have 1 new note.",
            Message.format(BUNDLE, "greeting", "Bo", Integer.valueOf(1), "note"));
        Message m = new Message("{0}+{1}", "x", "y");
        assertEquals("x+y", m.toString());
        // Arguments given to toString are used instead of the ones stored at construction.
        assertEquals("1+2", m.toString("1", "2"));
    }

    @Test(expected = MissingResourceException.class)
    public void unknownBundleKey() {
        Message.format(BUNDLE, "nope", "x");
    }
}
