package com.ralnoro.io;

import com.ralnoro.PublicClonable;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * A special PrintWriter that echoes all text to a secondary PrintWriter
 */
public class EchoingPrintWriter extends PrintWriter implements PublicClonable {
	private PrintWriter secondary;

	public EchoingPrintWriter(OutputStream primary) {
		// The default secondary wraps System.out in a stream whose close only flushes, so close()
		// never closes System.out.
		this(primary, new PrintWriter(new FilterOutputStream(System.out) {
			public void close() throws IOException {
				flush();
			}
		}));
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
	public void write(int c) {
		// Each write goes to the primary first, then the same characters go to the secondary.
		super.write(c);
		secondary.write(c);
	}

	/**
	 * {@inheritDoc}
	 */
	public void write(char[] buf, int off, int len) {
		super.write(buf, off, len);
		secondary.write(buf, off, len);
	}

	/**
	 * {@inheritDoc}
	 */
	public void write(String s, int off, int len) {
		super.write(s, off, len);
		secondary.write(s, off, len);
	}

	/**
	 * {@inheritDoc}
	 */
	public void println() {
		// The secondary gets its own println so that it writes its own line separator as well.
		super.println();
		secondary.println();
	}

	/**
	 * {@inheritDoc}
	 */
	public void flush() {
		// Flushing both keeps the echoed output in step with the primary.
		super.flush();
		secondary.flush();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void println(String s) {
		// Writes "\n" instead of the platform separator and goes through print, so both writers
		// get the same text.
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
