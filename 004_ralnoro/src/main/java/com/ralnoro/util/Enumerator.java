package com.ralnoro.util;

import java.util.Enumeration;

/**
 * An Enumerator or <code>Enumeration</code> object with additional
 * enumerating functionality.  In addition to the <code>Enumeration</code>
 * functionality you can mark the Enumerator as finished using the
 * <code>finish()</code> method.  Once finish is called the Enumerator is
 * available for reuse by other enuemrations using the data structure
 * containing it, such as a <code>Dictionary</code> or a <code>List</code>.
 */
public interface Enumerator extends Enumeration
{
	/**
	 * Marks the Enumerator as 'finished'.  When the Enumerator has been
	 * marked 'finished' it is free for reuse by other enuemrations using
	 * the data structure containing it. 
	 */
	public Enumerator finish();
}
