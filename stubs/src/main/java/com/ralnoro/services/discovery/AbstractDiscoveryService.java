/*
 * STAND-IN: a small in-process replacement for the separate services framework
 * (com.ralnoro.services.*) that this library only calls; that framework is not
 * part of this tree and can not be had. Only the members this library calls.
 */
package com.ralnoro.services.discovery;

/**
 * The base of discovery services.
 */
public abstract class AbstractDiscoveryService implements DiscoveryServiceInterface
{
}
