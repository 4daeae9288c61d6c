/*
 * Checks the And, Or and XOr combinators over a prefix test and a length test, the stateful
 * NthPredicate, prefix search by index, the preorder tree iterator and its positioning,
 * Enumerator.finish and PrintContents through OrderedCollection.apply. The default locale is set
 * to US once for the whole class and is not restored.
 */
package com.ralnoro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.collection.PrintContents;
import com.ralnoro.models.Node;
import com.ralnoro.models.NodeInterface;
import com.ralnoro.models.Tree;

import java.io.StringWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.junit.BeforeClass;
import org.junit.Test;

/** Predicates, tree iterators, enumerators and PrintContents. */
public class PredicatesIterationTest {

	@BeforeClass
	public static void english() {
		Locale.setDefault(Locale.US);
	}

	static final PredicateInterface LONG = new PredicateInterface() {
		public boolean predicate(Object object) {
			// A null object is never LONG; otherwise its text must be longer than 3 characters.
			return object != null && object.toString().length() > 3;
		}
	};

	@Test
	public void predicates() {
		PredicateInterface ab = new PrefixPredicate("ab");
		String[] words = {"abc", "abcd", "xyz", "wxyz", null};
		StringBuilder results = new StringBuilder();
		for (String w : words) {
			results.append(new And(ab, LONG).predicate(w) ? 'A' : '-')
				.append(new Or(ab, LONG).predicate(w) ? 'O' : '-')
				.append(new XOr(ab, LONG).predicate(w) ? 'X' : '-').append(' ');
		}
		// Trace: "abc" has the prefix but only 3 characters, giving -OX; "abcd" passes both,
		// giving AO-; "xyz" passes neither; "wxyz" is only long, giving -OX; null passes neither.
		assertEquals("-OX AO- --- -OX --- ", results.toString());

		NthPredicate second = new NthPredicate(ab, 2);
		NthPredicate fromSecond = new NthPredicate(ab, 2, false);
		StringBuilder nth = new StringBuilder();
		for (String w : new String[] {"ab1", "zz", "ab2", "ab3"}) {
			nth.append(second.predicate(w) ? 1 : 0).append(fromSecond.predicate(w) ? 1 : 0).append(' ');
		}
		// The predicates count matches across calls. ab1 is match one, giving 00; zz is no match;
		// ab2 is match two, giving 11; ab3 is match three, so only the from-second form gives 1.
		assertEquals("00 00 11 01 ", nth.toString());
		try {
			new NthPredicate(ab, 0);
			fail("n < 1");
		} catch (IllegalArgumentException expected) {
		}
		try {
			new NthPredicate(null, 1);
			fail("null predicate");
		} catch (IllegalArgumentException expected) {
		}
		// The search runs from index 0 and skips the null: "wxyz" at index 3 is the first item
		// starting with "w".
		assertEquals(3, new PrefixPredicate("w").findItemByPrefix(Collections.enumeration(Arrays.asList(words)), 0));
		// An OrderedCollection is searched the same way, and no match gives -1.
		assertEquals(-1, new PrefixPredicate("q").findItemByPrefix(new OrderedCollection(words), 0));
	}

	@Test
	public void preorderTreeIterator() {
		Node root = new Node("root");
		Node fruit = new Node("fruit");
		Node veg = new Node("veg");
		root.addNodeChild(fruit);
		root.addNodeChild(veg);
		fruit.addNodeChild(new Node("apple"));
		fruit.addNodeChild(new Node("pear"));
		veg.addNodeChild(new Node("leek"));
		Tree tree = new Tree();
		tree.setRoot(root);

		PreorderTreeIterator it = new PreorderTreeIterator(tree);
		StringBuilder walk = new StringBuilder();
		while (it.hasNext()) {
			walk.append(it.getNodeIndex()).append(((NodeInterface)it.next()).getNodeText()).append(' ');
		}
		// Preorder visits a parent before its children and children in the order added;
		// getNodeIndex, read before next, is the index of the node next returns.
		assertEquals("0root 1fruit 2apple 3pear 4veg 5leek ", walk.toString());
		try {
			// After the sixth node, nextNode throws NoSuchElementException instead of returning
			// null.
			it.nextNode();
			fail("walk is done");
		} catch (NoSuchElementException expected) {
		}
		it.setNodeIndex(3);
		assertEquals("pear", ((NodeInterface)it.getNode()).getNodeText());
		// Pear's parents are root and fruit, so two.
		assertEquals(2, it.getNodeParents().length);
		it.setNode(veg);
		// Positioning by node gives that node's preorder index: veg comes after root, fruit, apple
		// and pear.
		assertEquals(4, it.getNodeIndex());
		assertFalse(it.equals(new PreorderTreeIterator(tree)));
		try {
			// Six nodes give valid indexes 0 to 5.
			it.setNodeIndex(6);
			fail("no such index");
		} catch (IndexOutOfBoundsException expected) {
		}
		try {
			// A node outside the tree cannot be found, so NoSuchElementException is thrown.
			it.setNode(new Node("elsewhere"));
			fail("node not in the tree");
		} catch (NoSuchElementException expected) {
		}
		try {
			it.remove();
			fail("remove");
		} catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void enumeratorsAndPrintContents() {
		OrderedCollection oc = new OrderedCollection(new Object[] {"one", "two"});
		Enumerator e = (Enumerator)oc.getItems();
		assertEquals("one", e.nextElement());
		// finish ends the enumeration early, so "two" is never returned.
		assertFalse(e.finish().hasMoreElements());

		StringWriter out = new StringWriter();
		oc.apply(new PrintContents(new PrintWriter(out)));
		// Each element is printed as "item: " plus its text and the platform line separator, in
		// collection order.
		assertEquals("item: one" + System.lineSeparator() + "item: two" + System.lineSeparator(), out.toString());
	}
}
