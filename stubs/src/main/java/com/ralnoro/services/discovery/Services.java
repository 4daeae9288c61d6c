/*
 * STAND-IN: a small in-process replacement for the separate services framework
 * (com.ralnoro.services.*) that this library only calls; that framework is not
 * part of this tree and can not be had. Only the members this library calls.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.services.RemoteServiceInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The services that a search found.
 */
public class Services implements java.io.Serializable
{
	private final List services = new ArrayList();

	public void add(RemoteServiceInterface service)
	{
		services.add(service);
	}

	public int size()
	{
		return services.size();
	}

	public Iterator iterator()
	{
		return services.iterator();
	}
}
