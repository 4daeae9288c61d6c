/*
 * Acts as the client-side proxy for a remote RemoteReader. Each method opens a call on the
 * inherited remote reference with its index in the operations table and the shared hash, writes
 * its arguments, invokes the call, reads the return value, and releases the call with done.
 * Argument and result encodings mirror RemoteReader_Skel case by case, so a change on one side
 * needs the same change on the other. RuntimeException and IOException pass through unchanged, and
 * any other checked exception is wrapped in UnexpectedException.
 */
package com.ralnoro.io;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RemoteReader_Stub extends RemoteStub implements RemoteReaderInterface, Remote
{
/**
 * Same order as the skeleton's table, because the index passed to newCall selects the server
 * method.
 */
private static final Operation[] operations = {
	new Operation("void close()"),
	new Operation("void mark(int)"),
	new Operation("boolean markSupported()"),
	new Operation("int read()"),
	new Operation("char read(int)[]"),
	new Operation("boolean ready()"),
	new Operation("void reset()"),
	new Operation("long skip(long)")
	};

/**
 * Sent with every call and compared by the skeleton, which rejects a mismatch.
 */
private static final long interfaceHash = 7080011077476563108L;

public RemoteReader_Stub() {
	super();
	}

/**
 * The RemoteRef given here becomes the ref field that every method uses to place calls.
 */
public RemoteReader_Stub(RemoteRef ref) {
	super(ref);
	}

public void close()
	throws java.io.IOException, RemoteException
	{
try {
	// A method with no arguments and no result only invokes the call and then calls done.
	RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	ref.invoke(call);
	ref.done(call);
	} catch (RuntimeException e) {
		throw e;
	} catch (java.io.IOException e) {
		// RemoteException is an IOException, so remote failures leave through this clause
		// unchanged.
		throw e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

public void mark(int readlimit)
	throws java.io.IOException, RemoteException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		// A failure here becomes MarshalException before invoke, so the server never runs mark.
		out.writeInt(readlimit);
	} catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	ref.done(call);
	} catch (RuntimeException e) {
		throw e;
	} catch (java.io.IOException e) {
		throw e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

public boolean markSupported()
	throws RemoteException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	ref.invoke(call);
	boolean  result;
	try {
		java.io.ObjectInput in = call.getInputStream();
		result = in.readBoolean();
	} catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	} finally {
		// done runs in finally so the call is released even when the result cannot be read.
		ref.done(call);
	}
	return result;
	} catch (RuntimeException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

public int read()
	throws java.io.IOException, RemoteException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	ref.invoke(call);
	int  result;
	try {
		java.io.ObjectInput in = call.getInputStream();
		result = in.readInt();
	} catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	} finally {
		ref.done(call);
	}
	return result;
	} catch (RuntimeException e) {
		throw e;
	} catch (java.io.IOException e) {
		throw e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

public char[] read(int maxread)
	throws java.io.IOException, RemoteException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(maxread);
	} catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	char[]  result;
	try {
		java.io.ObjectInput in = call.getInputStream();
		// The server sends null at end of stream, and otherwise an array of at most 8192 chars,
		// shorter when fewer were read; the cast accepts null.
		result = (char[]) in.readObject();
	} catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	} catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	} finally {
		ref.done(call);
	}
	return result;
	} catch (RuntimeException e) {
		throw e;
	} catch (java.io.IOException e) {
		throw e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

public boolean ready()
	throws java.io.IOException, RemoteException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	ref.invoke(call);
	boolean  result;
	try {
		java.io.ObjectInput in = call.getInputStream();
		result = in.readBoolean();
	} catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	} finally {
		ref.done(call);
	}
	return result;
	} catch (RuntimeException e) {
		throw e;
	} catch (java.io.IOException e) {
		throw e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

public void reset()
	throws java.io.IOException, RemoteException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	ref.invoke(call);
	ref.done(call);
	} catch (RuntimeException e) {
		throw e;
	} catch (java.io.IOException e) {
		throw e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}

public long skip(long n)
	throws java.io.IOException, RemoteException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeLong(n);
	} catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	long  result;
	try {
		java.io.ObjectInput in = call.getInputStream();
		// This is the count the server's skip reported, which may be less than n.
		result = in.readLong();
	} catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	} finally {
		ref.done(call);
	}
	return result;
	} catch (RuntimeException e) {
		throw e;
	} catch (java.io.IOException e) {
		throw e;
	} catch (Exception e) {
		throw new UnexpectedException("undeclared checked exception", e);
	}
}
}
