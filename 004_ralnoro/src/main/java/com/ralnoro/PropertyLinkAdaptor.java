package com.ralnoro;

import com.ralnoro.beans.Introspector;
import com.ralnoro.beans.Util;
import com.ralnoro.security.BaseSecuritySupport;
import com.ralnoro.text.Message;
import com.ralnoro.util.ParameterBag;
import com.ralnoro.util.SystemLog;
import com.ralnoro.util.linkhandlers.LinkHandlerInterface;
import com.ralnoro.util.transforms.TransformInterface;
import com.ralnoro.util.transforms.Transforms;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class adds property links where a change to the value of a source property in a given
 * object will be applied to another class to change a destination property. 
 * Either the value is copied directly, or apply the value through a transform to change the value
 * and/or its type before placing in the destination property.
 * 
 */
public class PropertyLinkAdaptor implements PropertyChangeListener
{
	///////////////// static  variables
	/** location in resource bundle for class */
	public static final String RB_KEY = "PropertyLinkAdaptor.";
	
	///////////////// instance variables
	/*
	 * The bean source and methods for accessing the property value of interest
	 */
	/** the source object to be moinitored for updates to the property value */
	protected Object sourceObject;
	/** the target object whose property value is to be updated */
	protected Object targetObject;
	/** the property who's value, when it changes, should be propagated to the target property value */
	protected String sourceProperty;
	/** the property to be updated when the source property value  changes */
	protected String targetProperty;
	/** the type of transformation from source to taget property values */
	protected TransformInterface transform;
	/** the method to get property values from the source property */
	protected Method sourceGetMethod;
	/** the method to put property values in the target property */
	protected Method targetSetMethod;
	/** source property type */
	protected Class sourceClass;
	/** target property type */
	protected Class targetClass;
	
	/** flag indicating that a transform specified and applied between property values */
	protected boolean transformSpecified;
	
	/** the object to support extended query for the property value */
	protected PropertyValueQueryInterface propertyValueSource;
	/** the object to support setting the property value */
	protected PropertyValueQueryInterface propertyValueTarget;
	
	/** flag indicating whether or not the link is enabled*/
	protected boolean enabled = true;

	/** list of handlers for implementation specific changes to link */
	private List linkHandlerList;
	/** the set of listener interfaces to be implemented by event listener proxy*/
	protected Set interfaceSet;
	/** the proxy for the event listener object which handles bound events*/
	protected EventListener eventListenerProxy;
	
	/** flag to indicate if a link is connected */
    protected boolean linkConnected;
	
    /** map from source object to a map of source property name to the link adaptors for that property */
    protected static Map sourceMap = new HashMap();
    
	/**
	 * utility method to add property link to specified object.
	 * Uses propertychangelistener to listen for changes to objects property value and
	 * to propagate the new property values from the one source property to another.
	 */
	public static PropertyLinkAdaptor addLink(
		Object sourceObject, String sourceProperty,
		Object targetObject, String targetProperty)
	{
		return addLink(sourceObject, sourceProperty,
					   targetObject, targetProperty, null);
	}
	
	/**
	 * utility method to add property link to specified object.
	 * Uses propertychangelistener to listen for changes to objects property value and
	 * to propagate the new property values from the one source property to another.
	 */
	public static PropertyLinkAdaptor addLink(
		Object sourceObject, String sourceProperty,
		Object targetObject, String targetProperty,
		TransformInterface specifiedTransform)
	{
		PropertyValueQueryInterface propertyValueSource = null;
		PropertyValueQueryInterface propertyValueTarget = null;
		
		// A source or target that implements the query interface is used as its own query object.
		if (sourceObject instanceof PropertyValueQueryInterface)
			propertyValueSource = (PropertyValueQueryInterface)sourceObject;
		if (targetObject instanceof PropertyValueQueryInterface)
			propertyValueTarget = (PropertyValueQueryInterface)targetObject;

		return addLink(sourceObject, sourceProperty, targetObject, targetProperty, specifiedTransform,
						propertyValueSource, propertyValueTarget);
	}

	/**
	 * utility method to add property link to specified object.
	 * Uses propertychangelistener to listen for changes to objects property value and
	 * to propagate the new property values from the one source property to another.
	 */
	public static PropertyLinkAdaptor addLink(
		Object sourceObject, String sourceProperty,
		Object targetObject, String targetProperty,
		TransformInterface specifiedTransform,
		PropertyValueQueryInterface propertyValueSource,
		PropertyValueQueryInterface propertyValueTarget)
	{
		PropertyLinkAdaptor adaptor =
			new PropertyLinkAdaptor(sourceObject, targetObject,
									sourceProperty, targetProperty,
									specifiedTransform,
									propertyValueSource, propertyValueTarget);
		// addLink already synchronizes, so the target holds the source value when this returns.
		adaptor.addLink();
		return adaptor;
	}
	
