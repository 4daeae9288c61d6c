package com.ralnoro.util.transforms;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Handles conversion of object into an AnalysisVariable, which is created
 * through reflection.
 * @see com.ralnoro.graphics.components.AnalysisVariable
 */
public class ObjectToAnalysisVariableTransform implements TransformInterface {
	 static final long serialVersionUID = -935233030473348776L;

	/**
	 * Make a defaultInstance for use by all for performance reasons.
	 */
	public static final ObjectToAnalysisVariableTransform defaultInstance = new ObjectToAnalysisVariableTransform();

	/**
	 * Locale for use when converting number data to string.
	 */
	private java.util.Locale locale;

	/**
	 * Constructor.
	 */
	public ObjectToAnalysisVariableTransform() {
		this(java.util.Locale.getDefault());
	}

	/**
	 * Constructor.
	 * @param locale java.util.Locale to be used for number conversions.
	 */
	public ObjectToAnalysisVariableTransform(java.util.Locale locale) {
		this.locale = locale;
	}

	/**
	 * Create an AnalysisVariable from any type of object.
	 * If the object is not a string, then create an AnalysisVariable from the object.toString().
	 * If the object is String, then use it directly.
	 * @param input Object that may be queried for a String or the string that is the label for
	 * an AnalysisVariable.
	 * @return AnalysisVariable based on the input object, or null if none can be created.
	 */
	public Object transform(Object input) throws TransformException {
Constructor constructor = null;
Class variableClass = null;
		try {
	variableClass = Class.forName("com.ralnoro.graphics.components.AnalysisVariable");
	if (variableClass != null) {
		constructor = variableClass.getConstructor(
			new Class[] {
				String.class
			}
		);
	}
	} catch (ClassNotFoundException e) {
// Cannot find class com.ralnoro.graphics.components.AnalysisVariable
// then return null in next try block.
	System.err.println("Cannot find class com.ralnoro.graphics.components.AnalysisVariable");
	} catch (NoSuchMethodException e) {
// Cannot find constructor for AnalysisVariable
// Then return null next try block.
	System.err.println("Cannot find constructor for AnalysisVariable");
	}
	try {
			if (input == null || variableClass == null || constructor == null) {
				return null;
			} else {
// Can the object be cast to AnalysisVariable?
			boolean inputCanBeCastToAnalysisVariable = variableClass.isInstance(input);
				if (inputCanBeCastToAnalysisVariable) {

// Use it directly.
				return input;
				} else {

// Not an AnalysisVariable, so make one from the string.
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
