package com.ralnoro.collection;

import java.beans.PropertyChangeEvent;

/**
    A PropertyBagChangedEvent is the object given to interested listeners 
    when a property bag has changed values of its contents.
*/
public class PropertyBagChangedEvent extends PropertyChangeEvent
{
	/**
		What kind of change occurred to the propertybag.
	 */
	protected HowChanged howChanged;
	
	/**
		Create an event to send to listeners.
		@param propertyBagSource the source of the event.
		@param keyN the key of the element changed in the property bag.
		@param oldValue the old value.
		@param newValue the new value.
		@param howChanged what kind of change occurred.
     */
	public PropertyBagChangedEvent(Object propertyBagSource,String keyN,Object oldValue,Object newValue,HowChanged howChanged) {
		super(propertyBagSource,keyN,oldValue,newValue);
		this.howChanged = howChanged;
	}
	
	/**
		What kind of change occurred to the propertybag.
	 */
	public HowChanged howChanged() {
		return this.howChanged;
	}
}