	/**
	 * check if a property is linkable
	 * @param source object that is being watched for changes to the property
	 * @param property property to be watched
	 */
	public static boolean isLinkable(Object source, String property)
	{
		// A null source throws NullPointerException here.
		Class sourceClass = source.getClass();
		PropertyDescriptor propDesc = null;
	    try
	    {
			BeanInfo beanInfo = Introspector.getBeanInfo(sourceClass);
			propDesc = Introspector.getPropertyDescriptor(property, beanInfo);	    	
	    }
	    catch (IntrospectionException e)
	    {
	    	System.out.println(" Introspection exception " + e);
	    	return false;
	    }
	    
	    // if property hasn't been declared as yet
	    // test to see if it is a parameter bag
	    if (propDesc == null)
	    {
	    	// A ParameterBag is linkable even without a declared descriptor.
	    	if (source instanceof ParameterBag)
	    		return true;
	    	
			return false;
	    }

	    // if in the framework, property descriptor declares if it 
	    // is linkable to a target property
	    if ((Object)propDesc instanceof com.ralnoro.beans.PropertyDescriptor)
	    	return ((com.ralnoro.beans.PropertyDescriptor)(Object)propDesc).isLinkable();

	    // if property has been declared as bound, it is linkable
        if (propDesc.isBound())
        {
        	return true;
        }

        // if the event listener method has been declared 
        // in the proxy map, it is linkable
        Class c = sourceClass;
        return containsProxy(c, property, getProxyMap());
	}
	
	/** 
	 * query if the proprties are are linked
	 */
	public boolean isConnected()
	{
		return linkConnected;
	}
	
	/**
	 * query the source of the property link
	 */
	public Object getSource()
	{
		return sourceObject;
	}

	/**
	 * query the target of the property link
	 */
	public Object getTarget()
	{
		return targetObject;
	}

	/**
	 * query the name of the source property of the property link
	 */
	public String getSourceProperty()
	{
		return sourceProperty;
	}

	/**
	 * query the name of the targetpropertyof the property link
	 */
	public String getTargetProperty()
	{
		return targetProperty;
	}

	/**
	 * create an event listener proxy class that implements
	 * any number of event iistener interfaces and
	 * invokes the specified event listener methods when invoked
	 * @param methodSet the listener methods to be handled by the proxy handler
	 * @param interfaceSet the listener interfaces to be implemented by the proxy
	 * @param target the link adaptor to be notified by the proxy handler
	 * @return instance of the event listener proxy
	 */
	protected Object createLinkListenerProxy(Set methodSet, Set interfaceSet, PropertyLinkAdaptor target)
	{
		InvocationHandler h = new  LinkListenerInvocationHandler(methodSet, target);
		// The proxy interfaces must be visible from the adaptor's class loader, or
		// Proxy.newProxyInstance fails.
		ClassLoader loader = target.getClass().getClassLoader();
		Class[] proxyInterfaces = new Class[interfaceSet.size()];
		// The array order follows the iteration order of the set.
		System.arraycopy( interfaceSet.toArray(), 0, proxyInterfaces, 0, proxyInterfaces.length);
		return Proxy.newProxyInstance(loader, proxyInterfaces, h);
	}

	/**
	 * process the event listener interface classes and methods
	 * @param listenerMethodList list of methods from which to process interfaces and listetener methods
	 * @param interfaceSet the set in which to add listener interface 
	 * @param methodSet the set in which to add listener methods
	 */
	protected void processInterfaceMethods(List listenerMethodList, Set interfaceSet, Set methodSet)
	{
		for (int i = 0; i < listenerMethodList.size(); i++)
		{
		    // figure out the class and method name
		    String listenerMethodName = (String)listenerMethodList.get(i);
		    int methodIndex = listenerMethodName.lastIndexOf('.');

		    // make sure the method was found - if not on to next method pair
		    if ((methodIndex == -1) || (methodIndex == listenerMethodName.length() - 1))
		    	continue;

		    // try to instantiate class and locate interface and listener method
		    try
		    {				
				String interfaceName = listenerMethodName.substring(0, methodIndex);
				
				// see if interface name is a link handler
				if (listenerMethodName.endsWith(".class"))
				{
					Class linkHandlerClass = GlobalInfoTable.loadClass(interfaceName);
					// A class that is not a LinkHandlerInterface is silently ignored.
					if (linkHandlerClass != null &&
						LinkHandlerInterface.class.isAssignableFrom(linkHandlerClass))
					{
						// instantiage the link handler and add to list of link handlers to be
						// notified of source events having to do with linking
						LinkHandlerInterface linkHandler = (LinkHandlerInterface)linkHandlerClass.newInstance();
						if (linkHandlerList == null)
						{
							linkHandlerList = new ArrayList();
						}
						linkHandlerList.add(linkHandler);
					}				
				}
				else
				{
				    // For example, "java.awt.event.ActionListener.actionPerformed" gives the
				    // interface "java.awt.event.ActionListener" and the method "actionPerformed".
				    String methodName = listenerMethodName.substring(methodIndex + 1);
				    
					// load class for interface
					Class listenerInterface = GlobalInfoTable.loadClass(interfaceName);		
			
					Method[] methods = listenerInterface.getMethods();
					Method listenerMethod = null;
					// Only the first method with a matching name is kept, so overloads beyond it
					// are ignored.
					for (int j = 0; j < methods.length && listenerMethod == null; j++)
					{
						if ( methodName.equals(methods[j].getName()) )
						{
							listenerMethod = methods[j];
						}
					}
					
					// If no method has that name, the interface is not added, so the proxy does
					// not implement it.
					if (listenerMethod != null)
					{	// add entries to list of interfaces	
						interfaceSet.add(listenerInterface);
						methodSet.add(listenerMethod);
					}
				}
			}
		    catch (ClassNotFoundException cnfe)
		    {	System.out.println(" Exception " + cnfe);
		    }
		    catch (InstantiationException e)
		    {	System.out.println(" Exception " + e);
		    }
		    catch (IllegalAccessException e)
		    {	System.out.println(" Exception " + e);
		    }
		    catch (SecurityException e)
		    {	System.out.println(" Exception " + e);
		    }
		    catch (ExceptionInInitializerError e)
		    {	System.out.println(" Exception " + e);
		    }
		}
		
	}

