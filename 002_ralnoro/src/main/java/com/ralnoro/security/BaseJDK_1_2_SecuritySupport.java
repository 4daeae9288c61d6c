package com.ralnoro.security;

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
import java.security.AccessControlContext;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.CodeSource;
import java.security.Permissions;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.ProtectionDomain;

class BaseJDK_1_2_SecuritySupport extends BaseSecuritySupport {

	/**
	 * doPrivileged wrapper around {@link Class.getResourceAsStream}.
	 *
	 * @param aClass The clazz to use to load the resource.
	 * @param resourceName The name of the resource to load.
	 * @return InputStream The InputStream for this resource.
	 * @see Class.getResourceAsStream(String)
	 * @see java.security.AccessController.doPrivileged(PrivilegedAction)
	 */
	public InputStream getResourceAsStream(final Class aClass, final String resourceName) {
		return (InputStream) AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				return aClass.getResourceAsStream(resourceName);
			}
		});
	}

	/**
	 * doPrivileged wrapper around {@link Class.getResource}.
	 *
	 * @param aClass The clazz to use to load the resource.
	 * @param resourceName The name of the resource to find.
	 * @return URL The URL for this resource.
	 * @see Class.getResource(String)
	 * @see java.security.AccessController.doPrivileged(PrivilegedAction)
	 */
	public URL getResource(final Class aClass, final String resourceName) {
		return (URL) AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				return aClass.getResource(resourceName);
			}
		});
	}

	/**
	 * Creates a thread for the given Runnable through <code>doThreadPrivileged(final PrivilegedAction p)</code>.
	 *
	 * @param p The Runnable to use to create the thread.
	 * @see #doThreadPrivileged(PrivilegedAction)
	 * @see java.security.AccessController.doPrivileged(PrivilegedAction)
	 */
	public Thread createThread(final Runnable p) {
		return (Thread) doThreadPrivileged(new PrivilegedAction() {
			public Object run() {
				return new Thread(p);
			}
		});
	}

	/**
	 * Permissions needed to create and modify threads, created lazily.
	 */
	private static java.lang.RuntimePermission m_ModifyThreadPermission = null;
	private static java.lang.RuntimePermission m_ModifyThreadGroupPermission = null;

	/**
	 * doPrivileged wrapper around thread creation and modification
	 * @param p The PrivilegedAction to run.
	 * @see java.security.AccessController.doPrivileged(PrivilegedAction)
	 */
	public Object doThreadPrivileged(final PrivilegedAction p) {
		boolean hasPerms = true;
		synchronized (this.getClass()) {
			if (m_ModifyThreadPermission == null)
				m_ModifyThreadPermission = new java.lang.RuntimePermission("modifyThread");
			if (m_ModifyThreadGroupPermission == null)
				m_ModifyThreadGroupPermission = new java.lang.RuntimePermission("modifyThreadGroup");
		}
		try {
			AccessController.checkPermission(m_ModifyThreadPermission);
			AccessController.checkPermission(m_ModifyThreadGroupPermission);
		} catch (AccessControlException ace) {
			hasPerms = false;
		}

		if (hasPerms) {
			Object obj = p.run();
			return obj;
		}
		else {
			final CodeSource codeSrc = new CodeSource(null, (java.security.cert.Certificate[]) null);
			Permissions newPerms = new Permissions();
			newPerms.add(m_ModifyThreadGroupPermission);
			newPerms.add(m_ModifyThreadPermission);
			final ProtectionDomain protDom = new ProtectionDomain(codeSrc, newPerms);
			final ProtectionDomain domains[] = new ProtectionDomain[] { protDom };
			AccessControlContext acc = AccessController.getContext();
			final AccessControlContext finalAcc = acc;
			try {
				Class.forName("java.security.DomainCombiner");
				acc = (AccessControlContext) AccessController.doPrivileged(new PrivilegedAction() {
					public Object run() {
						return (new AccessControlContext(finalAcc, new PermissionCombiner(domains)));
					}
				});
			}
			catch (ClassNotFoundException cnfe) {
				// no DomainCombiner: keep the current context
			}
			return AccessController.doPrivileged(p, acc);
		}
	}

	/**
	 * doPrivileged wrapper around {@link Method.invoke}.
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
	 * @see java.security.AccessController.doPrivileged(PrivilegedExceptionAction)
	 */
	public Object invokeMethod(final Method method, final Object object, final Object[] args)
		throws java.lang.IllegalAccessException, java.lang.IllegalArgumentException, java.lang.reflect.InvocationTargetException
	{
		try {
			return AccessController.doPrivileged(new PrivilegedExceptionAction() {
				public Object run() throws java.lang.IllegalAccessException, java.lang.IllegalArgumentException,
					java.lang.reflect.InvocationTargetException
				{
					return method.invoke(object, args);
				}
			});
		}
		catch (PrivilegedActionException pae) {
			if (pae.getException() instanceof java.lang.IllegalAccessException)
				throw (java.lang.IllegalAccessException) pae.getException();
			if (pae.getException() instanceof java.lang.IllegalArgumentException)
				throw (java.lang.IllegalArgumentException) pae.getException();
			throw (java.lang.reflect.InvocationTargetException) pae.getException();
		}
	}

	/**
	 * doPrivileged wrapper around {@link Class.getMethod}.
	 *
	 * @param cls The Java reflected Class.
	 * @param name The name of the method to retrieve.
	 * @param paramTypes The acceptable parameters for the method.
	 * @return Method The found java reflection Method object.
	 * @exception java.lang.NoSuchMethodException The requested method was not found.
	 * @exception java.lang.SecurityException This call was not allowed by the SecurityManager.
	 * @see Class.getMethod(String,Class[])
	 * @see java.security.AccessController.doPrivileged(PrivilegedExceptionAction)
	 */
	public Method getMethod(final Class cls, final String name, final Class[] paramTypes)
		throws java.lang.NoSuchMethodException, java.lang.SecurityException
	{
		try {
			return (Method) AccessController.doPrivileged(new PrivilegedExceptionAction() {
				public Object run() throws java.lang.NoSuchMethodException, java.lang.SecurityException {
					return cls.getMethod(name, paramTypes);
				}
			});
		}
		catch (PrivilegedActionException pae) {
			if (pae.getException() instanceof java.lang.NoSuchMethodException)
				throw (java.lang.NoSuchMethodException) pae.getException();
			throw (java.lang.SecurityException) pae.getException();
		}
	}

	/**
	 * doPrivileged wrapper around {@link Class.getDeclaredMethods}.
	 *
	 * @param cls The Java reflected Class.
	 * @return Method[] An array of Java reflected Method objects.
	 * @exception java.lang.SecurityException This call was not allowed by the SecurityManager.
	 * @see Class.getDeclaredMethods()
	 * @see java.security.AccessController.doPrivileged(PrivilegedExceptionAction)
	 */
	public Method[] getDeclaredMethods(final Class cls) throws java.lang.SecurityException {
		try {
			return (Method[]) AccessController.doPrivileged(new PrivilegedExceptionAction() {
				public Object run() throws java.lang.SecurityException {
					return cls.getDeclaredMethods();
				}
			});
		}
		catch (PrivilegedActionException pae) {
			throw (java.lang.SecurityException) pae.getException();
		}
	}

	/**
	 * doPrivileged wrapper around {@link Class.getConstructor}.
	 *
	 * @param c The Java reflected Class.
	 * @param args The acceptable parameters for the constructor.
	 * @return Constructor The Java reflected Constructor object for the given prototype.
	 * @exception java.lang.NoSuchMethodException The requested constructor was not found.
	 * @see Class.getConstructor(Class[])
	 * @see java.security.AccessController.doPrivileged(PrivilegedExceptionAction)
	 */
	public Constructor getConstructor(final Class c, final Class[] args) throws java.lang.NoSuchMethodException {
		try {
			return (Constructor) AccessController.doPrivileged(new PrivilegedExceptionAction() {
				public Object run() throws java.lang.NoSuchMethodException {
					return c.getConstructor(args);
				}
			});
		}
		catch (PrivilegedActionException pae) {
			throw (java.lang.NoSuchMethodException) pae.getException();
		}
	}

	/**
	 * doPrivileged wrapper around {@link Method.getModifiers}.
	 *
	 * @param method The method retrieved reflectively.
	 * @return int The modifiers for the method.
	 * @see Method.getModifiers()
	 * @see java.security.AccessController.doPrivileged(PrivilegedAction)
	 */
	public int getMethodModifiers(final Member method) {
		Integer modifiers = (Integer) AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				return new Integer(method.getModifiers());
			}
		});
		return modifiers.intValue();
	}

	/**
	 * doPrivileged wrapper around {@link Method.getName}
	 *
	 * @param method The method retrieved reflectively.
	 * @return String The name of the method.
	 * @see Method.getName()
	 * @see java.security.AccessController.doPrivileged(PrivilegedAction)
	 */
	public String getMethodName(final Method method) {
		return (String) AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				return method.getName();
			}
		});
	}

	/**
	 * doPrivileged wrapper around {@link Method.getParameterTypes}.
	 *
	 * @param method The method retrieved reflectively.
	 * @return Class[] An array of Class's that represent the accepted parameter types by this method.
	 * @see Method.getParameterTypes()
	 * @see java.security.AccessController.doPrivileged(PrivilegedAction)
	 */
	public Class[] getMethodParameterTypes(final Method method) {
		return (Class[]) AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				return method.getParameterTypes();
			}
		});
	}

	/**
	 * doPrivileged wrapper around {@link Method.getReturnType}.
	 *
	 * @param method The method retrieved reflectively.
	 * @return Class The Class describing this method's return type.
	 * @see Method.getReturnType()
	 * @see java.security.AccessController.doPrivileged(PrivilegedAction)
	 */
	public Class getMethodReturnType(final Method method) {
		return (Class) AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				return method.getReturnType();
			}
		});
	}

	/**
	 * doPrivileged wrapper around {@link Method.getExceptionTypes}.
	 *
	 * @param method The method retrieved reflectively.
	 * @return Class[] An array of Classs describing the exceptions that this method can throw.
	 * @see Method.getExceptionTypes()
	 * @see java.security.AccessController.doPrivileged(PrivilegedAction)
	 */
	public Class[] getMethodExceptionTypes(final Method method) {
		return (Class[]) AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				return method.getExceptionTypes();
			}
		});
	}

	/**
	 * doPrivileged wrapper around {@link Introspector.getBeanInfo}
	 *
	 * @param startClass The Class at which to start the introspection.
	 * @param stopClass The Class at which to stop the introspection.
	 * @return BeanInfo The BeanInfo object for the requested class.
	 * @exception java.beans.IntrospectionException An exception occurred during the
	 *      introspection of the class, see exception text for details.
	 * @see Introspector.getBeanInfo(Class,Class)
	 * @see java.security.AccessController.doPrivileged(PrivilegedExceptionAction)
	 */
	public BeanInfo getBeanInfo(final Class startClass, final Class stopClass)
		throws java.beans.IntrospectionException
	{
		try {
			return (BeanInfo) AccessController.doPrivileged(new PrivilegedExceptionAction() {
				public Object run() throws java.beans.IntrospectionException {
					return Introspector.getBeanInfo(startClass, stopClass);
				}
			});
		}
		catch (PrivilegedActionException pae) {
			throw (java.beans.IntrospectionException) pae.getException();
		}
	}

	/**
	 * doPrivileged wrapper around {@link InetAddress.getLocalHost}
	 *
	 * @return String The hostname for this machine.
	 * @exception java.net.UnknownHostException An exception occurred during the
	 *      determination of the local hostname, see exception text for details.
	 * @see InetAddress.getLocalHost()
	 * @see java.security.AccessController.doPrivileged(PrivilegedExceptionAction)
	 */
	public String getPrivilegedLocalHostName() throws java.net.UnknownHostException {
		try {
			return (String) AccessController.doPrivileged(new PrivilegedExceptionAction() {
				public Object run() throws java.net.UnknownHostException {
					return InetAddress.getLocalHost().getHostName();
				}
			});
		}
		catch (PrivilegedActionException pae) {
			throw (java.net.UnknownHostException) pae.getException();
		}
	}

	/**
	 * doPrivileged wrapper around {@link ServerSocket.accept}.
	 *
	 * @param serverSocket The server socket on which to accept.
	 * @return Socket The dialog socket returned by accept.
	 * @exception java.io.IOException An exception occurred during the
	 *      accept operation, see exception text for details.
	 * @see ServerSocket.accept()
	 * @see java.security.AccessController.doPrivileged(PrivilegedExceptionAction)
	 */
	public Socket socketAccept(final ServerSocket serverSocket) throws java.io.IOException {
		try {
			return (Socket) AccessController.doPrivileged(new PrivilegedExceptionAction() {
				public Object run() throws java.io.IOException {
					return serverSocket.accept();
				}
			});
		}
		catch (PrivilegedActionException pae) {
			throw (java.io.IOException) pae.getException();
		}
	}
}
