package com.ralnoro.io;

import java.io.IOException;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

/**
* An OutputStream that can be accessed remotely: it is exported on creation and
* delegates each call to the OutputStream it wraps.
*/
public class RemoteOutputStream extends UnicastRemoteObject implements RemoteOutputStreamInterface {

    private OutputStream out;

    /**
    * @param out the OutputStream that this object wraps
    */
    public RemoteOutputStream(final OutputStream out) throws RemoteException {
	this.out = out;
    }

    /**
    * See UnicastRemoteObject for the arguments' descriptions.
    */
    public RemoteOutputStream(final OutputStream out, final int port, final RMIClientSocketFactory csf,
                              final RMIServerSocketFactory ssf) throws RemoteException {
	super(port, csf, ssf);
	this.out = out;
    }

    public void close() throws IOException {
	out.close();
    }

    public void flush() throws IOException {
	out.flush();
    }

    public void write(final int b) throws IOException {
	out.write(b);
    }

    public void write(final byte[] b) throws IOException {
	out.write(b);
    }

    public void write(final byte[] b, final int off, final int len) throws IOException {
	out.write(b, off, len);
    }
}
