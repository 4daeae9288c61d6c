/*
 * Converts between data source column objects and the text form "location :: sourceType :: name ::
 * label :: columnType", so that a column choice can be persisted, displayed and exposed as macro
 * variables. coerceValue unwraps one-element lists, one-element string arrays and ValueItem
 * wrappers. It passes column objects through unchanged and parses strings into a new
 * BaseDataSource and BaseDataSourceColumn pair. getValueAsString builds the text, with the data
 * source part rendered by DataSourceType, and both persistence methods go through these paths with
 * Locale.US. copyValue coerces and then clones, so the caller gets a column instance separate from
 * the input.
 */
package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.BaseDataSourceColumn;
import com.ralnoro.models.datasources.DataSourceColumnInterface;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.MacroVariableOptionInterface;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SASScope
public class DataSourceColumnType extends BaseDataType {
	public static final String RB_KEY = "DataSourceColumnType."; //$NON-NLS-1$

	public static final DataSourceColumnType DEFAULT_INSTANCE = new DataSourceColumnType();

	/**
	 * This method coerces the given object into a DataSourceColumnInterface instance. 
	 * @param inputValue the object to coerce
	 * @param inputLocale the locale of the input object to use in the coercion
	 * @return the DataSourceColumnInterface instance
	 * @throws IllegalArgumentException
	 */
	@Override
	public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException{
		// A one-element list is unwrapped before the null check, so [null] yields null. Lists of
		// any other size fall through to the final exception.
		if (inputValue instanceof List && ((List)inputValue).size() == 1) {
			inputValue = ((List)inputValue).get(0);
		}
		if (inputValue == null) {
			return inputValue;
		}
        
		if (inputValue instanceof DataSourceColumnInterface) {
			return inputValue;
		}
		
		if (inputValue instanceof ValueItem) {
			return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
		}
		
		if (inputValue instanceof String) {
			return createDataSourceColumnFromString((String) inputValue, inputLocale);
		}
		
		if (inputValue instanceof String[] && ((String[])inputValue).length == 1) {
			return coerceValue(((String[]) inputValue)[0], inputLocale);
		}

		throw new IllegalArgumentException(
			Message.format(
				RB.getStringResource(RB_KEY, "dataSourceColumnValueNotValid.ex.txt", inputLocale), inputValue)); // $NON-NLS-1$
	}

	/**
	 * Splits on the exact separator " :: " and needs exactly five parts. For example, "lib.tbl ::
	 * 2 :: age :: Age :: 1" gives location "lib.tbl", source type 2, name "age", label "Age" and
	 * column type 1. A non-numeric second or fifth part makes Long.parseLong throw
	 * NumberFormatException, which is itself an IllegalArgumentException.
	 */
	private DataSourceColumnInterface createDataSourceColumnFromString(String text, Locale inputLocale) throws IllegalArgumentException{
		String[] splitText = text.trim().split(" :: "); //$NON-NLS-1$
		if (splitText.length != 5){
			throw new IllegalArgumentException(
				Message.format(
					RB.getStringResource(RB_KEY, "dataSourceColumnValueNotValid.ex.txt", inputLocale), text)); // $NON-NLS-1$
		}
		String dataSourceLocation = splitText[0];
		String dataSourceType = splitText[1];
		String columnName = splitText[2];
		String columnLabel = splitText[3];
		String columnType = splitText[4];
		return newDataSourceColumn(dataSourceLocation, Long.parseLong(dataSourceType), columnName, columnLabel, Long.parseLong(columnType));
	}

	private DataSourceColumnInterface newDataSourceColumn(String dataSourceLocation, long dataSourceType, String columnName, String columnLabel, long columnType){
		// Each parse builds a fresh data source, so two columns parsed from the same location do
		// not share one data source object.
		DataSourceInterface dataSource = new BaseDataSource(dataSourceType, dataSourceLocation);
		DataSourceColumnInterface dataSourceColumn = new BaseDataSourceColumn(dataSource, columnName, columnLabel, columnType);
		return dataSourceColumn;
	}

	@Override
	public String getValueAsString(Object value, Locale outputLocale) {
		if (value == null){
			return null;
		}
		// Writes the DataSourceType text of the data source, then the name, label and column type,
		// joined with " :: ". coerceValue reads this back only when the DataSourceType text
		// supplies exactly the first two of the five parts.
		return DataSourceType.DEFAULT_INSTANCE.getValueAsString(((DataSourceColumnInterface)value).getDataSource(), outputLocale) + " :: " +
			((DataSourceColumnInterface)value).getColumnName() + " :: " +
			((DataSourceColumnInterface)value).getColumnLabel() + " :: " +		
			((DataSourceColumnInterface)value).getColumnType();
	}

	@Override
	public String getDisplayString(Object value, Locale outputLocale){
		if(value == null){
			return null;
		}
		// The display form shows only the label, so it cannot be parsed back into a column.
		return ((DataSourceColumnInterface)value).getColumnLabel();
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
		DataSourceColumnInterface dsc = (DataSourceColumnInterface) value;
		// Up to four entries are set. The base name and "_type" are set only when the column name
		// is non-null, and "_path" and "_source_type" only when the data source and its location
		// are non-null. A column with neither gives an empty map.
		HashMap map = new HashMap(2);
		if (dsc.getColumnName() != null) {
			map.put(baseMacroVariableName, dsc.getColumnName());
			map.put(baseMacroVariableName + "_type",
					dsc.getColumnType() + "");
		}
		if (dsc.getDataSource() != null && dsc.getDataSource().getDataSourceLocation() != null) {
			map.put(baseMacroVariableName + "_path",
			dsc.getDataSource().getDataSourceLocation());
			map.put(baseMacroVariableName + "_source_type",
					dsc.getDataSource().getDataSourceType() + "");
		}
		return map;
	}

	@Override
	public Collection getPossibleMacroVariableExtensions() {
		ArrayList extensions = new ArrayList(2);
		extensions.add(""); //$NON-NLS-1$
		extensions.add("_path");
		return extensions;
	}

	@Override
	public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException {
		// coerceValue returns a passed-in column object itself, so cloning here keeps the copy
		// from sharing that instance with the caller.
		Object retVal = coerceValue(value, inputLocale);
		// clone the object if it is a reference type and the coerceValue did not create the object
		if (retVal!= null && retVal instanceof DataSourceColumnInterface) {
			try {
				DataSourceColumnInterface dsc = (DataSourceColumnInterface) ((DataSourceColumnInterface)retVal).clone();
				return dsc;
			} catch (CloneNotSupportedException e) {
				// A failed clone surfaces as IllegalArgumentException, keeping only the message of
				// the original exception.
				throw new IllegalArgumentException(e.getMessage());
			}
		}
		return retVal;
	}
}
