/*
 * Selects entries of an association list either by integer position or by association key. All
 * lookup is delegated to the AssociationListInterface held as the collection.
 */
package com.ralnoro.util.selectors;

import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.collection.AssociationListInterface;

public class AssociationListSelector extends IntegerIndexedSelector {
  public static final String RB_KEY = "AssociationListSelector.";
  static final long serialVersionUID = 6958288708147432500L;

  public AssociationListSelector() {}
  public AssociationListSelector(Object collection, Object key) {
    super(collection, key);
  }
  public static ExtendedBeanInfo getExtendedBeanInfo() {
    String[][][] propertyMetadata = {};

    ExtendedBeanInfo ebi = new ExtendedBeanInfo();
    ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
    ebi.propertyMetadata = propertyMetadata;
    return ebi;
  }
  public Object getValue(int index) {
    return ((AssociationListInterface)getCollection()).get(index);
  }
  /**
   * A null key gives null. A key that computeIntegerKey accepts, e.g. 3 or "3", is used as a
   * position. A key it rejects with IllegalArgumentException is looked up as an association key.
   */
  public Object getValue(Object key) {
    if (key == null)
      return null;
    try {
      return getValue(computeIntegerKey(key));
    } catch(IllegalArgumentException iae) {
      // not an integer key: look it up by association key
      return ((AssociationListInterface)getCollection()).get(key);
    }
  }
  /**
   * Returns whatever index getIndex reports, with no not-found check here.
   */
  public int keyAsInteger(Object value) {
    return ((AssociationListInterface)getCollection()).getIndex(value, 0);
  }
}
