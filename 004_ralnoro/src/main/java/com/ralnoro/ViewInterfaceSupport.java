package com.ralnoro;

import com.ralnoro.text.Message;

import java.util.Vector;

/**
 * The reference implementation of ViewInterface, shared by the components.
 * The required interfaces are kept in the component's
 * <code>ComponentInterfaceSupportInfo</code>, the attached model in its
 * <code>ViewInterfaceSupportInfo</code>.
 *
 * @see ViewInterface
 * @see ModelInterfaceSupport
 */
public class ViewInterfaceSupport {

	public static final String RB_KEY = "ViewInterfaceSupport.";

	// This constructor is private to prevent instantiation.
	private ViewInterfaceSupport() {
	}

	/**
	 * Get the model interfaces required by the view.
	 *
	 * @param componentInstance The view.
	 * @return The required interfaces; an empty Vector if none were set.
	 */
	public static Vector getRequiredInterfaces(ComponentInterface componentInstance) {
		Vector interfaces = componentInstance.getComponentSupportInfo(true).m_RequiredInterfaces;
		if (interfaces == null) {
			return new Vector();
		}
		return interfaces;
	}

	/**
	 * Set the model interfaces required by the view.
	 *
	 * <br>Property changed: "<code>requiredInterfaces</code>".
	 *
	 * @param componentInstance The view.
	 * @param interfaces The required interfaces.
	 */
	public static void setRequiredInterfaces(ComponentInterface componentInstance, Vector interfaces) {
		ComponentInterfaceSupportInfo info = componentInstance.getComponentSupportInfo(true);
		Vector oldInterfaces = info.m_RequiredInterfaces;
		info.m_RequiredInterfaces = interfaces;
		componentInstance.firePropertyChange("requiredInterfaces", oldInterfaces, interfaces);
	}

	/**
	 * Check whether the model implements each interface the view requires.
	 *
	 * @param componentInstance The view.
	 * @param model The model being tested.
	 * @return True if the model has all of the required interfaces, false if
	 *         it lacks one or a required interface can't be loaded.
	 */
	public static boolean supportsRequiredInterfaces(ComponentInterface componentInstance, ModelInterface model) {
		Vector interfaces = componentInstance.getRequiredInterfaces();
		for (int i = 0, n = interfaces.size(); i < n; i++) {
			String[] interfaceInfo = (String[])interfaces.elementAt(i);
			try {
				Class requiredInterface = GlobalInfoTable.loadClass(interfaceInfo[0]);
				if (!requiredInterface.isInstance(model)) {
					return false;
				}
			}
			catch (ClassNotFoundException e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Get the model attached to the view.
	 *
	 * @param componentInstance The view.
	 * @return The model, or null if none is attached.
	 */
	public static ModelInterface getModelInterface(ComponentInterface componentInstance) {
		return componentInstance.getViewInterfaceSupportInfo().modelInterface;
	}

	/**
	 * Attach a model to the view.  The previous model has its interface traps
	 * removed and is detached; the new one is attached, its interface events
	 * trapped and the view refreshed from it.
	 *
	 * <br>Property changed: "<code>modelInterface</code>".
	 *
	 * @param componentInstance The view.
	 * @param model The model, or null to detach the current one.
	 * @throws IllegalArgumentException If the model does not support the
	 *         interfaces the view requires.
	 */
	public static void setModelInterface(ComponentInterface componentInstance, ModelInterface model) {
		ViewInterfaceSupportInfo info = componentInstance.getViewInterfaceSupportInfo();
		ModelInterface oldModel = info.modelInterface;
		if (oldModel == model) {
			return;
		}

		if (model != null && !componentInstance.supportsRequiredInterfaces(model)) {
			String message = RB.getStringResource(RB_KEY, "unsupportedModel.ex.txt");
			throw new IllegalArgumentException(Message.format(message, model.getClass().getName(), componentInstance.getClass().getName()));
		}

		if (oldModel != null) {
			componentInstance.removeInterfaceTraps(oldModel);
			componentInstance.detachModel(oldModel);
		}

		info.modelInterface = model;

		if (model != null) {
			componentInstance.attachModel(model);
			componentInstance.trapInterfaceEvents(model);
			componentInstance.refresh(model);
		}

		componentInstance.firePropertyChange("modelInterface", oldModel, model);
	}

	/**
	 * Called when a model is attached to the view.  Does nothing by default.
	 *
	 * @param componentInstance The view.
	 * @param model The model being attached.
	 */
	public static void attachModel(ComponentInterface componentInstance, ModelInterface model) {
	}

	/**
	 * Called when a model is detached from the view.  Does nothing by default.
	 *
	 * @param componentInstance The view.
	 * @param model The model being detached.
	 */
	public static void detachModel(ComponentInterface componentInstance, ModelInterface model) {
	}

	/**
	 * Refresh the view from the model.  Does nothing by default.
	 *
	 * @param componentInstance The view.
	 * @param model The model.
	 */
	public static void refresh(ComponentInterface componentInstance, ModelInterface model) {
	}
}
// EOF ViewInterfaceSupport.java
