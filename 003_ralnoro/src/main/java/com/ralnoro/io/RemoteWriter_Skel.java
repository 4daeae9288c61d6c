/*
 * Handles server-side calls for a RemoteWriter. For each call, dispatch chooses the operation by
 * its index in the operations table, reads that operation's arguments in the order
 * RemoteWriter_Stub writes them, releases the input, runs the matching RemoteWriter method, and
 * opens the result stream to signal completion. Every operation returns void, so no value follows
 * the result header. The table order and the hash must match the stub.
 */
package com.ralnoro.io;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class RemoteWriter_Skel implements Skeleton {

/**
 * Index in this array is the operation number: the single-argument String and char[] writes sit at
 * 3 and 5, their three-argument variants at 4 and 6.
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

public Operation[] getOperations() {
	return (Operation []) operations.clone();
	}

public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
	{
	// Calls carrying another hash are refused before any argument is read.
	if (hash != -5762847658643322010L) {
		throw new SkeletonMismatchException("interface hash mismatch");
		}

	// obj must be a RemoteWriter, or this cast throws ClassCastException.
	RemoteWriter server = (RemoteWriter) obj;
	switch (opnum) {
	case 0:
		{
		call.releaseInputStream();
		server.close();
		try {
			call.getResultStream(true);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	case 1:
		{
		// flush takes no arguments, so the input is released before the server runs.
		call.releaseInputStream();
		server.flush();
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
			int c;
			try {
				java.io.ObjectInput in = call.getInputStream();
				// The char arrives as a full int, exactly as the stub wrote it, and is passed on
				// unchanged.
				c = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.write(c);
		try {
			call.getResultStream(true);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	case 3:
		{
			java.lang.String str;
			try {
				java.io.ObjectInput in = call.getInputStream();
				// A null string sent by the stub arrives as null and is passed to the server as
				// is.
				str = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.write(str);
		try {
			call.getResultStream(true);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	case 4:
		{
			java.lang.String str;
			int off;
			int len;
			try {
				java.io.ObjectInput in = call.getInputStream();
				// Fields are read in the stub's write order: the object first, then off, then len.
				// Reading them in any other order would mix up the values.
				str = (java.lang.String) in.readObject();
				off = in.readInt();
				len = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// Released in finally so a failed read still frees the input stream.
				call.releaseInputStream();
			}
			// off and len are passed through unchecked, and bounds are left to the server's write.
			server.write(str, off, len);
		try {
			call.getResultStream(true);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	case 5:
		{
			char[] cbuf;
			try {
				java.io.ObjectInput in = call.getInputStream();
				// The whole array is deserialized, so its full length crosses the network on each
				// call.
				cbuf = (char[]) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.write(cbuf);
		try {
			call.getResultStream(true);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	case 6:
		{
			char[] cbuf;
			int off;
			int len;
			try {
				java.io.ObjectInput in = call.getInputStream();
				// The whole array arrives even when len covers only part of it: with a 1000-char
				// array, off 10 and len 5, all 1000 chars are read here.
				cbuf = (char[]) in.readObject();
				off = in.readInt();
				len = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.write(cbuf, off, len);
		try {
			call.getResultStream(true);
			}
		catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
			}
		break;
		}

	default:
		// Operation numbers outside 0 to 6 are refused without touching the server.
		throw new UnmarshalException("invalid method number");
		}
	}
}