	/**
	 * proxy map loaded from the resource file
	 */
	protected static Map proxyMap;
	/**
	 * map for user to register their listener methods for event notifications.
	 */
	public static Map userProxyMap = new HashMap();

	/**
	 * load the proxy map from the resource file
	 */
	protected static void loadProxyMap()
	{
		// proxyMap is assigned before loading. A failed load therefore leaves an empty map that is
		// never reloaded.
		proxyMap = new Properties();
	    try
	    {
	    	InputStream is = BaseSecuritySupport.securitySupport.getResourceAsStream(PropertyLinkAdaptor.class, "LinkProxyMap.properties");
	    	((Properties)proxyMap).load(is);
	    }
	    catch (IOException e)
	    { System.out.println(" IOException " + e);	 
	    }    	    
	}

	/**
	 * get the link listener proxy map used to fill in the proxy class interfaces
	 * needed to for client source object event listeners
	 */
	protected static Map getProxyMap()
	{
		// load the proxy map from the resource bundel if not already done so 
		if (proxyMap == null)
			loadProxyMap();
		
		// get map and add listener proxy map loaded as resource from resource bundle
		Map map = new HashMap();
		if (proxyMap != null)
		{
			// A new map is built on each call, so callers cannot alter the stored maps through it.
			map.putAll(proxyMap);
		}
		// add user listener proxy map so it can override the resource bundle
		if (userProxyMap != null)
		{
			// Added last, so a user entry replaces a resource entry with the same key.
			map.putAll(userProxyMap);
		}
		
		return map;
	}
	
	/**
	 * process the list of listener methods
	 * @param listenerList the comma separated list of listener method names to be processed
	 */
	protected List processListenerMethodList(String listenerList)
	{
		// determine the set of event listener interfaces, as well as
		// set of listener methods
		StringTokenizer tokenizer = new StringTokenizer(listenerList, ",");
		// StringTokenizer drops empty tokens. For example, "a.B.m1, ,a.B.m2" gives ["a.B.m1",
		// "a.B.m2"], and an empty string gives an empty list.
		List methodList = new ArrayList(tokenizer.countTokens());
		while (tokenizer.hasMoreElements())
		{
		    // add interface to list to be used for proxy
		    String methodName = tokenizer.nextToken().trim();
		    methodList.add(methodName);
		}	    
		
		return methodList;
	}
	
	/**
	 * find out if the source class has a proxy map 
	 * @param c the source class for which to find a mapping of listener methods and public proxy
	 */
	protected static boolean containsProxy(Class c, String sourceProperty, Map listenerProxyMap)
	{
		// determine if the proxy map contains a mapping for the given
		// source class and source property
		String currentKey = null;
		while (c != null)
		{
			// Keys have the form "<class name>.<property>", for example
			// "javax.swing.JTextField.text". Superclasses are tried in order, but interfaces are
			// not.
			currentKey = c.getName() + "." + sourceProperty;
			if (listenerProxyMap.containsKey(currentKey))
				return true;
				
			c = c.getSuperclass();
		}

		return false;
	}
		
	/**
	 * find the event listener method list for the source class and source property
	 * @param c the source class for which to find a mapping of listener methods and public proxy
	 */
	protected List findListenerMethodList(Class c, String sourceProperty)
	{
		// get proxy map
		Map listenerProxyMap = getProxyMap();
		
		// determine if the proxy map contains a mapping for the given
		// source class and source property
		String currentKey = null;
		while (c != null)
		{
			currentKey = c.getName() + "." + sourceProperty;
			// The nearest class in the hierarchy wins when several classes have entries.
			if (listenerProxyMap.containsKey(currentKey))
			{
				return processListenerMethodList( (String)listenerProxyMap.get(currentKey) );
			}
				
			c = c.getSuperclass();
		}

		return null;
	}

