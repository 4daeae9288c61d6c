package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.Message;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.awt.Color;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SASScope
public class ColorType extends BaseDataType {
	public static final String RB_KEY = "ColorType."; //$NON-NLS-1$

	public static final ColorType DEFAULT_INSTANCE = new ColorType();

	private static final String ZEROS = "000000";

	/**
	 * This method coerces the given object into a color instance. 
	 * @param inputValue the object to coerce
	 * @param inputLocale the locale of the input object to use in the coercion
	 * @return the color instance
	 * @throws IllegalArgumentException
	 */
	@Override
	public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException{
		if (inputValue instanceof List && ((List)inputValue).size() == 1) {
			inputValue = ((List)inputValue).get(0);
		}
		if (inputValue == null) {
			return inputValue;
		}
        
		if (inputValue instanceof Color) {
			return inputValue;
		}
		
		if (inputValue instanceof Number) {
			// RGB value
			return new Color(((Number)inputValue).intValue(), false);	
		}
		
		if (inputValue instanceof ValueItem) {
			return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
		}
		
		if (inputValue instanceof String) {
			String stringValue = (String) inputValue;
			stringValue = stringValue.toLowerCase().trim();
			int stringLength = stringValue.length();

			if (stringLength == 0) {
				return null;
			}
			
			//peel off 'cx', '0x' or '#' if present
			if (stringLength>2 && (stringValue.startsWith("cx") || stringValue.startsWith("0x"))) {
				stringValue = stringValue.substring(2);
			} else if (stringLength > 1 && stringValue.startsWith("#")){
				stringValue = stringValue.substring(1);
			}
	        try {
				int colorValue = Integer.parseInt(stringValue, 16);
				return new Color(colorValue, false);
			} catch (NumberFormatException nfe) {
				throw new IllegalArgumentException(
					Message.format(
						RB.getStringResource(RB_KEY, "colorValueNotValid.ex.txt", inputLocale), inputValue)); // $NON-NLS-1$
			}
		}
		
		if (inputValue instanceof String[] && ((String[])inputValue).length == 1) {
			return coerceValue(((String[]) inputValue)[0], inputLocale);
		}
		

		throw new IllegalArgumentException(
			Message.format(
				RB.getStringResource(RB_KEY, "colorValueNotValid.ex.txt", inputLocale), inputValue)); // $NON-NLS-1$
	}

	/**
	 * This method returns the String representation of the color value in this data type
	 * @param value the color instance
	 * @param outputLocale the locale to use for the String representation
	 * @return the String representation of this color
	 */	
	@Override
	public String getValueAsString(Object value, Locale outputLocale) {
		if (value == null) {
			return null;
		}
		Color c = (Color) value;
		int colorValue = c.getRed() * 65536 + c.getGreen() * 256 + c.getBlue();
		
		return "cx" + convertToHex(colorValue); 
	}

	@Override
	public Object coerceValueFromPersistedString(String input) {
		Object obj = coerceValue(input, Locale.US);
		return obj;
	}

	@Override
	public String getPersistanceString(Object value) throws IllegalArgumentException {
		return getValueAsString(value, Locale.US);
	}

	private String convertToHex(int value) {
        String hex = Integer.toHexString(value);
        if (hex.length() < 6) {
            hex = ZEROS.substring(0, 6 - hex.length()) + hex;
        }
        return hex;
	}

	@Override
	public int getSQLType() {
		return Types.JAVA_OBJECT;
	}

	@Override
	public int getExpressionUsage() {
		return 1111;
	}

	@Override
	public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale) {
		String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
		if (value == null) {
			return getMacroVariablesForNull(macroInfoSource);
		}
		HashMap map = new HashMap(1);
		map.put(baseMacroVariableName, getValueAsString(value, Locale.US));
		return map;
	}

	@Override
	public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException {
		return coerceValue(value, inputLocale);
	}

}
