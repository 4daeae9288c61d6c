package com.ralnoro;

/**
 * Components that implement this interface can create
 * automatic links between their properties and properties of
 * other components.
 */
public interface LinkPropertiesInterface {

	/**
	 * Add a link to this component. Whenever <code>linkedProperty</code> changes
	 * on <code>linkedComponent</code>, <code>property</code> in this component
	 * is updated with its value.
	 *
	 * @param property        The name of the property in this component to be automatically linked.
	 * @param linkedComponent The source component for the linked value.
	 * @param linkedProperty  The name of the property in the source component
	 *                        that will update the linked property in this component.
	 */

	void addLink(String property, ComponentInterface linkedComponent, String linkedProperty);

	/**
	 * Remove an auto-linked object.
	 */
	void removeLink(String property, ComponentInterface linkedComponent, String linkedProperty);

	/**
	 * Remove all links.
	 */
	void removeAllLinks();

	/**
	 * Query the component for the links of the specified property.
	 *
	 * @return an array of the linked properties for the specified property.
	 */
	PropertyLinkInfo[] queryLinks(String propertyName);

	/**
	 * Return all the links on this component, for all properties.
	 */
	PropertyLinkInfo[] queryLinks();

	/**
	 * @return true if this component has linked the specified property
	 */
	boolean isLinked(String property, ComponentInterface linkedComponent, String linkedProperty);

	/**
	 * Get the link information of this component.
	 *
	 * @return link information associated with this component.
	 */
	LinkPropertiesInfo getLinkInfo();

	/**
	 * Set the link information of this component.
	 *
	 * @param linkInfo link information associated with this component.
	 */

	void setLinkInfo(LinkPropertiesInfo linkInfo);

}
// EOF LinkPropertiesInterface.java
