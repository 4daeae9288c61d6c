/*
 * Checks ContentServer, which hands byte content to the outside: over a one-shot local HTTP socket
 * served on its own thread, or through a temporary file given to an application. Contents come
 * from setupTest and results are reported as codes such as SUCCESS, TIMED_OUT, CANT_GET_REQUEST
 * and ERROR_INVOKING_APP. The timeout is set on the class, so each test changes it and
 * restoreTimeOut sets it back after every test.
 */
package com.ralnoro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class ContentServerTest
{
	@After
	public void restoreTimeOut()
	{
		// setTimeOut is called on the class, so a short value would otherwise carry into later
		// tests.
		ContentServer.setTimeOut( 30000 );
	}

	/** The test content is served over HTTP on the opened local port until no one connects any more. */
	@Test( timeout = 20000 )
	public void servesContentOverHttp() throws Exception
	{
		// One second lets the server thread stop waiting for another connection soon after the
		// single request, so join returns well inside the test timeout.
		ContentServer.setTimeOut( 1000 );
		ContentServer server = ContentServer.setupTest();
		// The port is bound before the thread starts, so getLocalPort is valid when the URL is
		// built.
		assertEquals( ContentServer.SUCCESS, server.openServer() );
		Thread thread = new Thread( server );
		thread.start();

		HttpURLConnection conn = (HttpURLConnection) new URL( "http://localhost:" + server.getLocalPort() + "/foo.csv" ).openConnection();
		conn.setConnectTimeout( 5000 );
		conn.setReadTimeout( 5000 );
		assertEquals( 200, conn.getResponseCode() );
		assertEquals( "application/x-comma-separated-values", conn.getContentType() );
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = conn.getInputStream();
		byte[] buf = new byte[4096];
		// Reading stops when read returns -1 at end of stream; the loop also ends on a zero count.
		for ( int n; ( n = in.read( buf ) ) > 0; ) {
			body.write( buf, 0, n );
		}
		in.close();
		assertArrayEquals( server.getContent(), body.toByteArray() );
		// split drops trailing empty strings, so the 300 counts the content's lines, not a final
		// CRLF.
		assertEquals( 300, new String( body.toByteArray(), "US-ASCII" ).split( "\r\n" ).length );

		thread.join();
		// Once no one connects within the timeout, the server closes, and the port reads as -1.
		assertEquals( -1, server.getLocalPort() );
	}

	/** Serving fails when no one connects in time, or when a request ends before its blank line. */
	@Test( timeout = 20000 )
	public void serveContentErrors() throws Exception
	{
		ContentServer.setTimeOut( 300 );
		ContentServer server = ContentServer.setupTest();
		// Nobody connects, so serveContent gives up after 300 ms with TIMED_OUT; the test then
		// closes the listening socket itself.
		assertEquals( ContentServer.TIMED_OUT, server.serveContent() );
		server._server.close();

		ContentServer.setTimeOut( 5000 );
		ContentServer cut = ContentServer.setupTest();
		assertEquals( ContentServer.SUCCESS, cut.openServer() );
		Socket socket = new Socket( "localhost", cut.getLocalPort() );
		OutputStream out = socket.getOutputStream();
		out.write( "GET /foo.csv HTTP/1.0\n\n".getBytes( "US-ASCII" ) ); // no CR LF CR LF
		// Shutting down output sends end of stream, so the server sees the request end before any
		// CR LF CR LF and returns CANT_GET_REQUEST instead of waiting.
		socket.shutdownOutput();
		assertEquals( ContentServer.CANT_GET_REQUEST, cut.serveContent() );
		socket.close();
		cut._server.close();

		try {
			ContentServer.export( (byte[]) null, "text/csv", "app", null, "csv" );
			fail();
		} catch ( IllegalArgumentException expected ) {
			// The expected message is looked up from the same resource key, so the check holds in
			// any locale.
			assertEquals( RB.getStringResource( ContentServer.RB_KEY, "contentNull.ex.txt" ), expected.getMessage() );
		}
	}

	/** The content goes to a temporary file with the extension, the application is started on it, the file deleted after it ends. */
	@Test( timeout = 20000 )
	public void sendsContentToApplication() throws Exception
	{
		File tmpDir = new File( System.getProperty( "java.io.tmpdir" ) );
		ContentServer server = ContentServer.setupTest();
		server.setContent( "a,b\r\n1,2\r\n" );
		// /bin/cat only reads the file and exits, which needs a Unix-like system.
		server.setApplication( "/bin/cat", null );
		// With false the temporary file stays, named "temp…" with the given extension, and its
		// bytes equal the content.
		assertEquals( ContentServer.SUCCESS, server.sendToApplication( false ) );
		File kept = new File( tmpDir, server.getFileName() );
		try {
			assertTrue( kept.getName(), kept.getName().startsWith( "temp" ) && kept.getName().endsWith( ".csv" ) );
			assertArrayEquals( server.getContent(), Files.readAllBytes( kept.toPath() ) );
		} finally {
			kept.delete();
		}

		assertEquals( ContentServer.SUCCESS, server.sendToApplication( true ) );
		File deleted = new File( tmpDir, server.getFileName() );
		// With true the file goes once the application ends; polling every 50 ms is bounded by the
		// 20 second test timeout.
		while ( deleted.exists() ) {
			Thread.sleep( 50 );
		}

		server.setApplication( "/no/such/application", null );
		assertEquals( ContentServer.ERROR_INVOKING_APP, server.sendToApplication( true ) );
		// Starting a missing program fails with ERROR_INVOKING_APP, yet the file was already
		// written and is left behind; delete returning true shows it existed.
		assertTrue( new File( tmpDir, server.getFileName() ).delete() );
	}
}
