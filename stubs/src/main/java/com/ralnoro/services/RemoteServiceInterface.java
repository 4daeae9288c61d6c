/*
 * STAND-IN: a small in-process replacement for the separate services framework
 * (com.ralnoro.services.*) that this library only calls; that framework is not
 * part of this tree and can not be had. Only the members this library calls.
 */
package com.ralnoro.services;

/**
 * A service that can be added to and found through a discovery service.
 */
public interface RemoteServiceInterface extends java.rmi.Remote
{
}