	/**
	 * find listener methods in the events class and then add or remove the event listener
	 * @param listenerOperation the operation is to be any of "add" or "remove" operations to be applied to the listener
	 * @param listenerInterfaceSet the set of listener interfaces being registered for the property side of the link
	 * @param eventSource the event source to be manipulated in processing the listener
	 * @param eventListener the proxy event listener object to be registered or unregistered for the object
	 */
	protected void processEventListener(
		String listenerOperation,
		Set listenerInterfaceSet,
		Object eventSource,
		EventListener eventListener)
	{
		Class sourceClass = eventSource.getClass();
		
		// create add/remove listener method from set of interfaces
		Iterator interfaceSetIter = listenerInterfaceSet.iterator();
		while (interfaceSetIter.hasNext())
		{
			// get next interface
			Class interfaceClass = (Class)interfaceSetIter.next();
			
			// get interface name, which is suffix to add or remove
			// listener operation
			String className = interfaceClass.getName();			
			// The registration method name is built from the simple class name. For example, "add"
			// and java.awt.event.ActionListener give addActionListener(ActionListener). A nested
			// interface keeps its "Outer$Inner" form.
			int index = className.lastIndexOf(".");
			if (index != -1)
			{
				if (index + 1 < className.length())
					className = className.substring(index + 1);
			}

			// create parameter for method argument type
			Class[] paramTypes = {interfaceClass};
			
			// complete listener registration operation
			String listenerOperationName = listenerOperation + className;
			
			try
			{
				Object[] args = {eventListener};
				
				// find added or remove listener method
				Method listenerMethod =
					sourceClass.getMethod(listenerOperationName, paramTypes);
				
				if (listenerMethod != null)
				{
					// invoke operation to add or remove listener from source object
					listenerMethod.invoke(eventSource, args);
				}
			}
			catch (NoSuchMethodException e)
			{
				// A failure for one interface is logged, and the remaining interfaces are still
				// processed.
				System.out.println(" caught exception " + e);
			} 		
			catch (IllegalAccessException e)
			{
				System.out.println(" caught exception " + e);
			} 		
			catch (IllegalArgumentException e)
			{
				System.out.println(" caught exception " + e);
			} 		
			catch (InvocationTargetException e)
			{
				System.out.println(" caught exception " + e);
			}
			
		}
	}
	
	/** 
	 * add the property link
	 */
	public void addLink()
	{
        // early out
        if (linkConnected) return;

    	Class sourceClass = sourceObject.getClass();    	
		eventListenerProxy = null;

		// find the event listener method list defined in the proxy mapfor a given class and property
		List methodList = findListenerMethodList(sourceClass, sourceProperty);
		if (methodList != null)
		{
			// determine the set of event listener interfaces, as well as
			// set of listener methods
			interfaceSet = new HashSet();
			Set methodSet = new HashSet();
			processInterfaceMethods(methodList, interfaceSet, methodSet);
			
			// Link handlers alone are enough to mark the link connected, even when no listener
			// interface was resolved.
			if (linkHandlerList != null && !linkHandlerList.isEmpty())
			{
				// notify link handlers that the link is being set
				Iterator linkIterator = linkHandlerList.iterator();
				while (linkIterator.hasNext())
				{
					LinkHandlerInterface linkHandler = (LinkHandlerInterface)linkIterator.next();
					linkHandler.setLink(this);
				}
				
				// indicated that link has been established as part of link handler
				linkConnected = true;
			}
			
			if (!interfaceSet.isEmpty())
			{			
				// create the event listener proxy
				eventListenerProxy = (EventListener)createLinkListenerProxy(methodSet, interfaceSet, this);
				
				// see if add listener methods can be obtained from the class
				// and if so, use reflection to register the bound properties proxy listener object
				processEventListener("add", interfaceSet, sourceObject, eventListenerProxy);
						
				// indicated that link has been established through the listener proxy
				linkConnected = true;
			}
			
			// if listener has been connected for dynamic connectivity, then save it 
			// in the approprate source property adaptor
			if (linkConnected)
			{
				// Only links built from the proxy map are recorded in sourceMap. Bound-property
				// links made in the else branch are not recorded.
				addToSourceAdaptors();
			}
		}
		else
		{
			// establish a property change listener to change one property
			// value to another when the source property value changes
		    
		    // figure out if the given property is bound by looking at its
		    // property descriptor
		    PropertyDescriptor propDesc = null;
		    try
		    {
				BeanInfo beanInfo = Introspector.getBeanInfo(sourceClass);
				propDesc = Introspector.getPropertyDescriptor(sourceProperty, beanInfo);	    
		    }
		    catch (IntrospectionException e)
		    {
		    	System.out.println(" Introspection exception " + e);
		    	// Returning here leaves the link unconnected and the values unsynchronized.
		    	return;
		    }
		    
		    // a bound property can be listened to through property change events
		    if (propDesc != null && propDesc.isBound())
		    {
		        // add property change listener so that changes to the source property value
		        // are propagated to the target property
		        Util.addPropertyChangeListener(sourceObject, this);	        
		        linkConnected = true;
		    }
		    else
		    {
		    	linkConnected = false;
		    }
		}
		
		// synchronize the values of the property between the source 
		// property and the target property 
		// in case the necessary changes listeners - static or
		// dynamic (added listener) were not identified and initially established
		synchronizeValues();
	}

