/*
 * Keeps one process-wide BaseSecuritySupport, chosen once during class initialization by matching
 * the JVM's vendor and version against a list of specs. It also gives plain pass-through versions
 * of the reflection, resource, property, thread and socket calls that a chosen subclass may
 * override. The spec list comes from the BaseSecurityClasses resource bundle, or from built-in
 * defaults when the bundle yields no specs. The no-argument newBaseSecuritySupport reads the
 * properties and parseSelections builds the list. The three-argument overload then instantiates
 * the first matching spec whose class loads as a BaseSecuritySupport, and the result is stored in
 * securitySupport.
 */
package com.ralnoro.security;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.util.Strings;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.PrivilegedAction;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * An instance of this class itself is the fallback when no spec matches; its methods call the JDK
 * directly, with no privileged blocks.
 */
public class BaseSecuritySupport {

	private static final boolean DEBUG = false;
	/**
	 * Declared before the static block, so its null initializer runs before the block sets it, not
	 * after.
	 */
	public static BaseSecuritySupport securitySupport = null;

	/**
	 * The static block calls this during class initialization, so later calls normally just return
	 * the stored instance.
	 */
	static BaseSecuritySupport newBaseSecuritySupport() {
		if (BaseSecuritySupport.securitySupport == null) {
			// Take a vector of available sources as input
			// Find the supported security support class from the
			// list of tuples (vendor, version, class). If the class is not
			// found look for the default.
			String vendor = null;
			String version = null;

			// compose search key
			try {
				vendor = System.getProperty("java.vendor");
			} catch (java.lang.SecurityException se) {
				// We have no privileges.
				vendor = "unknown";
			}
			try {
				version = System.getProperty("java.version");
			} catch (java.lang.SecurityException se) {
				// We have no privileges.
				version = "unknown";
			}// Vector 0 contains the delimiter string.

			// Element 0 of the returned vector is the delimiter and the rest are specs; the
			// three-argument overload relies on this layout.
			Vector selections = null;
			selections = parseSelections();
			// search for the selected Security Class.
			BaseSecuritySupport.securitySupport = newBaseSecuritySupport(
					selections, vendor, version);

			// Default to generic security if no system specific security
			// provided.
			if (BaseSecuritySupport.securitySupport == null)
				BaseSecuritySupport.securitySupport = new BaseSecuritySupport();
		}
		return BaseSecuritySupport.securitySupport;
	}

	/**
	 * Builds [delimiter, spec0, spec1, ...] from the bundle keys "delimiter", "count" and "0" to
	 * count-1; each spec joins vendor, version pattern and class name with the delimiter.
	 */
	private static Vector parseSelections() {

		Vector list = new Vector();
		Properties iniProps = new Properties();

		// Force the loading of installed user preferences using the bundle.
		try {
			ResourceBundle bundle = ResourceBundle
					.getBundle("com.ralnoro.security.BaseSecurityClasses");

			// Handle keys that are included in the ini file.
			int count = Integer.parseInt(bundle.getString("count"));
			String delimiter = bundle.getString("delimiter");
			list.addElement(delimiter);

			// Keys missing between 0 and count-1 are skipped, so the list may hold fewer than
			// count specs.
			for (int i = 0; i < count; i++) {
				String key = Integer.toString(i);
				String spec = null;
				try {
					spec = bundle.getString(key);
				} // Ignore missing entries
				catch (MissingResourceException e) {
				}
				if (spec != null)
					list.addElement(spec);
			}

		} catch (MissingResourceException e) {
			// handle portions that are not included in the ini file.
		}

		// If nothing is in the selection list, add the default class
		if (list.size() <= 1) {
			// Size 1 means only the delimiter was read, and size 0 means the bundle or a required
			// key was missing; both fall back to the defaults, giving specs such as "Sun
			// Microsystems Inc.,1.4*,com.ralnoro.security.BaseJDK_1_2_SecuritySupport".
			list.removeAllElements();
			list.addElement(delimiterDefault);
			for (int i = 0; i < SecurityClassDefaults.length; i++) {
				String item = SecurityClassDefaults[i][0] + delimiterDefault
						+ SecurityClassDefaults[i][1] + delimiterDefault
						+ SecurityClassDefaults[i][2];
				list.addElement(item);
			}
		}

		return list;
	}

