/*
 * Copies a String array into a new Vector, keeping element order, for callers that need a
 * List-style collection.
 */
package com.ralnoro.util.transforms;

import java.util.Vector;

public class StringArrayToVectorTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 7824439463353713215L;
	/**
     * The name of the default instance.
     */
    public static final StringArrayToVectorTransform defaultInstance = new StringArrayToVectorTransform();

    public Object transform(Object input) {
        // No null check: a null input throws NullPointerException at strings.length, and a
        // non-array input fails the cast.
        String[] strings = (String[]) input;
        Vector vector = new Vector();
        for (int i = 0; i < strings.length; i++) {
            vector.addElement(strings[i]);
        }
        return vector;
    }

    public Class getInputClass() {
        return String[].class;
    }

    public Class getOutputClass() {
        return Vector.class;
    }
}
