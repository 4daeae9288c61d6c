/*
 * Acts as the client-side proxy for a remote RemoteWriter. Each write, flush or close opens a call
 * on the inherited remote reference with its index in the operations table and the shared hash,
 * writes its arguments, invokes the call, and releases it with done. No method reads a result,
 * since every operation is void, so a normal return from invoke means the server method finished.
 * Argument order mirrors RemoteWriter_Skel, and checked exceptions other than IOException are
 * wrapped in UnexpectedException.
 */
package com.ralnoro.io;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RemoteWriter_Stub extends RemoteStub implements RemoteWriterInterface, Remote
{
/**
 * Order must match the skeleton's table, because it supplies the index each method sends.
 */
private static final Operation[] operations = {
	new Operation("void close()"),
	new Operation("void flush()"),
	new Operation("void write(int)"),
	new Operation("void write(java.lang.String)"),
	new Operation("void write(java.lang.String, int, int)"),
	new Operation("void write(char[])"),
	new Operation("void write(char[], int, int)")
	};

private static final long interfaceHash = -5762847658643322010L;

public RemoteWriter_Stub() {
	super();
	}

/**
 * The reference given here is the ref that every method below places calls through.
 */
public RemoteWriter_Stub(RemoteRef ref) {
	super(ref);
	}

/**
 * close declares only IOException, but RemoteException is a subclass, so remote failures still
 * propagate.
 */
public void close()
	throws java.io.IOException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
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

public void flush()
	throws java.io.IOException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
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

public void write(int c)
	throws java.io.IOException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The char is sent as a full four-byte int, matching readInt in the skeleton.
		out.writeInt(c);
	} catch (java.io.IOException e) {
		// MarshalException is a RemoteException and thus an IOException, so it leaves through the
		// IOException clause below.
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

public void write(String str)
	throws java.io.IOException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		// A String goes through object serialization, so null is sent as null.
		out.writeObject(str);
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

public void write(String str, int off, int len)
	throws java.io.IOException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The object goes first, then off and len, and the skeleton reads them in exactly this
		// order.
		out.writeObject(str);
		out.writeInt(off);
		out.writeInt(len);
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

public void write(char[] cbuf)
	throws java.io.IOException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The whole array is serialized, so a large buffer costs its full length per call.
		out.writeObject(cbuf);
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

public void write(char[] cbuf, int off, int len)
	throws java.io.IOException
	{
try {
	RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The whole of cbuf is sent even when len selects a small part of it; off and len travel
		// separately and are applied on the server.
		out.writeObject(cbuf);
		out.writeInt(off);
		out.writeInt(len);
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
}
