package com.ralnoro.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ralnoro.lang.StringData;

import java.beans.PropertyEditorSupport;

import org.junit.Test;

/** The listener that hands an object standing for a null value to its editor on the first change. */
public class NullValuePropertyChangeListenerTest {

	@Test
	public void firstChangeOfTheObjectReachesTheEditorOnce() {
		final int[] calls = new int[1];
		// Counts setValue calls, to show the editor is reached exactly once.
		PropertyEditorSupport editor = new PropertyEditorSupport() {
			public void setValue(Object value) {
				calls[0]++;
				super.setValue(value);
			}
		};
		StringData value = new StringData();
		// The object comes back unchanged, and the editor is not touched until the object changes.
		assertSame(value, NullValuePropertyChangeListener.listenToObject(value, editor));
		assertEquals(0, calls[0]);

		value.setText("first");
		assertSame(value, editor.getValue());
		value.setText("second");
		// After the first change the listener no longer calls the editor.
		assertEquals(1, calls[0]);
	}
}
