package com.ralnoro;

import java.util.Vector;

/**
 * ViewInterface is implemented by a component that can show (be the View of)
 * a model.  The view names the model interfaces it requires; a model is
 * attached only if it supports them.
 * <p>
 * The required interfaces are a <code>Vector</code> of <code>String[]</code>:
 * the first entry of each array names an interface the model must implement,
 * the entries after it come in (property name, method name) pairs, naming the
 * method of the view to call when the model fires a change of that property.
 *
 * @see ViewInterfaceSupport
 * @see ModelInterface
 */
public interface ViewInterface {

	/**
	 * Get the model interfaces required by the view.
	 *
	 * @return The required interfaces (never null).
	 */
	Vector getRequiredInterfaces();

	/**
	 * Set the model interfaces required by the view.
	 *
	 * @param interfaces The required interfaces.
	 */
	void setRequiredInterfaces(Vector interfaces);

	/**
	 * Check whether a model supports all of the required interfaces.
	 *
	 * @param model The model being tested.
	 * @return True if the model implements each required interface.
	 */
	boolean supportsRequiredInterfaces(ModelInterface model);

	/**
	 * Get the model attached to the view.
	 *
	 * @return The model, or null if none is attached.
	 */
	ModelInterface getModelInterface();

	/**
	 * Attach a model to the view, detaching the previous one.
	 *
	 * @param model The model, or null to detach the current one.
	 */
	void setModelInterface(ModelInterface model);

	/**
	 * Called when a model is attached to the view.
	 *
	 * @param model The model being attached.
	 */
	void attachModel(ModelInterface model);

	/**
	 * Called when a model is detached from the view.
	 *
	 * @param model The model being detached.
	 */
	void detachModel(ModelInterface model);

	/**
	 * Refresh the view from the model.
	 *
	 * @param model The model.
	 */
	void refresh(ModelInterface model);

	/**
	 * Start listening to the events of the model's interfaces.
	 *
	 * @param model The model being attached.
	 */
	void trapInterfaceEvents(ModelInterface model);

	/**
	 * Stop listening to the events of the model's interfaces.
	 *
	 * @param model The model being detached.
	 */
	void removeInterfaceTraps(ModelInterface model);

	/**
	 * Get the view support information of the view.
	 *
	 * @return The view support information.
	 */
	ViewInterfaceSupportInfo getViewInterfaceSupportInfo();

	/**
	 * Set the view support information of the view.
	 *
	 * @param info The view support information.
	 */
	void setViewInterfaceSupportInfo(ViewInterfaceSupportInfo info);
}
// EOF ViewInterface.java
