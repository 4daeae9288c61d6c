/*
 * Models a two-input boolean gate whose function is a four-bit truth table, one bit per pair of
 * input values. Each setter for the operands and the function first reads the current result, then
 * updates its field, reports the changed property, and reports a "result" change only if the
 * output flipped. Equality, hashing and text output depend only on the function code, never on the
 * operand values.
 */
package com.ralnoro.lang;

import com.ralnoro.Component;

public class BooleanOperator extends Component {
	static final long serialVersionUID = -3690860263006631309L;

	private boolean leftOperand;
	private boolean rightOperand;
	/**
	 * Truth table: bit (a?2:0)+(b?1:0) holds the output for inputs a and b; for example, AND = 0x8
	 * sets only bit 3, the case where a and b are both true.
	 */
	private byte function;

	public static final int FALSE		= 0x0;
	public static final int NOR		= 0x1;
	public static final int NOTA_AND_B	= 0x2;
	public static final int NOTA		= 0x3;
	public static final int A_AND_NOTB	= 0x4;
	public static final int NOTB		= 0x5;
	public static final int NAND		= 0x7;
	public static final int XOR		= 0x6;
	public static final int AND		= 0x8;
	public static final int XNOR		= 0x9;
	public static final int B			= 0xa;
	public static final int NOTA_OR_B	= 0xb;
	public static final int A			= 0xc;
	public static final int A_OR_NOTB	= 0xd;
	public static final int OR		= 0xe;
	public static final int TRUE		= 0xf;

	public static final int NOT		= NOTA;				// synonym;

	public BooleanOperator(int function) {
		this.setFunction(function);
	}

	public BooleanOperator() {
		this(OR); // OR as default
	}

	public void setLeftOperand(boolean leftOp) {
		boolean oldLeftOperand = this.getLeftOperand();
		if (oldLeftOperand == leftOp)
			return;
		// The result must be read before the field changes so that maybeFireResult has the old
		// output to compare against.
		boolean oldResult = this.getResult();
		this.leftOperand = leftOp;
		this.firePropertyChanges("leftOperand", oldLeftOperand, getLeftOperand(), oldResult);
	}

	public boolean getLeftOperand() {
		return this.leftOperand;
	}


	public void setRightOperand(boolean rightOp) {
		boolean oldRightOperand = this.getRightOperand();
		if (oldRightOperand == rightOp)
			return;
		boolean oldResult = this.getResult();
		this.rightOperand = rightOp;
		this.firePropertyChanges("rightOperand", oldRightOperand, getRightOperand(), oldResult);
	}

	public boolean getRightOperand() {
		return this.rightOperand;
	}

	public boolean getResult() {
		return this.getResult(getLeftOperand(), getRightOperand());
	}

	public boolean getResult(boolean a, boolean b) {
		// Worked example: a=true and b=false give shift 2; for XOR (0x6, binary 0110) bit 2 is 1,
		// so the result is true.
		final int shift = (a ? 2 : 0) + (b ? 1 : 0);

		return (this.function >> shift & 1) == 1;			// true if the selected function bit is set
	}

	protected void firePropertyChanges(String propertyName, boolean oldValue, boolean newValue, boolean oldResult) {
		if (oldValue != newValue)
			com.ralnoro.ComponentInterfaceSupport.firePropertyChange(this, propertyName, newValue);
		this.maybeFireResult(oldResult);
	}

	protected void maybeFireResult(boolean oldResult) {
		boolean newResult = getResult();
		if (oldResult != newResult)
			com.ralnoro.ComponentInterfaceSupport.firePropertyChange(this, "result", newResult);
	}

	public void setFunction(int functionID) {
		final int oldFunction = this.getFunction();
		if (oldFunction == functionID)
			return;
		final boolean oldResult = this.getResult();
		// Only the low four bits are kept, so any larger code folds into the sixteen valid
		// functions; for example, 0x1e is stored as 0xe (OR).
		this.function = (byte)(0x0f & functionID);
		// The function change is fired before any result change, so listeners see the new function
		// first.
		this.firePropertyChange("function", new Integer(oldFunction), new Integer(this.getFunction()));
		this.maybeFireResult(oldResult);
	}

	public int getFunction() {
		return this.function;
	}

	public int hashCode() {
		// This matches equals, which also compares only the function code, so two operators with
		// different operands but the same function hash and compare equal.
		return this.getFunction();
	}

	public boolean equals(BooleanOperator other) {
		if (other == null)
			return false;
		return other.getFunction() == this.getFunction();
	}

	public boolean equals(Object object) {
		return (object instanceof BooleanOperator) && this.equals((BooleanOperator) object);
	}

	// Indexed by function code.
	static String names[] = {"false",  		// 0
						"!(a|b)",   			// 1
						"!a&b", 		// 2
						"!a",  			// 3
						"a&!b",	// 4
						"!b", 			// 5
						"a^b",				// 6
						"!(a&b)",			// 7
						"a&b",  			// 8
						"!(a^b)",	// 9
						"b",  			// a
						"!a|b",	// b
						"a",					// c
						"a|!b", 	// d
						"a|b",  			// e
						"true"};				// f

	public String toString(boolean logicalName) {
		// No entry in names is null, so the fallback below runs only when logicalName is false.
		String string = (logicalName) ? names[this.getFunction() & 0x0f] : null;

		if (string == null) {
			// Outputs are listed for (a,b) = tt, tf, ft, ff, which is bits 3 down to 0; AND prints
			// {true,false,false,false}.
			StringBuffer b = new StringBuffer();
			b.append('{');
			b.append(this.getResult(true, true));
			b.append(',');
			b.append(this.getResult(true, false));
			b.append(',');
			b.append(this.getResult(false, true));
			b.append(',');
			b.append(this.getResult(false, false));
			b.append('}');
			string = b.toString();
		}
		return string;
	}

	public String toString() {
		return this.toString(true);
	}
}
