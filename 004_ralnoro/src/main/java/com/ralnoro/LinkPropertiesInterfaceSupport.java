/*
 * Records property links for a component as LinkInfo entries in the Vector it exposes through
 * getLinkInfo(), and attaches to the source component a PropertyLinkAdaptor for each link. addLink
 * checks both properties by bean introspection, rejects non-linkable ones, skips duplicates, and
 * then appends the entry. removeLink deletes the first matching entry and detaches its adaptor
 * from the source. The query methods and isLinked read the same Vector and match entries on
 * destination property, source property and source component. removeAllLinks takes a snapshot of
 * the links before it removes them through the component's own removeLink.
 */
package com.ralnoro;

import com.ralnoro.beans.Introspector;
import com.ralnoro.text.Message;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Vector;

public class LinkPropertiesInterfaceSupport{

	public static void addLink(ComponentInterface componentInstance, String property, ComponentInterface sourceComponent, String sourceProperty)		{	
						// The Vector is reached through a field, so the entry appended at the end
						// goes into the component's own list.
						Vector m_LinkInfoList = componentInstance.getLinkInfo().m_LinkInfoList;
//		-- Throw exception if either property can't be introspected or isn't linkable
				try	{
					BeanInfo  beanInfo = Introspector.getBeanInfo(componentInstance.getClass());
					PropertyDescriptor prop = Introspector.getPropertyDescriptor(property, beanInfo);
					BeanInfo  beanInfoFrom = Introspector.getBeanInfo(sourceComponent.getClass());
					PropertyDescriptor propFrom = Introspector.getPropertyDescriptor(sourceProperty, beanInfoFrom);
					// Only the ralnoro PropertyDescriptor subclass carries a linkable flag, so a
					// plain java.beans descriptor passes this check without any test.
					if (prop instanceof com.ralnoro.beans.PropertyDescriptor && !((com.ralnoro.beans.PropertyDescriptor)prop).isLinkable())	{
						String errorMessage = RB.getStringResource("LinkPropertiesInterfaceSupport.addLink.destinationNotLinkable.ex.txt");
						throw new ComponentException(Message.format(errorMessage, prop.getName()));
					}
					if (propFrom instanceof com.ralnoro.beans.PropertyDescriptor && !((com.ralnoro.beans.PropertyDescriptor)propFrom).isLinkable())	{
						String errorMessage = RB.getStringResource("LinkPropertiesInterfaceSupport.addLink.sourceNotLinkable.ex.txt");
						throw new ComponentException(Message.format(errorMessage, propFrom.getName()));
					}
				} catch (IntrospectionException e)	{
					// A failure to introspect either class becomes a ComponentException with a
					// fixed message.
					throw new ComponentException(RB.getStringResource("LinkPropertiesInterfaceSupport.addLink.ex.txt"));
				}

		// -- Check for duplicates
		int n = m_LinkInfoList.size();
		for (int i = 0; i < n; i++)	{
			LinkInfo linkInfoEntry = (LinkInfo)m_LinkInfoList.elementAt(i);

			// A duplicate has the same destination property, source property and source component,
			// compared with equals. The destination component is implied by which list is
			// searched.
			if (linkInfoEntry.m_Property.equals(property) && 
				linkInfoEntry.m_LinkedProperty.equals(sourceProperty) &&
				linkInfoEntry.m_LinkedComponent.equals(sourceComponent))	{
				// A duplicate is reported on stderr with a stack trace. The method then returns
				// without changing the list or creating a second adaptor.
				System.err.println(RB.getStringResource("LinkPropertiesInterfaceSupport.addLink.duplicate.ex.txt"));
				System.err.println("componentInstance = " + componentInstance);
				System.err.println("property = " + property);
				System.err.println("sourceComponent = " + sourceComponent);
				System.err.println("sourceProperty = " + sourceProperty);
				Thread.dumpStack();
				return;
			}
		}

		LinkInfo linkInfoEntry = new LinkInfo();
		linkInfoEntry.m_Property = property;
		linkInfoEntry.m_LinkedProperty = sourceProperty;
		linkInfoEntry.m_LinkedComponent = sourceComponent;
		// The adaptor reference is stored in the entry so that removeLink can later detach it from
		// the source component.
		linkInfoEntry.linkAdaptor = PropertyLinkAdaptor.addLink(sourceComponent, sourceProperty, componentInstance, property);

		m_LinkInfoList.addElement(linkInfoEntry);
	}

