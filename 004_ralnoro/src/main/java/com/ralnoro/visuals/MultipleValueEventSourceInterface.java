/*
 * Declares a listener-interface support check, plus lookups from a listener method to an event
 * method and its string values.
 */
package com.ralnoro.visuals;

import java.lang.reflect.Method;

public interface MultipleValueEventSourceInterface {
   boolean supportsListenerInterface(Class listenerInterface);

   Method getEventMethod(Method listenerMethod);

   String[] getEventValues(Method listenerMethod);
}
