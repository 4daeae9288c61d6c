/*
 * Adds to DynamicPropertyBag a code-generation class name and a bean description that marks the
 * bag's infrastructure properties as hidden, so they are kept out of the visible property set.
 */
package com.ralnoro.util;

import com.ralnoro.beans.ExtendedBeanInfo;

public class ParameterBag extends DynamicPropertyBag {
	
	static final long serialVersionUID = 1417870213469913241L;

public String getUserCodeGenClass() {
	final String temp = "Gen.UserCodeGenParameterBag";
	// The two pieces join directly, giving "com.ralnoro.ide.codeGen.UserCodeGenParameterBag".
	return "com.ralnoro.ide.code" + temp;
	}

/** ExtendedBeanInfo that hides the bean's infrastructure properties. */
public static ExtendedBeanInfo getExtendedBeanInfo() {
	// Each entry is one property's list of key/value pairs; the names follow bean getter naming,
	// so getUserCodeGenClass maps to "userCodeGenClass".
	String[][][] propertyMetadata = {
			{{"Name", "beanInfo"},
			 {"Hidden", "true"},},
			{{"Name", "class"},
			 {"Hidden", "true"},},
			{{"Name", "modelInterface"},
			 {"Hidden", "true"},},
			{{"Name", "requiredInterfaces"},
			 {"Hidden", "true"},},			
			{{"Name", "userCodeGenClass"},
			 {"Hidden", "true"},},
			{{"Name", ""},
			 {"Hidden", "true"},},
			};

	ExtendedBeanInfo ebi = new ExtendedBeanInfo();
	ebi.propertyMetadata = propertyMetadata;
	return ebi;
}

}