	public static void removeLink(ComponentInterface componentInstance, String property, ComponentInterface sourceComponent, String sourceProperty)	{
		Vector m_LinkInfoList = componentInstance.getLinkInfo().m_LinkInfoList;

		boolean found = false;
		// The size is read on each pass because the list shrinks on a match. Since addLink refuses
		// duplicates, at most one entry can match.
		for (int i = 0; i < m_LinkInfoList.size(); i++)	{
			LinkInfo linkInfo = (LinkInfo)m_LinkInfoList.elementAt(i);
			if (linkInfo.m_Property.equals(property) && 
				linkInfo.m_LinkedProperty.equals(sourceProperty) &&
				linkInfo.m_LinkedComponent.equals(sourceComponent))	{
				// Removing inside the loop does not skip elements only because the loop breaks
				// right after the removal.
				m_LinkInfoList.removeElementAt(i);
				sourceComponent.removePropertyChangeListener(linkInfo.linkAdaptor);
				found = true;
				break;
			}
		}
		// does nothing when the link doesn't exist
	}

	public static void removeAllLinks(ComponentInterface componentInstance)	{
						// queryLinks builds a new array before anything is removed, so changes
						// that removeLink makes to the Vector do not shift the indexes this loop
						// walks.
						PropertyLinkInfo[] link_list = componentInstance.queryLinks();
						for (int i = 0; i < link_list.length; i++)
										componentInstance.removeLink(
																												link_list[i].property,
																												link_list[i].sourceComponent,
																												link_list[i].sourceProperty
																												);
	}

	/**
	 * The method uses two passes. The first counts the entries whose destination property equals
	 * the argument, which sizes the array exactly, and the second fills it. For example, entries
	 * for "text", "value" and "text" with property "text" give a count of 2 and an array of length
	 * 2. An empty list gives a zero-length array.
	 */
	public static PropertyLinkInfo[] queryLinks(ComponentInterface componentInstance, String property)	{
		Vector linkInfoList = componentInstance.getLinkInfo().m_LinkInfoList;

		int link_count = 0;
		int n = linkInfoList.size();
		for (int i = 0; i < n; i++)	{
			LinkInfo linkInfo = (LinkInfo)linkInfoList.elementAt(i);
			if (linkInfo.m_Property.equals(property))	
											link_count++;
		}
		PropertyLinkInfo[] link_list = new PropertyLinkInfo[link_count];

		int index = 0;
		for (int i = 0, listSize = linkInfoList.size(); i < listSize; i++)	{
			LinkInfo linkInfo = (LinkInfo)linkInfoList.elementAt(i);
			if (linkInfo.m_Property.equals(property))	
											link_list[index++] = new PropertyLinkInfo(
																												componentInstance, 
																												property, 
																												linkInfo.m_LinkedComponent, 
																												linkInfo.m_LinkedProperty
																												);
		}
		return link_list;
	}

	
	/**
	 * The array has one PropertyLinkInfo per entry, in list order, with componentInstance as the
	 * destination. An empty list yields a zero-length array.
	 */
	public static PropertyLinkInfo[] queryLinks(ComponentInterface componentInstance)	{
		Vector linkInfoList = componentInstance.getLinkInfo().m_LinkInfoList;
		PropertyLinkInfo[] link_list = new PropertyLinkInfo[linkInfoList.size()];
		int n = linkInfoList.size();
		for (int i = 0; i < n; i++)	{
			LinkInfo linkInfo = (LinkInfo)linkInfoList.elementAt(i);
			link_list[i] = new PropertyLinkInfo(componentInstance, linkInfo.m_Property, linkInfo.m_LinkedComponent, linkInfo.m_LinkedProperty);
		}
		return link_list;
	}

	/**
	 * This uses the same three-field match as the duplicate check in addLink.
	 */
	public static boolean isLinked(ComponentInterface componentInstance, String property, ComponentInterface sourceComponent, String sourceProperty)	{
		Vector linkInfoList = componentInstance.getLinkInfo().m_LinkInfoList;

		int n = linkInfoList.size();
		for (int i = 0; i < n; i++)	{
			LinkInfo linkInfo = (LinkInfo)linkInfoList.elementAt(i);
			if (linkInfo.m_Property.equals(property) &&
						linkInfo.m_LinkedProperty.equals(sourceProperty) &&
						linkInfo.m_LinkedComponent.equals(sourceComponent))
											return true;
		}
		return false;
	}

}
