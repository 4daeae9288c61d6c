/*
 * Holds one double together with an optional missing-value marker, in which NaN and infinite
 * values always count as missing. In the binary stream the double is followed by a marker byte
 * only when the value is missing. readValue mirrors this by reading a byte whenever the double it
 * got is NaN or infinite. Both fields are transient, so Java serialization goes through
 * writeObject and readObject, which write a one-byte tag first.
 */
package com.ralnoro.collection.hlist;

import com.ralnoro.MissingValues;
import com.ralnoro.lang.DoubleData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DoubleItem extends HListItem {
	static final long serialVersionUID = 4800497325386489316L;
	protected transient double value;
	protected transient MissingValues miss;

	public DoubleItem() {
		super();

		value = 0.0d;
		miss = null;
	}

	public DoubleItem(DoubleItem d) {
		super(d);

		this.value = d.value;
		this.miss = d.miss;
	}

	public DoubleItem(double value) {
		super();

		setValue(value);
	}

	public DoubleItem(MissingValues miss) {
		super();

		setValue(miss);
	}

	public DoubleItem(double value, String name, short attr) {
		super(name, attr);

		setValue(value);
	}

	public DoubleItem(double value, String name) {
		super(name);

		setValue(value);
	}

	public DoubleItem(MissingValues miss, String name, short attr) {
		super(name, attr);

		setValue(miss);
	}

	public DoubleItem(MissingValues miss, String name) {
		super(name);

		setValue(miss);
	}

	public void setValue(double d) {
		// Infinity is treated like NaN, so getting Dot keeps the write side's flag byte consistent
		// with readValue, which expects one whenever the double is non-finite.
		if (Double.isNaN(d) || Double.isInfinite(d)) {
			this.miss = MissingValues.Dot;
			this.value = d;
		} else {
			this.miss = null;
			this.value = d;
		}
	}

	public void setValue(MissingValues miss) {
		this.value = Double.NaN;
		// A null marker falls back to Dot, so a value set through this method always counts as
		// missing.
		this.miss = (miss == null ? MissingValues.Dot : miss);
	}

	public double getValue() {
		return value;
	}

	public boolean isMissing() {
		return miss != null;
	}

	public MissingValues getMissingValue() {
		return miss;
	}

	public boolean equals(Object object) {
		if (object instanceof DoubleItem) {
			DoubleItem that = (DoubleItem) object;

			// Two present values compare by ==. If either is missing, only the markers are
			// compared, so two missing items with the same marker are equal whatever double they
			// hold.
			if (this.miss == null && that.miss == null) {
				return this.value == that.value;
			}

			return this.miss == that.miss;
		}
		return false;
	}

	public String toString() {
		String result = super.toString();

		if (miss == null) {
			result += DoubleData.toString(value);
		} else if (miss == MissingValues.Dot) {
			;
		} else {
			result += miss.toString();
		}

		return result;
	}

	protected final char streamCode() {
		return DoubleItem.streamCode;
	}

	protected final byte itemType() {
		return DoubleItem.itemType;
	}

	public Object toObject() {
		if (miss == null)
			return new Double(value);

		return miss;
	}

	public void read(DataInputStream dis) throws IOException {
		super.read(dis);

		readValue(dis);
	}

	public void read(DataInputStream dis, StreamEnv env) throws IOException {
		super.read(dis, env);

		readValue(dis);
	}

	private static final int DOT = MissingValues.Dot.getValue();
	public static final char streamCode = 'D';
	public static final byte itemType = 1;

	private void readValue(DataInputStream dis) throws IOException {
		miss = null;

		value = dis.readDouble();
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			byte b = dis.readByte();

			// The stream carries the marker's value code. Dot is matched directly, and any other
			// code is looked up through getEnum.
			miss = (b == DOT ? MissingValues.Dot : MissingValues.getEnum(b));
		}
	}

	public void write(DataOutputStream dos) throws IOException {
		super.write(dos);

		dos.writeDouble(value);
		if (miss != null) {
			dos.writeByte((byte) miss.getValue());
		}
	}

	public void write(DataOutputStream dos, StreamEnv env) throws IOException {
		super.write(dos, env);

		dos.writeDouble(value);
		if (miss != null) {
			dos.writeByte((byte) miss.getValue());
		}
	}

	/** Java Serialization */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		if (miss != null) {
			// Here the marker is written by its index, whereas the binary stream uses its value;
			// 127 is reserved to mean not missing.
			out.writeByte((byte) miss.getIndex());
		} else {
			out.writeByte(127); // marks a non-missing value
			out.writeDouble(value);
		}
	}

	/** Java Serialization */
	private void readObject(ObjectInputStream in) throws IOException {
		try {
			in.defaultReadObject();
		} catch (ClassNotFoundException ex) {
			throw new IOException(ex.getMessage());
		}
		byte b = in.readByte();
		// Any tag other than 127 restores a marker with value NaN. After deserialization, a
		// transient field that is not set here keeps its default, so miss stays null for a present
		// value.
		if (b != 127) {
			miss = MissingValues.getEnum(b);
			value = Double.NaN;
		} else {
			value = in.readDouble();
		}
	}
}
