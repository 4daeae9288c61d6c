/*
 * Treats a value as a list of elements of one wrapped data type. Incoming collections,
 * newline-separated strings, string arrays and single objects are coerced element by element
 * through that type into a new ArrayList. Lists are turned back into joined text or into macro
 * variables, either one set per element with index suffixes or one joined variable per name.
 * Persistence, SQL type and expression usage are handed straight to the wrapped type, and the
 * static instances provide ready lists over each element type's default instance.
 */
package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.Strings;
import com.ralnoro.util.macrovar.BaseMacroInfoSource;
import com.ralnoro.util.macrovar.MacroVariableListOptionInterface;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SASScope
public class CollectionType extends BaseDataType {


	/**
	 * Shared instances, one per element type, each wrapping that type's DEFAULT_INSTANCE; code
	 * that needs a list of dates, strings and so on can reuse these instead of constructing new
	 * ones.
	 */
	public static final CollectionType DEFAULT_INSTANCE_DATE = new CollectionType(
			DateType.DEFAULT_INSTANCE); // $NON-NLS-1$

	public static final CollectionType DEFAULT_INSTANCE_DOUBLE = new CollectionType(
			DoubleType.DEFAULT_INSTANCE); // $NON-NLS-1$

	public static final CollectionType DEFAULT_INSTANCE_INTEGER = new CollectionType(
			IntegerType.DEFAULT_INSTANCE); // $NON-NLS-1$

	public static final CollectionType DEFAULT_INSTANCE_MONTH = new CollectionType(
			MonthType.DEFAULT_INSTANCE); // $NON-NLS-1$
	
	public static final CollectionType DEFAULT_INSTANCE_QUARTER = new CollectionType(
			QuarterType.DEFAULT_INSTANCE); // $NON-NLS-1$

	public static final CollectionType DEFAULT_INSTANCE_STRING = new CollectionType(
			StringType.DEFAULT_INSTANCE); // $NON-NLS-1$
	
	public static final CollectionType DEFAULT_INSTANCE_TIMESTAMP = new CollectionType(
			TimeStampType.DEFAULT_INSTANCE); // $NON-NLS-1$
	
	public static final CollectionType DEFAULT_INSTANCE_TIME = new CollectionType(
			TimeType.DEFAULT_INSTANCE); // $NON-NLS-1$
	
	public static final CollectionType DEFAULT_INSTANCE_WEEK = new CollectionType(
			WeekType.DEFAULT_INSTANCE); // $NON-NLS-1$
	
	public static final CollectionType DEFAULT_INSTANCE_YEAR = new CollectionType(
			YearType.DEFAULT_INSTANCE); // $NON-NLS-1$
	
	public static final CollectionType DEFAULT_INSTANCE_WEEKDAY = new CollectionType(
			WeekdayType.DEFAULT_INSTANCE); // $NON-NLS-1$

	public static final CollectionType DEFAULT_INSTANCE_DATASOURCECOLUMN = new CollectionType(
			DataSourceColumnType.DEFAULT_INSTANCE); // $NON-NLS-1$

	public static final CollectionType DEFAULT_INSTANCE_OLAPMEMBER = new CollectionType(
			OLAPMemberNameType.DEFAULT_INSTANCE); // $NON-NLS-1$
	
	public static final CollectionType DEFAULT_INSTANCE_MASKED = new CollectionType(
			MaskedType.DEFAULT_INSTANCE); // $NON-NLS-1$
	
	public static final CollectionType DEFAULT_INSTANCE_FILEUPLOAD = new CollectionType(
			InputFileType.DEFAULT_INSTANCE); // $NON-NLS-1$

	/**
	 * Element type that every conversion, formatting and macro method below calls into;
	 * constructing with null makes all those calls fail with a NullPointerException.
	 */
	private DataTypeInterface dataType = null;

	public CollectionType(DataTypeInterface typeOfData) {
		setTypeOfData(typeOfData);
	}

	public DataTypeInterface getTypeOfData() {
		return dataType;
	}

	public final void setTypeOfData(DataTypeInterface dataType) {
		this.dataType = dataType;
	}

