/*
 * Handles server-side calls for a RemoteReader. For each call, dispatch picks the operation by its
 * index in the operations table, reads that operation's arguments from the call's input stream,
 * runs the matching RemoteReader method, and writes any result to the call's result stream. The
 * table order and the hash must match RemoteReader_Stub, which sends the same index and hash for
 * each method.
 */
package com.ralnoro.io;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class RemoteReader_Skel implements Skeleton {

/**
 * Position in this array is the operation number passed to dispatch, so reordering it without
 * changing the stub sends calls to the wrong method.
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

private static final long interfaceHash = 7080011077476563108L;

public Operation[] getOperations() {
	// Returns a copy so callers cannot change the shared static table.
	return (Operation []) operations.clone();
	}

public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
	{
	// A call carrying any other hash is rejected before any argument is read.
	if (hash != 7080011077476563108L) {
		throw new SkeletonMismatchException("interface hash mismatch");
		}

	// The exported object must be a RemoteReader, or this cast throws ClassCastException.
	RemoteReader server = (RemoteReader) obj;
	switch (opnum) {
	case 0:
		{
		// With no arguments, the input stream is released at once, before getResultStream opens
		// the reply.
		call.releaseInputStream();
		// An IOException from the server method leaves dispatch before the result stream is
		// opened, so the caller gets the exception instead of a value.
		server.close();
		try {
			// Opening the result stream with true marks a normal return, and a void method writes
			// nothing after it.
			call.getResultStream(true);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	case 1:
		{
			int readlimit;
			try {
				java.io.ObjectInput in = call.getInputStream();
				readlimit = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// Released in finally so the stream is freed even when the int cannot be read.
				call.releaseInputStream();
			}
			server.mark(readlimit);
		try {
			call.getResultStream(true);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	case 2:
		{
		call.releaseInputStream();
		boolean  result = server.markSupported();
		try {
			java.io.ObjectOutput out = call.getResultStream(true);
			out.writeBoolean(result);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	case 3:
		{
		call.releaseInputStream();
		int  result = server.read();
		try {
			java.io.ObjectOutput out = call.getResultStream(true);
			out.writeInt(result);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	case 4:
		{
			int maxread;
			try {
				java.io.ObjectInput in = call.getInputStream();
				maxread = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// At end of stream the result is null, which is written as a null object; the stub
			// returns it as null and Proxy turns it into -1. A request for 20000 chars yields at
			// most 8192.
			char[]  result = server.read(maxread);
		try {
			java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject(result);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	case 5:
		{
		call.releaseInputStream();
		boolean  result = server.ready();
		try {
			java.io.ObjectOutput out = call.getResultStream(true);
			out.writeBoolean(result);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	case 6:
		{
		call.releaseInputStream();
		server.reset();
		try {
			call.getResultStream(true);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	case 7:
		{
			long n;
			try {
				java.io.ObjectInput in = call.getInputStream();
				n = in.readLong();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			long  result = server.skip(n);
		try {
			java.io.ObjectOutput out = call.getResultStream(true);
			out.writeLong(result);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	default:
		// Any operation number outside 0 to 7 fails without calling the server.
		throw new UnmarshalException("invalid method number");
		}
	}
}
