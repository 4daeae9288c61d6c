/*
 * STAND-IN: a small in-process replacement for the separate services framework
 * (com.ralnoro.services.*) that this library only calls; that framework is not
 * part of this tree and can not be had. Only the members this library calls.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.services.ServiceException;

/**
 * No service matches the template asked for.
 */
public class ServiceNotAvailableException extends ServiceException
{
	public ServiceNotAvailableException(String message)
	{
		super(message);
	}
}
