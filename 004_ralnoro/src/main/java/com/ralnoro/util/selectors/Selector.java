/*
 * Chooses a concrete selection strategy for each collection by its runtime class and delegates all
 * key and value lookups to it, while keeping the BaseSelector key, value and event state itself. A
 * static registry maps collection classes or interfaces to strategy classes and is filled in the
 * static initializer; arrays always get ArraySelector, and unmatched classes fall back to
 * PropertySelector. Setting a collection builds and installs a fresh strategy before the base
 * class rewires its listeners. The strategy's own "key" and "value" events are re-fired as this
 * selector's events.
 */
package com.ralnoro.util.selectors;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.beans.Util;
import com.ralnoro.collection.AssociationList;
import com.ralnoro.util.Classes;

import java.beans.PropertyChangeEvent;

public class Selector extends BaseSelector {
  public static final String RB_KEY = "Selector.";
  static final long serialVersionUID = -8616070161193922343L;

  /**
   * Marks selectionStrategy as an expert, hidden bean property and adds a short description
   * fetched from RB.
   */
  public static ExtendedBeanInfo getExtendedBeanInfo() {
    String[][][] propertyMetadata = {
      {
      { "Name", "selectionStrategy", },
	{ "Description", RB.getStringResource(RB_KEY, "selectionStrategy.pd.txt") },
	{ "Expert", "true" },
	{ "Hidden", "true" },
      },
    };

    ExtendedBeanInfo ebi = new ExtendedBeanInfo();
    ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
    ebi.propertyMetadata = propertyMetadata;
    return ebi;
  }
  private SelectorInterface strategy;
  /**
   * Ordered pairs of collection class and selector class; registration inserts at index 0 and
   * findSelectorClass scans from index 0, so the latest registration wins when several entries
   * match.
   */
  protected static AssociationList selectors;
  private static Class selectorInterfaceClass;