	/**
	 * Walks the specs in order and returns the first match whose class loads and instantiates as a
	 * BaseSecuritySupport; otherwise it returns a plain BaseSecuritySupport.
	 */
	private static BaseSecuritySupport newBaseSecuritySupport(Vector classes,
			String vendor, String version) {
		String vers = version;

		BaseSecuritySupport securitySupport = null;
		// This removal changes the caller's vector.
		String delimiter = (String) classes.elementAt(0);
		// remove the delimiter entry.
		classes.removeElementAt(0);

		for (int i = 0; i < classes.size(); i++) {
			String spec = (String) classes.elementAt(i);
			// Splitting at the last delimiter keeps vendor and version pattern together. For the
			// default 1.4 spec, the pattern is "Sun Microsystems Inc.,1.4*" and the class name is
			// the text after the final comma; the config matched against it is vendor, delimiter
			// and version, e.g. "Sun Microsystems Inc.,1.4.2".
			int pos = spec.lastIndexOf(delimiter);
			String pattern = spec.substring(0, pos);
			String config = vendor + delimiter + vers;

			if (Strings.match(config, pattern, true)) {
				String className = spec.substring(pos + delimiter.length(),
						spec.length());
				// A null class skips this spec, and the loop moves on to the next one.
				Class secClass = com.ralnoro.GlobalInfoTable
						._loadClass(className);

				try {
					if (secClass != null) {
						securitySupport = (BaseSecuritySupport) secClass
								.newInstance();
						return securitySupport;
					}
				} catch (java.lang.ClassCastException cce) {
					if (DEBUG)
						cce.printStackTrace();
				} catch (java.lang.InstantiationException ie) {
					if (DEBUG)
						ie.printStackTrace();
				} catch (java.lang.IllegalAccessException iae) {
					if (DEBUG)
						iae.printStackTrace();
				}
			}
		}

		// Default to not found
		return new BaseSecuritySupport();
	}

	// Platform specific overrides

	// Dynamic Invocation methods
	public Object invokeMethod(Method method, Object object, Object[] args)
			throws IllegalAccessException, IllegalArgumentException,
			InvocationTargetException {
		return method.invoke(object, args);
	}

	// Class methods
	public Method getMethod(Class cls, String name, Class[] paramTypes)
			throws NoSuchMethodException, SecurityException {
		return cls.getMethod(name, paramTypes);
	}

	public Method[] getDeclaredMethods(Class cls) throws SecurityException {
		return cls.getDeclaredMethods();
	}

	public Constructor getConstructor(Class c, Class[] args)
			throws NoSuchMethodException {
		return c.getConstructor(args);
	}

	public int getMethodModifiers(Member method) {
		return method.getModifiers();
	}

	public String getMethodName(Method method) {
		return method.getName();
	}

	public Class[] getMethodParameterTypes(Method method) {
		return method.getParameterTypes();
	}

	public Class getMethodReturnType(Method method) {
		return method.getReturnType();
	}

	public Class[] getMethodExceptionTypes(Method method) {
		return method.getExceptionTypes();
	}

	public BeanInfo getBeanInfo(Class startClass, Class stopClass)
			throws IntrospectionException {
		return Introspector.getBeanInfo(startClass, stopClass);
	}

	/**
	 * Here it is identical to getLocalHostName; the JDK 1.2 subclass overrides only this variant.
	 */
	public String getPrivilegedLocalHostName() throws UnknownHostException {
		return InetAddress.getLocalHost().getHostName();
	}

	public String getLocalHostName() throws UnknownHostException {
		return InetAddress.getLocalHost().getHostName();
	}

	public String getProperty(String propertyName) {
		return System.getProperty(propertyName);
	}

	public void setProperties(Properties properties) {
		System.setProperties(properties);
	}

	public InputStream getResourceAsStream(Class aClass, String resourceName) {
		return aClass.getResourceAsStream(resourceName);
	}

	public URL getResource(Class aClass, String resourceName) {
		return aClass.getResource(resourceName);
	}

	/**
	 * A Runnable that is already a Thread is returned as it is rather than wrapped.
	 */
	public Thread createThread(final Runnable runnable) {
		if (runnable instanceof Thread)
			return (Thread) runnable;
		else
			return new Thread(runnable);
	}

	/**
	 * The base version adds no privileges and simply runs the action on the calling thread.
	 */
	public Object doThreadPrivileged(PrivilegedAction action) {
		return action.run();
	}

	public void stop(Thread thread) {
		thread.stop();
	}

	public void interrupt(Thread thread) {
		thread.interrupt();
	}

	public Socket socketAccept(ServerSocket serverSocket) throws IOException {
		return serverSocket.accept();
	}

	private static final String delimiterDefault = ",";
	/**
	 * Declared before the static block, so the array exists when the block's lookup reaches
	 * parseSelections; a static block placed above it would find it still null.
	 */
	private static final String[][] SecurityClassDefaults = {
			// Vendor, version pattern, class
			{ "Sun Microsystems Inc.", "1.4*",
					"com.ralnoro.security.BaseJDK_1_2_SecuritySupport" },
			{ "Sun Microsystems Inc.", "1.3*",
					"com.ralnoro.security.BaseJDK_1_2_SecuritySupport" },
			{ "Sun Microsystems Inc.", "1.2*",
					"com.ralnoro.security.BaseJDK_1_2_SecuritySupport" }, };

	static {
		// Query the security support early.

		BaseSecuritySupport.newBaseSecuritySupport();
	}
}
