package com.ralnoro.io;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.UncheckedException;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;

/**
* A client-side wrapper for a RemoteReader object. 
* Use this class to wrap a local Reader into an RMI Reader 
* for consumption by remote objects.
*/
@SASScope
public class ReaderAdapter extends Reader implements Serializable {
    static final long serialVersionUID = -6501975424007685167L;
    private RemoteReaderInterface reader;
    
    /**
    * Creates a remote object that delegates all method calls to the specified Reader.
    * The port it binds to is the port used by any previously constructed remote objects 
    * in this program. If no previous RMI objects have been created,
    * then the port will be an automatically chosen unused port on the system.
    * @param reader The Reader object with which this object's method calls will be delegated to.
    * @throws RemoteException If exceptions occur on the RMI level during creation
    */
    public ReaderAdapter(Reader reader) throws RemoteException {
	this(new RemoteReader(reader));
    }
    
    /**
     * This creates a remote object that delegates all method calls to the specified Reader.
     * @param reader The Reader object with which this object's method calls will be delegated to.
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
    public ReaderAdapter(final Reader reader, final int port, final RMIClientSocketFactory csf, 
                         final RMIServerSocketFactory ssf) throws RemoteException {
        this(new RemoteReader(reader, port, csf, ssf));
    }
    
    /**
    * Creates a reader from an RMI Reader
    * @param reader The RMI object
    */
    public ReaderAdapter(RemoteReaderInterface reader) {
	this.reader = reader;
    }

    /**
    * Wraps the remote ready() method.
    */
    @Override
    public boolean ready() throws IOException {
	return reader.ready();
    }

    /**
    * Wraps the remote close() method.
    */
    @Override
    public void close() throws IOException {
	reader.close();
    }

    /**
    * Wraps the remote mark() method.
    */
    @Override
    public synchronized void mark(final int readAheadLimit) throws IOException {
	reader.mark(readAheadLimit);
    }

    /**
    * Wraps the remote markSupported() method.
    */
    @Override
    public boolean markSupported() {
	try {
	    return reader.markSupported();
	}  catch (RemoteException rex) {
	    throw new UncheckedException(rex, RB.getStringResource("RCOM.wrapCheck.ex.txt")); 
	}
    }

    /**
    * Wraps the remote read() method.
    */
    @Override
    public int read() throws IOException {
	return reader.read();
    }

    /**
    * Wraps the remote read(char[] cbuf) method.
    */
    @Override
    public int read(final char[] cbuf) throws IOException {
	char[] tempbuf = reader.read(cbuf.length);
	if (tempbuf == null) {
	    return -1;
	}
	System.arraycopy(tempbuf, 0, cbuf, 0, tempbuf.length);
	return tempbuf.length;
    }

    /**
    * Wraps the remote read(char[] cbuf, int off, int len) method.
    */
    @Override
    public int read(final char[] cbuf, final int off, final int len) throws IOException {
	char[] tempbuf = reader.read(len);
	if (tempbuf == null) {
	    return -1;
	}

	System.arraycopy(tempbuf, 0, cbuf, off, tempbuf.length);
	return tempbuf.length;
    }

    /**
    * Wraps the remote reset() method.
    */
    @Override
    public synchronized void reset() throws IOException {
	reader.reset();
    }

    /**
    * Wraps the remote skip() method.
    */
    @Override
    public long skip(final long n) throws IOException {
	return reader.skip(n);
    }
}
