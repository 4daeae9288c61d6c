/*
 * Joins a String array into one delimited string, using the list delimiter from Util and, by
 * default, quoting each element with Strings.quote.
 */
package com.ralnoro.util.transforms;

import com.ralnoro.util.CharBuffer;
import com.ralnoro.util.Strings;
import com.ralnoro.util.Util;

public class StringArrayToStringTransform implements TransformInputOutputInterface {

    public static StringArrayToStringTransform defaultInstance = new StringArrayToStringTransform();

    public Object transform(Object object) {
        return transform(object, true);
    }

    public String transform(Object object, boolean includeQuotes) {
        if (object == null) {
            return null;
        }
        // The cast means a non-array input fails with ClassCastException.
        String[] array = (String[]) object;
        CharBuffer buffer = new CharBuffer();
        char delimiter = Util.getListDelimiterChar();

        if (includeQuotes) {
            for (int i = 0; i < array.length; i++) {
                buffer.append(Strings.quote(array[i]));
                buffer.append(delimiter);
            }
        } else {
            for (int i = 0; i < array.length; i++) {
                buffer.append(array[i]);
                buffer.append(delimiter);
            }
        }
        // Every element adds a trailing delimiter, so the last character is dropped: with
        // delimiter ',' and unquoted {"a","b"} the buffer holds "a,b," and becomes "a,b"; an empty
        // array leaves nothing to strip.
        if (!buffer.isEmpty()) {
            buffer.remove(buffer.length() - 1, buffer.length());
        }
        return buffer.toString();
    }

    public Class getInputClass() {
        return String[].class;
    }

    public Class getOutputClass() {
        return String.class;
    }
}
