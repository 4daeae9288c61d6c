package com.ralnoro.collection;

/** An exception thrown when trying to add the wrong type of item to a collection.
 * <P>
 * The collection may refuse to add an item either because it doesn't implement its interface,
 * or because the item is considered inappropriate, under the criteria for the specific collection.
 */
public class InvalidElementTypeException extends RuntimeException {

	static final long serialVersionUID = 8404809772783978550L;

	/** Constructs an InvalidElementTypeException with no detail message. 
	 */
 	public InvalidElementTypeException() {
    	super();
	}

 	/**  Constructs an InvalidElementTypeException with detail message.
	 * @param s the detail message.
	 */
 	public InvalidElementTypeException(String s) {
		super(s);
	}
 }
