package com.ralnoro.security;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.util.Strings;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.security.PrivilegedAction;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Provides an abstract version of security functionality, then selects an appropriate subclass according to the JVM.
 *
 * <b>This class is for internal use only and not documented for external use.</b>
 *
 * <p><b>BaseSecurityClasses.properties file:</b></p>
 *      <i>The selections are read from the "com.ralnoro.security.BaseSecurityClasses" resource bundle;
 *      built-in defaults are used when it is missing or lists no entries.</i><br>
 * <pre>
 *       <code>
 *       #match pattern,implementation class name(separated by ',')
 *       ->comma(,)was the delimiter used to separate elements
 *       <b>count</b>=2
 *       <b>delimiter</b>=,
 *       <b>0</b>=Sun Microsystems Inc.,1.3*,com.ralnoro.security.BaseJDK_1_2_SecuritySupport
 *       <b>1</b>=Sun Microsystems Inc.,1.2*,com.ralnoro.security.BaseJDK_1_2_SecuritySupport
 *       </code>
 * </pre>
 *
 * @see BaseJDK_1_2_SecuritySupport
 */
public class BaseSecuritySupport {

	private static final boolean DEBUG = false;
	public static BaseSecuritySupport securitySupport = null;

	private static final String delimiterDefault = ",";
	private static final String[][] SecurityClassDefaults = {
		{ "Sun Microsystems Inc.", "1.4*", "com.ralnoro.security.BaseJDK_1_2_SecuritySupport" },
		{ "Sun Microsystems Inc.", "1.3*", "com.ralnoro.security.BaseJDK_1_2_SecuritySupport" },
		{ "Sun Microsystems Inc.", "1.2*", "com.ralnoro.security.BaseJDK_1_2_SecuritySupport" }
	};

	static { securitySupport = newBaseSecuritySupport(); }

	static BaseSecuritySupport newBaseSecuritySupport() {
		if (securitySupport != null)
			return securitySupport;
		String vendor = null, version = null;
		try {
			vendor = System.getProperty("java.vendor");
		} catch (SecurityException se) { vendor = "unknown"; }
		try {
			version = System.getProperty("java.version");
		} catch (SecurityException se) { version = "unknown"; }
		Vector classes = parseSelections();
		securitySupport = newBaseSecuritySupport(classes, vendor, version);
		if (securitySupport == null)
			securitySupport = new BaseSecuritySupport();
		return securitySupport;
	}

	private static Vector parseSelections() {
		Vector list = new Vector();
		new Properties();
		try {
			ResourceBundle rb = ResourceBundle.getBundle("com.ralnoro.security.BaseSecurityClasses");
			int count = Integer.parseInt(rb.getString("count"));
			String delimiter = rb.getString("delimiter");
			list.addElement(delimiter);
			for (int i=0; i < count; i++) {
				String key = Integer.toString(i);
				String spec = null;
				try { spec = rb.getString(key); } catch (MissingResourceException mse) {}
				if (spec != null) list.addElement(spec);
			}
		}
		catch(MissingResourceException mse) {}

		if (list.size() <= 1) { //Use default
			list.removeAllElements();
			list.addElement(delimiterDefault);
			for (int i= 0; i < SecurityClassDefaults.length; i++) {
				String item = SecurityClassDefaults[i][0] + "," + SecurityClassDefaults[i][1] + "," + SecurityClassDefaults[i][2];
				list.addElement(item);
			}
		}

		return list;
	}

	private static BaseSecuritySupport newBaseSecuritySupport(Vector classes, String vendor, String version) {
		String vers = version;
		BaseSecuritySupport securitySupport = null;
		String delimiter = (String) classes.elementAt(0);
		classes.removeElementAt(0);
		for (int i = 0; i < classes.size(); i++) {
			String spec = (String) classes.elementAt(i);
			int pos = spec.lastIndexOf(delimiter);
			String pattern = spec.substring(0, pos);
			String config = vendor + delimiter + vers;
			if ( Strings.match(config, pattern, true)) {
				String className = spec.substring(pos+delimiter.length(), spec.length());
				Class secClass =  GlobalInfoTable._loadClass(className);
				if (secClass != null) {
					try {
						securitySupport = (BaseSecuritySupport) secClass.newInstance();
						return securitySupport;
					} catch (ClassCastException cce) {
					} catch (InstantiationException ie) {
					} catch (IllegalAccessException iae) {
					}
				}
			}
		}
		return new BaseSecuritySupport();

	}

