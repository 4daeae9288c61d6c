package com.ralnoro;

import java.io.Serializable;

/**
 * ViewInterfaceSupportInfo holds the view information of a ViewInterface implementor.
 *
 * @see ViewInterface#getViewInterfaceSupportInfo
 */
public class ViewInterfaceSupportInfo implements Serializable, PublicClonable {

	static final long serialVersionUID = 2961584432771402457L;

	/** The model attached to the view, or null. */
	public ModelInterface modelInterface;

	/**
	 * Clone the view information; the clone shares the model of the original.
	 */
	public Object clone() {
		ViewInterfaceSupportInfo clone = null;
		try {
			clone = (ViewInterfaceSupportInfo)super.clone();
		}
		catch (CloneNotSupportedException e) {
		}
		return clone;
	}
}
// EOF ViewInterfaceSupportInfo.java
