package com.ralnoro;

import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.beans.Introspector;
import com.ralnoro.beans.PropertyChangeEvent;
import com.ralnoro.beans.PropertyChangeListenerList;
import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.text.Message;
import com.ralnoro.util.StringComparator;
import com.ralnoro.util.SystemLog;
import com.ralnoro.util.Util;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.NotActiveException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

public final class ComponentInterfaceSupport {

	// This method is private to prevent instantiation.
	private ComponentInterfaceSupport() {
		super();
	}

	/*
	 * Property metadata used by the property sheet.
	 */
	public static final String[][][] propertyMetadata = {
		{
			{"Name", "modelInterface"}, {"Property editor class", "com.ralnoro.beans.editors._ModelInterfaceEditor"}, {"Description", RB.getStringResource("ComponentInterface.modelInterface.pd.txt")}
		},
		{
			{"Name", "componentDescription"}, {"Description", RB.getStringResource("ComponentInterface.componentDescription.pd.txt")}
		},
		{
			{"Name", "requiredInterfaces"}, {"Description", RB.getStringResource("ComponentInterface.requiredInterfaces.pd.txt")}, {"Property editor class", "com.ralnoro.beans.editors._RequiredInterfacesEditor"}
		},

		// designTime is marked expert, not hidden
		{
			{"Name", "designTime"}, {"Expert", "true"}, {"Description", RB.getStringResource("ComponentInterface.designTime.pd.txt")}
		},

		// hidden info objects
		{
			{"Name", "componentSupportInfo"}, {"Hidden", "true"}
		},
		{
			{"Name", "viewInterfaceSupportInfo"}, {"Hidden", "true"}
		},
		{
			{"Name", "extendedBeanInfo"}, {"Hidden", "true"}
		},
		{
			{"Name", "linkInfo"}, {"Hidden", "true"}
		}

			};

	/**
	 * Gets the description of this component.  This method, by default, returns
	 * the value of getBeanInfo().getBeanDescriptor().getShortDescription()
	 * @return The <code>String</code> description of this component.
	 */
	public static String getComponentDescription(ComponentInterface componentInstance) {
		ComponentInterfaceSupportInfo componentInfo = componentInstance.getComponentSupportInfo(true);
		if (componentInfo.m_Description == null) {
			componentInfo.m_Description = ""; // avoid recursion!
			BeanInfo thisBeanInfo = null;
			try {
				thisBeanInfo = Introspector.getBeanInfo(componentInstance.getClass());
				BeanDescriptor bd = thisBeanInfo.getBeanDescriptor();
				componentInfo.m_Description = bd.getShortDescription();
			}
			catch (Exception e) {
			}
		}
		return componentInfo.m_Description;
	}

	/**
	 * Set the description text for the component.
	 * @param description The description of this <code>Component</code>.
	 */
	public static void setComponentDescription(ComponentInterface componentInstance, String description) {
		String prev_description = componentInstance.getComponentDescription();
		if (description == null) {
			description = "";
		}
		ComponentInterfaceSupportInfo componentInfo = componentInstance.getComponentSupportInfo(true);
		if (!prev_description.equals(description)) {
			componentInfo.m_Description = description;
			componentInstance.firePropertyChange("componentDescription", prev_description, description);
		}
	}

	/**
	 * Determine whether the component is being edited in a <code>beans</code> design tool.
	 * @return <code>true</code> if the component is being edited.
	 */
	public static boolean isDesignTime(ComponentInterface componentInstance) {
		return componentInstance.getComponentSupportInfo(true).m_DesignTime;
	}