	/**
	 * add the link adaptor to list of those for the same source property
	 */
	protected void addToSourceAdaptors()
	{
		// get or add the source object to the source map		
		Map sourceLinks = null;
		if (sourceMap.containsKey(sourceObject))
		{
			sourceLinks = (Map) sourceMap.get(sourceObject);
		}
		else
		{
			sourceLinks = new HashMap();
			// This is a static two-level map from source object to property name to a list of
			// adaptors. Entries hold strong references until removeFromSourceAdaptors removes
			// them.
			sourceMap.put(sourceObject, sourceLinks);
		}
		
		// get the source property entry map for each query bean property
		List sourceAdaptors = null;
		if (sourceLinks.containsKey(sourceProperty))
		{
			sourceAdaptors = (List)sourceLinks.get(sourceProperty);
		}
		else
		{
			sourceAdaptors = new ArrayList();
			sourceLinks.put(sourceProperty, sourceAdaptors);
		}
		
		// add the property change listener to above list
		sourceAdaptors.add(this);
	}

	/** 
	 * remove the adaptor from list of those for the same source property
	 */
	protected boolean removeFromSourceAdaptors()
	{
		// get the source object entry from the source map		
		Map sourceLinks = null;
		if (sourceMap.containsKey(sourceObject))
		{
			sourceLinks = (Map) sourceMap.get(sourceObject);
		}
		else
		{
			return false;
		}
		
		List sourceAdaptors = null;
		if (sourceLinks != null && sourceLinks.containsKey(sourceProperty))
		{
			sourceAdaptors = (List)sourceLinks.get(sourceProperty);
		}
		else
		{
			return false;
		}
		
		
		// remove this adaptor from the above list
		boolean removedOK = sourceAdaptors.remove(this);
		
		// Empty levels are pruned so that sourceMap does not keep the source object reachable.
		if (sourceAdaptors.size() == 0)
		{
			sourceLinks.remove(sourceProperty);
			if (sourceLinks.size() == 0)
			{
				sourceMap.remove(sourceObject);
			}
		}
		
		return removedOK;
	}

	/**
	 * get the adaptors for the specified object and propertyName combination
	 */
	protected List getAdaptors(Object source, String propertyName)
	{
		// get thelink adaptors for the passed source object
		Map sourceLinks = null;
		if (sourceMap.containsKey(source))
		{
			sourceLinks = (Map) sourceMap.get(source);
		}
		else
		{
			return null;
		}
		
		List sourceAdaptors = null;
		if (sourceLinks != null && sourceLinks.containsKey(propertyName))
		{
			sourceAdaptors = (List)sourceLinks.get(propertyName);
		}
		
		return sourceAdaptors;
	}
	
	/**
	 * synchronize the values of the namesource and target properties
	 */
	public void synchronizeValues()
	{
		Object value = getPropertyValue();
		if (transform != null && value != null)
		{
	        try
	        {
	        	value = transform.transform(value);
	        }
	        catch (Exception e)
	        {
	            String message = RB.getStringResource(RB_KEY, "errorTransformingValue.ex.txt");
	            throw new ComponentException(Message.format(message, e), e);        
	        }
		}
		
		Object targetValue = Util.getPropertyValue(targetObject, targetProperty);
        // When the values are already equal, nothing is written and no chained adaptors are
        // notified.
        if (com.ralnoro.util.Util.equal(value, targetValue)) return;
        
	    // values differ, so propagate the source value through the property change handler
        PropertyChangeEvent evt = new PropertyChangeEvent(sourceObject, sourceProperty, null, null);
        // The event carries null old and new values, so propertyChange re-reads the source and
        // applies the transform again. The transformed value above is used only to decide whether
        // the write is needed. A disabled adaptor still reads and compares here, but writes
        // nothing.
        propertyChange(evt);
	}
	
	/** 
	 * remove the property link
	 */
	public static void removeLink(PropertyLinkAdaptor link)
	{
		link.removeLink();
	}
	
