package com.ralnoro.util.validators;

import com.ralnoro.text.Message;

/**
 * Validates the values that a component takes, e.g. the text typed into a field.
 * When a value is refused, the validation message and its code tell why.
 *
 * @see ValidatorInterface
 */
public interface ValidationInterface {

	/**
	 * Validate a value.
	 *
	 * @param component The component receiving the value.
	 * @param value     The value to test.
	 * @return True if the value is acceptable; false if not, with the validation
	 *         message and code set.
	 */
	public boolean validateValue(Object component, Object value);

	/**
	 * Normalize a value before it is validated.
	 *
	 * @param component The component receiving the value.
	 * @param value     The value to normalize.
	 * @return The normalized value.
	 */
	public Object normalizeValue(Object component, Object value);

	/**
	 * @return The code of the last validation message, or null.
	 */
	public String getValidationMessageCode();

	/**
	 * @param code The code of the validation message, or null.
	 */
	public void setValidationMessageCode(String code);

	/**
	 * @return The message telling why the last value was refused, or null.
	 */
	public Message getValidationMessage();

	/**
	 * @param message The message telling why the last value was refused.
	 */
	public void setValidationMessage(Message message);
}
