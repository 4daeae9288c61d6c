/*
 * Defines five kinds of change as a hand-built enumeration on top of a base Enum class. Each
 * constructor call pushes the new instance onto the front of a linked list headed by first, and
 * the static lookups pass that head to the base class. Values serialize as their int value and
 * read back by matching it.
 */
package com.ralnoro.collection;

/** Indicates how something changed. */
public final class HowChanged extends com.ralnoro.util.Enum {

	// Variables
	private static HowChanged enums[] = new HowChanged[5];
	/**
	 * Static initializers run in textual order, so this null is set before the constants below
	 * start linking themselves in.
	 */
	private static HowChanged first = null;
	
	public HowChanged getNext() {
		return (HowChanged)next;
	}

	public com.ralnoro.util.Enum getNextEnum() {
		return next;
	}

	public int getIndex() {
		return getIndex(this, first);
	}

	public static HowChanged get(int index) {
		return (HowChanged)com.ralnoro.util.Enum.get(index, first);
	}

	public static HowChanged getEnum(int value) {
		return (HowChanged)com.ralnoro.util.Enum.getEnum(value, first);
	}

	public static HowChanged get(String name) {
		return (HowChanged)com.ralnoro.util.Enum.get(name, first);
	}

	public void write(java.io.ObjectOutputStream os) throws java.io.IOException {
		os.writeInt(getValue());
	}

	public static HowChanged read(java.io.ObjectInputStream is) throws java.io.IOException {
		int i = is.readInt();
		HowChanged e = HowChanged.getEnum(i);
		if (e == null) {
			// An int that matches no constant, such as 7, makes read fail.
			throw new java.io.IOException();
		}
		return e;
	}

	// Enum member function
	public static HowChanged getFirst() {
		return first;
	}

	// Hidden constructor
	private HowChanged(String name, int value) {
		super(name, value);
		// Prepending reverses declaration order, so the list runs from OTHER to REPLACED.
		next = first;
		first = this;
	}
	
	// DATA
	public static final int count = 5;
	
	// VALUES
	public static final HowChanged REPLACED = new HowChanged("REPLACED", 3);
	public static final HowChanged REORDERED = new HowChanged("REORDERED", 2);
	public static final HowChanged ADDED = new HowChanged("ADDED", 1);
	public static final HowChanged REMOVED = new HowChanged("REMOVED", -1);
	public static final HowChanged OTHER = new HowChanged("OTHER", 0);
}
