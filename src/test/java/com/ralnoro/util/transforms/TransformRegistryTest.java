/*
 * Checks Transforms.lookupTransform, which finds a converter for a pair of classes, and then the
 * string, boolean, character and number transforms on their own. It covers valid input, null,
 * values out of range and input of the wrong type, with failures expected as TransformException.
 */
package com.ralnoro.util.transforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.File;

import org.junit.Test;

public class TransformRegistryTest {

	/**
	 * Looks the converter up and applies it at once. An unregistered pair gives a null lookup, so
	 * this helper is used only for pairs expected to exist.
	 */
	private static Object convert(Class from, Class to, Object input) throws TransformException {
		return Transforms.lookupTransform(from, to).transform(input);
	}

	private static void assertFails(TransformInterface transform, Object input) {
		try {
			transform.transform(input);
			fail("no TransformException for " + input);
		} catch (TransformException expected) {
		}
	}

	@Test
	public void registryFindsAndConverts() throws TransformException {
		assertEquals(new Color(255, 0, 0), convert(String.class, Color.class, "red"));
		assertEquals(new Integer(12), convert(String.class, Integer.class, "12"));
		assertEquals(new Short((short) 1), convert(Boolean.class, Short.class, Boolean.TRUE));
		// A primitive target class is accepted, and the result is a boxed Integer. 2.7 is
		// truncated to 2.
		assertEquals(new Integer(2), convert(Double.class, int.class, new Double(2.7)));
		assertEquals("5", convert(Long.class, String.class, new Long(5)));
		// No converter is registered from String to File, so the lookup returns null rather than
		// throwing.
		assertNull(Transforms.lookupTransform(String.class, File.class));
		assertFails(Transforms.lookupTransform(String.class, Integer.class), "twelve");
	}

	@Test
	public void stringsToNumbersAndBooleans() throws TransformException {
		// Surrounding spaces are ignored. The exponent form 1.5e3 parses to 1500, and "False" is
		// read without regard to case.
		assertEquals(new Long(-7), StringToLongTransform.defaultInstance.transform(" -7 "));
		assertEquals(new Double(1500), StringToDoubleTransform.defaultInstance.transform("1.5e3"));
		assertEquals(Boolean.FALSE, StringToBooleanTransform.defaultInstance.transform("False"));
		assertNull(StringToIntegerTransform.defaultInstance.transform(null));
		// 300 is above the byte maximum of 127, so the string form fails. The Long form below
		// wraps instead.
		assertFails(StringToByteTransform.defaultInstance, "300");
		assertFails(StringToFloatTransform.defaultInstance, "");
		// "yes" is rejected even though the character 'y' converts to true.
		assertFails(StringToBooleanTransform.defaultInstance, "yes");
	}

	@Test
	public void booleansCharactersAndNumbers() throws TransformException {
		assertEquals(new Character('F'), BooleanToCharacterTransform.defaultInstance.transform(Boolean.FALSE));
		assertEquals(Boolean.TRUE, CharacterToBooleanTransform.defaultInstance.transform(new Character('y')));
		// '0' reads as false. 'x' matches neither set and fails.
		assertEquals(Boolean.FALSE, CharacterToBooleanTransform.defaultInstance.transform(new Character('0')));
		assertFails(CharacterToBooleanTransform.defaultInstance, new Character('x'));
		assertEquals(Boolean.FALSE, NumberToBooleanTransform.defaultInstance.transform(new Double(0)));
		assertEquals(Boolean.TRUE, NumberToBooleanTransform.defaultInstance.transform(new Integer(-3)));
		// Narrowing 300 keeps its low eight bits: 300 minus 256 is 44.
		assertEquals(new Byte((byte) 44), NumberToByteTransform.defaultInstance.transform(new Long(300)));
		// These number and boolean transforms reject a String of the right spelling because its
		// type is wrong.
		assertFails(NumberToIntegerTransform.defaultInstance, "3");
		assertFails(BooleanToIntegerTransform.defaultInstance, "true");
	}
}
