package com.ralnoro;

import com.ralnoro.beans.Introspector;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.VetoableChangeListener;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Helper methods for beans whose property change and vetoable change
 * events carry multiple values, distinguished by property name.
 */
public class MultipleValueEventSourceInterfaceSupport
{
   /**
    * Returns true if the listener interface is PropertyChangeListener or
    * VetoableChangeListener.
    */

   public static boolean supportsListenerInterface(Object object, Class listenerInterface)
   {
      // The object argument is not consulted; only the interface decides.
      return ((listenerInterface == PropertyChangeListener.class) || (listenerInterface == VetoableChangeListener.class));
   }

   /**
    * For the propertyChange and vetoableChange listener methods, returns
    * PropertyChangeEvent.getPropertyName, which identifies the value an event
    * was fired for.  Returns null for any other listener method.
    */

    public static Method getEventMethod(Object object, Method listenerMethod) {
        // Both listener methods receive a PropertyChangeEvent, whose property name tells the
        // values apart.
        if (listenerMethod.getName().equals("propertyChange") || listenerMethod.getName().equals("vetoableChange") ) {

        try {
            Class[] params = new Class[0];
            return java.beans.PropertyChangeEvent.class.getMethod("getPropertyName", params);
        } catch (NoSuchMethodException | SecurityException e) {
        }
            return null;
        }
        return null;
    }

   /**
    * For the propertyChange and vetoableChange listener methods, returns the
    * quoted names of the bean's matching visible properties, taken from its BeanInfo.
    * Returns null for any other listener method or if introspection fails.
    */

   public static String[] getEventValues(Object object, Method listenerMethod)
   {
      boolean returnContrainedProperties = false;
      boolean returnBoundProperties = false;
      String methodName = listenerMethod.getName(); 

      // The flags are exclusive: vetoableChange selects constrained properties and propertyChange
      // selects bound ones.
      if (methodName.equals("vetoableChange")) returnContrainedProperties = true;
      else if (methodName.equals("propertyChange")) returnBoundProperties = true;

      if (methodName.equals("propertyChange") || methodName.equals("vetoableChange")) {
          try { 
              BeanInfo beanInfo = Introspector.getBeanInfo(object.getClass()); 
              PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
              Vector propertyVector = new Vector(propertyDescriptors.length); 
              for (int i=0;i<propertyDescriptors.length;i++) {
	          // Properties with empty names or marked hidden are never offered.
	          if ((propertyDescriptors[i].getName().length() != 0) && !propertyDescriptors[i].isHidden())
                      if ((returnContrainedProperties && propertyDescriptors[i].isConstrained()) ||
                    		  (returnBoundProperties && propertyDescriptors[i].isBound()))  propertyVector.addElement(propertyDescriptors[i].getName());  
              }
              int count = propertyVector.size();
              String[] properties = new String[count];
	      // Each name is wrapped in double quotes, e.g. size becomes "size".
	      for (int i=0; i<count; i++) properties[i] = "\"" + (String) propertyVector.elementAt(i) + "\"";
              return properties;
          } catch (IntrospectionException e) { }
       }
       return null;
   }
}