  static {
    selectors = new AssociationList();

    // Only the Vector mapping is outside the optional wrapper: if it fails, the catches below skip
    // every registration after it, whereas each optional failure is logged and the next
    // registration still runs.
    try {
      registerSelector("java.util.Vector", "com.ralnoro.util.selectors.VectorSelector");
      registerOptionalSelector("java.util.Dictionary", "com.ralnoro.util.selectors.DictionarySelector");
      registerOptionalSelector("com.ralnoro.table.StaticTableInterface", "com.ralnoro.util.selectors.ColumnSelector");
      registerOptionalSelector("com.ralnoro.sasserver.dataset.DataSetInterface", "com.ralnoro.util.selectors.ColumnSelector");
      registerOptionalSelector("com.ralnoro.collection.StaticPropertyBagInterface",
		       "com.ralnoro.util.selectors.StaticPropertyBagSelector");
      registerOptionalSelector("com.ralnoro.collection.StaticDictionaryInterface",
		       "com.ralnoro.util.selectors.StaticDictionarySelector");
      registerOptionalSelector("com.ralnoro.util.IndexedGetInterface", "com.ralnoro.util.selectors.IndexedGetSelector");
      registerOptionalSelector("com.ralnoro.collection.AssociationListInterface", "com.ralnoro.util.selectors.AssociationListSelector");
    } catch (ClassNotFoundException e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    } catch (Exception e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    } catch (ExceptionInInitializerError e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
      e.getException().printStackTrace();
    } catch (Error e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
    // Usually a no-op, because registerSelector already loaded the interface class once any
    // registration reached the Class overload.
    loadSelectorInterfaceClass();
  }

  public Selector() {}

  public Selector(Object collection, Object key) {
    super(collection, key);
  }

  public void setCollection(Object newCollection) {
    // A new strategy is built on every call, even when the same collection is set again; in that
    // case the base class returns early, but the strategy has already been replaced. A null
    // collection gives a null strategy.
    setCollection(newCollection, newSelector(newCollection));
  }

  public void setCollection(Object newCollection, SelectorInterface s) {
    // The strategy is installed first so that the base class's maybeFireValue derives the new
    // value through the new strategy.
    setSelectionStrategy(s);
    super.setCollection(newCollection);
  }
  public void setKey(Object key)
  {
     // The strategy receives the key first, and any "key" or "value" events it fires are forwarded
     // by propertyChange before the base class fires its own.
     if (getSelectionStrategy() != null)
        getSelectionStrategy().setKey(key);
     super.setKey(key);
  }
  void setSelectionStrategy(SelectorInterface newStrategy) {
    if (strategy == newStrategy)
      return;

    SelectorInterface oldSelectionStrategy = getSelectionStrategy();
    // The result is discarded; the call refreshes the found flag against the old strategy before
    // that strategy is detached.
    getValue();

    if (oldSelectionStrategy != null)
      Util.removePropertyChangeListener(oldSelectionStrategy, this);
    strategy = newStrategy;
    if (newStrategy != null)
      Util.addPropertyChangeListener(newStrategy, this);

    firePropertyChange("selectionStrategy", oldSelectionStrategy, getSelectionStrategy());
    // Re-announces the derived key or value, since it may differ under the new strategy.
    update();
  }

  SelectorInterface getSelectionStrategy()
  { return strategy; }

  /**
   * With no strategy, for instance after a null collection, this throws NullPointerException,
   * which BaseSelector.getValue turns into a null result with found set to false.
   */
  public Object getValue(Object key) {
    return getSelectionStrategy().getValue(key);
  }
  public Object getKey(Object value) {
    return getSelectionStrategy().getKey(value);
  }

  private static void loadSelectorInterfaceClass() {
    // Lazy and idempotent because both the static initializer and every registerSelector call go
    // through here; a load failure leaves the field null and is only logged.
    if (selectorInterfaceClass != null)
      return;

    try {
      selectorInterfaceClass = GlobalInfoTable.loadClass("com.ralnoro.util.selectors.SelectorInterface");
    } catch (ClassNotFoundException e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    } catch (ExceptionInInitializerError e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
      e.getException().printStackTrace();
    }
    System.out.println("selectorInterfaceClass == " + selectorInterfaceClass);
  }

  public static void registerSelector(Class collectionClass, Class selectorClass) {
    loadSelectorInterfaceClass();
    // A selector class that does not implement SelectorInterface is rejected with
    // IllegalArgumentException before anything is added.
    if (Classes.implementsInterface(selectorClass, selectorInterfaceClass)) {
      System.out.println("register " + collectionClass.getName() + " for " + selectorClass.getName());
      
      selectors.add(0, collectionClass, selectorClass);
    }
    else
      throw new IllegalArgumentException();
  }

  public static void registerSelector(String collectionClassName, String selectorClassName)
    throws ClassNotFoundException {
	   System.out.println("registerSelector(" + collectionClassName + ", " + selectorClassName + ")");
    registerSelector(GlobalInfoTable.loadClass(collectionClassName),
		     GlobalInfoTable.loadClass(selectorClassName));
  }

  /**
   * Swallows both exceptions and errors, such as a class missing from the classpath, so one absent
   * optional mapping does not stop the others.
   */
  private static void registerOptionalSelector(String collectionClassName, String selectorClassName) {
    try {
      registerSelector(collectionClassName, selectorClassName);
    } catch (Exception e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    } catch (Error e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Forwards key and value changes of the selection strategy to this selector's listeners.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    String name = evt.getPropertyName();

    // Only the strategy's "key" and "value" events are relayed; the base call still runs for every
    // event but updates only when the source is the collection.
    if (evt.getSource() == getSelectionStrategy() &&
        ("key".equals(name) || "value".equals(name)))
      firePropertyChange(name, evt.getOldValue(), evt.getNewValue());
    super.propertyChange(evt);
  }

  public static SelectorInterface newSelector(Object collection) {
    // A null collection yields no strategy, since there is no class to look up.
    if (collection == null)
      return null;

    SelectorInterface sel = newSelector(collection.getClass());

    sel.setCollection(collection);
    return sel;
  }

  public static SelectorInterface newSelector(Class collectionClass) {
    Class selector = findSelectorClass(collectionClass);

    System.out.println("For " + collectionClass.getName() + ", use " + selector.getName());
    return createSelector(selector);
  }

  /**
   * Any instantiation failure, such as a missing public no-argument constructor, is swallowed and
   * null is returned.
   */
  private static SelectorInterface createSelector(Class selectorClass) {
    SelectorInterface sel = null;

    try {
      sel = (SelectorInterface)selectorClass.newInstance();
    } catch (Exception e) {}
    return sel;
  }

  public static Class findSelectorClass(Class collectionClass) {
    // Arrays are matched before the registry is consulted, so no registered mapping ever applies
    // to an array class.
    if (collectionClass.isArray())
      return ArraySelector.class;

    Class registeredClass;

    for (int i = 0; i < selectors.count(); ++i) {
      registeredClass = (Class)selectors.getKey(i);
      // Interface entries match by implementation and class entries by inheritance; because
      // AssociationListInterface ends up at index 0 and Vector at the end, a class that both
      // extends Vector and implements that interface gets AssociationListSelector.
      if (registeredClass.isInterface() && Classes.implementsInterface(collectionClass, registeredClass))
	return (Class)selectors.get(i);
      else if (Classes.extendsClass(collectionClass, registeredClass))
	return (Class)selectors.get(i);
    }
    // Fallback for any class that nothing matched, including the case where every registration
    // failed.
    return PropertySelector.class;
  }
}