	@Override
	public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException {
		// Any Collection becomes a new ArrayList in iteration order, each element coerced by the
		// element type, so the caller's collection is never returned as is.
		if (inputValue instanceof Collection) {
			Collection collection = (Collection) inputValue;
			List newCollection = new ArrayList(collection.size());
			Iterator iter = collection.iterator();
			while (iter.hasNext()) {
				newCollection.add(dataType.coerceValue(iter.next(), inputLocale));
			}
			return newCollection;
		}

		if (inputValue instanceof String) {
			// A String is split by Strings.split with "\n" as the separator argument, so "a\nb"
			// yields two elements, each coerced separately.
			String[] uniqueNames = Strings.split((String) inputValue, null, "\n", null); // $NON-NLS-1$
			List values = new ArrayList();
			for (int i = 0; i < uniqueNames.length; i++) {
				values.add(dataType.coerceValue(uniqueNames[i], inputLocale));
			}
			return values;
		}

		if (inputValue instanceof String[]) {
			String[] stringArray = (String[]) inputValue;
			List values = new ArrayList(stringArray.length);
			for (int i = 0; i < stringArray.length; i++) {
				values.add(dataType.coerceValue(stringArray[i], inputLocale));
			}
			return values;
		}

		// Null is returned as null rather than as an empty list; the instanceof tests above are
		// all false for null, so reaching here is the only way null is handled.
		if (inputValue == null) {
			return null;
		}

		// single value
		List values = new ArrayList();
		// Any other object is wrapped as a one-element list, e.g. an Integer 5 becomes a list
		// holding the element type's coercion of 5.
		values.add(dataType.coerceValue(inputValue, inputLocale));
		return values;
	}

	@Override
	public String getValueAsString(Object value, Locale outputLocale) {
		// Machine-readable form: elements formatted with the element type's getValueAsString and
		// joined by newlines, e.g. [1, 2] gives "1\n2", the form the String branch of coerceValue
		// reads back.
		return getValueAsString(value, "\n", true, outputLocale); //$NON-NLS-1$
	}

	@Override
	public String getDisplayString(Object value, Locale outputLocale) {
		// Human-readable form: elements formatted with getDisplayString and joined by ", ", e.g.
		// [1, 2] gives "1, 2".
		return getValueAsString(value, ", ", false, outputLocale); //$NON-NLS-1$
	}
	
	/**
	 * Value must be a Collection or the cast fails; null gives null and an empty collection gives
	 * "". The separator is added only before the second and later elements, so there is no leading
	 * or trailing separator.
	 */
	private String getValueAsString(Object value, String seperator, boolean useGetValeuAsString, Locale outputLocale) {
		if (value == null) {
			return null;
		}
		Iterator iter = ((Collection) value).iterator();
		StringBuffer buf = new StringBuffer(""); //$NON-NLS-1$
		while (iter.hasNext()) {
			if (buf.length() > 0) {
				buf.append(seperator);
			}
			if(useGetValeuAsString) {
				buf.append(dataType.getValueAsString(iter.next(), outputLocale));
			} else {
				buf.append(dataType.getDisplayString(iter.next(), outputLocale));
			}
		}
		return buf.toString();

	}

	@Override
	public Object coerceValueFromPersistedString(String input) throws IllegalArgumentException {
		return dataType.coerceValueFromPersistedString(input);
	}

	@Override
	public String getPersistanceString(Object value) throws IllegalArgumentException {
		return dataType.getPersistanceString(value);
	}

	@Override
	public int getSQLType() {
		return dataType.getSQLType();
	}

	@Override
	public int getExpressionUsage() {
		return dataType.getExpressionUsage();
	}

	@Override
	public Map getUnsetMacroVariableValues(MacroVariableOptionInterface macroInfoSource) {
		// With no value set, only the count variable is produced, e.g. base "X" gives {X_count=0}.
		return newSingleItemMap(macroInfoSource.getMacroVariableBaseName() + "_count", "0"); //$NON-NLS-1$
	}

	@Override
	protected Map getMacroVariablesForNull(MacroVariableOptionInterface macroInfoSource) {
		String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
		return newSingleItemMap(baseMacroVariableName + "_count", "0");
	}

	@Override
	public Map getMacroVariableValues(String baseMacroVariableName, Object value, Locale locale) {
		BaseMacroInfoSource macroInfoSource = new BaseMacroInfoSource(baseMacroVariableName);
		return getMacroVariableValues(macroInfoSource,value,locale);
	}	
	
