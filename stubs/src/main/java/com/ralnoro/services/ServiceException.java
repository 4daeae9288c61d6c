/*
 * STAND-IN: a small in-process replacement for the separate services framework
 * (com.ralnoro.services.*) that this library only calls; that framework is not
 * part of this tree and can not be had. Only the members this library calls.
 */
package com.ralnoro.services;

/**
 * A service operation failed.
 */
public class ServiceException extends Exception
{
	public ServiceException(String message)
	{
		super(message);
	}
}
