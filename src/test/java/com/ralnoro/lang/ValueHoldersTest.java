package com.ralnoro.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.models.BoundedDouble;
import com.ralnoro.models.BoundedLong;
import com.ralnoro.models.IncrementInterface;
import com.ralnoro.util.IntegerRange;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Value holders: text parsing, bounded values, boolean operators. */
public class ValueHoldersTest {

	/**
	 * Collects "name=newValue" for every property change of c, in the order they fire.
	 */
	private static List record(com.ralnoro.Component c) {
		final List events = new ArrayList();
		c.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				events.add(e.getPropertyName() + "=" + e.getNewValue());
			}
		});
		return events;
	}

	@Test
	public void setTextParsesFiresAndRefusesBadText() {
		IntegerData number = new IntegerData();
		List events = record(number);
		number.setText("12");
		assertEquals(12, number.getIntegerData());
		// The data property fires before text.
		assertEquals("[integerData=12, text=12]", events.toString());

		try {
			number.setText("twelve");
			fail("bad text must be refused");
		}
		catch (IllegalArgumentException expected) {
		}
		// Refused text leaves both the value and the event list unchanged.
		assertEquals(12, number.getIntegerData());
		assertEquals(2, events.size());

		number.setText("12");            // no change, no event
		assertEquals(2, events.size());

		BooleanData flag = new BooleanData();
		flag.setText("TRUE");
		assertTrue(flag.getBooleanData());
		// Unlike the numeric types, unreadable boolean text is ignored rather than refused.
		flag.setText("maybe");           // neither true nor false: left as it is
		assertTrue(flag.getBooleanData());

		try {
			// 70000 is above the short maximum of 32767.
			new ShortData().setText("70000");
			fail("out of the short range must be refused");
		}
		catch (IllegalArgumentException expected) {
		}
		CharacterData c = new CharacterData();
		c.setText("xyz");
		// Only the first character is kept.
		assertEquals('x', c.getCharacterData());
	}

	@Test
	public void boundedValuesClampAndValidate() {
		// Value 95, range 0 to 100, unit 10, block 50. Each step moves the held value and is
		// clamped: 95+10 gives 100, 100+50 stays 100, 100-50 gives 50, and 50-100 clamps to 0.
		BoundedLong bounded = new BoundedLong(95, 0, 100, 10, 50);
		assertEquals(100L, bounded.incrementBy(1, IncrementInterface.UNIT).longValue());
		assertEquals(100L, bounded.incrementBy(1, IncrementInterface.BLOCK).longValue());
		assertEquals(50L, bounded.incrementBy(-1, IncrementInterface.BLOCK).longValue());
		assertEquals(0L, bounded.incrementBy(-2, IncrementInterface.BLOCK).longValue());
		bounded.setValue(500);
		assertEquals(100, bounded.getValue());
		bounded.setMaximum(60);
		// Lowering the maximum below the value pulls the value down to it.
		assertEquals(60, bounded.getValue());

		assertFalse(bounded.validateValue(null, "61"));
		assertEquals(BoundedLong.valueAboveMax, bounded.getValidationMessageCode());
		assertFalse(bounded.validateValue(null, "abc"));
		assertEquals(BoundedLong.invalidFormat, bounded.getValidationMessageCode());
		// The text is trimmed first, and 60 equals the maximum, so it is accepted.
		assertTrue(bounded.validateValue(null, " 60 "));
		try {
			bounded.setMinimum(61);
			fail("min > max must be refused");
		}
		catch (IllegalArgumentException expected) {
		}

		BoundedDouble real = new BoundedDouble(0.5, 0.0, 1.0, 0.25, 0.5);
		// 0.5+0.25 gives 0.75, then 0.75+0.5 gives 1.25, which clamps to 1.0.
		assertEquals(0.75, real.incrementBy(1, IncrementInterface.UNIT).doubleValue(), 0.0);
		assertEquals(1.0, real.incrementBy(1, IncrementInterface.BLOCK).doubleValue(), 0.0);
		assertFalse(real.validateValue(null, new Double(-0.1)));
		assertEquals(BoundedDouble.valueBelowMin, real.getValidationMessageCode());

		// 5+3 gives 8, 8+3 gives 11 which clamps to 10, 10-6 gives 4, and 4-6 clamps to 0.
		IntegerRange range = new IntegerRange(5, 0, 10, 3, 6);
		assertEquals(8, range.incrementBy(1, IncrementInterface.UNIT).intValue());
		assertEquals(10, range.incrementBy(1, IncrementInterface.UNIT).intValue());
		assertEquals(4, range.incrementBy(-1, IncrementInterface.BLOCK).intValue());
		assertEquals(0, range.incrementBy(-1, IncrementInterface.BLOCK).intValue());
	}

	@Test
	public void booleanOperatorComputesAndFiresResult() {
		BooleanOperator op = new BooleanOperator(BooleanOperator.AND);
		List events = record(op);
		op.setLeftOperand(true);
		assertFalse(op.getResult());
		op.setRightOperand(true);
		assertTrue(op.getResult());
		// result fires only when it changes, so setting the left operand alone fires no result
		// event.
		assertEquals("[leftOperand=true, rightOperand=true, result=true]", events.toString());
		assertEquals("a&b", op.toString());

		int[] functions = {BooleanOperator.OR, BooleanOperator.XOR, BooleanOperator.NAND, BooleanOperator.NOTA_AND_B, BooleanOperator.A_OR_NOTB};
		// Each table gives the result for (a,b) = (true,true), (true,false), (false,true),
		// (false,false).
		String[] truthTables = {"{true,true,true,false}", "{false,true,true,false}", "{false,true,true,true}",
				"{false,false,true,false}", "{true,true,false,true}"};
		for (int i = 0; i < functions.length; i++) {
			op.setFunction(functions[i]);
			assertEquals(truthTables[i], op.toString(false));
		}
	}
}
