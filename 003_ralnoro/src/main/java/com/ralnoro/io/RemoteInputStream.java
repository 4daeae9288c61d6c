package com.ralnoro.io;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

/**
* An InputStream that can be accessed remotely: it is exported on creation and
* delegates each call to the InputStream it wraps.
*/
public class RemoteInputStream extends UnicastRemoteObject implements RemoteInputStreamInterface {

    private static final int MAX_CHUNK = 8192;

    private InputStream in;

    /**
    * @param in the InputStream that this object wraps
    */
    public RemoteInputStream(final InputStream in) throws RemoteException {
	this.in = in;
    }

    /**
    * See UnicastRemoteObject for the arguments' descriptions.
    */
    public RemoteInputStream(final InputStream in, final int port, final RMIClientSocketFactory csf,
                             final RMIServerSocketFactory ssf) throws RemoteException {
	super(port, csf, ssf);
	this.in = in;
    }

    public int available() throws IOException {
	return in.available();
    }

    public void close() throws IOException {
	in.close();
    }

    public void mark(final int readlimit) {
	in.mark(readlimit);
    }

    public boolean markSupported() {
	return in.markSupported();
    }

    public int read() throws IOException {
	return in.read();
    }

    public byte[] read(final int len) throws IOException {
	byte[] b = new byte[Math.min(len, MAX_CHUNK)];
	int nread = in.read(b);
	if (nread < 0) {
	    return null;
	}
	if (nread < b.length) {
	    byte[] newb = new byte[nread];
	    System.arraycopy(b, 0, newb, 0, nread);
	    b = newb;
	}
	return b;
    }

    public void reset() throws IOException {
	in.reset();
    }

    public long skip(final long n) throws IOException {
	return in.skip(n);
    }
}
