/*
 * Presents a RemoteWriterInterface as an ordinary Writer: every write, flush and close is
 * forwarded unchanged to it, and the first two constructors first wrap a local Writer in a
 * RemoteWriter.
 */
package com.ralnoro.io;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;

public class WriterProxy extends Writer implements Serializable {

    /**
     * Fixed serial id; changing it stops previously serialized proxies from deserializing.
     */
    static final long serialVersionUID = 3046303106738714603L;

    private RemoteWriterInterface rout;

    public WriterProxy(Writer out) throws RemoteException {
        this(new RemoteWriter(out));
    }
    public WriterProxy(Writer out, final int port, final RMIClientSocketFactory csf, final RMIServerSocketFactory ssf)
            throws RemoteException {
        // Port and socket factories go to RemoteWriter; the single-argument Writer constructor
        // passes none.
        this(new RemoteWriter(out, port, csf, ssf));
    }
    public WriterProxy(RemoteWriterInterface rout) {
        this.rout = rout;
    }

    public void write( int c ) throws IOException {
       rout.write(c);
    }

    public void write( char[] cbuf ) throws IOException {
        rout.write(cbuf);
    }

    public void write( char[] cbuf, int off, int len ) throws IOException {
        rout.write(cbuf,off,len);
    }

    public void write( String text ) throws IOException {
        rout.write(text);
    }

    public void write( String text, int off, int len ) throws IOException {
        rout.write(text,off,len);
    }

    public void flush() throws IOException {
        rout.flush();
    }

    /**
     * Closing is forwarded to the target; the proxy holds no local buffer or state to release.
     */
    public void close() throws IOException {
        rout.close();
    }
}
