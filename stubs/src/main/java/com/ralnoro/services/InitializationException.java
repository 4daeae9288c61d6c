/*
 * STAND-IN: a small in-process replacement for the separate services framework
 * (com.ralnoro.services.*) that this library only calls; that framework is not
 * part of this tree and can not be had. Only the members this library calls.
 */
package com.ralnoro.services;

/**
 * A service could not be configured.
 */
public class InitializationException extends ServiceException
{
	public InitializationException(String message)
	{
		super(message);
	}
}
