package com.ralnoro.util.transforms;

import com.ralnoro.beans.Util;

/**
 * Transform from a bean to the value of one of its properties.
 */
public class ObjectToPropertyValueTransform implements TransformInterface {

	static final long serialVersionUID = -3182899032052384543L;

	private String propertyName;

	/**
	 * @param propertyName the name of the property to read.
	 */
	public ObjectToPropertyValueTransform(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * @param input the bean.
	 * @return the value of the property of input, or null if input is null.
	 * @exception com.ralnoro.ComponentException if input has no readable
	 * property of that name.
	 */
	public Object transform(Object input) {
		if (input == null)
			return null;
		return Util.getPropertyValue(input, propertyName);
	}
}
