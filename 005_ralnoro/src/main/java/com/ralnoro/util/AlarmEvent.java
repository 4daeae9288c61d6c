package com.ralnoro.util;

import java.util.EventObject;

/**
 * The event given to {@link AlarmListener}s when an alarm goes off.
 * The source of the event is the alarm that fired.
 */
public class AlarmEvent extends EventObject {

	static final long serialVersionUID = 3094867205182736416L;

	/**
	 * Creates an alarm event.
	 *
	 * @param source the alarm that fires the event
	 */
	public AlarmEvent(Object source) {
		super(source);
	}
}
