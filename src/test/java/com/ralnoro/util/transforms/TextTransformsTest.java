/*
 * Checks the text transforms both ways between delimited strings and collections, dictionaries and
 * string lists. It also covers the quoting and number rules of ObjectTokenizer, and a set of
 * single-purpose transforms: plot variables, echo masking and string-array conversion. Items are
 * copied into Vectors so they can be checked by position.
 */
package com.ralnoro.util.transforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ralnoro.collection.CollectionInterface;
import com.ralnoro.collection.StaticDictionaryInterface;
import com.ralnoro.io.ObjectTokenizer;

import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

public class TextTransformsTest {

	/**
	 * Copies the collection's enumeration into a Vector so items can be checked by index and
	 * counted.
	 */
	private static Vector items(CollectionInterface collection) {
		Vector items = new Vector();
		for (Enumeration e = collection.getItems(); e.hasMoreElements();)
			items.addElement(e.nextElement());
		return items;
	}

	@Test
	public void collectionTextRoundTrip() throws TransformException {
		// A quoted field keeps its comma and numbers parse to Double. The bare word null, and the
		// empty field between two commas, both become null, and an unquoted word stays a string,
		// giving six items.
		CollectionInterface collection = new StringToCollectionInterfaceTransform(',')
			.transform(new com.ralnoro.collection.Collection(), "\"a,b\", 12, null, word,, 1.0E-5");
		Vector items = items(collection);
		assertEquals("a,b", items.elementAt(0));
		assertEquals(new Double(12), items.elementAt(1));
		assertNull(items.elementAt(2));
		assertEquals("word", items.elementAt(3));
		assertNull(items.elementAt(4));
		assertEquals(new Double(1.0E-5), items.elementAt(5));
		assertEquals(6, items.size());
		// Writing back drops the spaces, quotes the strings, leaves the numbers bare and spells
		// null as null.
		assertEquals("\"a,b\",12,null,\"word\",null,1.0E-5",
			new StaticCollectionInterfaceToStringTransform(',', true).transform(collection));
	}

	@Test
	public void dictionaryAndStringListText() throws TransformException {
		StaticDictionaryInterface dictionary = (StaticDictionaryInterface)
			new StringToDictionaryInterfaceTransform(',', '=').transform("a=1,b=2,\"c=d\"=\"x,y\"");
		assertEquals(new Double(1), dictionary.get("a"));
		assertEquals("x,y", dictionary.get("c=d"));
		assertEquals("\"a\"=1,\"b\"=2,\"c=d\"=\"x,y\"",
			new StaticDictionaryInterfaceToStringTransform(',', '=', true).transform(dictionary));
		try {
			// Two values after one key with no separator between them is rejected.
			new StringToDictionaryInterfaceTransform(',', '=').transform("a=1 2");
			fail("no TransformException");
		} catch (TransformException expected) {
		}
		// String-list parsing keeps every item as a string, so 4, 0.1 and the empty field come
		// back quoted. Only "one" is written bare.
		Object list = new StringToStringListInterfaceTransform(',').transform("one, \"two, three\", 4,, 0.1");
		assertEquals("one,\"two, three\",\"4\",\"\",\"0.1\"",
			new StringListInterfaceToStringTransform(',', false).transform(list));
	}

	@Test
	public void tokenizerRules() throws Exception {
		// Two adjacent single-quoted pieces are read as separate objects "it" and "s", not as an
		// escaped quote. Inside double quotes a backslash escapes the quote, giving q".
		ObjectTokenizer input = new ObjectTokenizer(new StringReader("'it''s' \"q\\\"\" 007 ; ("));
		assertEquals(ObjectTokenizer.TT_OBJECT, input.nextObject(";", true));
		assertEquals("it", input.getLastObject());
		assertEquals(ObjectTokenizer.TT_OBJECT, input.nextObject(";", true));
		assertEquals("s", input.getLastObject());
		assertEquals(ObjectTokenizer.TT_OBJECT, input.nextObject(";", true));
		assertEquals("q\"", input.getLastObject());
		// With the second argument false, 007 comes back as the text "007", leading zeros kept.
		assertEquals(ObjectTokenizer.TT_OBJECT, input.nextObject(";", false));
		assertEquals("007", input.getLastObject());
		// The semicolon and the parenthesis are returned as their character codes rather than as
		// TT_OBJECT. Then the end of input gives TT_EOF.
		assertEquals(';', input.nextObject(";", true));
		assertEquals('(', input.nextObject(";", true));
		assertEquals(ObjectTokenizer.TT_EOF, input.nextObject(";", true));
	}

	@Test
	public void variablesEchoAndArrays() throws TransformException {
		// The result's class is checked by name, and its toString is the label "7". Passing an
		// existing variable to ObjectToVariableTransform returns that same instance.
		Object variable = ObjectToPlotVariableTransform.defaultInstance.transform(new Integer(7));
		assertEquals("com.ralnoro.graphics.components.PlotVariable", variable.getClass().getName());
		assertEquals("7", variable.toString());
		assertSame(variable, ObjectToVariableTransform.defaultInstance.transform(variable));
		// Each character becomes an asterisk, so three letters give "***". Input that is not a
		// string is rejected.
		assertEquals("***", new EchoCharacterTransform().transform("abc"));
		try {
			EchoCharacterTransform.defaultInstance.transform(new Integer(3));
			fail("no TransformException");
		} catch (TransformException expected) {
		}
		Vector vector = new Vector();
		vector.addElement("a");
		vector.addElement(null);
		vector.addElement(new Integer(1));
		// Null elements stay null and other objects become their string form, so Integer 1 gives
		// "1". The Object[] transform yields the same for the Vector's array.
		String[] strings = (String[]) VectorToStringArrayTransform.defaultInstance.transform(vector);
		assertEquals(3, strings.length);
		assertNull(strings[1]);
		assertEquals("1", strings[2]);
		strings = (String[]) ObjectArrayToStringArrayTransform.defaultInstance.transform(vector.toArray());
		assertEquals("1", strings[2]);
	}
}
