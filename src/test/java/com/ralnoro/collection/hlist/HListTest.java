/*
 * Tests HList, a list of named items of several types (double, string, object, array, nested list,
 * missing value), with list-level and per-item attributes. The tests add, look up, change, reorder
 * and print items. They also write lists to a byte array and read them back through the write and
 * read helpers, once for each stream version and for several string encodings. List ids come from
 * a counter, so noIds masks them before printed text is compared. The default locale is switched
 * to US for the whole class, and restored afterwards, so that the expected number text is fixed.
 */
package com.ralnoro.collection.hlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.MissingValues;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** HList: typed named items, attributes, printing, and writing to / reading from a binary stream. */
public class HListTest {

	private static Locale saved;

	@BeforeClass
	public static void english() {
		// Kept so that restore can put back the JVM-wide default, which would otherwise leak into
		// later test classes.
		saved = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@AfterClass
	public static void restore() {
		Locale.setDefault(saved);
	}

	/**
	 * The version and encoding are passed straight to HList.write, so each test picks the stream
	 * format it checks.
	 */
	static byte[] write(HList list, int version, String encoding) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		list.write(new DataOutputStream(bytes), version, encoding);
		return bytes.toByteArray();
	}

	static HList read(byte[] bytes) throws IOException {
		return new HList(new DataInputStream(new ByteArrayInputStream(bytes)));
	}

	/** The list ids come from a static counter; blank them out. */
	static String noIds(String s) {
		// A bracketed integer, possibly negative, becomes "[id]", so "(s1=inner )[17]" turns into
		// "(s1=inner )[id]"; platform line separators become "\n" so the expected strings can be
		// written once.
		return s.replaceAll("\\[-?\\d+\\]", "[id]").replace(System.lineSeparator(), "\n");
	}

	@Test
	public void buildChangePrintAndStreamAList() throws IOException {
		HList sub = new HList();
		sub.addItem("inner", 0, "s1");
		sub.addItem(2.5, 1, "d1");
		HList list = new HList();
		list.addItem(new DoubleItem(1.5, "num"));
		list.addItem(new StringItem("hello", "str"));
		list.addItem(new ObjectItem(new BigDecimal("7"), "obj"));
		list.addItem(new ArrayItem(new int[][] {{1, 2}, {3}}, "arr"));
		list.addItem(new ListItem(sub, "sub"));
		list.addItem(MissingValues.Dot, -1, "miss");
		list.setAttribute(HListAttributes.READONLY, true);
		list.setAttribute(1, HListAttributes.EDIT, true);

		assertEquals(1.5, list.getDouble("NUM"), 0);
		assertEquals("hello", list.getString(1));
		assertEquals(new BigDecimal("7"), list.getObject("obj"));
		assertEquals(3, ((int[][]) list.getArray("arr"))[1][0]);
		assertEquals("inner", list.getList("sub").getString("s1"));
		assertTrue(Double.isNaN(list.getDouble(-1)));
		assertEquals(MissingValues.Dot, list.getMissingValue("miss"));

		list.setItem("str", "world");
		list.setItem(0, 4.0);
		// No item is named "added", so this appends and the count becomes 7.
		list.setItem("added", "new");
		assertEquals(7, list.count());
		String[] strings = HList.toStringArray(list, true);
		assertEquals("[num=4.0, str=world, obj=7]", Arrays.toString(Arrays.copyOf(strings, 3)));
		assertEquals("sub=(s1=inner d1=2.5 )[id]", noIds(strings[4]));
		assertEquals("miss=Dot", strings[5]);
		assertEquals("new", HList.toStringArray(list)[6]);

		StringWriter out = new StringWriter();
		list.print(new PrintWriter(out), "root", 2, true);
		// The expected text shows doubles without a trailing ".0", strings quoted, array rows as
		// {1.2}{3}, and a missing value printed as nothing; the sublist is indented further and
		// closes with its own id.
		assertEquals("root(  num=4\n       str=\"world\"\n       obj=7\n       arr={{1.2}{3}}\n"
				+ "       sub=(  s1=\"inner\"\n              d1=2.5\n             )[id]\n"
				+ "       miss=\n       added=\"new\"\n      )[id]", noIds(out.toString()));

		list.reverse();
		assertEquals("added", list.getName(0));
		assertEquals("num", list.getName(-1));
		list.reverse();
		// With the seven items num, str, obj, arr, sub, miss, added, rotate(2) moves the first two
		// to the end, so obj is first and str is last; rotate(-2) undoes it.
		list.rotate(2);
		assertEquals("obj", list.getName(0));
		assertEquals("str", list.getName(-1));
		list.rotate(-2);
		assertEquals("num", list.getName(0));

		list.removeAt("obj"); // an object item is not streamable
		// Each pass works on a clone, so removing "arr" for the older versions leaves the list
		// intact for the later passes.
		for (int version = HList.IO_VERSION_1; version <= HList.LATEST_IO_VERSION; version++) {
			HList copy = (HList) list.clone();
			if (version < HList.IO_VERSION_3) {
				copy.removeAt("arr"); // arrays are read from version 3 on
			}
			HList back = read(write(copy, version, "UTF8"));
			// Equality and the per-index name check together show that values, order and names all
			// survive the round trip.
			assertEquals(copy, back);
			for (int i = 0; i < copy.count(); i++) {
				assertEquals(copy.getName(i), back.getName(i));
			}
			assertTrue(back.hasAttribute(HListAttributes.READONLY));
			assertTrue(back.hasAttribute(1, HListAttributes.EDIT));
			// The nested list keeps its own id through writing and reading, not a newly counted
			// one.
			assertEquals(sub.getId(), back.getList("sub").getId());
		}
	}

