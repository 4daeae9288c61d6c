/*
 * STAND-IN: a small in-process replacement for the separate services framework
 * (com.ralnoro.services.*) that this library only calls; that framework is not
 * part of this tree and can not be had. Only the members this library calls.
 */
package com.ralnoro.services;

/**
 * The configuration handed to a service's configure method.
 */
public interface ServiceConfigurationInterface
{
}
