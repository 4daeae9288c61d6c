package com.ralnoro;

// Information for a single auto-link.
class LinkInfo {
	public String m_Property;		// name of the linked property in my Component
	public ComponentInterface m_LinkedComponent;	// the source component
	public String m_LinkedProperty;	// name of the linked property in linked component
	public PropertyLinkAdaptor linkAdaptor = null; // linked property listener
} //class LinkInfo
