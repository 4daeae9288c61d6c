package com.ralnoro.util;

import java.util.EventListener;

/**
 * Receives the alarms fired by an {@link AlarmInterface}.
 *
 * @see com.ralnoro.util.AlarmEvent
 */
public interface AlarmListener extends EventListener {

	/**
	 * Called each time the alarm goes off.
	 *
	 * @param event the alarm event; its source is the alarm that fired.
	 */
	void fireAlarm(AlarmEvent event);
}
