package com.ralnoro.text;

import com.ralnoro.codepolicy.SASScope;

/**
 * A user defined PICTURE format: writes each number through the picture of
 * the range that holds it (digit selectors, message characters and the
 * FILL=, MULT=, PREFIX= and NOEDIT options).
 */
@SASScope("ALL")
public class SASPictureFormat extends SASValueFormat {

	/**
	 * Constructs a picture format; its table entry is set by SASFormat.
	 */
	public SASPictureFormat() {
	}

	/**
	 * Creates the empty table entry of a PICTURE format and registers it
	 * under its name (in upper case).
	 *
	 * @param name the format name.
	 * @return the entry, to which the ranges are added.
	 */
	static TableEntry createPictureFormat(String name) {
		PictureEntry entry = new PictureEntry(name, SASPictureFormat.class.getName());
		lookUpTable.put(name.toUpperCase(), entry);
		return entry;
	}
}