	/**
	 * remove the property link
	 */
	public void removeLink()
	{
        // early out
		if (!linkConnected) return;
		
		try
		{
			// stop listening to property change events of the source
		    Util.removePropertyChangeListener(sourceObject, this);
		    boolean removedFromSourceAdaptors = false;
		    if (eventListenerProxy != null)
		    {
		    	// see if remove listener methods can be obtained from the class
				// and if so, use reflection to unregister the bound properties proxy listener object
				processEventListener("remove", interfaceSet, sourceObject, eventListenerProxy);
				eventListenerProxy = null;
				
				// remove the adaptor from the list for source property values
				removedFromSourceAdaptors = removeFromSourceAdaptors();				
		    }
	
			if (linkHandlerList != null && !linkHandlerList.isEmpty())
			{
				// notify link handlers that the link is being cleared
				Iterator linkIterator = linkHandlerList.iterator();
				while (linkIterator.hasNext())
				{
					LinkHandlerInterface linkHandler = (LinkHandlerInterface)linkIterator.next();
					linkHandler.setLink(null);
				}
				
				// only do this once for the  linkconnected condition from above
				if (!removedFromSourceAdaptors)
				{
					removeFromSourceAdaptors();
				}
			}
		}
		finally
		{		    	    
		    // update link condtion to be consistent with post-removal link connection state
		    linkConnected = false;
		}		
	}
	
	/**
	 * construct the property link listener
	 */
	public PropertyLinkAdaptor(Object sourceObject, Object targetObject,
							   String sourceProperty, String targetProperty)
	{
		this(sourceObject, targetObject, sourceProperty, targetProperty, null);
	}

	/**
	 * construct the property link adaptor with specified transform
	 */
	public PropertyLinkAdaptor(Object sourceObject, Object targetObject,
							   String sourceProperty, String targetProperty,
							   TransformInterface specifiedTransform)
	{
		this(sourceObject, targetObject, sourceProperty, targetProperty, specifiedTransform, null, null);
	}	
	
	/**
	 * construct the property link listener
	 */
	public PropertyLinkAdaptor(Object sourceObject, Object targetObject,
							   String sourceProperty, String targetProperty,
							   TransformInterface specifiedTransform,
							   PropertyValueQueryInterface propertyValueSource,
							   PropertyValueQueryInterface propertyValueTarget)
	{
		this.sourceObject = sourceObject;
		this.targetObject = targetObject;
		this.sourceProperty = sourceProperty;
		this.targetProperty = targetProperty;
		this.transform = specifiedTransform;
		this.propertyValueSource = propertyValueSource;
		this.propertyValueTarget = propertyValueTarget;
		
		if (transform != null)
		{
			// This is fixed at construction. It decides whether transforms are looked up again
			// when the value class changes.
			transformSpecified = true;
		}
    	
    	// if there is no target value query, then use reflection to get the property set method
    	// and property type for target property
    	if (propertyValueTarget == null)
    	{
            try
            {
    	        // find out if there is a property with the given property name on the target object
    	        Method targetGetMethod = null;
                BeanInfo beanInfo = Introspector.getBeanInfo(targetObject.getClass());
                PropertyDescriptor propDesc = Introspector.getPropertyDescriptor(targetProperty, beanInfo);
                if (propDesc == null)
                {
                    String message = RB.getStringResource(RB_KEY, "invalidProperty.ex.txt");
                    // This assigns the parameter, not the field, so the field keeps null. The
                    // string "null" is used only in the message.
                    if (targetProperty == null) targetProperty = "null";
                    throw new ComponentException(
                        Message.format(message, targetObject.getClass().getName(), targetProperty));               
                }
               
                // get set and get methods, and property type
                targetSetMethod = propDesc.getWriteMethod();
                targetGetMethod = propDesc.getReadMethod();
                
                // property type is the return type of the read method
                targetClass = BaseSecuritySupport.securitySupport.getMethodReturnType(targetGetMethod);
            }
            catch (ComponentException ce)
            {
                // This is rethrown as is, so the catch below does not wrap it a second time.
                throw ce;    
            }
            catch (Throwable e)
            {
                Throwable targetException = com.ralnoro.util.Util.getTargetException(e);
    
                String message = RB.getStringResource(RB_KEY, "constructionFailed.ex.txt");
                String exceptionMessage = targetException.getMessage();
                // Some exceptions have no message, so the class name is used instead.
                if (exceptionMessage == null) exceptionMessage = targetException.getClass().getName();
                throw new ComponentException(Message.format(message, exceptionMessage), targetException);               
            }
    	}
    	else
    	{	// otherwise, ask the target value query object for the property type
    		// With a target query object, no setter is looked up. targetSetMethod stays null and
    		// setPropertyValue uses the query object instead.
    		targetClass = propertyValueTarget.getPropertyType(targetObject, targetProperty);
    	}

    	// if  there was no transform specified, then lookup one based upon the existing
    	// source and target property classes
		if (!transformSpecified)
		{
			// get value type from get method on source property	
			Object sourceValue = getPropertyValue();
						
			// if there is a value present, find the class of the object
			// otherwise find the property type of the property
			if (sourceValue != null)
			{
				sourceClass = sourceValue.getClass();
			}
			else
			{
				try
				{
					BeanInfo beanInfo = Introspector.getBeanInfo(sourceObject.getClass());
					PropertyDescriptor propDesc = Introspector.getPropertyDescriptor(sourceProperty, beanInfo);
	                if (propDesc == null)
	                {
	                    String message = RB.getStringResource(RB_KEY, "invalidProperty.ex.txt");
	                    if (sourceProperty == null) sourceProperty = "null";
	                    throw new ComponentException(
	                        Message.format(message, sourceObject.getClass().getName(), sourceProperty));               
	                }
	                sourceClass = propDesc.getPropertyType();
				}
	            catch (ComponentException ce)
	            {
	            	throw ce;    
	            }
	            catch (Throwable e)
	            {
	            	Throwable targetException = com.ralnoro.util.Util.getTargetException(e);
	
	                String message = RB.getStringResource(RB_KEY, "constructionFailed.ex.txt");
	                String exceptionMessage = targetException.getMessage();
	                if (exceptionMessage == null) exceptionMessage = targetException.getClass().getName();
	                throw new ComponentException(Message.format(message, exceptionMessage), targetException);               
	            }
			}
			
	        // find a transform - if none, then we will not apply one
			transform = Transforms.lookupTransform(sourceClass, targetClass);
		}
	}
	