	@Test
	public void copiesKeepTheNameAndNullSubArraysStream() throws IOException {
		// The short argument sets the item's attributes, and the copy constructor carries both
		// name and attributes over.
		DoubleItem copy = new DoubleItem(new DoubleItem(1.5, "num", (short) 2));
		assertEquals("num", copy.getName());
		assertEquals(2, copy.attributes);
		assertEquals("str", new StringItem(new StringItem("s", "str")).getName());
		assertEquals("arr", new ArrayItem(new ArrayItem(new int[0], "arr")).getName());

		HList list = new HList();
		// The null middle row checks that a jagged array with a null sub-array streams and reads
		// back as null, not as an empty row.
		list.addItem(new ArrayItem(new int[][] {{1}, null, {2, 3}}, "jagged"));
		int[][] back = (int[][]) read(write(list, HList.LATEST_IO_VERSION, "UTF8")).getArray("jagged");
		assertNull(back[1]);
		assertEquals(3, back[2][1]);
	}

	@Test
	public void ioVersionsKeepAttributesAndEncodeStrings() throws IOException {
		HList list = new HList();
		list.addItem("h\u00e9llo", 0, "s");
		list.addItem("h\u00e9llo", 1, "s"); // the second is written as a back reference in version 3
		list.addItem(new ArrayItem(new String[] {"h\u00e9llo", "b"}, "a"));
		list.setAttribute(HListAttributes.OBJECT, true); // 0x8000
		list.setAttribute(HListAttributes.NOCOPY, true); // 0x40000, above a short
		assertTrue(list.hasAttribute(HListAttributes.NOCOPY));
		assertFalse(list.hasAttribute(HListAttributes.READONLY));

		HList plain = (HList) list.clone();
		plain.removeAt("a");
		HList v1 = read(write(plain, HList.IO_VERSION_1, "UTF8"));
		assertTrue(v1.hasAttribute(HListAttributes.OBJECT));
		assertFalse(v1.hasAttribute(HListAttributes.NOCOPY)); // version 1 keeps a short
		assertFalse(v1.hasAttribute(HListAttributes.READONLY));
		// Writing the list that was read back in version 1 must succeed again in version 1.
		write(v1, HList.IO_VERSION_1, "UTF8"); // not taken for a list being written
		assertTrue(read(write(plain, HList.IO_VERSION_2, "UTF8")).hasAttribute(HListAttributes.NOCOPY));

		// Each encoding must give back an equal list, including the accented string that is
		// written twice.
		for (String encoding : new String[] {"UTF8", "ISO8859_1", "Cp1047"}) {
			byte[] bytes = write(list, HList.IO_VERSION_3, encoding);
			HList back = read(bytes);
			assertEquals(list, back);
			// Occurrence 2 from index 0 selects the second "s", the one written as a back
			// reference.
			assertEquals("h\u00e9llo", back.getString("s", 2, 0));
			assertEquals("b", ((String[]) back.getArray("a"))[1]);
			assertTrue(back.hasAttribute(HListAttributes.NOCOPY));
			if (encoding.equals("Cp1047")) {
				// For Cp1047 the stream must hold the string's IBM1047 bytes and no ASCII "llo",
				// so strings really are written in the chosen encoding.
				assertTrue(contains(bytes, "h\u00e9llo".getBytes("IBM1047")));
				assertFalse(contains(bytes, "llo".getBytes("US-ASCII")));
			}
		}
	}

