package com.ralnoro.util;

/**
 * A list of {@link AlarmListener}s that passes each alarm on to all of them.
 * A listener that throws a RuntimeException is reported on System.err and the
 * remaining listeners are still notified.
 */
public final class AlarmListenerList implements AlarmListener {

	/**
	 * The listeners; a new array is made on each change, so that
	 * an alarm being fired is not disturbed by it.
	 */
	private AlarmListener[] listeners = new AlarmListener[0];

	/**
	 * Adds a listener to the list. Null and already added listeners are ignored.
	 *
	 * @param listener the listener to add
	 * @see #remove
	 */
	public synchronized void add(AlarmListener listener) {
		if (listener == null || indexOf(listener) != -1) {
			return;
		}
		AlarmListener[] extended = new AlarmListener[listeners.length + 1];
		System.arraycopy(listeners, 0, extended, 0, listeners.length);
		extended[listeners.length] = listener;
		listeners = extended;
	}

	/**
	 * Removes a listener from the list.
	 *
	 * @param listener the listener to remove
	 * @see #add
	 */
	public synchronized void remove(AlarmListener listener) {
		int index = indexOf(listener);
		if (index == -1) {
			return;
		}
		AlarmListener[] reduced = new AlarmListener[listeners.length - 1];
		System.arraycopy(listeners, 0, reduced, 0, index);
		System.arraycopy(listeners, index + 1, reduced, index, reduced.length - index);
		listeners = reduced;
	}

	private int indexOf(AlarmListener listener) {
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] == listener) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Sends the alarm event to all listeners. Listeners added during the
	 * broadcast do not receive the current event.
	 *
	 * @param event the event to pass on
	 */
	public void fireAlarm(AlarmEvent event) {
		AlarmListener[] scan = listeners;
		for (int i = 0; i < scan.length; i++) {
			try {
				scan[i].fireAlarm(event);
			} catch (RuntimeException ex) {
				System.err.println(ex.getMessage());
				ex.printStackTrace(System.err);
			}
		}
	}
}