	/**
	 * No security non-operation around {@link Method.invoke}.
	 *
	 * @param method The Java reflected Method.
	 * @param object The object instance.
	 * @param args The parameters to the method.
	 * @return Object The return value.
	 * @exception java.lang.IllegalAccessException The called method exposed java.lang.IllegalAccessException.
	 * @exception java.lang.IllegalArgumentException The called method exposed java.lang.IllegalArgumentException.
	 * @exception java.lang.reflect.InvocationTargetException The called method exposed
	 *      java.lang.reflect.InvocationTargetException.
	 * @see Method.invoke(Object,Object[])
	 */
	public Object invokeMethod(Method method, Object object, Object[] args)
		throws java.lang.IllegalAccessException, java.lang.IllegalArgumentException, java.lang.reflect.InvocationTargetException
	{
		return method.invoke(object, args);
	}

	/**
	 * No security non-operation around {@link Class.getMethod}.
	 *
	 * @param cls The Java reflected Class.
	 * @param name The name of the method to retrieve.
	 * @param paramTypes The acceptable parameters for the method.
	 * @return Method The found java reflection Method object.
	 * @exception java.lang.NoSuchMethodException The requested method was not found.
	 * @exception java.lang.SecurityException This call was not allowed by the SecurityManager.
	 * @see Class.getMethod(String,Class[])
	 */
	public Method getMethod(Class cls, String name, Class[] paramTypes)
		throws java.lang.NoSuchMethodException, java.lang.SecurityException
	{
		return cls.getMethod(name, paramTypes);
	}

	/**
	 * No security non-operation around {@link Class.getDeclaredMethods}.
	 *
	 * @param cls The Java reflected Class.
	 * @return Method[] An array of Java reflected Method objects.
	 * @exception java.lang.SecurityException This call was not allowed by the SecurityManager.
	 * @see Class.getDeclaredMethods()
	 */
	public Method[] getDeclaredMethods(Class cls) throws java.lang.SecurityException {
		return cls.getDeclaredMethods();
	}

	/**
	 * No security non-operation around {@link Class.getConstructor}.
	 *
	 * @param c The Java reflected Class.
	 * @param args The acceptable parameters for the constructor.
	 * @return Constructor The Java reflected Constructor object for the given prototype.
	 * @exception java.lang.NoSuchMethodException The requested constructor was not found.
	 * @see Class.getConstructor(Class[])
	 */
	public Constructor getConstructor(Class c, Class[] args) throws java.lang.NoSuchMethodException {
		return c.getConstructor(args);
	}

	/**
	 * No security non-operation around {@link Method.getModifiers}.
	 *
	 * @param method The method retrieved reflectively.
	 * @return int The modifiers for the method.
	 * @see Method.getModifiers()
	 */
	public int getMethodModifiers(Member method) {
		return method.getModifiers();
	}

	/**
	 * No security non-operation around {@link Method.getName}
	 *
	 * @param method The method retrieved reflectively.
	 * @return String The name of the method.
	 * @see Method.getName()
	 */
	public String getMethodName(Method method){
		return method.getName();
	}
	/**
	 * No security non-operation around {@link Method.getParameterTypes}.
	 *
	 * @param method The method retrieved reflectively.
	 * @return Class[] An array of Class's that represent the accepted parameter types by this method.
	 * @see Method.getParameterTypes()
	 */
	public Class[] getMethodParameterTypes(Method method) {
		return method.getParameterTypes();
	}

	/**
	 * No security non-operation around {@link Method.getReturnType}.
	 *
	 * @param method The method retrieved reflectively.
	 * @return Class The Class describing this method's return type.
	 * @see Method.getReturnType()
	 */
	public Class getMethodReturnType(Method method) {
		return method.getReturnType();
	}

	/**
	 * No security non-operation around {@link Method.getExceptionTypes}.
	 *
	 * @param method The method retrieved reflectively.
	 * @return Class[] An array of Classs describing the exceptions that this method can throw.
	 * @see Method.getExceptionTypes()
	 */
	public Class[] getMethodExceptionTypes(Method method) {
		return method.getExceptionTypes();
	}