	/**
	 * PropertyChangeListener interface handler for changes to object's property value
	 */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {        
        // Because synchronizeValues also routes through here, disabling the link stops both
        // event-driven and explicit writes.
        if (!isEnabled()) return;
        
    	//
        // if another property in the source bean (other than our property) has changed,
        // then early out
        //
        if (evt.getSource() != sourceObject
            ||
            evt.getPropertyName() == null || !evt.getPropertyName().equals(sourceProperty))
        {
            // Matching is by reference on the source. An event with a null property name, which in
            // java.beans means that unspecified properties changed, is ignored.
            return;
        }

        boolean looping = false; 
        
        //
        // If the target of the property maintains a change history, then
        // increase the depth of change propagation, and determine if
        // there is looping occurring. We don't want to propagate property-related
        // changes between ones that are caused to occur in propagation loops.
        //
        if (targetObject instanceof ComponentInterface && evt instanceof com.ralnoro.beans.PropertyChangeEvent)
        {
            // The depth counter is raised here. Every path after this point must reach
            // cleanUpLoopingHistory, or the depth never returns to zero and the history is never
            // cleared. The early returns above happen before the increment, so they need no
            // cleanup.
            ComponentInterface componentInstance = (ComponentInterface)targetObject;
            ComponentInterfaceSupportInfo info = componentInstance.getComponentSupportInfo(true);

            // increase depth
            info.m_PropertyChangeDepth++;

            // take over the change history of the event
            if (((com.ralnoro.beans.PropertyChangeEvent)evt).m_ChangeHistory != null)
                info.m_ChangeHistory = (Vector)((com.ralnoro.beans.PropertyChangeEvent)evt).m_ChangeHistory.clone();
            else
                info.m_ChangeHistory = null;

            // we don't want to handle changes in loops - we can tell where we are based on the fact
            // that we are on the set of processors that have already seen the current
            // change
            if (info.m_ChangeHistory != null)
            {
                for (int i = 0, n = info.m_ChangeHistory.size(); i < n; i++)
                {
                    PropertyChangeInfo changeInfo = (PropertyChangeInfo)info.m_ChangeHistory.elementAt(i);               
    
                    // A loop is detected when the history already holds this target component with
                    // this target property. Propagation is then skipped, but the depth is still
                    // lowered at the end.
                    if (changeInfo.component == componentInstance
                        &&
                        changeInfo.property.equals(targetProperty))
                    {
                        looping = true;
                    }
                }
            }
        }

        //
        // No looping here. We can proceed and propagate this change
        //
        if (!looping)
        {
        	// use new value from event, or get the new value from the source object
        	Object newValue = evt.getNewValue();
        	// A null new value in the event is treated as "not supplied", and the current source
        	// value is read instead. If that value is also null, null goes through the transform
        	// here. In synchronizeValues, by contrast, a null value skips the transform.
        	if (newValue == null)
        		newValue = getPropertyValue();
            
            //    
            // if there is not a specifically given transform and class of the value has changed, then we probably want to let the user  put a new
            // value of a diff type for a property (e.g. new selected item in combo, and we want to update the
            // custom object), so in this case, we must lookup a new transform
			if (!transformSpecified && newValue != null && sourceClass != newValue.getClass())
			{
				sourceClass = newValue.getClass();
				transform = Transforms.lookupTransform(sourceClass, targetClass);
			}
			
            //
            // apply a transform to the value to create the expected value type, if one was previously located
            //
            if (transform != null)
            {
                try
                {
                	newValue = transform.transform(newValue);
                }
                catch (Exception e)
                {
                    // clean up our looping history before bailing out and throwing the exception
                    cleanUpLoopingHistory(evt);
                    
                    // and throw our (meaningful) exception
                    String message = RB.getStringResource(RB_KEY, "errorTransformingValue.ex.txt");
                    throw new ComponentException(Message.format(message, e), e);        
                }
            }
            
            //
            // Save the new property value in the target property
            //
            setPropertyValue(newValue);
            
            // tell all the "adaptors" for the target property to sync up their
            // values for the same property, since several links may share the same target property
            List adaptorList = getAdaptors(targetObject, targetProperty);
            // sourceMap is keyed by source object, so this looks up links whose source is this
            // link's target property. It chains the change onward to them. Only links registered
            // through addToSourceAdaptors appear here. Links that use only a plain property change
            // listener are never found.
            if (adaptorList != null)
            {
                for (int i = 0; i < adaptorList.size(); i++)
                {
                	PropertyLinkAdaptor adaptor = (PropertyLinkAdaptor)adaptorList.get(i);
                    if (adaptor != this)
                    {
                        // Skip only an adaptor that writes back into exactly this link's source
                        // object and source property. Without this, a two-way pair of links would
                        // push the value straight back into the source it just came from. Every
                        // other adaptor is re-synchronized.
                        if (com.ralnoro.util.Util.unequal(getSourceProperty(), adaptor.getTargetProperty())
                                || 
                            getSource() != adaptor.getTarget())
                        {
                            adaptor.synchronizeValues();
                        }
                    }
                }
            }
        }

        // decrease looping detection depth
        cleanUpLoopingHistory(evt);
    }
    
