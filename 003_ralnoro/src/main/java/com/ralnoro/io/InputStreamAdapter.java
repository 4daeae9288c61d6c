package com.ralnoro.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;

/**
* A client-side wrapper for a RemoteInputStream object.
* Use this class to wrap a local InputStream into a RMI InputStream 
* for consumption by remote objects.
*/
public class InputStreamAdapter extends InputStream implements Serializable {
    static final long serialVersionUID = 4866449630932653718L;
    private RemoteInputStreamInterface rin;

    /**
    * Creates a wrapper for an input stream for sending over RMI. The port it binds
    * to is the port used by any previously constructed remote objects in this program.
    * If no previous RMI objects have been created,
    * then the port will be an automatically chosen unused port on the system.
    * @param in The input stream object with which in method calls will be delegated
    * @throws RemoteException      If exceptions occur on the RMI level accessing the remote stream
    */
    public InputStreamAdapter(InputStream in) throws RemoteException {
	this(new RemoteInputStream(in));
    }

    /**
     * Creates a wrapper for an input stream for sending over RMI.
     * @param in The input stream object with which its method calls will be delegated
     * @param port The local server port the remote object should listen for incoming connections on.
     *        Passing in a value of 0 attempts to automatically select an unused port on the system.
     * @param csf A client socket factory that will be used to create bi-di connections to the remote
     *             objects. If this is null and a port has been specified then will be the same
     *             as the standard sockets created by the class SocketFactory.
     * @param ssf  A server socket factory that will be used to create server side sockets on the local
     *             to the objects for incoming connections. If this is null and a port has been
     *             specified then will be the same as the standard sockets created by the class ServerSocketFactory.
     * @throws RemoteException If exceptions occur on the RMI level during creation
     */
    public InputStreamAdapter(final InputStream in, final int port, final RMIClientSocketFactory csf,
                              final RMIServerSocketFactory ssf) throws RemoteException {
	this(new RemoteInputStream(in, port, csf, ssf));
    }

    /**
    * Creates an InputStream from an RMI InputStream
    * @param rin The RMI object
    */
    public InputStreamAdapter(final RemoteInputStreamInterface rin) {
	this.rin = rin;
    }

    /**
    * Wraps the remote available() method.
    */
    @Override
    public int available() throws IOException {
	return rin.available();
    }

    /**
    * Wraps the remote close() method.
    */
    @Override
    public void close() throws IOException {
	rin.close();
    }

    /**
    * Wraps the remote mark() method.
    * @exception UndeclaredThrowableException if a RemoteException is caught
    */
    @Override
    public synchronized void mark(final int readlimit) {
	try {
	    rin.mark(readlimit);
	} catch (RemoteException rex) {
	    throw new java.lang.reflect.UndeclaredThrowableException(rex);
	}
    }

    /**
    * Wraps the remote markSupported() method.
    * @exception UndeclaredThrowableException if a RemoteException is caught
    */
    @Override
    public boolean markSupported() {
	try {
	    return rin.markSupported();
	} catch (RemoteException rex) {
	    throw new java.lang.reflect.UndeclaredThrowableException(rex);
	}
    }

    /**
    * Wraps the remote read() method.
    */
    @Override
    public int read() throws IOException {
	return rin.read();
    }

    /**
    * Wraps the remote read(byte[]) method.
    */
    @Override
    public int read(final byte[] b) throws IOException {
	byte[] tempbuf = rin.read(b.length);
	if (tempbuf == null) {
	    return -1;
	}

	System.arraycopy(tempbuf, 0, b, 0, tempbuf.length);
	return tempbuf.length;
    }

    /**
    * Wraps the remote read(byte[], int, int) method.
    */
    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
	byte[] tempbuf = rin.read(len);
	if (tempbuf == null) {
	    return -1;
	}

	System.arraycopy(tempbuf, 0, b, off, tempbuf.length);
	return tempbuf.length;
    }

    /**
    * Wraps the remote reset() method.
    */
    @Override
    public synchronized void reset() throws IOException {
	rin.reset();
    }

    /**
    * Wraps the remote skip() method.
    */
    @Override
    public long skip(final long n) throws IOException {
	return rin.skip(n);
    }
}
