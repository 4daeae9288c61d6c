package com.ralnoro.util;

/**
 * Implemented by a bean that names the class which generates user code for it
 * in a design tool.
 *
 * @see ParameterBag#getUserCodeGenClass
 */
public interface UserCodeGenClassInterface {

	/**
	 * @return The name of the user code generator class of the bean.
	 */
	public String getUserCodeGenClass();
}
