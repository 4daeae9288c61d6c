package com.ralnoro.beans;

/**
 * The design-time description of a bean class that the class gives from its
 * static <code>getExtendedBeanInfo()</code> method.  <code>Introspector</code>
 * adds it to the <code>BeanInfo</code> of the class.
 * <p>
 * <code>propertyMetadata</code> holds one entry per property, each a list of
 * {attribute, value} pairs, with the "Name" pair naming the property, e.g.
 * <pre>
 * {{"Name", "text"}, {"Description", "The text"}, {"Hidden", "true"}}
 * </pre>
 *
 * @see Introspector#getBeanInfo
 */
public class ExtendedBeanInfo {

	/** The name of the property that takes the bean's input by default. */
	public String defaultInputPropertyName;

	/** The name of the property that gives the bean's output by default. */
	public String defaultOutputPropertyName;

	/** The short description of the bean. */
	public String shortDescription;

	/** The metadata of the bean's properties. */
	public String[][][] propertyMetadata;
}
// EOF ExtendedBeanInfo.java
