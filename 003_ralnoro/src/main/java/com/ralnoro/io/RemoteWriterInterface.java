package com.ralnoro.io;

import java.io.IOException;
import java.rmi.Remote;

/**
 The remote view of a Writer, as served by a RemoteWriter.
*/
public interface RemoteWriterInterface extends Remote {
void close() throws IOException;
void flush() throws IOException;
void write(int c) throws IOException;
void write(String str) throws IOException;
void write(String str, int off, int len) throws IOException;
void write(char[] cbuf) throws IOException;
void write(char[] cbuf, int off, int len) throws IOException;
}
