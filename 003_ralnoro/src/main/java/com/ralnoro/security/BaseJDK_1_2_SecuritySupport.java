/*
 * Runs reflection, resource lookup, bean introspection, host name lookup, socket accept and thread
 * creation inside AccessController.doPrivileged blocks, so permission checks stop at this class
 * instead of reaching every caller on the stack. Calls that can throw checked exceptions use
 * PrivilegedExceptionAction and unwrap the PrivilegedActionException into the exception type the
 * method declares. Thread creation goes through doThreadPrivileged. That method runs the action
 * directly when the caller already holds both thread permissions, and otherwise runs it under an
 * access context extended with a domain that grants them. The built-in defaults in
 * BaseSecuritySupport name this class for their vendor and version patterns.
 */
package com.ralnoro.security;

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
import java.security.AccessControlContext;
import java.security.AccessControlException;
import java.security.AccessController;
import java.security.CodeSource;
import java.security.Permissions;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;

/**
 * Package-private; BaseSecuritySupport creates it reflectively with newInstance, which relies on
 * the implicit no-argument constructor.
 */
class BaseJDK_1_2_SecuritySupport extends BaseSecuritySupport {

    /**
     * The lookup runs privileged, so only this class's protection domain is checked; a missing
     * resource still yields null, as Class.getResourceAsStream does.
     */
    public InputStream getResourceAsStream(final Class aClass, final String resourceName) {
        return (InputStream) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return aClass.getResourceAsStream(resourceName);
            }
        });
    }

    public URL getResource(final Class aClass, final String resourceName) {
        return (URL) AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				return aClass.getResource(resourceName);
			}
		});
	}

    /**
     * Unlike the base version, this always builds a new Thread, even when runnable is itself a
     * Thread, and it does so through doThreadPrivileged.
     */
    public Thread createThread(final Runnable runnable) {
        return (Thread) doThreadPrivileged(new PrivilegedAction() {
            public Object run() {
                return new Thread(runnable);
            }
        });
    }

    /**
     * Shared by all instances and created lazily on the first doThreadPrivileged call; once set,
     * they are not replaced.
     */
    private static RuntimePermission modifyThreadPermission = null;
    private static RuntimePermission modifyThreadGroupPermission = null;

    /**
     * Runs the action with modifyThread and modifyThreadGroup available, either directly or under
     * a privileged context that adds a domain granting both.
     */
    public Object doThreadPrivileged(PrivilegedAction action) {

        boolean hasThreadPermissions;

        // The lock keeps concurrent first calls from racing while they create the two shared
        // permission objects.
        synchronized (this.getClass()) {
            if (modifyThreadPermission == null)
                modifyThreadPermission = new RuntimePermission("modifyThread");
            if (modifyThreadGroupPermission == null)
                modifyThreadGroupPermission = new RuntimePermission("modifyThreadGroup");

            // Assumed true here; it is cleared below if either check fails.
            hasThreadPermissions = true;
        }

        // An AccessControlException from either check means the caller lacks one of the two
        // permissions, which sends control to the combined-context path.
        try {
            AccessController.checkPermission(modifyThreadPermission);
            AccessController.checkPermission(modifyThreadGroupPermission);
        } catch (AccessControlException ace) {
            hasThreadPermissions = false;
        }

        // Fast path: the caller already holds both permissions, so the action runs in the caller's
        // own context without doPrivileged.
        if (hasThreadPermissions) {
            Object obj = action.run();
            return obj;
        }

        // A code source with no location and no certificates, so the domain's grant comes only
        // from newPermissions.
        CodeSource codeSource = new CodeSource((URL) null, (Certificate[]) null);

        // The domain grants exactly the two thread permissions and reaches PermissionCombiner as a
        // one-element array.
        Permissions newPermissions = new Permissions();
        newPermissions.add(modifyThreadGroupPermission);
        newPermissions.add(modifyThreadPermission);
        java.security.ProtectionDomain protectionDomain = new java.security.ProtectionDomain(codeSource, newPermissions);
        final ProtectionDomain[] domains = { protectionDomain };

        // Starts from the caller's current context; if the combiner step below is skipped, the
        // action runs privileged under this unchanged context.
        AccessControlContext acc = AccessController.getContext();
        AccessControlContext combined = acc;

        {
            // check to see if we are on a pre JDK 1.3 machine
            // if so, the class won't load and we will take the short cut
            try {
                // The loaded class is only a probe and is never used.
                @SuppressWarnings("unused")
                Class cls = Class.forName("java.security.DomainCombiner");
                // Creating an AccessControlContext with a combiner is itself permission-checked,
                // so it runs in its own privileged block.
                combined = (AccessControlContext) AccessController.doPrivileged(new PrivilegedAction() {
                    public Object run() {
                        return new AccessControlContext(acc, new PermissionCombiner(domains));
                    }
                });
            } catch (java.lang.ClassNotFoundException cnfe) {
                // ignore on pre 1.3 JDK
            }
        }

        // Runs the action privileged under the combined context, so checks inside it are evaluated
        // against that context.
        Object obj = AccessController.doPrivileged(action, combined);
        return obj;
    }

    /**
     * A PrivilegedActionException is unwrapped and its cause rethrown as the declared type it
     * matches, with InvocationTargetException as the remaining case.
     */
    public Object invokeMethod(final Method method, final Object object, final Object[] args) throws IllegalAccessException,
            IllegalArgumentException, InvocationTargetException {
        try {
            return AccessController.doPrivileged(new PrivilegedExceptionAction() {
                public Object run() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
                    return method.invoke(object, args);
                }
            });
        } catch (PrivilegedActionException pae) {
            if (pae.getException() instanceof java.lang.IllegalAccessException) {
                throw (java.lang.IllegalAccessException) pae.getException();
            } else if (pae.getException() instanceof java.lang.IllegalArgumentException) {
                throw (java.lang.IllegalArgumentException) pae.getException();
            } else
                throw (java.lang.reflect.InvocationTargetException) pae.getException();
        }
    }

    /**
     * Uses the same unwrapping: a NoSuchMethodException is rethrown unchanged, and anything else
     * is cast to SecurityException.
     */
    public Method getMethod(final Class cls, final String name, final Class[] paramTypes) throws NoSuchMethodException,
            SecurityException {
        try {
            return (Method) AccessController.doPrivileged(new PrivilegedExceptionAction() {
                public Object run() throws NoSuchMethodException, SecurityException {
                    return cls.getMethod(name, paramTypes);
                }
            });
        } catch (PrivilegedActionException pae) {
            if (pae.getException() instanceof java.lang.NoSuchMethodException) {
                throw (java.lang.NoSuchMethodException) pae.getException();
            } else
                throw (java.lang.SecurityException) pae.getException();
        }
    }

    /**
     * Lists the declared methods privileged; a wrapped failure is rethrown as SecurityException.
     */
    public Method[] getDeclaredMethods(final Class cls) throws SecurityException {
        try {
            return (Method[]) AccessController.doPrivileged(new PrivilegedExceptionAction() {
                public Object run() throws SecurityException {
                    return cls.getDeclaredMethods();
                }
            });
        } catch (PrivilegedActionException pae) {
            throw (java.lang.SecurityException) pae.getException();
        }
    }

    /**
     * Looks up a public constructor by parameter types; a wrapped NoSuchMethodException is
     * unwrapped and rethrown.
     */
    public Constructor getConstructor(final Class c, final Class[] args) throws NoSuchMethodException {
        try {
            return (Constructor) AccessController.doPrivileged(new PrivilegedExceptionAction() {
                public Object run() throws NoSuchMethodException {
                    return c.getConstructor(args);
                }
            });
        } catch (PrivilegedActionException pae) {
            throw (java.lang.NoSuchMethodException) pae.getException();
        }
    }

    /**
     * The modifiers are boxed into an Integer because PrivilegedAction returns Object, then
     * unboxed for the int result.
     */
    public int getMethodModifiers(final Member method) {
        return ((Integer) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return new Integer(method.getModifiers());
            }
        })).intValue();
    }

    /**
     * This and the next three accessors only read Method metadata, each inside doPrivileged, and
     * keep the base class's signatures.
     */
    public String getMethodName(final Method method) {
        return (String) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return method.getName();
            }
        });
    }

    public Class[] getMethodParameterTypes(final Method method) {
        return (Class[]) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return method.getParameterTypes();
            }
        });
    }

    public Class getMethodReturnType(final Method method) {
        return (Class) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return method.getReturnType();
            }
        });
    }

    public Class[] getMethodExceptionTypes(final Method method) {
        return (Class[]) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return method.getExceptionTypes();
            }
        });
    }

    /**
     * Introspects from startClass up to, but not including, stopClass; IntrospectionException is
     * the only checked failure unwrapped here.
     */
    public BeanInfo getBeanInfo(final Class startClass, final Class stopClass) throws IntrospectionException {
        try {
            return (BeanInfo) AccessController.doPrivileged(new PrivilegedExceptionAction() {
                public Object run() throws IntrospectionException {
                    return Introspector.getBeanInfo(startClass, stopClass);
                }
            });
        } catch (PrivilegedActionException pae) {
            throw (java.beans.IntrospectionException) pae.getException();
        }
    }

    /**
     * Only the privileged host-name variant is overridden; getLocalHostName keeps the base class's
     * direct lookup.
     */
    public String getPrivilegedLocalHostName() throws UnknownHostException {
        try {
            return (String) AccessController.doPrivileged(new PrivilegedExceptionAction() {
                public Object run() throws UnknownHostException {
                    return InetAddress.getLocalHost().getHostName();
                }
            });
        } catch (PrivilegedActionException pae) {
            throw (java.net.UnknownHostException) pae.getException();
        }
    }

    /**
     * Blocks in accept inside a privileged block, so the accept permission check stops at this
     * class; an IOException from accept is unwrapped and rethrown.
     */
    public Socket socketAccept(final ServerSocket serverSocket) throws IOException {
        try {
            return (Socket) AccessController.doPrivileged(new PrivilegedExceptionAction() {
                public Object run() throws IOException {
                    return serverSocket.accept();
                }
            });
        } catch (PrivilegedActionException pae) {
            throw (java.io.IOException) pae.getException();
        }
    }

}
