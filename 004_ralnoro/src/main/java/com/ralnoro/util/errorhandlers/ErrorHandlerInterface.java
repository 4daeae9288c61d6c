package com.ralnoro.util.errorhandlers;

import com.ralnoro.ComponentInterface;
import com.ralnoro.text.Message;

/**
 * Handles the errors that a component reports.
 *
 * @see com.ralnoro.util.SystemLog
 */
public interface ErrorHandlerInterface {

	/**
	 * Handle an error.
	 *
	 * @param comp    The component reporting the error.
	 * @param message The error message.
	 * @param code    The code of the error.
	 */
	public void handleError(ComponentInterface comp, Message message, String code);
}
