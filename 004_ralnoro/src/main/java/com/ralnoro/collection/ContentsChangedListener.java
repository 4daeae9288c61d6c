package com.ralnoro.collection;

import java.util.EventListener;

/** Receives notifications of changes to the contents of a collection.
 * 
 * @see ContentsChangedEvent
 * @see ContentsChangedSource
 */
public interface ContentsChangedListener extends EventListener {

	/** The contents of a collection changed.
	 * @param event what changed; <I>CollectionChangedInfo</I> and
	 *		<I>DictionaryChangedInfo</I> events tell how. */
	void contentsChanged(ContentsChangedEvent event);

}
