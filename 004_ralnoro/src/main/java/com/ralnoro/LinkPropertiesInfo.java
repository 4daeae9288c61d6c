package com.ralnoro;

import java.io.Serializable;
import java.util.Vector;

/**
 * LinkPropertiesInfo holds the auto-link information of a component.
 * The link list is transient and is not serialized.
 *
 * @see LinkPropertiesInterface#getLinkInfo
 * @see LinkPropertiesInterface#setLinkInfo
 */
public class LinkPropertiesInfo implements Serializable, PublicClonable {

	static final long serialVersionUID = -643995535557181014L;

	public transient Vector m_LinkInfoList;

	/**
	 * Clone the link information; the link list is not copied to the clone.
	 */
	public Object clone() {
		LinkPropertiesInfo clone = null;
		try {
			clone = (LinkPropertiesInfo)super.clone();
			clone.m_LinkInfoList = null;
		}
		catch (CloneNotSupportedException e) {
		}
		return clone;
	}
}
// EOF LinkPropertiesInfo.java
