/*
 * Turns an Object[] into an equal-length String[] by calling toString on each element, and reports
 * Object[] and String[] as its input and output types.
 */
package com.ralnoro.util.transforms;

public class ObjectArrayToStringArrayTransform implements TransformInputOutputInterface {
    public static final String RB_KEY = "ObjectArrayToStringArrayTransform.";

    public static final ObjectArrayToStringArrayTransform defaultInstance = new ObjectArrayToStringArrayTransform();

    public Object transform(Object object) {
        // Any reference-type array such as String[] passes; primitive arrays like int[] and null
        // fall through to the exception.
        if (object instanceof Object[]) {
            Object[] array = (Object[]) object;
            String[] stringArray = new String[array.length];
            for (int i = 0; i < array.length; i++) {
                // Null elements stay null rather than becoming "null".
                stringArray[i] = (array[i] == null) ? null : array[i].toString();
            }
            return stringArray;
        }
        throw new IllegalArgumentException(RB.getStringResource(RB_KEY, "notAnInstance.txt"));
    }

    public Class getInputClass() {
        return Object[].class;
    }

    public Class getOutputClass() {
        return String[].class;
    }
}