    /**
     * clean up loop detection history as a result of a propagation operation
     */
    protected void cleanUpLoopingHistory(PropertyChangeEvent evt)
    {
        if (targetObject instanceof ComponentInterface && evt instanceof com.ralnoro.beans.PropertyChangeEvent)
        {
            ComponentInterface componentInstance = (ComponentInterface)targetObject;
            componentInstance.getComponentSupportInfo(true).m_PropertyChangeDepth--;

            // The history is cleared only when the outermost propagation finishes. Nested
            // propagations, at depth above zero, share one history.
            if (componentInstance.getComponentSupportInfo(true).m_PropertyChangeDepth == 0)
                componentInstance.getComponentSupportInfo(true).m_ChangeHistory = null;
        }
    }

	/**
	 * get the property value from the source property value query, or using reflection on
	 * the getter method for the source property
	 */
	protected Object getPropertyValue()
	{
		//
        // find the property value query object for the source property, and if 
	    // one has not been found with the property value query object interface,
	    // then locate one through reflection on the source property
        if (propertyValueSource == null)
        {
        	// The read method is looked up once and then reused. An unknown property raises
        	// NullPointerException here, which is reported as a ComponentException.
        	if (sourceGetMethod == null)
        	{
		        try
		        {
		            BeanInfo beanInfo = Introspector.getBeanInfo(sourceObject.getClass());
		        	PropertyDescriptor propDesc = Introspector.getPropertyDescriptor(sourceProperty, beanInfo);
		        	sourceGetMethod = propDesc.getReadMethod();
		        }
		        catch (Exception e)
		        {
		            String message = RB.getStringResource(RB_KEY, "errorGettingSourceReadMethod.ex.txt");
		            String param = e.getMessage();
		            if (param == null) param = "null";
		            throw new ComponentException(Message.format(message, param), e);        
		        }
        	}
        	
	        try
	        {
	        	// The null arguments suit a no-argument getter.
	        	return BaseSecuritySupport.securitySupport.invokeMethod(sourceGetMethod, sourceObject, null);
	        }
	        catch (Throwable e)
	        {
	            Throwable targetException = com.ralnoro.util.Util.getTargetException(e);
	            String message = RB.getStringResource(RB_KEY, "errorGettingSourceValue.ex.txt");
	            throw new ComponentException(Message.format(message, targetException.getMessage()), targetException);        
	        }
        }
        else
        {
        	// get property value from the property value query object for the source property
        	return propertyValueSource.getPropertyValue(sourceObject, sourceProperty);
        }
	}
	
	/**
	 * set the property value through a property value query object, or using reflection on
	 * the setter method for the target property
	 * @param newValue the new property value to be applied to the target object property
	 */
	protected void setPropertyValue(Object newValue)
	{
        //
        // Save the new property value in the target property using the 
		// target property value object, or using reflection
        //
		
        if (propertyValueTarget == null)
		{
        	try
            {
                Object[] args = new Object[1];
                args[0] = newValue;
                BaseSecuritySupport.securitySupport.invokeMethod(targetSetMethod, targetObject, args);
            }
            catch (Throwable e)
            {
                Throwable targetException = com.ralnoro.util.Util.getTargetException(e);
                String message = RB.getStringResource(RB_KEY, "errorSettingTargetValue.ex.txt");
                // "null" is substituted only for the log message.
                if (newValue == null)
                	newValue = "null";
                // Setter failures are logged, not thrown. The chained adaptors below still get
                // synchronized after a failed write. Getter and transform failures, in contrast,
                // throw.
                SystemLog.logException(Message.format(message, newValue), targetException);
            }
		}
		else
		{
			// set property value from the property value set object for the target property
			propertyValueTarget.setPropertyValue(targetObject, targetProperty, newValue);
		}
	}

	/**
	 * flag indicating whether or not the property change listener is enabled
	 */
	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * flag indicating whether or not the property change listener is enabled
	 */
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
