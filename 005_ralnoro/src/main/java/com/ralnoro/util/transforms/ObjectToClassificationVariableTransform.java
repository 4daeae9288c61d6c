package com.ralnoro.util.transforms;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Handles conversion of object into a ClassificationVariable. If the object is a
 * ClassificationVariable or String, then return a ClassificationVariable representing that.
 * @see com.ralnoro.graphics.components.ClassificationVariable
 */
public class ObjectToClassificationVariableTransform implements TransformInterface {
	 static final long serialVersionUID = 5549213726408922037L;

	/**
	 * Make a defaultInstance for use by all.
	 */
	public static final ObjectToClassificationVariableTransform defaultInstance = new ObjectToClassificationVariableTransform();

	/**
	 * Locale for use when converting number data to string.
	 */
	private java.util.Locale locale;

	/**
	 * Constructor.
	 */
	public ObjectToClassificationVariableTransform() {
		this(java.util.Locale.getDefault());
	}

	/**
	 * Constructor.
	 * @param locale java.util.Locale to be used for number conversions.
	 */
	public ObjectToClassificationVariableTransform(java.util.Locale locale) {
		this.locale = locale;
	}

	/**
	 * Create a ClassificationVariable from any type of object.
	 * If the object is not a string, then create a ClassificationVariable from the object.toString().
	 * If the object is String, then use it directly.
	 * @param input Object that may be queried for a String or the string that is the label for
	 * a ClassificationVariable.
	 * @return ClassificationVariable based on the input object, or null if none can be created.
	 */
	public Object transform(Object input) throws TransformException {
Constructor constructor = null;
Class variableClass = null;
		try {
	variableClass = Class.forName("com.ralnoro.graphics.components.ClassificationVariable");
	if (variableClass != null) {
		constructor = variableClass.getConstructor(
			new Class[] {
				String.class
			}
		);
	}
	} catch (ClassNotFoundException e) {
// Cannot find class com.ralnoro.graphics.components.ClassificationVariable
// then return null in next try block.
	System.err.println("Cannot find class com.ralnoro.graphics.components.ClassificationVariable");
	} catch (NoSuchMethodException e) {
// Cannot find constructor for ClassificationVariable
// Then return null next try block.
	System.err.println("Cannot find constructor for ClassificationVariable");
	}
	try {
			if (input == null || variableClass == null || constructor == null) {
				return null;
			} else {
// Can the object be cast to ClassificationVariable?
			boolean inputCanBeCastToClassificationVariable = variableClass.isInstance(input);
				if (inputCanBeCastToClassificationVariable) {

// Use it directly.
				return input;
				} else {

// Not an ClassificationVariable, so make one from the string.
				return constructor.newInstance(new Object[] {
						input.toString()
					});
				}
			}
	} catch (InstantiationException e) {
			return null;
	} catch (IllegalAccessException e) {
			return null;
	} catch (InvocationTargetException e) {
			return null;
	}
}
}
