package com.ralnoro.collection;

import java.io.Serializable;

/** This class takes the place of a null reference */
final class NullWrapper implements Serializable {

	static final long serialVersionUID = 5790301758390934151L;

	public NullWrapper() {
	}

	public boolean equals(Object object) {

		return object instanceof NullWrapper;

	}   

	/**
	 * Every instance equals every other, so all must share one hash code.
	 */
	public int hashCode() {
		return 0;
	}

}
