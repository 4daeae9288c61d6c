package com.ralnoro;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Set;

/**
 * The invocation handler of the event listener proxy that a
 * <code>PropertyLinkAdaptor</code> registers with a source object whose property
 * is not bound: when one of the listener methods named in the link proxy map is
 * called, the adaptor brings the target property up to date with the source.
 *
 * @see PropertyLinkAdaptor
 */
public class LinkListenerInvocationHandler implements InvocationHandler {

	/** The listener methods that signal a change of the source property. */
	protected Set methodSet;

	/** The link adaptor to notify. */
	protected PropertyLinkAdaptor target;

	/**
	 * @param methodSet The listener methods that signal a change of the source property.
	 * @param target    The link adaptor to notify.
	 */
	public LinkListenerInvocationHandler(Set methodSet, PropertyLinkAdaptor target) {
		this.methodSet = methodSet;
		this.target = target;
	}

	/**
	 * Handle a call on the listener proxy.
	 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			String name = method.getName();
			if (name.equals("equals")) {
				return Boolean.valueOf(proxy == args[0]);
			}
			if (name.equals("hashCode")) {
				return Integer.valueOf(System.identityHashCode(proxy));
			}
			return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
		}

		if (methodSet.contains(method)) {
			target.synchronizeValues();
		}
		return null;
	}
}
// EOF LinkListenerInvocationHandler.java
