/*
 * Tests Component behaviour through two small subclasses. Gauge's setLevel asks vetoable listeners
 * before changing anything and then fires a property change. TextView declares a required model
 * interface and records each hook call the framework makes on it. record attaches a listener that
 * collects "name=newValue" strings, so the tests can assert exactly which events fired. The first
 * test drives events, vetoes, cloning and bean introspection on a Gauge; the second attaches,
 * changes, refuses and detaches models on a TextView and checks the order of trap, refresh and
 * untrap calls.
 */
package com.ralnoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.beans.Introspector;
import com.ralnoro.lang.BooleanOperator;
import com.ralnoro.lang.IntegerData;
import com.ralnoro.lang.StringData;
import com.ralnoro.lang.StringDataInterface;

import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** Components: events, vetoes, clones, extended bean info, models. */
public class ComponentBeansTest {

	/** A component with a constrained, bound "level". */
	public static class Gauge extends Component implements PublicClonable {
		private int level;

		/**
		 * The assertions below expect Introspector.getBeanInfo(Gauge.class) to apply this:
		 * defaultInputPropertyName and shortDescription land on the bean descriptor, and each
		 * propertyMetadata entry is a list of name/value pairs whose "Name" pair picks the
		 * property that the other pairs apply to.
		 */
		public static ExtendedBeanInfo getExtendedBeanInfo() {
			ExtendedBeanInfo ebi = new ExtendedBeanInfo();
			ebi.defaultInputPropertyName = "level";
			ebi.shortDescription = "A gauge";
			ebi.propertyMetadata = new String[][][] {
				{{"Name", "level"}, {"Linkable", "false"}, {"Description", "The level"}},
				{{"Name", "modelInterface"}, {"Hidden", "true"}}
			};
			return ebi;
		}

		public int getLevel() {
			return level;
		}

		/**
		 * The veto is fired before the field changes, so a PropertyVetoException leaves level as
		 * it was and fires no property change; old is captured only after the veto check passes.
		 */
		public void setLevel(int newLevel) throws PropertyVetoException {
			fireVetoableChange("level", new Integer(level), new Integer(newLevel));
			int old = level;
			level = newLevel;
			firePropertyChange("level", new Integer(old), new Integer(newLevel));
		}
	}

	/** A view of a text model, told of the model's text changes. */
	public static class TextView extends Component {
		public List calls = new ArrayList();

		public TextView() {
			Vector required = new Vector();
			// Each entry is a triple: the interface name, the model property to watch, and the
			// method of this view to call when that property changes, here modelTextChanged.
			required.addElement(new String[] {"com.ralnoro.lang.StringDataInterface", "text", "modelTextChanged"});
			setRequiredInterfaces(required);
		}

		/**
		 * Registers this view as a property change listener of the model so the model's changes
		 * reach the view; the cast expects every model passed here to be a Component.
		 */
		public void trapInterfaceEvents(ModelInterface model) {
			calls.add("trap");
			((Component)model).addPropertyChangeListener(this);
		}

		public void removeInterfaceTraps(ModelInterface model) {
			calls.add("untrap");
			((Component)model).removePropertyChangeListener(this);
		}

		public void refresh(ModelInterface model) {
			calls.add("refresh:" + ((StringDataInterface)model).getText());
		}

		public void modelTextChanged() {
			calls.add("changed:" + ((StringDataInterface)getModelInterface()).getText());
		}
	}

