package com.ralnoro.io;

import java.io.IOException;
import java.io.Reader;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 Hands out the Readers it holds by stream ID, to be read remotely
 (see RemoteReader.getReader).
*/
public interface ReaderProviderInterface extends Remote {
/**
 @param streamID the ID the stream was allocated under
 @return the Reader itself, passed by value
*/
Reader getReader(Object streamID) throws IOException, RemoteException;
/**
 @param streamID the ID the stream was allocated under
 @return a remote reference to the Reader, for a Reader that can't be passed by value
*/
RemoteReaderInterface getRemoteReader(Object streamID) throws IOException, RemoteException;
}
