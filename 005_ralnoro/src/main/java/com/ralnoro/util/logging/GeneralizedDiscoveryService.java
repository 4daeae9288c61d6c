package com.ralnoro.util.logging;

import com.ralnoro.services.InitializationException;
import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.ServiceConfigurationInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.discovery.AbstractDiscoveryService;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.FindServiceInterface;
import com.ralnoro.services.discovery.ServiceNotAvailableException;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.discovery.Services;
import com.ralnoro.services.logging.LoggingServiceInterface;

import java.rmi.RemoteException;

/**
 * A wrapper for the default {@link DiscoveryServiceInterface}.
 * 
 * <p>
 * We cannot be certain that the default discovery service will be available. If
 * it is not available, all operations for discovering log services fail, even if
 * there are local logging services available. Therefore, we need to handle those
 * situations and supply a "default" discovery service instance. That brave soul is
 * supplied in this class.
 * 
 * <p>
 * This class will never be instantiated unless automatic discovery fails.
 */
public class GeneralizedDiscoveryService extends
		AbstractDiscoveryService implements DiscoveryServiceInterface,
		java.io.Serializable {

	static final long serialVersionUID = 753874093114937331L;

	private DiscoveryServiceInterface _discoveryService;

	/**
	 * Constructor.
	 */
	GeneralizedDiscoveryService() {
		_discoveryService = DiscoveryService.defaultInstance();
	}

	/** @see DiscoveryServiceInterface#addDiscoveryDelegate */
	public final void addDiscoveryDelegate(FindServiceInterface discoveryDelegate)
			throws java.rmi.RemoteException
	{
		_discoveryService.addDiscoveryDelegate(discoveryDelegate);
	}

	/** @see DiscoveryServiceInterface#removeDiscoveryDelegate */
	public final void removeDiscoveryDelegate(
			FindServiceInterface findServiceIf)
			throws java.rmi.RemoteException
	{
		_discoveryService.removeDiscoveryDelegate(findServiceIf);
	}

	/** @see DiscoveryServiceInterface#getDiscoverers */
	public final java.util.Iterator getDiscoverers()
			throws java.rmi.RemoteException
	{
		return _discoveryService.getDiscoverers();
	}

	/**
	 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface#addService
	 * @see com.ralnoro.services.discovery.DiscoveryService#addService
	 */
	public final void addService(
			com.ralnoro.services.RemoteServiceInterface service
			)
			throws com.ralnoro.services.ServiceException,
			java.rmi.RemoteException
	{
		_discoveryService.addService(service);
	}

	/**
	 * @see DiscoveryServiceInterface#removeService
	 * @see DiscoveryService#removeService
	 */
	public final void removeService(
			com.ralnoro.services.RemoteServiceInterface service
			)
			throws java.rmi.RemoteException
	{
		_discoveryService.removeService(service);
	}

	/**
	 * @see DiscoveryServiceInterface#getLocalServices
	 */
	public java.util.Iterator getLocalServices() throws java.rmi.RemoteException {
		return _discoveryService.getLocalServices();
	}

	/**
	 * @see DiscoveryServiceInterface#getRemoteServices
	 */
	public java.util.Iterator getRemoteServices() throws java.rmi.RemoteException {
		return _discoveryService.getRemoteServices();
	}

	/**
	 * @see DiscoveryServiceInterface#findServiceUsingId
	 */
	public RemoteServiceInterface findServiceUsingId(String serviceId) throws ServiceException, ServiceNotAvailableException, RemoteException {
		return _discoveryService.findServiceUsingId(serviceId);
	}

	/**
	 * @see DiscoveryServiceInterface#configure
	 */
	public void configure(ServiceConfigurationInterface serviceConfiguration) throws InitializationException {
		try {
			_discoveryService.configure(serviceConfiguration);
		} catch (java.rmi.RemoteException rme) {
		} catch (com.ralnoro.services.ServiceException si) {
		}
	}

	/**
	 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface#findService
	 * @see com.ralnoro.services.discovery.DiscoveryService#findService
	 */
	public final com.ralnoro.services.RemoteServiceInterface findService(
			ServiceTemplate serviceTemplate
			)
			throws com.ralnoro.services.ServiceException,
			com.ralnoro.services.discovery.ServiceNotAvailableException,
			java.rmi.RemoteException
	{
		RemoteServiceInterface service = null;
		try {
			service = _discoveryService.findService(serviceTemplate);
		} catch (ServiceNotAvailableException notAvailable) {
			// service not found remotely...maybe we can find it locally
			LocalLoggingService loggingService = new LocalLoggingService();
			if (serviceTemplate.isSatisfiedBy(loggingService)) {
				service = loggingService;
			} else {
				// throw the original exception, since we could not find the
				// service locally
				throw notAvailable;
			}
		} catch (NoClassDefFoundError error) {
			// this is very bad, a NoClassDefFoundError was thrown
			// but a LocalLoggingService should be available if necessary
			LocalLoggingService loggingService = new LocalLoggingService();
			if (serviceTemplate.isSatisfiedBy(loggingService)) {
				service = loggingService;
			} else {
				// throw the original error, since we could not find the
				// service locally
				throw error;
			}
		}
		return service;
	}

	/**
	 * @see com.ralnoro.services.discovery.DiscoveryServiceInterface#findServices
	 * @see com.ralnoro.services.discovery.DiscoveryService#findServices
	 */
	public final Services findServices(
			ServiceTemplate serviceTemplate,
			int maxNumMatches,
			Services discoveredServices
			)
			throws com.ralnoro.services.ServiceException,
			com.ralnoro.services.discovery.ServiceNotAvailableException,
			java.rmi.RemoteException
	{
		return _discoveryService.findServices(serviceTemplate, maxNumMatches, discoveredServices);
	}

	/**
	 * Find and return the "correct" discovery service. There are two
	 * possibilities:
	 * 
	 * <ul>
	 * <li>If the {@link DiscoveryService} can find any
	 * {@link com.ralnoro.services.logging.LoggingServiceInterface} remote or local
	 * implementation, we will use the discovery service exclusively (both local
	 * and remote).
	 * 
	 * <li>If the discovery service <u>cannot</u> find a service remotely or
	 * locally, we will use the <i>generalized</i> discovery service. This
	 * service will be able to find local logging services.
	 * </ul>
	 * 
	 * @return a {@link DiscoveryServiceInterface}.
	 */
	public static DiscoveryServiceInterface findDiscoveryService() {
		DiscoveryServiceInterface dsi = null;
		try {
			DiscoveryService.defaultInstance().findService(new ServiceTemplate(new Class[] { LoggingServiceInterface.class }, null));
			dsi = DiscoveryService.defaultInstance();
		} catch (Exception exception) {
			// the default discovery service is unable to find a LoggingService of any kind
			dsi = new GeneralizedDiscoveryService();
		} catch (Error error) {
			dsi = new GeneralizedDiscoveryService();
		}
		return dsi;
	}
}
