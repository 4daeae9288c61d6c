package com.ralnoro.io;

import com.ralnoro.PublicClonable;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * A special PrintWriter that echoes all text to a secondary PrintWriter
 */
public class EchoingPrintWriter extends PrintWriter implements PublicClonable {
	private PrintWriter secondary;

	public EchoingPrintWriter(OutputStream primary) {
		this(primary, new PrintWriter(System.out));
	}
	
	public EchoingPrintWriter(OutputStream primary, PrintWriter secondary) {
		super(primary);
		this.secondary = secondary;
	}
	
	/**
	 * Creates a copy of a <code>EchoingPrintWriter</code>.
	 * @return the new duplicate Clonable object.
	 * @throws CloneNotSupportedException
	 * @see PublicClonable
	 */
	public Object clone() throws CloneNotSupportedException {
		EchoingPrintWriter newData = (EchoingPrintWriter)super.clone();
		return newData;
	}

	/**
	 * {@inheritDoc}
	 */
	public void print(String s) {
		super.print(s);
		secondary.print(s);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void println(String s) {
		print(s);
		print("\n");
	}
	
	/**
	 * Calls the close() on both the primary and secondary stream.
	 */
	public void close() {
		close(true);
	}
	
	/**
	 * Possibly calls the close() on the secondary stream.
	 * @param closeSecondary boolean that sets wether the secondary stream gets
	 *                          closed.
	 */
	public void close(boolean closeSecondary) {
		super.close();
		if (closeSecondary) {
			secondary.close();
		}
	}
}
