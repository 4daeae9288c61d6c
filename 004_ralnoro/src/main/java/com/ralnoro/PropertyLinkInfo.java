package com.ralnoro;

/**
 * Describes one property link of a component: the component's
 * <code>property</code> follows the <code>sourceProperty</code> of the
 * <code>sourceComponent</code>.
 *
 * @see LinkPropertiesInterface#queryLinks
 */
public class PropertyLinkInfo {

	/** The component whose property is linked. */
	public ComponentInterface component;

	/** The name of the linked property of the component. */
	public String property;

	/** The component the value comes from. */
	public ComponentInterface sourceComponent;

	/** The name of the property of the source component. */
	public String sourceProperty;

	/**
	 * Describe a property link.
	 *
	 * @param component       The component whose property is linked.
	 * @param property        The name of the linked property of the component.
	 * @param sourceComponent The component the value comes from.
	 * @param sourceProperty  The name of the property of the source component.
	 */
	public PropertyLinkInfo(ComponentInterface component, String property, ComponentInterface sourceComponent, String sourceProperty) {
		this.component = component;
		this.property = property;
		this.sourceComponent = sourceComponent;
		this.sourceProperty = sourceProperty;
	}
}
// EOF PropertyLinkInfo.java