	@Test
	public void aListReadBackIsWrittenAgainAlike() throws IOException {
		HList sub = new HList();
		sub.addItem(2.5, 0, "d");
		HList list = new HList();
		list.addItem("text", 0, "s");
		list.addItem(new ListItem(sub, "sub"));
		list.setAttribute(HListAttributes.READONLY, true);
		for (int version = HList.IO_VERSION_2; version <= HList.IO_VERSION_3; version++) {
			byte[] bytes = write(list, version, "UTF8");
			// Writing, reading and writing again must give identical bytes for versions 2 and 3,
			// so nothing is lost or added by a read.
			assertTrue("version " + version, Arrays.equals(bytes, write(read(bytes), version, "UTF8")));
		}
	}

	static boolean contains(byte[] bytes, byte[] part) {
		// Plain sliding search: the bound stops any start position whose match would run past the
		// end of bytes.
		outer: for (int i = 0; i + part.length <= bytes.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (bytes[i + j] != part[j]) {
					continue outer;
				}
			}
			return true;
		}
		return false;
	}

	@Test
	public void unknownVersionsAndCutStreamsFail() throws IOException {
		HList list = new HList();
		list.addItem("text", 0, "s");
		list.addItem(new ListItem(new HList(), "empty"));
		try {
			// Version 4 is written without complaint, but reading it must fail with a message that
			// names the version.
			read(write(list, 4, "UTF8"));
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("version 4"));
		}
		try {
			new StreamEnv(0, "UTF8");
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("0"));
		}
		for (int version = HList.IO_VERSION_1; version <= HList.LATEST_IO_VERSION; version++) {
			byte[] bytes = write(list, version, "Cp1047");
			// Every strict prefix, from 0 bytes to one short of the full length, must fail with
			// EOFException; any other IOException ends the test as an error.
			for (int n = 0; n < bytes.length; n++) {
				try {
					read(Arrays.copyOf(bytes, n));
					fail("version " + version + ", " + n + " bytes");
				} catch (EOFException e) {
					// cut short
				}
			}
		}
		// A hand-built version 2 header whose item count is negative; the read must raise an
		// IOException that mentions the version.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(HList.IO_VERSION_2);
		out.writeInt(1); // id
		out.writeInt(0); // attributes
		out.writeLong(-1); // item count
		try {
			read(bytes.toByteArray());
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("version 2"));
		}
	}

	@Test
	public void namesAreLookedUpCaseInsensitivelyByOccurrence() {
		HList list = new HList();
		list.addItem("a1", 0, "A");
		list.addItem(1.0, 1, "b");
		list.addItem("a2", 2, "a");
		// The lookup takes a name, an occurrence and a start index, and names match regardless of
		// case, so "A" and "a" are occurrences 1 and 2 of "a".
		assertEquals("a2", list.getString("a", 2, 0));
		assertEquals("a2", list.getString("A", 1, 1));
		// Only two items match "a", so occurrence 3 gives -1 rather than an exception.
		assertEquals(-1, list.find("a", 3, 0));
		assertNull(list.getItem("nothere"));
		assertNull(list.removeAt("nothere"));
		try {
			list.getDouble("nothere");
			fail();
		} catch (IndexOutOfBoundsException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("nothere"));
		}
		try {
			// A start index of 3 equals the count here and throws, with the index in the message.
			list.find("a", 1, 3);
			fail();
		} catch (IndexOutOfBoundsException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("3"));
		}
		list.setItem("c", 2.0); // a missing name appends
		assertEquals(4, list.count());
		assertEquals("c", list.getName(-1));
		list.setItem("b", "now text"); // an index keeps its name when the type changes
		assertEquals("now text", list.getString("b"));

		list.setAttribute(HListAttributes.OBJECT, true);
		// Clearing a flag that was just set leaves it unset.
		list.setAttribute(HListAttributes.OBJECT, false);
		assertFalse(list.hasAttribute(HListAttributes.OBJECT));
		list.setAttribute(0, HListAttributes.NODELETE, true);
		assertTrue(list.hasAttribute(0, HListAttributes.NODELETE));
		assertFalse(list.hasAttribute(1, HListAttributes.NODELETE));
	}
}
