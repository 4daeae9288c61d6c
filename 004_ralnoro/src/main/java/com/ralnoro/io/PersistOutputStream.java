package com.ralnoro.io;

import com.ralnoro.PublicClonable;

import java.io.DataOutputStream;
import java.io.OutputStream;

/** A binary stream for writing data to a given OutputStream */

public class PersistOutputStream extends DataOutputStream implements PublicClonable {


	/** Wrap the DataOutputStream around a given OutputStream
	 * @param	streamArg	OutputStream to write data to
	 */

	public PersistOutputStream(OutputStream streamArg) {
		super (streamArg);
	}

	/**
	 * Creates a copy of a <code>PersistOutputStream</code>.
	 * @return the new duplicate Clonable object.
	 * @throws CloneNotSupportedException
	 * @see PublicClonable
	 */
	public Object clone() throws CloneNotSupportedException{
		PersistOutputStream newData = (PersistOutputStream)super.clone();
		return newData;
	}

}
