/*
 * Tests the RMI stream proxies. Each proxy is serialized and read back through a MarshalledObject,
 * which replaces exported remote objects with their stubs, so the copy calls the original over
 * loopback. The tests cover reading an InputStream with mark, reset and skip, and writing and
 * reading through a Writer and a Reader, including a close that reaches the far side. They also
 * show that a failure from a method that cannot throw IOException comes back wrapped, and that a
 * provider falls back to a remote reader.
 */
package com.ralnoro.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.util.UncheckedException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stream proxies are handed over as RMI marshals them (exported objects are
 * replaced by their stubs) and then used over loopback.
 */
public class RemoteStreamsTest
{
    @BeforeClass
    public static void loopback()
    {
        // This runs before any object is exported, so every stub points at 127.0.0.1.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    }

    private static Object handOver(Object proxy) throws Exception
    {
        // The constructor serializes the proxy, and get() deserializes a copy whose remote parts
        // are stubs.
        return new MarshalledObject<Object>(proxy).get();
    }

    /**
     * The timeout makes a stuck remote call fail the test instead of hanging it.
     */
    @Test(timeout = 30000)
    public void inputStreamIsReadRemotelyWithMarkResetAndSkip() throws Exception
    {
        InputStream in = (InputStream)handOver(new InputStreamAdapter(new ByteArrayInputStream("hello remote world".getBytes("US-ASCII"))));
        byte[] b = new byte[5];
        assertEquals(5, in.read(b));
        assertEquals("hello", new String(b, "US-ASCII"));
        assertTrue(in.markSupported());
        in.mark(100);
        // The mark is at offset 5, a space; after reset, skip(7) moves to offset 12, another
        // space, which leaves "world", 5 bytes, for available and the last read.
        assertEquals(' ', in.read());
        in.reset();
        assertEquals(7, in.skip(7));
        assertEquals(' ', in.read());
        assertEquals(5, in.available());
        assertEquals(5, in.read(new byte[100], 10, 90));
        assertEquals(-1, in.read(b));
    }

    @Test(timeout = 30000)
    public void writerAndReaderWorkRemotelyAndCloseTheFarSide() throws Exception
    {
        StringWriter target = new StringWriter();
        Writer w = (Writer)handOver(new WriterProxy(target));
        w.write("abc");
        // This writes characters 1 and 2 of "xyz", so the target gets "yz".
        w.write("xyz".toCharArray(), 1, 2);
        w.write('!');
        w.close();
        assertEquals("abcyz!", target.toString());

        Reader r = (Reader)handOver(new ReaderAdapter(new StringReader("reader text")));
        char[] c = new char[6];
        assertEquals(6, r.read(c));
        assertEquals("reader", new String(c));
        // Closing the copy closes the far reader, so any later read must throw an IOException.
        r.close();
        try
        {
            r.read();
            fail("read after the far side was closed");
        }
        catch (IOException closed)
        {
        }
    }

    @Test(timeout = 30000)
    public void remoteFailureIsWrappedWhereNoIOExceptionMayBeThrown() throws Exception
    {
        RemoteReader remote = new RemoteReader(new StringReader("x"));
        Reader r = (Reader)handOver(new ReaderAdapter(remote));
        // Unexporting with force makes every later call on its stub fail with a RemoteException.
        UnicastRemoteObject.unexportObject(remote, true);
        try
        {
            // markSupported cannot throw an IOException, so the RemoteException arrives wrapped in
            // UncheckedException with the message from the RB resource.
            r.markSupported();
            fail("no failure");
        }
        catch (UncheckedException e)
        {
            assertTrue(e.getCause() instanceof RemoteException);
            assertEquals(RB.getStringResource("RCOM.wrapCheck.ex.txt"), e.getMessage());
        }
    }

    /** A provider that must hand its (not serializable) reader over as a remote reference. */
    public interface Provider extends ReaderProviderInterface
    {
    }

    /**
     * getReader hands back a plain StringReader and getRemoteReader an exported RemoteReader, so
     * the text read shows which path was taken.
     */
    static class Readers extends UnicastRemoteObject implements Provider
    {
        Readers() throws RemoteException
        {
        }

        public Reader getReader(Object streamID)
        {
            return new StringReader("by value " + streamID);
        }

        public RemoteReaderInterface getRemoteReader(Object streamID) throws RemoteException
        {
            return new RemoteReader(new StringReader("by reference " + streamID));
        }
    }

    @Test(timeout = 30000)
    public void getReaderFallsBackToARemoteReader() throws Exception
    {
        Readers readers = new Readers();
        try
        {
            // Calls go through the stub, so the reader crosses RMI; the expected "by reference 7"
            // shows the reader came from getRemoteReader.
            Reader r = RemoteReader.getReader((ReaderProviderInterface)UnicastRemoteObject.toStub(readers), "7");
            char[] c = new char[40];
            int n = r.read(c, 0, 40);
            assertEquals("by reference 7", new String(c, 0, n));
        }
        finally
        {
            // Unexporting in finally releases the object even when an assertion fails.
            UnicastRemoteObject.unexportObject(readers, true);
        }
    }
}
