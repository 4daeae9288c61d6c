package com.ralnoro.beans;

import com.ralnoro.ComponentException;
import com.ralnoro.PropertyValueQueryInterface;
import com.ralnoro.RB;
import com.ralnoro.text.Message;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Bean utilities: the design-time flag of the components, listener registration
 * on any bean, and property access by name.
 * <p>
 * A property is read and written through its accessor methods as
 * <code>Introspector</code> finds them; a bean that implements
 * <code>PropertyValueQueryInterface</code> answers for the properties that have
 * no such accessor.
 */
public class Util {

	public static final String RB_KEY = "beans.Util.";

	private static boolean designTime = false;

	// This constructor is private to prevent instantiation.
	private Util() {
	}

	/**
	 * Set whether the components are being run at design time.
	 *
	 * @param isDesignTime True if the components run in a design tool.
	 */
	public static void setDesignTime(boolean isDesignTime) {
		designTime = isDesignTime;
	}

	/**
	 * @return True if the components are being run at design time.
	 */
	public static boolean isDesignTime() {
		return designTime;
	}

	/**
	 * Add a property change listener to a bean, through its
	 * <code>addPropertyChangeListener(PropertyChangeListener)</code> method.
	 * Nothing is done if the bean has no such method.
	 *
	 * @param bean     The bean to listen to.
	 * @param listener The listener to add.
	 */
	public static void addPropertyChangeListener(Object bean, PropertyChangeListener listener) {
		if (bean instanceof PropertyChangeSource) {
			((PropertyChangeSource)bean).addPropertyChangeListener(listener);
		}
		else {
			invokeListenerMethod(bean, "addPropertyChangeListener", listener);
		}
	}

	/**
	 * Remove a property change listener from a bean, through its
	 * <code>removePropertyChangeListener(PropertyChangeListener)</code> method.
	 * Nothing is done if the bean has no such method.
	 *
	 * @param bean     The bean listened to.
	 * @param listener The listener to remove.
	 */
	public static void removePropertyChangeListener(Object bean, PropertyChangeListener listener) {
		if (bean instanceof PropertyChangeSource) {
			((PropertyChangeSource)bean).removePropertyChangeListener(listener);
		}
		else {
			invokeListenerMethod(bean, "removePropertyChangeListener", listener);
		}
	}

	/**
	 * Get the value of a bean property.
	 *
	 * @param bean         The bean.
	 * @param propertyName The name of the property.
	 * @return The value of the property.
	 * @throws ComponentException If the bean has no readable property of that name,
	 *         or reading it fails.
	 */
	public static Object getPropertyValue(Object bean, String propertyName) {
		java.beans.PropertyDescriptor property = findProperty(bean, propertyName);
		Method readMethod = (property == null) ? null : property.getReadMethod();
		if (readMethod == null) {
			if (bean instanceof PropertyValueQueryInterface) {
				return ((PropertyValueQueryInterface)bean).getPropertyValue(bean, propertyName);
			}
			throw new ComponentException(Message.format(RB.getStringResource(RB_KEY, "propertyNotReadable.ex.txt"),
					bean.getClass().getName(), propertyName));
		}
		return invoke(readMethod, bean, new Object[0]);
	}

	/**
	 * Set the value of a bean property.
	 *
	 * @param bean         The bean.
	 * @param propertyName The name of the property.
	 * @param value        The new value of the property.
	 * @throws ComponentException If the bean has no writable property of that name,
	 *         or writing it fails.
	 */
	public static void setPropertyValue(Object bean, String propertyName, Object value) {
		java.beans.PropertyDescriptor property = findProperty(bean, propertyName);
		Method writeMethod = (property == null) ? null : property.getWriteMethod();
		if (writeMethod == null) {
			if (bean instanceof PropertyValueQueryInterface) {
				((PropertyValueQueryInterface)bean).setPropertyValue(bean, propertyName, value);
				return;
			}
			throw new ComponentException(Message.format(RB.getStringResource(RB_KEY, "propertyNotWritable.ex.txt"),
					bean.getClass().getName(), propertyName));
		}
		invoke(writeMethod, bean, new Object[] {value});
	}

	/**
	 * Get the type of a bean property.
	 *
	 * @param bean         The bean.
	 * @param propertyName The name of the property.
	 * @return The type of the property, or null if the bean has no property of that name.
	 */
	public static Class getPropertyType(Object bean, String propertyName) {
		java.beans.PropertyDescriptor property = findProperty(bean, propertyName);
		if (property != null) {
			return property.getPropertyType();
		}
		if (bean instanceof PropertyValueQueryInterface) {
			return ((PropertyValueQueryInterface)bean).getPropertyType(bean, propertyName);
		}
		return null;
	}

	private static java.beans.PropertyDescriptor findProperty(Object bean, String propertyName) {
		try {
			return Introspector.getPropertyDescriptor(propertyName, Introspector.getBeanInfo(bean.getClass()));
		}
		catch (java.beans.IntrospectionException e) {
			throw new ComponentException(e.getMessage(), e);
		}
	}

	private static Object invoke(Method method, Object bean, Object[] args) {
		try {
			return method.invoke(bean, args);
		}
		catch (InvocationTargetException e) {
			Throwable target = e.getTargetException();
			if (target instanceof RuntimeException) {
				throw (RuntimeException)target;
			}
			throw new ComponentException(String.valueOf(target.getMessage()), target);
		}
		catch (IllegalAccessException e) {
			throw new ComponentException(e.getMessage(), e);
		}
	}

	private static void invokeListenerMethod(Object bean, String methodName, PropertyChangeListener listener) {
		Method method;
		try {
			method = bean.getClass().getMethod(methodName, new Class[] {PropertyChangeListener.class});
		}
		catch (NoSuchMethodException e) {
			return;
		}
		invoke(method, bean, new Object[] {listener});
	}
}
// EOF Util.java