	@Override
	public Map getMacroVariableValues(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale) {
		String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
		if (value == null) {
			return getMacroVariablesForNull(macroInfoSource);
		}

		// 2 = one macro variable per value, 1 = all values in a single macro variable
		int listFormat = 2;
		// Sources without list options keep the default per-value format 2.
		if (macroInfoSource instanceof MacroVariableListOptionInterface) {
			listFormat = ((MacroVariableListOptionInterface) macroInfoSource).getMacroVariableListFormat();
		}

		// Value must be a List; lists produced by coerceValue always satisfy this.
		List values = (List) value;
		// Example: base X, two values a and b, element type returning key K: result is X0=2,
		// X_count=2, K1=a, K2=b and K=a; with only a, result is X_count=1 and K=a.
		if (listFormat == 2) {
			HashMap map = new HashMap(values.size() + 2); // +2 because
															// we'll have 1
															// value and 1
															// count
			if (values.size() > 1) {
				map.put(baseMacroVariableName + "0", values.size() + ""); // if only 1 value,
												// don't add the
												// "0" count macro
												// variable
			}
			map.put((baseMacroVariableName + "_count"), values.size()
					+ ""); // $NON-NLS-1$
			int n = values.size();
			// Each element is expanded by the element type with the same source, and every name it
			// returns is copied under indexed and, for the first element, plain keys.
			for (int i = 0; i < n; i++) {
				Map oneValueVariables = getTypeOfData().getMacroVariableValues(macroInfoSource, values.get(i), locale);
				Iterator oneValueMacroVars = oneValueVariables.keySet().iterator();
				while (oneValueMacroVars.hasNext()) {
					String key = (String) oneValueMacroVars.next();
					Object oneMacroVarValue = oneValueVariables.get(key);
					if (n > 1) { // if only 1 value, don't add indexed
									// macro variables
						map.put(key + (i + 1), oneMacroVarValue);
					}
					if (i == 0) { // by convention, the first item in a
									// list can be retrieved with no
									// index number attached at all
						map.put(key, oneMacroVarValue);
					}
				}
			}
			return map;
		} else if (listFormat == 1) {
			HashMap map = new HashMap(2); // one is for the *_count macro
											// variable, the other is for
											// the joined values
			map.put((baseMacroVariableName + "_count"), values.size()
					+ ""); // $NON-NLS-1$
			// Element macro values are requested with the same source, and each element's results
			// are merged by name below.
			MacroVariableOptionInterface facadeWithNoDetails = macroInfoSource;
			Map valuesBufferMap = new HashMap();
			int n = values.size();
			for (int i = 0; i < n; i++) {
				Map oneValueVariables = getTypeOfData().getMacroVariableValues(facadeWithNoDetails, values.get(i),
						locale);
				Iterator oneValueMacroVars = oneValueVariables.keySet().iterator();
				while (oneValueMacroVars.hasNext()) {
					String key = (String) oneValueMacroVars.next();
					Object oneMacroVarValue = oneValueVariables.get(key);
					// One buffer per element macro name collects that name's values across all
					// elements. The delimiter goes in only before the second and later values, and
					// the quote, when the source gives one, wraps each value; e.g. a and b with
					// delimiter "," and quote "'" give 'a','b'. Each value must be a String for
					// the cast to succeed.
					StringBuffer valuesBuffer = (StringBuffer) valuesBufferMap.get(key);
					if (valuesBuffer == null) {
						valuesBuffer = new StringBuffer();
						valuesBufferMap.put(key, valuesBuffer);
					} else if (valuesBuffer.length() > 0 && macroInfoSource instanceof MacroVariableListOptionInterface) {
						// macroInfoSource may be a plain BaseMacroInfoSource, so check
						// before casting to MacroVariableListOptionInterface
						valuesBuffer.append(((MacroVariableListOptionInterface) macroInfoSource).getMacroVariableListDelimiter());
					}
					String quote = null;
					if(macroInfoSource instanceof MacroVariableListOptionInterface) {
						quote = ((MacroVariableListOptionInterface) macroInfoSource).getMacroVariableQuote();
					}
					if(quote != null) {
						valuesBuffer.append(quote);
					}
					valuesBuffer.append((String) oneMacroVarValue);
					if(quote != null) {
						valuesBuffer.append(quote);
					}
				}

			}
			// Each joined buffer is stored under its name next to the count variable.
			Iterator valuesBufferIterator = valuesBufferMap.keySet().iterator();
			while (valuesBufferIterator.hasNext()) {
				String key = (String) valuesBufferIterator.next();
				StringBuffer buf = (StringBuffer) valuesBufferMap.get(key);
				map.put(key, buf.toString());
			}
			return map;
		} else { 
			// Formats other than 1 and 2 from the list source are rejected here.
			throw new IllegalStateException("Unknown macro variable format"); //$NON-NLS-1$
		}
	}



	@Override
	public Collection getPossibleMacroVariableExtensions() {
		// Extensions are the element type's own plus "" and "_count" handed to addExtensions,
		// matching the names the macro methods above produce.
		Collection typeExtensions = getTypeOfData().getPossibleMacroVariableExtensions();
		ArrayList extensions = new ArrayList(typeExtensions.size() + 2);
		extensions.addAll(typeExtensions);
		return addExtensions(extensions, new String[] { "", "_count" }); // $NON-NLS-1$
	}

	@Override
	public boolean isMacroVariablesIndexed() {
		// Lists always report indexed variables, matching the numbered names produced in per-value
		// format.
		return true;
	}
	
	@Override
	public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException {
		// Copying re-runs coercion, so a Collection yields a new ArrayList of coerced elements and
		// a single object is wrapped in a list.
		return coerceValue(value, inputLocale);
	}

}
