package com.ralnoro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.util.stub.AppletContainer;

import org.junit.Before;
import org.junit.Test;

/** The export from inside an applet, in the applet container stand-in: run where AWT is not headless (pom.xml). */
public class ContentServerAppletTest
{
	private final byte[] content = "a,b\r\n1,2\r\n".getBytes();

	private AppletContainer page;

	/** Each test is a new page, whose applet registers itself; ContentServer checks the way of export again. */
	@Before
	public void startPage() throws Exception
	{
		// The export checks are static. They are reset, and sockets are cleared, so each test
		// decides the way of export from its own page.
		ContentServer.resetCheck();
		ContentServer._useSockets = false;
		page = new AppletContainer();
		page.start( new AppletContainer.PageApplet() );
	}

	@Test( timeout = 20000 )
	public void exportsThroughAServerSocket()
	{
		assertTrue( ContentServer.isExportUsingSocketsAllowed() );
		ContentServer.export( content, "text/csv", (String) null, "csv" );
		assertArrayEquals( content, page.shown );
	}

	@Test( timeout = 20000 )
	public void exportsThroughTheEchoCgiInTheSandbox() throws Exception
	{
		page.startEchoCgi();
		// The echo CGI is started before the sandbox goes in. Under the sandbox only the CGI way
		// remains allowed.
		AppletContainer.installSandbox();
		try {
			assertTrue( ContentServer.isExportUsingEchoCGIAllowed() );
			assertFalse( ContentServer.isExportUsingSocketsAllowed() );
			ContentServer.export( content, "text/csv", (String) null, "csv" );
			assertArrayEquals( content, page.shown );
		} finally {
			// Removed in finally so later tests do not run under the sandbox.
			System.setSecurityManager( null );
		}
	}
}
