package com.ralnoro.io;

import com.ralnoro.text.Message;
import com.ralnoro.util.UncheckedException;

import java.io.IOException;
import java.io.Reader;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

/**
 A RemoteReader is a Reader that can be accessed remotely.
 Note that without the streamID allocation scheme provided
 by ReaderProviderInterface, it is of limited utility.
*/

public class RemoteReader extends UnicastRemoteObject implements RemoteReaderInterface {

private static final int MAX_CHUNK = 8192;

private Reader is;
/**
 @param is the Reader that this class wraps
*/
public RemoteReader(final Reader is) throws RemoteException {
	this.is = is;
	}
/**
 See UnicastRemoteObject for arg descriptions
*/
public RemoteReader(final Reader is,
                    final int port,
                    final RMIClientSocketFactory csf,
                    final RMIServerSocketFactory ssf
                    ) throws RemoteException {
	super(port, csf, ssf);
	this.is = is;
	}
//see Reader.ready() for method description
public boolean ready() throws IOException {
	return is.ready();
	}
//see Reader.close() for method description
public void close() throws IOException {
	is.close();
	}
//see Reader.mark() for method description
public synchronized void mark(int readlimit) throws IOException {
	is.mark(readlimit);
	}
//see Reader.markSupported() for method description
public boolean markSupported() {
	return is.markSupported();
	}
//see Reader.read() for method description
public int read() throws IOException {
	return is.read();
	}
//see Reader.read(buf) for method description
public char[] read(int maxread) throws IOException {

	if (maxread < 0) {
		String msg = Message.format(RB.getResources(),
		                            "RR.negArg.ex.fmt.txt",
		                            Integer.toString(maxread)
		                            );
		throw new IllegalArgumentException(msg);
		}

	int buflen = Math.min(maxread, MAX_CHUNK);
	char[] b = new char[buflen];
	int nread = is.read(b);
	if (nread<0) {
		return null;
		}
	if (nread<buflen) {
		char[] newb = new char[nread];
		for (int i=0;i<nread;i++) {
			newb[i]=b[i];
			}
		b=newb;
		}
	return b;
	}
//see Reader.reset() for method description
public synchronized void reset() throws IOException {
	is.reset();
	}
//see Reader.skip() for method description
public long skip(long n) throws IOException {
	return is.skip(n);
	}
/**
 Create a Reader implementation to talk to the remote
 side defined by provider
 @param provider the ReaderProviderInterface that provided the streamID
 @param streamID the streamID
 @return the Reader implementation
*/
public static Reader getReader(ReaderProviderInterface provider,
                               Object streamID
                               ) throws IOException, RemoteException {

	Reader r;

	try {
		r = provider.getReader(streamID);
		}
	catch (UnmarshalException e) {
		RemoteReaderInterface rr = provider.getRemoteReader(streamID);
		r = new Proxy(rr);
		}

	return r;
	}

private static class Proxy extends Reader {

	private RemoteReaderInterface reader;

	public Proxy(RemoteReaderInterface reader) {
		this.reader = reader;
		}

	public boolean ready() throws IOException {
		return reader.ready();
		}

	public void close() throws IOException {
		reader.close();
		}

	public synchronized void mark(int readlimit) throws IOException {
		reader.mark(readlimit);
		}

	public boolean markSupported() {
		try {
			return reader.markSupported();
			}
		catch (RemoteException e) {
			throw new UncheckedException(e,
			                             RB.getStringResource(
			                                "RCOM.wrapCheck.ex.txt"
			                                )
			                             );
			}
		}

	public int read() throws IOException {
		return reader.read();
		}

	public int read(char[] b) throws IOException {
		char[] tempbuf = reader.read(b.length);
		if (tempbuf==null) {
			return -1;
			}
		for (int i=0;i<tempbuf.length;i++) {
			b[i] = tempbuf[i];
			}
		return tempbuf.length;
		}

	public int read(char[] b, int off, int len) throws IOException {
		char[] tempbuf = reader.read(len);
		if (tempbuf==null) {
			return -1;
			}
		for (int i=0;i<tempbuf.length;i++) {
			b[off++] = tempbuf[i];
			}
		return tempbuf.length;
		}

	public synchronized void reset() throws IOException {
		reader.reset();
		}

	public long skip(long n) throws IOException {
		return reader.skip(n);
		}

	}

}
