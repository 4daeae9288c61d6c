package com.ralnoro;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Hashtable;

/**
 * Implemented by a container that reads its own saved objects.  The
 * <code>ObjectLoader</code> hands it the object stream on the loading thread.
 *
 * @see ObjectLoader
 * @see ObjectLoaderThread
 */
public interface ObjectLoaderInterface {

	/**
	 * Read the saved objects from the stream.
	 *
	 * @param in The stream holding the saved objects.
	 * @return The loaded objects, keyed as the container chooses.
	 * @throws IOException If the stream can't be read.
	 * @throws ClassNotFoundException If the class of a saved object can't be found.
	 */
	public Hashtable readObjects(ObjectInputStream in) throws IOException, ClassNotFoundException;
}
// EOF ObjectLoaderInterface.java