	/**
	 * No security non-operation around {@link Introspector.getBeanInfo}
	 *
	 * @param startClass The Class at which to start the introspection.
	 * @param stopClass The Class at which to stop the introspection.
	 * @return BeanInfo The BeanInfo object for the requested class.
	 * @exception java.beans.IntrospectionException An exception occurred during the
	 *      introspection of the class, see exception text for details.
	 * @see Introspector.getBeanInfo(Class,Class)
	 */
	public BeanInfo getBeanInfo(Class startClass, Class stopClass) throws java.beans.IntrospectionException {
		return Introspector.getBeanInfo(startClass, stopClass);
	}

	/**
	 * No security non-operation around {@link InetAddress.getLocalHost}
	 *
	 * @return String The hostname for this machine.
	 * @exception java.net.UnknownHostException An exception occurred during the
	 *      determination of the local hostname, see exception text for details.
	 * @see InetAddress.getLocalHost()
	 */
	public String getPrivilegedLocalHostName() throws java.net.UnknownHostException{
		return InetAddress.getLocalHost().getHostName();
	}

	/**
	 * No security non-operation around {@link InetAddress.getLocalHost}
	 *
	 * @return String The hostname for this machine.
	 * @exception java.net.UnknownHostException An exception occurred during the
	 *      determination of the local hostname, see exception text for details.
	 * @see InetAddress.getLocalHost()
	 */
	public String getLocalHostName() throws java.net.UnknownHostException{
		return InetAddress.getLocalHost().getHostName();
	}

	/**
	 * No security non-operation around {@link System.getProperty(String)}
	 *
	 * @param propertyName The property name whose value is needed.
	 * @return String The value of the property.
	 * @see System.getProperty(String)
	 */
	public String getProperty(String propertyName){
		return System.getProperty(propertyName);
	}

	/**
	 * No security non-operation around {@link System.setProperties(Properties)}
	 *
	 * @param properties The new system properties.
	 * @see System.setProperties(Properties)
	 */
	public void setProperties(Properties properties) {
		System.setProperties(properties);
	}

	/**
	 * No security non-operation around {@link Class.getResourceAsStream}.
	 *
	 * @param aClass The clazz to use to load the resource.
	 * @param resourceName The name of the resource to load.
	 * @return InputStream The InputStream for this resource.
	 * @see Class.getResourceAsStream(String)
	 */
	public InputStream getResourceAsStream(Class aClass, String resourceName){
		return aClass.getResourceAsStream(resourceName);
	}

	/**
	 * No security non-operation around {@link Class.getResource}.
	 *
	 * @param aClass The clazz to use to load the resource.
	 * @param resourceName The name of the resource to find.
	 * @return URL The URL for this resource.
	 * @see Class.getResource(String)
	 */
	public URL getResource(Class aClass, String resourceName){
		return aClass.getResource(resourceName);
	}

	/**
	 * No security non-operation around thread creation.
	 *
	 * @param p The Runnable to use to create the thread.
	 * @see Thread.Thread(Runnable)
	 */
	public Thread createThread(Runnable p){
		if (p instanceof Thread) return (Thread) p;
		return new Thread(p);
	}

	/**
	 * No security non-operation: runs the given action directly.
	 *
	 * @param p The PrivilegedAction to run.
	 */
	public Object doThreadPrivileged(PrivilegedAction p){
		return p.run();
	}

	/**
	 * No security non-operation around stopping a thread.
	 *
	 * @param threadToStop The thread which shall be stopped.
	 * @see Thread.stop()
	 */
	public void stop(Thread threadToStop){
		threadToStop.stop();
	}

	/**
	 * No security non-operation around interrupting a thread.
	 *
	 * @param threadToInterrupt The thread which shall be interrupted.
	 * @see Thread.interrupt()
	 */
	public void interrupt(Thread threadToInterrupt){
		threadToInterrupt.interrupt();
	}

	/**
	 * No security non-operation around {@link ServerSocket.accept}.
	 *
	 * @param serverSocket The server socket on which to accept.
	 * @return Socket The dialog socket returned by accept.
	 * @exception java.io.IOException An exception occurred during the
	 *      accept operation, see exception text for details.
	 * @see ServerSocket.accept()
	 */
	public Socket socketAccept(ServerSocket serverSocket) throws java.io.IOException {
		return serverSocket.accept();
	}
}
