package com.ralnoro.collection;

import com.ralnoro.text.Message;
import com.ralnoro.util.ApplyInterface;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
* Applied to a collection, prints the contents of that collection to a print writer.
*/
public class PrintContents implements ApplyInterface {
	static final String RB_KEY = "PrintContents.";

	PrintWriter writer;

	/**
	* Creates a new PrintContents. When applied to a collection, the intention
	* is that the given <code>writer</code> will be written to on each call
	* for each object in the collection.
	*/
	public PrintContents(PrintWriter writer) {
		this.writer = writer;
	}

	/**
	* Creates a new PrintContents. When applied to a collection, the intention
	* is that the {@link java.io.OutputStream OutputStream} passed in
	* will be written to on each call
	* for each object in the collection.
	*/
	public PrintContents(OutputStream stream) {
		this(new PrintWriter(stream));
	}

	/**
	* Creates a new PrintContents. When applied to a collection, the intention
	* is that System.out
	* will be written to on each call
	* for each object in the collection.
	*/
	public PrintContents() {
		this(System.out);
	}

	/**
	* Apply a toString() and return 0 for success.
	*/
	public int apply(Object o) {
		writer.println(
			// turn o into a String
			Message.format(RB.getStringResource(RB_KEY, "item.txt"), ""+o));
		writer.flush();

		return 0;
	}
	
}
