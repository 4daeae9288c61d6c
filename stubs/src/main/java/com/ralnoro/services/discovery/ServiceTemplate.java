/*
 * STAND-IN: a small in-process replacement for the separate services framework
 * (com.ralnoro.services.*) that this library only calls; that framework is not
 * part of this tree and can not be had. Only the members this library calls.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.services.RemoteServiceInterface;

/**
 * Describes the services wanted: each of the given types, and, if not null,
 * the id the service was added under.
 */
public class ServiceTemplate implements java.io.Serializable
{
	private final Class[] serviceTypes;
	private final String serviceId;

	public ServiceTemplate(Class[] serviceTypes, String serviceId)
	{
		this.serviceTypes = serviceTypes == null ? new Class[0] : serviceTypes;
		this.serviceId = serviceId;
	}

	/** @return the id asked for, or null for any */
	public String getServiceId()
	{
		return serviceId;
	}

	/** @return whether the service is an instance of each type of the template */
	public boolean isSatisfiedBy(RemoteServiceInterface service)
	{
		for (int i = 0; i < serviceTypes.length; i++)
		{
			if (!serviceTypes[i].isInstance(service))
			{
				return false;
			}
		}
		return true;
	}
}
