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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-process discovery service: it holds the services added to it, under their
 * class names as ids, and finds them by template.
 */
public class DiscoveryService extends AbstractDiscoveryService
{
	private static final DiscoveryService defaultInstance = new DiscoveryService();

	private final Map services = new LinkedHashMap();
	private final List delegates = new ArrayList();

	/** @return the discovery service of this JVM */
	public static DiscoveryService defaultInstance()
	{
		return defaultInstance;
	}

	public synchronized void addDiscoveryDelegate(FindServiceInterface discoveryDelegate)
	{
		delegates.add(discoveryDelegate);
	}

	public synchronized void removeDiscoveryDelegate(FindServiceInterface discoveryDelegate)
	{
		delegates.remove(discoveryDelegate);
	}

	public synchronized Iterator getDiscoverers()
	{
		return new ArrayList(delegates).iterator();
	}

	public synchronized void addService(RemoteServiceInterface service)
	{
		services.put(service.getClass().getName(), service);
	}

	public synchronized void removeService(RemoteServiceInterface service)
	{
		services.values().remove(service);
	}

	public synchronized Iterator getLocalServices()
	{
		return new ArrayList(services.values()).iterator();
	}

	/** An in-process discovery service knows no remote services. */
	public Iterator getRemoteServices()
	{
		return Collections.EMPTY_LIST.iterator();
	}

	public synchronized RemoteServiceInterface findServiceUsingId(String serviceId)
			throws ServiceNotAvailableException
	{
		RemoteServiceInterface service = (RemoteServiceInterface)services.get(serviceId);
		if (service == null)
		{
			throw new ServiceNotAvailableException(serviceId);
		}
		return service;
	}

	public void configure(ServiceConfigurationInterface serviceConfiguration)
	{
	}

	public RemoteServiceInterface findService(ServiceTemplate serviceTemplate)
			throws ServiceException, RemoteException
	{
		return (RemoteServiceInterface)findServices(serviceTemplate, 1, null).iterator().next();
	}

	public Services findServices(ServiceTemplate serviceTemplate, int maxNumMatches, Services discoveredServices)
			throws ServiceException, RemoteException
	{
		Services found = discoveredServices == null ? new Services() : discoveredServices;
		int before = found.size();
		synchronized (this)
		{
			for (Iterator it = services.entrySet().iterator(); it.hasNext() && found.size() - before < maxNumMatches;)
			{
				Map.Entry entry = (Map.Entry)it.next();
				String id = serviceTemplate.getServiceId();
				RemoteServiceInterface service = (RemoteServiceInterface)entry.getValue();
				if ((id == null || id.equals(entry.getKey())) && serviceTemplate.isSatisfiedBy(service))
				{
					found.add(service);
				}
			}
		}
		if (found.size() == before)
		{
			throw new ServiceNotAvailableException("no service matches the template");
		}
		return found;
	}
}
