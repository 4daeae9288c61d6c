package com.ralnoro.io;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
* The remote view of an InputStream, as served by a RemoteInputStream
* and used through an InputStreamAdapter.
*/
public interface RemoteInputStreamInterface extends Remote {
    int available() throws IOException;
    void close() throws IOException;
    void mark(int readlimit) throws RemoteException;
    boolean markSupported() throws RemoteException;
    int read() throws IOException;
    /**
    * Reads at most len bytes.
    * @return the bytes read, or null at the end of the stream
    */
    byte[] read(int len) throws IOException;
    void reset() throws IOException;
    long skip(long n) throws IOException;
}
