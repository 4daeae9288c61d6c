package com.ralnoro.io;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 The remote view of a Reader, as served by a RemoteReader.
*/
public interface RemoteReaderInterface extends Remote {
void close() throws IOException, RemoteException;
void mark(int readlimit) throws IOException, RemoteException;
boolean markSupported() throws RemoteException;
/**
 * Each call is a remote call, so reading blocks with read(int) takes fewer round trips than
 * reading one character at a time.
 */
int read() throws IOException, RemoteException;
/**
 Reads at most maxread characters.
 @return the characters read, or null at the end of the stream
*/
char[] read(int maxread) throws IOException, RemoteException;
boolean ready() throws IOException, RemoteException;
void reset() throws IOException, RemoteException;
long skip(long n) throws IOException, RemoteException;
}
