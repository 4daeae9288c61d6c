package com.ralnoro.collection.hlist;

import com.ralnoro.io.Encoder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *	Container for String data of variable length.
 */
public class StringItem extends HListItem {
	static final long serialVersionUID = 6924906818862201202L;

	/**
	 * FOR INTERNAL USE ONLY. The value of this item.
	 */
	protected String value;
	
	/**
	 * The stream and xml tag code for this class.
	 */
	public static final char streamCode = 'S';
	
	/**
	 * The stream code for this class as a byte for optimized I/O.
	 */
	public static final byte itemType = (byte)2;

	/**
	 * Creates a String Item
	 */
	public StringItem() {
		this.value = "";
	}

	/**
	 * Creates a String Item
	 * @param	item	the String Item to clone
	 */
	public StringItem(StringItem item) {
		super(item);
		this.value = item.value;
	}

	/**
	 * Creates a String Item
	 * @param	value	the String value
	 */
	public StringItem(String value) {
		if (value == null) value = "";
		this.value = value;
	}

	/**
	 * Creates a String Item
	 * @param	value	the String value
	 * @param	name	the name of this Item
	 * @param	attributes	the attributes of the item to create.
	 */
	public StringItem(String value, String name, short attributes) {
		super(name,attributes);
		if (value == null) value = "";
		this.value = value;
	}

	/**
	 * Creates a String Item
	 * @param	value	the String value
	 * @param	name	the name of this Item
	 */
	public StringItem(String value, String name) {
		super(name);
		if (value == null) value = "";
		this.value = value;
	}
	
	public String getValue() {
		return this.value;
	}
	
	public void setValue(String string) {
		this.value = string;
	}
	
	public boolean equals(Object other) {
		if(other instanceof StringItem) {
			StringItem otherString = (StringItem) other;
			return value.equals(otherString.value);
		} else {
			return false;
		}
	}
	
	public String toString() {
		return super.toString()+value;
	}
	
	public Object toObject() {
		return value;
	}

	/**
	 * Reads this Item from a binary stream.
	 * @param	stream	DataInputStream to read from
	 * @exception	IOException	if the stream has encountered an exception
	 */

	public void read(DataInputStream stream) throws IOException {
		super.read(stream);
		this.value = Encoder.readUTF(stream);
	}

	protected void read (DataInputStream stream, StreamEnv env) throws IOException {
		super.read(stream,env);
		this.value = readString(stream,env);
	}

	/**
	 * Returns the StreamCode for this class as an optimized byte.
	 */
	
	protected final char streamCode() {
		return StringItem.streamCode;
	}
	
	/**
	 * Returns the the type code for this class as an optimized byte.
	 */
	
	protected final byte itemType() {
		return StringItem.itemType;
	}

	/** Writes a binary representation of this Item to a DataOutputStream.
	 * @param	stream	DataOutputStream to write data to
	 * @exception	IOException	if the stream encounters a problem
	 */

	public void write(DataOutputStream stream) throws IOException {
		super.write(stream);
		stream.writeUTF(this.value);
	}

	public void write(DataOutputStream stream, StreamEnv env) throws IOException {
		super.write(stream,env);
		if (env.version >= 3) {
			writeString(this.value,stream,env);
		} else {
			stream.writeUTF(this.value);
		}
	}
}
