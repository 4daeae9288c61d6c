package com.ralnoro.util.linkhandlers;

import com.ralnoro.PropertyLinkAdaptor;

/**
 * A link handler does the source-specific part of a property link for a source
 * whose changes can't be heard through a listener method on the source itself.
 * It is named in the link proxy map as "<i>handlerClass</i>.class", created with
 * its no-argument constructor, and told when the link is set and cleared.
 *
 * @see PropertyLinkAdaptor
 */
public interface LinkHandlerInterface {

	/**
	 * Set the link to handle, or clear it.
	 *
	 * @param link The link being set, or null when the link is removed.
	 */
	public void setLink(PropertyLinkAdaptor link);
}
