package com.ralnoro.io;

import com.ralnoro.PublicClonable;

import java.io.DataInputStream;
import java.io.InputStream;

/** A binary stream for reading data from a given InputStream */

public class PersistInputStream extends DataInputStream implements PublicClonable {


	/** Wrap the DataInputStream around a given InputStream
	 * @param	streamArg	InputStream to read data from
	 */

	public PersistInputStream(InputStream streamArg) {
		super (streamArg);
	}

	/**
	 * Creates a copy of a <code>PersistInputStream</code>.
	 * @return the new duplicate Clonable object.
	 * @throws CloneNotSupportedException
	 * @see PublicClonable
	 */
	public Object clone() throws CloneNotSupportedException{
		PersistInputStream newData = (PersistInputStream)super.clone();
		return newData;
	}
}
