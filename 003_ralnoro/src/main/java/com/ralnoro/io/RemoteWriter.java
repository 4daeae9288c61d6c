package com.ralnoro.io;

import java.io.IOException;
import java.io.Writer;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

/**
 A RemoteWriter is a Writer that can be accessed remotely: it is exported on
 creation and delegates each call to the Writer it wraps.
*/
public class RemoteWriter extends UnicastRemoteObject implements RemoteWriterInterface {

private Writer out;
/**
 @param out the Writer that this class wraps
*/
public RemoteWriter(final Writer out) throws RemoteException {
	this.out = out;
	}
/**
 See UnicastRemoteObject for arg descriptions
*/
public RemoteWriter(final Writer out,
                    final int port,
                    final RMIClientSocketFactory csf,
                    final RMIServerSocketFactory ssf
                    ) throws RemoteException {
	super(port, csf, ssf);
	this.out = out;
	}
public void close() throws IOException {
	out.close();
	}
public void flush() throws IOException {
	out.flush();
	}
public void write(int c) throws IOException {
	out.write(c);
	}
public void write(String str) throws IOException {
	out.write(str);
	}
public void write(String str, int off, int len) throws IOException {
	out.write(str, off, len);
	}
public void write(char[] cbuf) throws IOException {
	out.write(cbuf);
	}
public void write(char[] cbuf, int off, int len) throws IOException {
	out.write(cbuf, off, len);
	}
}
