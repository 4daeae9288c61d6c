package com.ralnoro.lang;

/**
 * Implemented by a component that holds a <code>char</code> value, the
 * "<code>characterData</code>" property.
 *
 * @see CharacterData
 */
public interface CharacterDataInterface {

	/**
	 * @return The value held.
	 */
	public char getCharacterData();
}
