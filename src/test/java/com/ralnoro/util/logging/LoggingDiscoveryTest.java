/*
 * Checks how GeneralizedDiscoveryService.findDiscoveryService chooses a discovery service. With no
 * logging service registered in the shared default DiscoveryService, it returns a generalized
 * service that answers logging templates with a LocalLoggingService and rejects any other
 * template. With one registered, it returns the default instance itself.
 */
package com.ralnoro.util.logging;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.services.RemoteServiceInterface;
import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.DiscoveryServiceInterface;
import com.ralnoro.services.discovery.ServiceNotAvailableException;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.logging.LoggingServiceInterface;

import org.junit.Test;

public class LoggingDiscoveryTest
{
	/**
	 * Builds a template that matches on one interface only. The second argument is null.
	 */
	private static ServiceTemplate template(Class type)
	{
		return new ServiceTemplate(new Class[] { type }, null);
	}

	/** Without a registered logging service the generalized one is used and finds the local service. */
	@Test
	public void generalizedServiceFallsBackOnTheLocalLoggingService() throws Exception
	{
		// This test relies on no logging service being registered in the default instance. The
		// other test's finally block is what ensures that, whichever order JUnit runs them in.
		DiscoveryServiceInterface discovery = GeneralizedDiscoveryService.findDiscoveryService();
		assertTrue(discovery instanceof GeneralizedDiscoveryService);
		RemoteServiceInterface found = discovery.findService(template(LoggingServiceInterface.class));
		assertTrue(found instanceof LocalLoggingService);
		((LocalLoggingService)found).getLogger(LoggingDiscoveryTest.class.getName()).error("logged through the local logging service");
		try
		{
			// Runnable has no service behind it here, so the lookup must throw
			// ServiceNotAvailableException rather than return null.
			discovery.findService(template(Runnable.class));
			fail("a service for another template was found");
		}
		catch (ServiceNotAvailableException expected)
		{
		}
	}

	/** With a logging service registered the default discovery service itself is used. */
	@Test
	public void registeredLoggingServiceSelectsTheDefaultDiscoveryService() throws Exception
	{
		LocalLoggingService registered = new LocalLoggingService();
		DiscoveryService.defaultInstance().addService(registered);
		try
		{
			DiscoveryServiceInterface discovery = GeneralizedDiscoveryService.findDiscoveryService();
			assertSame(DiscoveryService.defaultInstance(), discovery);
			assertSame(registered, discovery.findService(template(LoggingServiceInterface.class)));
		}
		finally
		{
			// The default instance is process-wide state. Leaving the service registered would
			// make the generalized-service test get the default instance instead.
			DiscoveryService.defaultInstance().removeService(registered);
		}
	}
}
