package com.ralnoro.beans;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * Gives the <code>BeanInfo</code> of a class as <code>java.beans.Introspector</code>
 * finds it, with the <code>ExtendedBeanInfo</code> that the class and its
 * superclasses give from their static <code>getExtendedBeanInfo()</code> methods
 * applied to it: the bean's short description and default input and output
 * property names (the bean descriptor values "defaultInputPropertyName" and
 * "defaultOutputPropertyName"), and the metadata of each property.  A subclass's
 * metadata overrides that of its superclasses.
 * <p>
 * Plain properties are described by <code>com.ralnoro.beans.PropertyDescriptor</code>s.
 * The metadata attributes "Hidden", "Expert", "Bound", "Constrained", "Linkable",
 * "Description" and "Short description" set the matching descriptor features;
 * every attribute is also kept as a named value of the descriptor
 * (<code>getValue(attribute)</code>).
 */
public class Introspector {

	/** The bean descriptor value that names the default input property. */
	private static final String DEFAULT_INPUT_PROPERTY_NAME = "defaultInputPropertyName";

	/** The bean descriptor value that names the default output property. */
	private static final String DEFAULT_OUTPUT_PROPERTY_NAME = "defaultOutputPropertyName";

	// This constructor is private to prevent instantiation.
	private Introspector() {
	}

	/**
	 * Get the <code>BeanInfo</code> of a class, extended with the metadata of
	 * its <code>ExtendedBeanInfo</code>.
	 *
	 * @param beanClass The class to introspect.
	 * @return The bean information of the class.
	 * @throws IntrospectionException If the class can't be introspected or its
	 *         <code>getExtendedBeanInfo()</code> fails.
	 */
	public static BeanInfo getBeanInfo(Class beanClass) throws IntrospectionException {
		BeanInfo info = java.beans.Introspector.getBeanInfo(beanClass);

		// the extended bean infos, superclasses first
		Vector extendedInfos = new Vector();
		for (Class c = beanClass; c != null; c = c.getSuperclass()) {
			ExtendedBeanInfo ebi = getDeclaredExtendedBeanInfo(c);
			if (ebi != null) {
				extendedInfos.insertElementAt(ebi, 0);
			}
		}

		java.beans.PropertyDescriptor[] sourceProperties = info.getPropertyDescriptors();
		if (sourceProperties == null) {
			sourceProperties = new java.beans.PropertyDescriptor[0];
		}
		java.beans.PropertyDescriptor[] properties = new java.beans.PropertyDescriptor[sourceProperties.length];
		for (int i = 0; i < sourceProperties.length; i++) {
			properties[i] = copy(sourceProperties[i]);
		}

		BeanDescriptor sourceDescriptor = info.getBeanDescriptor();
		BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass, sourceDescriptor.getCustomizerClass());
		beanDescriptor.setShortDescription(sourceDescriptor.getShortDescription());

		for (int i = 0, n = extendedInfos.size(); i < n; i++) {
			ExtendedBeanInfo ebi = (ExtendedBeanInfo)extendedInfos.elementAt(i);
			if (ebi.shortDescription != null) {
				beanDescriptor.setShortDescription(ebi.shortDescription);
			}
			if (ebi.defaultInputPropertyName != null) {
				beanDescriptor.setValue(DEFAULT_INPUT_PROPERTY_NAME, ebi.defaultInputPropertyName);
			}
			if (ebi.defaultOutputPropertyName != null) {
				beanDescriptor.setValue(DEFAULT_OUTPUT_PROPERTY_NAME, ebi.defaultOutputPropertyName);
			}
			if (ebi.propertyMetadata != null) {
				for (int j = 0; j < ebi.propertyMetadata.length; j++) {
					applyMetadata(ebi.propertyMetadata[j], properties);
				}
			}
		}

