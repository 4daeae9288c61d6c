package com.ralnoro.util;

/**
 * The ParameterBag class is a DynamicPropertyBag with extended bean support.
 */
public class ParameterBag extends DynamicPropertyBag
{
//Static Constants
	/**
	 * Serial Version UID.
	 */
	static final long serialVersionUID = 1417870213469913241L;

//Public Methods
	public String getUserCodeGenClass() 
	{
		String temp = "Gen.UserCodeGenParameterBag";
		return "com.ralnoro.ide.code" + temp;
	}
    
	/**
	 * Provides extended bean information on the ParameterBag bean.
	 *
	 * @return an ExtendedBeanInfo object for the ParameterBag bean.
	 */
	public static com.ralnoro.beans.ExtendedBeanInfo getExtendedBeanInfo()
	{
		String[][][] propertyMetadata = {
				{{"Name","beanInfo"}, {"Hidden", "true"}},
				{{"Name","class"}, {"Hidden", "true"}},
				{{"Name","modelInterface"}, {"Hidden", "true"}},
				{{"Name", "requiredInterfaces"}, {"Hidden", "true"}},
				{{"Name", "userCodeGenClass"}, {"Hidden", "true"}},
				{{"Name",""}, {"Hidden", "true"}}
											};

		com.ralnoro.beans.ExtendedBeanInfo ebi;
		ebi = new com.ralnoro.beans.ExtendedBeanInfo();
		ebi.propertyMetadata = propertyMetadata;
		return ebi;
		
	} // end getExtendedBeanInfo
}
