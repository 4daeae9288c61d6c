/*
 * STAND-IN: a small in-process replacement for the separate services framework
 * (com.ralnoro.services.*) that this library only calls; that framework is not
 * part of this tree and can not be had. Only the members this library calls.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * Holds services and finds them by template or id.
 */
public interface DiscoveryServiceInterface extends FindServiceInterface
{
	void addDiscoveryDelegate(FindServiceInterface discoveryDelegate) throws RemoteException;

	void removeDiscoveryDelegate(FindServiceInterface discoveryDelegate) throws RemoteException;

	Iterator getDiscoverers() throws RemoteException;

	void addService(RemoteServiceInterface service) throws ServiceException, RemoteException;

	void removeService(RemoteServiceInterface service) throws RemoteException;

	Iterator getLocalServices() throws RemoteException;

	Iterator getRemoteServices() throws RemoteException;

	RemoteServiceInterface findServiceUsingId(String serviceId)
			throws ServiceException, ServiceNotAvailableException, RemoteException;

	void configure(ServiceConfigurationInterface serviceConfiguration) throws ServiceException, RemoteException;
}