	/**
	 * Returns the live list the listener appends to, so assertions made later see events fired
	 * after this call.
	 */
	private static List record(Component c) {
		final List events = new ArrayList();
		c.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				events.add(e.getPropertyName() + "=" + e.getNewValue());
			}
		});
		return events;
	}

	@Test
	public void componentFiresVetoesClonesAndDescribesItself() throws Exception {
		Gauge gauge = new Gauge();
		List events = record(gauge);
		gauge.addVetoableChangeListener(new VetoableChangeListener() {
			public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
				// Only negative levels are vetoed; zero and above pass.
				if (((Integer)e.getNewValue()).intValue() < 0)
					throw new PropertyVetoException("negative", e);
			}
		});

		gauge.setLevel(7);
		assertEquals("[level=7]", events.toString());
		assertTrue(gauge.anyPropertyChangeListeners());

		// The veto throws out of setLevel before level is assigned, so the level stays 7 and no
		// second event is recorded.
		try {
			gauge.setLevel(-1);
			fail("a negative level must be vetoed");
		}
		catch (PropertyVetoException expected) {
		}
		assertEquals(7, gauge.getLevel());
		assertEquals(1, events.size());

		// a clone has the value but not the listeners of the original
		Gauge copy = (Gauge)gauge.clone();
		assertNotSame(gauge, copy);
		assertEquals(7, copy.getLevel());
		assertFalse(copy.anyPropertyChangeListeners());
		// -5 is accepted on the copy because the veto listener was not copied, and the original's
		// event list still holds one entry.
		copy.setLevel(-5);
		assertEquals(-5, copy.getLevel());
		assertEquals(1, events.size());

		// the extended bean info is applied over the JavaBeans introspection
		BeanInfo info = Introspector.getBeanInfo(Gauge.class);
		assertEquals("A gauge", info.getBeanDescriptor().getShortDescription());
		assertEquals("A gauge", gauge.getComponentDescription());
		assertEquals("level", info.getBeanDescriptor().getValue("defaultInputPropertyName"));
		PropertyDescriptor level = Introspector.getPropertyDescriptor("level", info);
		assertTrue(level.isBound());
		assertEquals("The level", level.getShortDescription());
		// The cast reaches the library's own PropertyDescriptor subtype, which carries the
		// Linkable metadata; the "false" pair from getExtendedBeanInfo makes level not linkable.
		assertFalse(((com.ralnoro.beans.PropertyDescriptor)level).isLinkable());
		// the subclass hides what Component shows; Component's own metadata still applies
		assertTrue(Introspector.getPropertyDescriptor("modelInterface", info).isHidden());
		assertFalse(Introspector.getPropertyDescriptor("modelInterface", Introspector.getBeanInfo(IntegerData.class)).isHidden());
		assertTrue(Introspector.getPropertyDescriptor("designTime", info).isExpert());
		assertTrue(Introspector.getPropertyDescriptor("linkInfo", info).isHidden());
		// An unknown property name yields null rather than an exception.
		assertNull(Introspector.getPropertyDescriptor("noSuchProperty", info));

		// the events it fires, as a multiple-value event source
		assertTrue(gauge.supportsListenerInterface(PropertyChangeListener.class));
		assertFalse(gauge.supportsListenerInterface(java.awt.event.ActionListener.class));
		Method propertyChange = PropertyChangeListener.class.getMethod("propertyChange", new Class[] {PropertyChangeEvent.class});
		// getEventMethod maps the listener method to the event accessor that tells events apart,
		// here getPropertyName.
		assertEquals("getPropertyName", gauge.getEventMethod(propertyChange).getName());
		// Event values are quoted property names, and hidden properties are left out of the list.
		List values = Arrays.asList(gauge.getEventValues(propertyChange));
		assertTrue(values.contains("\"level\""));
		assertFalse(values.contains("\"linkInfo\""));   // hidden
	}

	@Test
	public void modelIsAttachedOnlyWithTheRequiredInterfaces() {
		TextView view = new TextView();
		List events = record(view);
		StringData model = new StringData("one");

		// StringData has the StringDataInterface named in the view's required interfaces;
		// BooleanOperator does not.
		assertTrue(view.supportsRequiredInterfaces(model));
		assertFalse(view.supportsRequiredInterfaces(new BooleanOperator()));

		view.setModelInterface(model);
		assertSame(model, view.getModelInterface());
		// Attaching traps the model's events first and then refreshes the view from the model's
		// current text, "one"; setModelInterface also fires a modelInterface property change.
		assertEquals("[trap, refresh:one]", view.calls.toString());
		assertTrue(events.contains("modelInterface=" + model));

		// a change of the model's text calls the method the required interfaces name
		model.setText("two");
		assertEquals("changed:two", view.calls.get(view.calls.size() - 1));

		// A refused model throws IllegalArgumentException and leaves the current model attached.
		try {
			view.setModelInterface(new BooleanOperator());
			fail("a model without StringDataInterface must be refused");
		}
		catch (IllegalArgumentException expected) {
		}
		assertSame(model, view.getModelInterface());

		// Setting null removes the traps from the old model, so a later text change adds no call;
		// n holds the count taken before that change.
		view.setModelInterface(null);
		assertNull(view.getModelInterface());
		assertEquals("untrap", view.calls.get(view.calls.size() - 1));
		int n = view.calls.size();
		model.setText("three");
		assertEquals(n, view.calls.size());
	}
}
