package com.ralnoro.lang;

/**
 * Implemented by a component whose value can be given and read as text, the
 * "<code>text</code>" property.
 *
 * @see StringData
 */
public interface StringDataInterface {

	/**
	 * @return The value as text.
	 */
	public String getText();

	/**
	 * Set the value from its text.
	 *
	 * <br>Property changed: "<code>text</code>".
	 *
	 * @param text The new value as text.
	 */
	public void setText(String text);
}
