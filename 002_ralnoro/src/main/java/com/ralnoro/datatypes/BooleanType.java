package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.Message;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SASScope
public class BooleanType extends BaseDataType {
	public static final String RB_KEY = "BooleanType."; //$NON-NLS-1$

	public static final BooleanType DEFAULT_INSTANCE = new BooleanType();

	/**
	 * This method coerces the given object into a boolean instance. 
	 * @param inputValue the object to coerce
	 * @param inputLocale the locale of the input object to use in the coercion
	 * @return the boolean instance
	 * @throws IllegalArgumentException
	 */
	@Override
	public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException{
		// Only a one-element list is unwrapped; other lists reach the final exception, and a list
		// holding null yields null.
		if (inputValue instanceof List && ((List)inputValue).size() == 1) {
			inputValue = ((List)inputValue).get(0);
		}
		if (inputValue == null) {
			return inputValue;
		}
        
		if (inputValue instanceof Boolean) {
			return inputValue;
		}
		
		if (inputValue instanceof ValueItem) {
			return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
		}
		
		if (inputValue instanceof String) {
			String stringValue = (String) inputValue;
			// Lower-casing and trimming make " TRUE " read as true; text that is empty after
			// trimming gives null rather than an error.
			stringValue = stringValue.toLowerCase().trim();
			int stringLength = stringValue.length();

			if (stringLength == 0) {
				return null;
			}
			
	        try {
	        	boolean boolValue = Boolean.parseBoolean(stringValue);
	        	// Boolean.parseBoolean returns false for any text other than "true", so a false
	        	// result is accepted only when the text is exactly "false"; "yes", "0" or "t" are
	        	// rejected. The NumberFormatException is only a local signal, rethrown below as
	        	// IllegalArgumentException.
	        	if (!boolValue && !"false".equals(stringValue)) { // $NON-NLS-1$
	        		throw new NumberFormatException(stringValue);
	        	}
	        	return boolValue ? Boolean.TRUE : Boolean.FALSE;
			} catch (NumberFormatException nfe) {
				throw new IllegalArgumentException(
					Message.format(
						RB.getStringResource(RB_KEY, "booleanValueNotValid.ex.txt"), inputValue)); // $NON-NLS-1$
			}
		}
		
		if (inputValue instanceof String[] && ((String[])inputValue).length == 1) {
			return coerceValue(((String[]) inputValue)[0], inputLocale);
		}
		
		// Any non-zero Integer, negatives included, is true. Long and other number types are
		// rejected.
		if (inputValue instanceof Integer) {
			return ((Integer)inputValue).intValue() == 0 ? Boolean.FALSE : Boolean.TRUE;
		}

		throw new IllegalArgumentException(
			Message.format(
				RB.getStringResource(RB_KEY, "booleanValueNotValid.ex.txt"), inputValue)); // $NON-NLS-1$
	}

	/**
	 * This method returns the String representation of the boolean value in this data type
	 * @param value the boolean value
	 * @param outputLocale the locale to use for the String representation
	 * @return the String representation of this boolean
	 */	
	@Override
	public String getValueAsString(Object value, Locale outputLocale) {
		if (value == null) {
			return null;
		}
		// Throws ClassCastException for non-Boolean values; output is "true" or "false", which
		// coerceValue reads back.
		Boolean b = (Boolean) value;
		return b.toString();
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

	@Override
	public int getSQLType() {
		return Types.BOOLEAN;
	}

	@Override
	public int getExpressionUsage() {
		return 16;
	}

	@Override
	public Map getMacroVariableValues( MacroVariableOptionInterface macroInfoSource, Object value, Locale locale) {
		String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
		if (value == null) {
			return getMacroVariablesForNull(macroInfoSource);
		}
		HashMap map = new HashMap(1);
		// A single macro variable under the base name holds "true" or "false".
		map.put(baseMacroVariableName, getValueAsString(value, Locale.US));
		return map;
	}

	@Override
	public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException {
		return coerceValue(value, inputLocale);
	}

}