		ExtendedInfo extendedInfo = new ExtendedInfo(beanDescriptor, properties);
		extendedInfo.source = info;
		return extendedInfo;
	}

	/**
	 * Find the descriptor of a property in a <code>BeanInfo</code>.
	 *
	 * @param propertyName The name of the property.
	 * @param beanInfo     The bean information to search.
	 * @return The descriptor of the property, or null if the bean has no such property.
	 */
	public static java.beans.PropertyDescriptor getPropertyDescriptor(String propertyName, BeanInfo beanInfo) {
		java.beans.PropertyDescriptor[] properties = beanInfo.getPropertyDescriptors();
		if (propertyName == null || properties == null) {
			return null;
		}
		for (int i = 0; i < properties.length; i++) {
			if (propertyName.equals(properties[i].getName())) {
				return properties[i];
			}
		}
		return null;
	}

	/**
	 * Call the static <code>getExtendedBeanInfo()</code> method that the class
	 * itself declares.
	 *
	 * @return The extended bean information, or null if the class declares none.
	 */
	private static ExtendedBeanInfo getDeclaredExtendedBeanInfo(Class c) throws IntrospectionException {
		Method method;
		try {
			method = c.getDeclaredMethod("getExtendedBeanInfo", new Class[0]);
		}
		catch (NoSuchMethodException e) {
			return null;
		}
		catch (SecurityException e) {
			return null;
		}
		if (!Modifier.isStatic(method.getModifiers()) || !ExtendedBeanInfo.class.isAssignableFrom(method.getReturnType())) {
			return null;
		}
		try {
			method.setAccessible(true);
			return (ExtendedBeanInfo)method.invoke(null, new Object[0]);
		}
		catch (InvocationTargetException e) {
			throw new IntrospectionException(c.getName() + ".getExtendedBeanInfo(): " + e.getTargetException());
		}
		catch (Exception e) {
			throw new IntrospectionException(c.getName() + ".getExtendedBeanInfo(): " + e);
		}
	}

	/**
	 * Copy a property descriptor; a plain one becomes a
	 * <code>com.ralnoro.beans.PropertyDescriptor</code>.
	 */
	private static java.beans.PropertyDescriptor copy(java.beans.PropertyDescriptor source) throws IntrospectionException {
		java.beans.PropertyDescriptor copy;
		if (source instanceof IndexedPropertyDescriptor) {
			IndexedPropertyDescriptor indexed = (IndexedPropertyDescriptor)source;
			copy = new IndexedPropertyDescriptor(source.getName(), source.getReadMethod(), source.getWriteMethod(),
					indexed.getIndexedReadMethod(), indexed.getIndexedWriteMethod());
		}
		else {
			copy = new PropertyDescriptor(source.getName(), source.getReadMethod(), source.getWriteMethod());
		}
		copy.setBound(source.isBound());
		copy.setConstrained(source.isConstrained());
		copy.setExpert(source.isExpert());
		copy.setHidden(source.isHidden());
		copy.setPreferred(source.isPreferred());
		copy.setDisplayName(source.getDisplayName());
		copy.setShortDescription(source.getShortDescription());
		copy.setPropertyEditorClass(source.getPropertyEditorClass());
		return copy;
	}

	/**
	 * Apply the metadata of one property to its descriptor, if the bean has the property.
	 */
	private static void applyMetadata(String[][] metadata, java.beans.PropertyDescriptor[] properties) {
		String name = null;
		for (int i = 0; i < metadata.length; i++) {
			if ("Name".equals(metadata[i][0])) {
				name = metadata[i][1];
			}
		}
		java.beans.PropertyDescriptor property = null;
		for (int i = 0; i < properties.length && name != null; i++) {
			if (name.equals(properties[i].getName())) {
				property = properties[i];
			}
		}
		if (property == null) {
			return;
		}

		for (int i = 0; i < metadata.length; i++) {
			String attribute = metadata[i][0];
			String value = metadata[i][1];
			boolean flag = "true".equalsIgnoreCase(value);
			property.setValue(attribute, value);
			if ("Hidden".equals(attribute)) {
				property.setHidden(flag);
			}
			else if ("Expert".equals(attribute)) {
				property.setExpert(flag);
			}
			else if ("Bound".equals(attribute)) {
				property.setBound(flag);
			}
			else if ("Constrained".equals(attribute)) {
				property.setConstrained(flag);
			}
			else if ("Linkable".equals(attribute)) {
				if (property instanceof PropertyDescriptor) {
					((PropertyDescriptor)property).setLinkable(flag);
				}
			}
			else if ("Description".equals(attribute) || "Short description".equals(attribute)) {
				property.setShortDescription(value);
			}
		}
	}

	/**
	 * The bean information that <code>getBeanInfo</code> gives: the extended bean
	 * and property descriptors.
	 */
	private static class ExtendedInfo extends SimpleBeanInfo {

		private BeanDescriptor beanDescriptor;
		private java.beans.PropertyDescriptor[] properties;
		private BeanInfo source;

		ExtendedInfo(BeanDescriptor beanDescriptor, java.beans.PropertyDescriptor[] properties) {
			this.beanDescriptor = beanDescriptor;
			this.properties = properties;
		}

		public BeanDescriptor getBeanDescriptor() {
			return beanDescriptor;
		}

		public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
			return properties;
		}

		public EventSetDescriptor[] getEventSetDescriptors() {
			return source == null ? null : source.getEventSetDescriptors();
		}

		public MethodDescriptor[] getMethodDescriptors() {
			return source == null ? null : source.getMethodDescriptors();
		}
	}
}
// EOF Introspector.java
