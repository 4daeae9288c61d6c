package com.ralnoro.io;

import java.io.IOException;
import java.rmi.Remote;

/**
* The remote view of an OutputStream, as served by a RemoteOutputStream.
*/
public interface RemoteOutputStreamInterface extends Remote {
    void close() throws IOException;
    void flush() throws IOException;
    void write(int b) throws IOException;
    void write(byte[] b) throws IOException;
    void write(byte[] b, int off, int len) throws IOException;
}
