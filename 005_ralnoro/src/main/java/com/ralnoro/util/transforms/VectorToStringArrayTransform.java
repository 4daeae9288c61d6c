package com.ralnoro.util.transforms;

import java.util.Vector;

/**
 * Transform from Vector to String array: each element as its String form
 * (null stays null). The reverse of StringArrayToVectorTransform.
 */
public class VectorToStringArrayTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = 800003991253889122L;

	/**
	 * The name of the default instance.
	 */
	public static final VectorToStringArrayTransform defaultInstance = new VectorToStringArrayTransform();

	public Object transform(Object input) {
		if (input == null)
			return null;
		Vector vector = (Vector) input;
		String[] strings = new String[vector.size()];
		for (int i = 0; i < strings.length; i++) {
			Object element = vector.elementAt(i);
			strings[i] = (element == null) ? null : element.toString();
		}
		return strings;
	}

	public Class getInputClass() {
		return Vector.class;
	}

	public Class getOutputClass() {
		return String[].class;
	}
}
