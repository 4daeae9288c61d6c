package com.ralnoro.collection;

/** An object that reports changes of its contents to <I>ContentsChangedListener</I>s.
 * @see ContentsChangedEvent
 */
public interface ContentsChangedSource {

	/** Add a listener for ContentsChangedEvents. */
	void addContentsChangedListener(ContentsChangedListener listener);

	/** Remove a listener for ContentsChangedEvents. */
	void removeContentsChangedListener(ContentsChangedListener listener);

}
