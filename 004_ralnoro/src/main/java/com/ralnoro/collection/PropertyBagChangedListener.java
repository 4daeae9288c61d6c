package com.ralnoro.collection;

import java.util.EventListener;

/**  Receives notifications of changes to a property bag.
	 
	 @see com.ralnoro.collection.PropertyBagChangedEvent
*/

public interface PropertyBagChangedListener extends EventListener
{
	/**
		PropertyBag change notification.
		
		@param event parms for what changed.
	*/
	void propertyBagChanged(PropertyBagChangedEvent event);
}
