/*
 * Checks the BaseSecuritySupport object held in the static securitySupport field. One test
 * confirms that thread creation, resource lookup and reflective calls made through it work. The
 * other confirms that failing calls raise the same exceptions the JDK's own calls raise.
 */
package com.ralnoro.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;

public class BaseSecuritySupportTest
{
	/** The JDK 1.2 support named in the BaseSecurityClasses bundle is picked; it creates threads, reads resources, calls methods. */
	@Test( timeout = 10000 )
	public void picksJdk12SupportAndWorksThroughIt() throws Exception
	{
		BaseSecuritySupport support = BaseSecuritySupport.securitySupport;
		assertEquals( "com.ralnoro.security.BaseJDK_1_2_SecuritySupport", support.getClass().getName() );

		// StringBuffer collects the worker's output; joining before reading makes its append
		// visible here.
		final StringBuffer ran = new StringBuffer();
		Thread thread = support.createThread( new Runnable() {
			public void run() {
				ran.append( "ran" );
			}
		} );
		thread.start();
		thread.join();
		assertEquals( "ran", ran.toString() );

		// Properties files are read as ISO-8859-1, and the first line of this bundle is expected
		// to be a comment.
		BufferedReader reader = new BufferedReader( new InputStreamReader(
				support.getResourceAsStream( BaseSecuritySupport.class, "BaseSecurityClasses.properties" ), "ISO-8859-1" ) );
		try {
			assertTrue( reader.readLine().startsWith( "#" ) );
		} finally {
			reader.close();
		}
		// A missing resource gives null, not an exception.
		assertNull( support.getResource( BaseSecuritySupport.class, "NoSuchResource.properties" ) );

		Method toUpper = support.getMethod( String.class, "toUpperCase", new Class[0] );
		assertEquals( "HELLO", support.invokeMethod( toUpper, "hello", new Object[0] ) );
	}

	/** Exceptions of the reflective calls come out as the JDK's own, not wrapped in PrivilegedActionException. */
	@Test
	public void reflectiveErrorsComeThroughUnwrapped() throws Exception
	{
		BaseSecuritySupport support = BaseSecuritySupport.securitySupport;
		try {
			// charAt(5) on an empty string fails inside the invoked method, so its exception
			// arrives as the cause of InvocationTargetException.
			support.invokeMethod( String.class.getMethod( "charAt", int.class ), "", new Object[] { 5 } );
			fail();
		} catch ( InvocationTargetException expected ) {
			assertTrue( expected.getCause() instanceof IndexOutOfBoundsException );
		}
		try {
			// length takes no argument, so passing one is refused by the reflective call itself.
			support.invokeMethod( String.class.getMethod( "length" ), "", new Object[] { 5 } );
			fail();
		} catch ( IllegalArgumentException expected ) {
		}
		try {
			support.getMethod( String.class, "noSuchMethod", new Class[0] );
			fail();
		} catch ( NoSuchMethodException expected ) {
		}
		try {
			// String has no constructor that takes a Thread.
			support.getConstructor( String.class, new Class[] { Thread.class } );
			fail();
		} catch ( NoSuchMethodException expected ) {
		}
	}
}
