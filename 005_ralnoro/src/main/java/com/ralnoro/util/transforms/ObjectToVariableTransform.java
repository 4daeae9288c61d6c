package com.ralnoro.util.transforms;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Handles conversion of object into a Variable. If the object is a Variable or String,
 * then return a Variable representing that. The class is looked up through reflection.
 * @see com.ralnoro.graphics.components.Variable
 */
public class ObjectToVariableTransform implements TransformInterface {
	 static final long serialVersionUID = 5830266739495880273L;

	/**
	 * Make a defaultInstance for use by all for performance reasons.
	 */
	public static final ObjectToVariableTransform defaultInstance = new ObjectToVariableTransform();

	/**
	 * Locale for use when converting number data to string.
	 */
	private java.util.Locale locale;

	/**
	 * Constructor.
	 */
	public ObjectToVariableTransform() {
		this(java.util.Locale.getDefault());
	}

	/**
	 * Constructor.
	 * @param locale java.util.Locale to be used for number conversions.
	 */
	public ObjectToVariableTransform(java.util.Locale locale) {
		this.locale = locale;
	}

	/**
	 * Create a Variable from any type of object.
	 * If the object is not a string, then create a Variable from the object.toString().
	 * If the object is String, then use it directly.
	 * @param input Object that may be queried for a String or the string that is the label for
	 * a Variable.
	 * @return Variable based on the input object, or null if none can be created.
	 */
	public Object transform(Object input) throws TransformException {
Constructor constructor = null;
Class variableClass = null;
		try {
	variableClass = Class.forName("com.ralnoro.graphics.components.Variable");
	if (variableClass != null) {
		constructor = variableClass.getConstructor(
			new Class[] {
				String.class
			}
		);
	}
	} catch (ClassNotFoundException e) {
// Cannot find class com.ralnoro.graphics.components.Variable
// then return null in next try block.
	System.err.println("Cannot find class com.ralnoro.graphics.components.Variable");
	} catch (NoSuchMethodException e) {
// Cannot find constructor for Variable
// Then return null next try block.
	System.err.println("Cannot find constructor for Variable");
	}
	try {
			if (input == null || variableClass == null || constructor == null) {
				return null;
			} else {
// Can the object be cast to Variable?
			boolean inputCanBeCastToVariable = variableClass.isInstance(input);
				if (inputCanBeCastToVariable) {

// Use it directly.
				return input;
				} else {

// Not an Variable, so make one from the string.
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
