/*
 * Checks three helpers through their public calls. PropertySerializer captures a bean's
 * properties, survives Java serialization and writes them onto a new bean. ParameterBag turns
 * string entries into bean properties that fire change events and can be reached through the
 * reflective Util helpers. ParamObjectBase reads -name=value arguments by name. Each test builds
 * its own objects, so no state is shared between tests.
 */
package com.ralnoro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.ComponentException;
import com.ralnoro.PropertyLinkAdaptor;
import com.ralnoro.beans.Util;
import com.ralnoro.lang.IntegerData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** Bean properties saved and restored, run-time properties, -name=value arguments. */
public class BeanPropertiesTextTest {

	@Test
	public void serializerSavesAndRestoresProperties() throws Exception {
		// The assertions read these five arguments back as value 7, minimum 2, maximum 40, unit
		// increment 3 and block increment 9.
		IntegerRange range = new IntegerRange(7, 2, 40, 3, 9);
		PropertySerializer saved = new PropertySerializer();
		saved.setObject(range);

		// through a serialized copy, as a saved file would hold it
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(saved);
		PropertySerializer loaded = (PropertySerializer)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		// A default-built range is the target, so every value checked next must come from the
		// loaded serializer and not from construction.
		IntegerRange restored = new IntegerRange();
		loaded.updateObject(restored);
		assertEquals(40, restored.getMaximum());
		assertEquals(2, restored.getMinimum());
		assertEquals(7, restored.getValue());
		assertEquals(3, restored.getUnitIncrement());
		assertEquals(9, restored.getBlockIncrement());

		try {
			// The strict update throws ClassCastException when the target is not the class whose
			// properties were saved.
			loaded.updateObject(new IntegerData());
			fail("another class must be refused");
		}
		catch (ClassCastException expected) {
		}
		IntegerData other = new IntegerData(4);
		loaded.updateSafeObject(other);     // only the properties that fit are set
		// The value 4 survives, because the safe update neither throws nor overwrites integerData
		// from the range's properties.
		assertEquals(4, other.getIntegerData());
	}

	@Test
	public void bagReportsItsRunTimeProperties() {
		ParameterBag bag = new ParameterBag();
		final List events = new ArrayList();
		bag.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				events.add(e.getPropertyName());
			}
		});
		// Each set fires one event named beanInfo rather than the entry's name, so two sets give
		// exactly two beanInfo events.
		bag.set("width", "10");
		bag.set("color", "red");
		assertEquals("[beanInfo, beanInfo]", events.toString());

		PropertyDescriptor[] properties = bag.getBeanInfo().getPropertyDescriptors();
		List names = new ArrayList();
		for (int i = 0; i < properties.length; i++)
			names.add(properties[i].getName());
		// The HashSet comparison ignores descriptor order, and the size check next rules out a
		// duplicate descriptor.
		assertEquals(new HashSet(Arrays.asList(new String[] {"color", "width"})), new HashSet(names));
		assertEquals(2, names.size());
		// The bag answers for its own entries: the value stays the String "red" and its type is
		// String.
		assertEquals("red", bag.getPropertyValue(bag, "color"));
		assertEquals(String.class, bag.getPropertyType(bag, "color"));
		assertTrue(PropertyLinkAdaptor.isLinkable(bag, "color"));

		// by name: accessor methods first, then the bag's own answer
		assertEquals("red", Util.getPropertyValue(bag, "color"));
		assertEquals(String.class, Util.getPropertyType(bag, "color"));
		// componentDescription is not added as an entry, since removing color later leaves exactly
		// one descriptor (width).
		Util.setPropertyValue(bag, "componentDescription", "parameters");
		assertEquals("parameters", Util.getPropertyValue(bag, "componentDescription"));
		try {
			// IntegerData has neither a color accessor nor a bag behind it, so the lookup fails
			// with ComponentException.
			Util.getPropertyValue(new IntegerData(), "color");
			fail("a bean without the property must be refused");
		}
		catch (ComponentException expected) {
		}

		bag.remove("color");
		// Removing one of the two entries leaves one descriptor, so the descriptors follow the
		// entries.
		assertEquals(1, bag.getBeanInfo().getPropertyDescriptors().length);
		bag.removeAll();
		// an empty bag falls back to the introspected properties
		assertNull(new DynamicBeanInfo().getPropertyDescriptors());
	}

	@Test
	public void argumentsAreReadByName() {
		// The leading dash is optional ("port=8080"), names match without regard to case ("-Host"
		// is read as "host", "port" as "PORT"), and a flag without "=" reads as an empty string,
		// just like "-empty=".
		ParamObjectBase params = new ParamObjectBase(new String[] {"-Host=example", "port=8080", "-verbose", "-empty="});
		assertEquals("example", params.getParam("host"));
		assertEquals("8080", params.getParam("PORT"));
		assertEquals("", params.getParam("verbose"));
		assertEquals("", params.getParam("empty"));
		// An absent name gives null, or the supplied default in the two-argument form; a parser
		// built without arguments knows no names.
		assertNull(params.getParam("missing"));
		assertEquals("none", params.getParam("missing", "none"));
		assertNull(new ParamObjectBase().getParam("host"));
	}
}
