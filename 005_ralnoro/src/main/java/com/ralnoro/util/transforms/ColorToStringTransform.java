package com.ralnoro.util.transforms;

import com.ralnoro.models.ColorNameList;

import java.awt.Color;
import java.util.NoSuchElementException;

/**
 * Transform from Color to String.
 * @see ColorNameList
 */
public class ColorToStringTransform implements TransformInputOutputInterface {

	static final long serialVersionUID = -6407236784643700732L;
	public static final ColorToStringTransform defaultInstance = new ColorToStringTransform();

	protected static ColorNameList cnl = null;
	
	/**
	 * Default transform the color to a string. System Colors will be searched.
	 */
	public Object transform(Object input) {
		return transform((Color)input, true);
	}
	
	/**
	 * Transform the Color into a String. If the java.awt.Color doesn't have a defined
	 * name, use the com.ralnoro.awt.Color to get the name.
	 * @see ColorNameList
	 * @param input java.awt.Color to be transformed to a string
	 * @param searchSystemColors true, if we should search for system color names
	 * @return String name for color
	 */
	public String transform(Color input, boolean searchSystemColors) {
		// create it only if necessary
		if (cnl == null) cnl = new ColorNameList(searchSystemColors);
		else cnl.setShowSystemColors(searchSystemColors);
		String colorName;
		try {
			colorName = (String)cnl.get(input);
		} catch (NoSuchElementException e) {
			// Convert from java.awt.Color to com.ralnoro.awt.Color
			// Now, export that com.ralnoro.awt.Color back as a string
			com.ralnoro.awt.Color color = com.ralnoro.awt.Color.newColor(input);
			colorName = color.getName();
		}
		return colorName;
	}
	
	public Class getInputClass() {
		return Color.class;
	}
	
	public Class getOutputClass() {
		return String.class;
	}
}
