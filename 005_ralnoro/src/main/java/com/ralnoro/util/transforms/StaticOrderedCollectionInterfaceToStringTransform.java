package com.ralnoro.util.transforms;

import com.ralnoro.collection.StaticOrderedCollectionInterface;

/**
 * Writes the items of an ordered collection as text, in their order,
 * separated by the list delimiter; StringToOrderedCollectionInterfaceTransform
 * reads the text back.
 */
public class StaticOrderedCollectionInterfaceToStringTransform extends
		StaticCollectionInterfaceToStringTransform {

	static final long serialVersionUID = 2476730154939567305L;

	public static final StaticOrderedCollectionInterfaceToStringTransform defaultInstance = new StaticOrderedCollectionInterfaceToStringTransform();

	public Class getInputClass() {
		return StaticOrderedCollectionInterface.class;
	}
}
