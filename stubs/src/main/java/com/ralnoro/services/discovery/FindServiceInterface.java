/*
 * STAND-IN: a small in-process replacement for the separate services framework
 * (com.ralnoro.services.*) that this library only calls; that framework is not
 * part of this tree and can not be had. Only the members this library calls.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * Finds services by template; a discovery service asks its delegates when it
 * holds no match itself.
 */
public interface FindServiceInterface extends java.rmi.Remote
{
	/**
	 * @return the first service that satisfies the template
	 * @throws ServiceNotAvailableException if none does
	 */
	RemoteServiceInterface findService(ServiceTemplate serviceTemplate)
			throws ServiceException, ServiceNotAvailableException, RemoteException;

	/**
	 * Adds up to maxNumMatches services that satisfy the template to discoveredServices
	 * (a new Services if null) and returns it.
	 * @throws ServiceNotAvailableException if none does
	 */
	Services findServices(ServiceTemplate serviceTemplate, int maxNumMatches, Services discoveredServices)
			throws ServiceException, ServiceNotAvailableException, RemoteException;
}