	/**
	 * Dumps the current properties and required interfaces to
	 * System.out, using Introspection. This method uses those methods that
	 * Introspector determines to be read methods on properties,
	 * so the coder must be careful about other side-effect methods that might
	 * not be on a ReadMethod.
	 */
	public static void dumpComponent(ComponentInterface componentInstance) {
		String startMessage = RB.getStringResource("ComponentInterface.dumpStarting.txt");
		System.out.println(Message.format(startMessage, componentInstance.getClass().getName()));

		// Print to System.out all read properties gathered from the BeanInfo, if possible.
		System.out.println("    this = " + componentInstance);
		System.out.println("    class = " + componentInstance.getClass());
		try {
			BeanInfo beanInfo = com.ralnoro.beans.Introspector.getBeanInfo(componentInstance.getClass());
			PropertyDescriptor[] properties = beanInfo.getPropertyDescriptors();

			OrderedCollection sortedProperties = new OrderedCollection();

			for (int i = 0; i < properties.length; i++) {
				if ((properties[i].getReadMethod() != null) && (!properties[i].isHidden())) {
					Object value = properties[i].getReadMethod().invoke(componentInstance, null);
					String valueString = "    " + properties[i].getName() + " = " + value;
					sortedProperties.add(valueString);
				}
			}

			// Sort the properties alphabetically and print
			sortedProperties.sort(new StringComparator());
			for (Enumeration e = sortedProperties.getItems(); e.hasMoreElements(); ) {
				String string = (String)e.nextElement();
				System.out.println(string);
			}
		}
		catch (Exception e) {
			String message = RB.getStringResource("ComponentInterfaceSupport.dumpPropertiesException.ex.txt");
			System.out.println(Message.format(message, componentInstance.getClass().getName(), e.getMessage()));
		}

		// Print all the required interfaces, each of which is a String array
		String message = RB.getStringResource("ComponentInterface.dumpRequiredInterface.txt");

		Vector requiredInterfaces = componentInstance.getRequiredInterfaces();
		for (int i = 0, n = requiredInterfaces.size(); i < n; i++) {
			System.out.print(message);
			String[] interfaceInfo = (String[])requiredInterfaces.elementAt(i);
			for (int j = 0; j < interfaceInfo.length; j++) {
				System.out.print(interfaceInfo[j] + ", ");
			}
			System.out.println();
		}

		String doneMessage = RB.getStringResource("ComponentInterface.dumpDone.txt");
		System.out.println(Message.format(doneMessage, componentInstance.getClass().getName()));
	}

	/**
	 * Add a <code>PropertyChangeListener</code> to the listener list.
	 * The listener is registered for all properties.
	 * @param listener The listener to add
	 */
	public static void addPropertyChangeListener(ComponentInterface componentInstance, PropertyChangeListener listener) {
		ComponentInterfaceSupportInfo componentInfo = componentInstance.getComponentSupportInfo(true);
		if (componentInfo.propertyListeners == null) {
			componentInfo.propertyListeners = new PropertyChangeListenerList();
		}
		componentInfo.propertyListeners.add(listener);
	}

