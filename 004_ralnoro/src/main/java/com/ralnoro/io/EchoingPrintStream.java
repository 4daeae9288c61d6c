package com.ralnoro.io;

import com.ralnoro.PublicClonable;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A special PrintStream that echoes all text to a secondary PrintStream
 */
public class EchoingPrintStream extends PrintStream implements PublicClonable {
	private PrintStream secondary;
	private boolean closing;

	public EchoingPrintStream(OutputStream primary) {
		this(primary, System.out);
	}
	
	public EchoingPrintStream(OutputStream primary, PrintStream secondary) {
		super(primary);
		this.secondary = secondary;
	}

	/**
	 * Creates a copy of a <code>EchoingPrintStream</code>.
	 * @return the new duplicate Clonable object.
	 * @throws CloneNotSupportedException
	 * @see PublicClonable
	 */
	public Object clone() throws CloneNotSupportedException {
		EchoingPrintStream newData = (EchoingPrintStream)super.clone();
		return newData;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void write(int b) {
		super.write(b);
		secondary.write(b);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void write(byte[] buf, int off, int len) {
		super.write(buf, off, len);
		secondary.write(buf, off, len);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void println(String s) {
		print(s);
		print("\n");
	}
	
	/**
	 * Calls the close() on both the primary and secondary stream, leaving
	 * System.out open.
	 */
	public void close() {
		if (!closing) close(secondary != System.out);
	}
	
	/**
	 * Possibly calls the close() on the secondary stream.
	 * @param closeSecondary boolean that sets wether the secondary stream gets
	 *                          closed.
	 */
	public void close(boolean closeSecondary) {
		closing = true;
		super.close();
		if (closeSecondary) {
			secondary.close();
		}
	}
}
