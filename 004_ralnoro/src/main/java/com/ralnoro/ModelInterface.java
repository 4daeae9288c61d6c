package com.ralnoro;

/**
 * ModelInterface is included within the Component object when that object can
 * provide the View for its Model.
 * 
 * @see     ModelInterfaceSupport
 */
public interface ModelInterface
{

/**
 * Attaches the Model's View to the View part.
 * 
 * @return true if it was successful.
 * 
 */
boolean attachView();


/**
 * Detach the View from the View part. It may be used to disconnect the View
 * from the drawing surface.
 * @exception ComponentException was thrown when the Component wants to raise a 
 *            wrapped exception
 */
void detachView();

}