	/**
	 * Remove a <code>PropertyChangeListener</code> from the listener list.
	 * @param listener The listener to remove.
	 */
	public static void removePropertyChangeListener(ComponentInterface componentInstance, PropertyChangeListener listener) {
		ComponentInterfaceSupportInfo componentInfo = componentInstance.getComponentSupportInfo(true);
		if (componentInfo.propertyListeners == null) {
			// removing a listener when none were added is a no-op
			return;
		}
		componentInfo.propertyListeners.remove(listener);
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new values are equal and non-null.
	 *
	 * @param propertyName The programmatic name of the property that was changed.
	 * @param oldValue     The old value of the property.
	 * @param newValue     The new value of the property.
	 */
	public static void firePropertyChange(ComponentInterface componentInstance, String propertyName, Object oldValue, Object newValue) {

		if (oldValue != null && Util.equal(oldValue, newValue)) {
			return;
		}

		if (!anyPropertyChangeListeners(componentInstance)) {
			return;
		}

		PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(componentInstance, propertyName, oldValue, newValue);
		componentInstance.firePropertyChange(propertyChangeEvent);
	}

	/**
	 * Are there any registered listeners on this component?
	 */
	public static boolean anyPropertyChangeListeners(ComponentInterface componentInstance) {

		// test for property change listeners, early out for no listeners
		ComponentInterfaceSupportInfo componentInfo = componentInstance.getComponentSupportInfo(false);
		if (componentInfo == null) {
			return false;
		}

		PropertyChangeListenerList propertyListeners = componentInfo.propertyListeners;
		if (propertyListeners == null || propertyListeners.count() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Deliver a property change event to all registered listeners. A combination
	 * of component and property already in the change history is not fired again.
	 *
	 * @param propertyChangeEvent The event to deliver.
	 */
	public static void firePropertyChange(ComponentInterface componentInstance, java.beans.PropertyChangeEvent propertyChangeEvent) {
		ComponentInterfaceSupportInfo componentInfo = componentInstance.getComponentSupportInfo(true);
		PropertyChangeListenerList propertyListeners = componentInfo.propertyListeners;
		if (propertyListeners == null || propertyListeners.count() == 0) {
			return;
		}

		PropertyChangeListener[] listenerlist = propertyListeners.getListeners();

		if (listenerlist.length == 0) {
			return;
		}

		// allow changes that specify delta but don't have valid values for either
		Object oldValue = propertyChangeEvent.getOldValue();
		Object newValue = propertyChangeEvent.getNewValue();
		String propertyName = propertyChangeEvent.getPropertyName();

		if (oldValue != newValue || (oldValue == null && newValue == null)) {

			Vector history = null;

			// test change history for this combination of component+property
			if (componentInfo.m_ChangeHistory != null) {
				history = (Vector)componentInfo.m_ChangeHistory.clone();
				for (int i = 0, n = componentInfo.m_ChangeHistory.size(); i < n; i++) {
					PropertyChangeInfo historyitem = (PropertyChangeInfo)componentInfo.m_ChangeHistory.elementAt(i);
					if (historyitem.component == componentInstance && historyitem.property.equals(propertyName)) {
						return;
					}
				}
			}
			else {
				history = new Vector();
			}

			// add this combination to change history
			PropertyChangeInfo newitem = new PropertyChangeInfo();
			newitem.component = componentInstance;
			newitem.property = propertyName;
			history.addElement(newitem);

			// keep history in event
			if (propertyChangeEvent instanceof PropertyChangeEvent) {
				((PropertyChangeEvent)propertyChangeEvent).m_ChangeHistory = history;
			}

			// Invoke all listeners
			int count = listenerlist.length;
			for (int i = 0; i < count; i++) {
				try {
					PropertyChangeListener listener = (PropertyChangeListener)listenerlist[i];
					listener.propertyChange(propertyChangeEvent);
				}
				// do not allow a failing listener prevent other component listeners from hearing the event
				catch (ComponentException cex) {
					// print target exception, if any
					Throwable exception = cex.getTargetException();
					if (exception != null) {
						System.out.println(" Exception = " + exception);
						exception.printStackTrace();
					}
					else {
						System.out.println(" ComponentException = " + cex);
						cex.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Determines whether there are any <code>VetoableChangeListener</code>s registered.
	 *
	 * @return <code>true</code> if there is at least one <code>VetoableChangeListener</code>
	 */
	public static boolean anyVetoableChangeListeners(ComponentInterface componentInstance) {
		ComponentInterfaceSupportInfo componentInfo = componentInstance.getComponentSupportInfo(true);
		return componentInfo.vetos != null;
	}

	/**
	 * Add a VetoableChangeListener to the listener list.
	 * The listener is registered for all properties.
	 * @param listener The listener to add.
	 */
	public static void addVetoableChangeListener(ComponentInterface componentInstance, VetoableChangeListener listener) {
		ComponentInterfaceSupportInfo componentInfo = componentInstance.getComponentSupportInfo(true);
		if (componentInfo.vetos == null) {
			componentInfo.vetos = new VetoableChangeSupport(componentInstance);
		}
		componentInfo.vetos.addVetoableChangeListener(listener);
	}

	/**
	 * Remove a VetoableChangeListener from the listener list.
	 * @param listener The listener to remove.
	 */
	public static void removeVetoableChangeListener(ComponentInterface componentInstance, VetoableChangeListener listener) {
		ComponentInterfaceSupportInfo componentInfo = componentInstance.getComponentSupportInfo(true);
		if (componentInfo.vetos == null) {
			// removing a listener when none were added is a no-op
			return;
		}
		componentInfo.vetos.removeVetoableChangeListener(listener);
	}

	/**
	 * Report a vetoable property update to any registered vetoable listeners.
	 *
	 * @param propertyName	The programmatic name of the property that is about to change.
	 * @param oldValue		The old value of the property.
	 * @param newValue		The new value of the property.
	 * @throws PropertyVetoException if a listener vetoes the change.
	 */
	public static void fireVetoableChange(ComponentInterface componentInstance, String propertyName, Object oldValue, Object newValue) throws PropertyVetoException {
		ComponentInterfaceSupportInfo componentInfo = componentInstance.getComponentSupportInfo(true);
		if (componentInfo.vetos == null) {
			return;
		}
		componentInfo.vetos.fireVetoableChange(propertyName, oldValue, newValue);
	}

	// COMPONENTINTERFACESUPPORT -- Shared by components

	/**
	 * Initializes this component. Does nothing by default.
	 */
	public static void initialize(ComponentInterface componentInstance) {
	}

	/**
	 * The Component implementation calls this method after all constructors have been called.
	 */
	public static void initializeComponent(ComponentInterface componentInstance) {
		componentInstance.setDefaultValues();

		if (Component.beansIsDesignTime()) {
			componentInstance.getComponentSupportInfo(true).m_DesignTime = true;
		}
	}

	/**
	 * For Serializable objects, _readObject initializes the object.
	 * @param stream The input stream.
	 */
	public static void readObject(ComponentInterface componentInstance, ObjectInputStream stream) throws NotActiveException, InvalidObjectException, ClassNotFoundException, IOException {
		stream.defaultReadObject();

		try {
			stream.registerValidation(componentInstance, 1);
		}
		catch (Error err) {
			SystemLog.logNote("Note: registerValidation failed.  This is normal when deserializing in CORBA, but some classes may not deserialize correctly");
		}

		componentInstance.getComponentSupportInfo(true).m_DesignTime = Component.beansIsDesignTime();
		componentInstance.getComponentSupportInfo(true).m_RequiredInterfaces = null;
	}

	/**
	 * Validation callback after deserialization. Detaches the model interface
	 * and sets it again so that the model/view references are reestablished,
	 * then initializes the component.
	 */
	public static void validateObject(ComponentInterface componentInstance) {
		ViewInterfaceSupportInfo viewInterfaceInfo = componentInstance.getViewInterfaceSupportInfo();
		if (viewInterfaceInfo.modelInterface != null) {
			ModelInterface ui = viewInterfaceInfo.modelInterface;
			viewInterfaceInfo.modelInterface = null;
			ui.detachView();
			componentInstance.setModelInterface(ui);
		}
		componentInstance.initialize();
	}

	/**
	 * Copies the support, link and view information of the source component
	 * into the destination component and attaches the destination to the
	 * source component's model.
	 */
	public static void clone(ComponentInterface sourceComponent, ComponentInterface destComponent) throws CloneNotSupportedException {
		if (sourceComponent.getComponentSupportInfo(true) != null) {
			destComponent.setComponentSupportInfo((ComponentInterfaceSupportInfo)sourceComponent.getComponentSupportInfo(true).clone());
		}

		if (sourceComponent.getLinkInfo() != null) {
			destComponent.setLinkInfo((LinkPropertiesInfo)sourceComponent.getLinkInfo().clone());
		}

		if (sourceComponent.getViewInterfaceSupportInfo() != null) {
			destComponent.setViewInterfaceSupportInfo((ViewInterfaceSupportInfo)sourceComponent.getViewInterfaceSupportInfo().clone());
		}

		ModelInterface sourceModelInterface = sourceComponent.getModelInterface();
		if (sourceModelInterface != null) {
			if (!sourceModelInterface.attachView()) {
				throw new CloneNotSupportedException(RB.getStringResource("ComponentInterface.cloneFailedOnAttachView.ex.txt"));
			}

			ModelInterface clone = sourceModelInterface;
			clone.detachView();
			// force replacement of destination component's model interface
			destComponent.getViewInterfaceSupportInfo().modelInterface = null;
			destComponent.setModelInterface(clone);
		}
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new values are equal.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName	The programmatic name of the property that was changed.
	 * @param oldValue		The old value of the property as an <code>int</code>.
	 * @param newValue		The new value of the property as an <code>int</code>.
	 * @see java.beans.PropertyChangeSupport
	 */
	public static void firePropertyChange(ComponentInterface source, String propertyName, int oldValue, int newValue) {
		if (oldValue == newValue || !source.anyPropertyChangeListeners()) {
			return;
		}
		firePropertyChangeQuickly(source, propertyName, new Integer(oldValue), new Integer(newValue));
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new values are equal or both NaN.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName	The programmatic name of the property that was changed.
	 * @param oldValue		The old value of the property as a <code>float</code>.
	 * @param newValue		The newValue of the property as a <code>float</code>.
	 * @see java.beans.PropertyChangeSupport
	 */
	public static void firePropertyChange(ComponentInterface source, String propertyName, float oldValue, float newValue) {
		boolean noChange = Float.isNaN(oldValue) && Float.isNaN(newValue);
		if (!noChange && (Float.isNaN(oldValue) || Float.isNaN(newValue))) {
			noChange = false;
		}
		else {
			noChange = noChange || oldValue == newValue;
		}
		if (noChange || !source.anyPropertyChangeListeners()) {
			return;
		}
		firePropertyChangeQuickly(source, propertyName, new Float(oldValue), new Float(newValue));
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new values are equal or both NaN.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName	The programmatic name of the property that was changed.
	 * @param oldValue		The old value of the property as a <code>double</code>.
	 * @param newValue		The new value of the property as a <code>double</code>.
	 * @see java.beans.PropertyChangeSupport
	 */
	public static void firePropertyChange(ComponentInterface source, String propertyName, double oldValue, double newValue) {
		boolean noChange = Double.isNaN(oldValue) && Double.isNaN(newValue);
		if (!noChange && (Double.isNaN(oldValue) || Double.isNaN(newValue))) {
			noChange = false;
		}
		else {
			noChange = noChange || oldValue == newValue;
		}
		if (noChange || !source.anyPropertyChangeListeners()) {
			return;
		}
		firePropertyChangeQuickly(source, propertyName, new Double(oldValue), new Double(newValue));
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new values are equal.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName	The programmatic name of the property that was changed.
	 * @param oldValue		The old value of the property as a <code>char</code>.
	 * @param newValue		The new value of the property as a <code>char</code>.
	 * @see java.beans.PropertyChangeSupport
	 */
	public static void firePropertyChange(ComponentInterface source, String propertyName, char oldValue, char newValue) {
		if (oldValue == newValue || !source.anyPropertyChangeListeners()) {
			return;
		}
		firePropertyChangeQuickly(source, propertyName, new Character(oldValue), new Character(newValue));
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new values are equal.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName	The programmatic name of the property that was changed.
	 * @param oldValue		The old value of the property as a <code>byte</code>.
	 * @param newValue		The new value of the property as a <code>byte</code>.
	 * @see java.beans.PropertyChangeSupport
	 */
	public static void firePropertyChange(ComponentInterface source, String propertyName, byte oldValue, byte newValue) {
		if (oldValue == newValue || !source.anyPropertyChangeListeners()) {
			return;
		}
		firePropertyChangeQuickly(source, propertyName, new Byte(oldValue), new Byte(newValue));
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new values are equal.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName	The programmatic name of the property that was changed.
	 * @param oldValue		The old value of the property as a <code>short</code>.
	 * @param newValue		The new value of the property as a <code>short</code>.
	 * @see java.beans.PropertyChangeSupport
	 */
	public static void firePropertyChange(ComponentInterface source, String propertyName, short oldValue, short newValue) {
		if (oldValue == newValue || !source.anyPropertyChangeListeners()) {
			return;
		}
		firePropertyChangeQuickly(source, propertyName, new Short(oldValue), new Short(newValue));
	}

	/**
	 * Report a bound property update to any registered listeners. No event is
	 * fired if old and new values are equal.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName	The programmatic name of the property that was changed.
	 * @param oldValue		The old value of the property as a <code>long</code>.
	 * @param newValue		The new value of the property as a <code>long</code>.
	 * @see java.beans.PropertyChangeSupport
	 */
	public static void firePropertyChange(ComponentInterface source, String propertyName, long oldValue, long newValue) {
		if (oldValue == newValue || !source.anyPropertyChangeListeners()) {
			return;
		}
		firePropertyChangeQuickly(source, propertyName, new Long(oldValue), new Long(newValue));
	}

	/**
	 * Report a bound <code>boolean</code> property update to any registered
	 * listeners. The old value is taken to be the opposite of the new value.
	 *
	 * <p>This is merely a convenience wrapper around the more general
	 * firePropertyChange method that takes Object values.
	 *
	 * @param propertyName	The programmatic name of the property that was changed.
	 * @param newValue		The new value of the property as a <code>boolean</code>.
	 * @see java.beans.PropertyChangeSupport
	 */
	public static void firePropertyChange(ComponentInterface source, String propertyName, boolean newValue) {

		if (!source.anyPropertyChangeListeners()) {
			return;
		}
		firePropertyChangeQuickly(source, propertyName, newValue ? Boolean.FALSE : Boolean.TRUE, newValue ? Boolean.TRUE : Boolean.FALSE);
	}

	public static void firePropertyChangeQuickly(ComponentInterface source, String propertyName, Object oldValue, Object newValue) {
		PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(source, propertyName, oldValue, newValue);
		source.firePropertyChange(propertyChangeEvent);
	}

	/**
	 * Returns the extended bean info for this component, holding the
	 * property metadata.
	 */
	public static ExtendedBeanInfo getExtendedBeanInfo() {
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		ebi.defaultInputPropertyName = "";
		ebi.defaultOutputPropertyName = "";
		ebi.propertyMetadata = ComponentInterfaceSupport.propertyMetadata;
		return ebi;
	}

}
// EOF ComponentInterfaceSupport.java
