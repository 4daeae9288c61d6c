/*
 * Tests ObjectLoader, which reads serialized objects from a stream on another thread and returns
 * the result to the caller. Without a container the stream must hold one Hashtable, or one object
 * for loadObject. With a container, the container's readObjects runs on the loader's thread and
 * reads the stream in its own format. Failures, from a wrong kind of object to a damaged stream,
 * reach the caller as IOException.
 */
package com.ralnoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** ObjectLoader: serialized objects loaded on a worker thread. */
public class ObjectLoaderTest {

	/** A container that reads its objects itself: a count, then that many strings. */
	static class Container implements ObjectLoaderInterface {
		Thread readingThread;

		/**
		 * Records the thread so the test can show the read did not run on the caller's thread.
		 */
		public Hashtable readObjects(ObjectInputStream in) throws IOException, ClassNotFoundException {
			readingThread = Thread.currentThread();
			Hashtable objects = new Hashtable();
			int n = in.readInt();
			for (int i = 0; i < n; i++)
				objects.put("item" + i, in.readObject());
			return objects;
		}
	}

	/**
	 * With countFirst the object argument is ignored and the stream holds the count 2 and then two
	 * strings, the format Container reads.
	 */
	private static byte[] serialize(Object object, boolean countFirst) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		if (countFirst) {
			out.writeInt(2);
			out.writeObject("first");
			out.writeObject("second");
		}
		else
			out.writeObject(object);
		out.close();
		return bytes.toByteArray();
	}

	@Test(timeout = 20000)
	public void loadsObjectsOnItsThreadAndHandsThemToTheClient() throws Exception {
		Hashtable saved = new Hashtable();
		saved.put("answer", new Integer(42));
		// The loaded table equals the saved one but is a new instance read back from the bytes.
		Hashtable loaded = new ObjectLoader(null).loadObjects(new ByteArrayInputStream(serialize(saved, false)), null);
		assertEquals(saved, loaded);
		assertNotSame(saved, loaded);

		Container container = new Container();
		Vector names = new Vector();
		names.addElement("model");
		// The names vector is passed, but the result comes from Container alone: 2 items under the
		// keys item0 and item1.
		Hashtable read = new ObjectLoader(container).loadObjects(new ByteArrayInputStream(serialize(null, true)), names);
		assertEquals("second", read.get("item1"));
		assertEquals(2, read.size());
		assertNotSame(Thread.currentThread(), container.readingThread);

		assertEquals("x", new ObjectLoader(null).loadObject(new ByteArrayInputStream(serialize("x", false))));
		// A null stream gives null rather than an error.
		assertNull(new ObjectLoader(null).loadObjects((ObjectInputStream)null, null));
	}

	@Test(timeout = 20000)
	public void streamNotHoldingWhatTheLoaderExpectsFails() throws Exception {
		PrintStream err = System.err;
		System.setErr(new PrintStream(new ByteArrayOutputStream()));   // the worker prints its failure
		try {
			// a string where a Hashtable is expected
			new ObjectLoader(null).loadObjects(new ByteArrayInputStream(serialize("not a table", false)), null);
			fail("a stream without a Hashtable must fail");
		}
		catch (IOException expected) {
		}
		finally {
			System.setErr(err);
		}
		try {
			// A short array of bytes that holds no serialized object must also fail with
			// IOException.
			new ObjectLoader(null).loadObject(new ByteArrayInputStream(new byte[] {1, 2, 3}));
			fail("a damaged stream must fail");
		}
		catch (IOException expected) {
		}
	}
}
