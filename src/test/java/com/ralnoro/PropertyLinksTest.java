/*
 * Tests property links, where a target component's property follows a source property and the
 * value is converted on the way, set up through the component's addLink or through
 * PropertyLinkAdaptor. The tests cover following and removing a link, two links in opposite
 * directions that must not loop, cloning from inside a change notification, a transform that fails
 * on the first synchronization or on a later change, and a Swing JSlider as source, heard through
 * the link proxy map.
 */
package com.ralnoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.lang.IntegerData;
import com.ralnoro.lang.StringData;
import com.ralnoro.util.transforms.TransformException;
import com.ralnoro.util.transforms.TransformInterface;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JSlider;

import org.junit.Test;

/** Property links between components, and to a source heard through the link proxy map. */
public class PropertyLinksTest {

	@Test
	public void textLinkedToIntegerFollowsAndCanBeRemoved() {
		StringData text = new StringData("5");
		IntegerData number = new IntegerData();

		// The target property comes first, then the source component and its property; adding the
		// link copies "5" into the integer at once.
		number.addLink("integerData", text, "text");
		assertEquals(5, number.getIntegerData());   // synchronized when linked

		text.setText("42");
		assertEquals(42, number.getIntegerData());

		// queryLinks lists links by target property; "text" is not a target property of number, so
		// it has none.
		PropertyLinkInfo[] links = number.queryLinks("integerData");
		assertEquals(1, links.length);
		assertSame(text, links[0].sourceComponent);
		assertEquals("text", links[0].sourceProperty);
		assertEquals(0, number.queryLinks("text").length);
		assertTrue(number.isLinked("integerData", text, "text"));

		number.removeLink("integerData", text, "text");
		assertFalse(number.isLinked("integerData", text, "text"));
		assertEquals(0, number.queryLinks().length);
		text.setText("7");
		// After removal the integer keeps its last value, 42.
		assertEquals(42, number.getIntegerData());
	}

	@Test
	public void twoWayLinkDoesNotLoop() {
		StringData text = new StringData("1");
		IntegerData number = new IntegerData(1);
		number.addLink("integerData", text, "text");
		// With both links each set feeds back to its origin, and the assertions need the values to
		// settle rather than recurse.
		text.addLink("text", number, "integerData");

		text.setText("12");
		assertEquals(12, number.getIntegerData());
		number.setIntegerData(30);
		assertEquals("30", text.getText());

		// Removing text's links stops number's changes from reaching text, which keeps "30".
		text.removeAllLinks();
		number.setIntegerData(31);
		assertEquals("30", text.getText());
	}

	@Test
	public void cloneDuringAChangeLeavesTheOriginalsLinksWorking() {
		final StringData text = new StringData("0");
		final IntegerData number = new IntegerData();
		number.addLink("integerData", text, "text");
		text.addLink("text", number, "integerData");
		final Object[] copy = new Object[1];
		// The listener clones number once, while a linked change is being delivered; the later set
		// must still reach text, so the clone must not take over or break the original's links.
		number.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				try {
					if (copy[0] == null)
						copy[0] = number.clone();
				}
				catch (CloneNotSupportedException x) {
					throw new RuntimeException(x);
				}
			}
		});
		text.setText("1");
		text.setText("2");
		number.setIntegerData(5);
		assertEquals("5", text.getText());
	}

	@Test
	public void failingTransformLeavesTheTargetAsItWas() {
		// A transform that always fails, to show that a failed conversion never writes the target.
		TransformInterface failing = new TransformInterface() {
			public Object transform(Object value) throws TransformException {
				throw new TransformException("refused " + value);
			}
		};
		StringData text = new StringData("9");
		IntegerData number = new IntegerData(3);

		try {
			// Here the source comes first and the target second, the reverse of the component's
			// own addLink; the failure on the first synchronization is wrapped in a
			// ComponentException whose target exception is the TransformException.
			PropertyLinkAdaptor.addLink(text, "text", number, "integerData", failing);
			fail("the first synchronization must fail");
		}
		catch (ComponentException e) {
			assertTrue(e.getTargetException() instanceof TransformException);
		}
		assertEquals(3, number.getIntegerData());

		// with a source text that does not convert, the change is reported and not applied
		number.addLink("integerData", text, "text");
		// (the failure is printed by the firing component: keep it out of the test output)
		PrintStream out = System.out;
		PrintStream err = System.err;
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			// The StringData keeps the bad text; only the conversion into number fails.
			text.setText("not a number");
		}
		finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertEquals(9, number.getIntegerData());
		assertEquals("not a number", text.getText());

		try {
			PropertyLinkAdaptor.addLink(text, "text", number, "noSuchProperty");
			fail("an unknown target property must be refused");
		}
		catch (ComponentException e) {
			// The error message names the unknown property.
			assertTrue(e.getMessage(), e.getMessage().indexOf("noSuchProperty") >= 0);
		}
	}

	@Test
	public void sliderValueIsHeardThroughTheProxyMap() {
		JSlider slider = new JSlider(0, 100, 10);
		IntegerData number = new IntegerData();
		// JSlider is not a library component, yet the link connects and synchronizes at once,
		// giving 10.
		PropertyLinkAdaptor link = PropertyLinkAdaptor.addLink(slider, "value", number, "integerData");
		assertTrue(link.isConnected());
		assertEquals(10, number.getIntegerData());

		slider.setValue(60);
		assertEquals(60, number.getIntegerData());

		// After removeLink the slider's changes no longer reach the integer.
		link.removeLink();
		slider.setValue(70);
		assertEquals(60, number.getIntegerData());
	}
}
