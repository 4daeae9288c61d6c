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

/**
 * This class extends the BaseDataType class to provide basic support
 * for the DataSourceColumnType data type. 
 */
@SASScope
public class DataSourceColumnType extends BaseDataType
{	
	
	/**
	 * The resource bundle key to use for error messages
	 */
	public static final String RB_KEY = "DataSourceColumnType.";
	
	
	/**
	 * A shared instance of the DataSourceColumnType class
	 */
	public static final DataSourceColumnType DEFAULT_INSTANCE = new DataSourceColumnType();
	
	
	/** 
	 * Force the value into one of the supported values for this type as
	 * per the given locale. If there are no 'like' values that can be coerced
	 * into a supported value, this method should raise an IllegalArgumentException.
	 * @param inputValue the value to coerce
	 * @param inputLocale the locale the input value is in. If the data type can not tolerate
	 * 		different numerical types for a given locale, the data type must provide a 'fixed'
	 * 		locale for all valid values.                      
	 * @return the coerced value               
	 */
	
	public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException
	{	 	
		//if they pass in a list with 1 element, it's silly to make them deal with it.
		if (inputValue instanceof List && ((List)inputValue).size()==1)
			inputValue = ((List)inputValue).get(0);
		
		
		
		//nulls are ok
		if (inputValue==null)
			return inputValue;
		
		//it is already a DataSourceColumnInterface so we are done
		if (inputValue instanceof DataSourceColumnInterface)
			return inputValue;
		
		//else if it is a value item get the value of the value item and call us again
		if (inputValue instanceof ValueItem )
			return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
		
		// A plain string is parsed as the " :: " separated persisted form. A one-element String[]
		// is unwrapped below, and one of any other length falls through to the exception.
		if (inputValue instanceof String)
			return createDataSourceColumnFromString((String)inputValue,inputLocale);
		
		//else if its a string[] get 0th element of it and call us again
		if (inputValue instanceof String[] && ((String[])inputValue).length==1)
			return coerceValue(((String[])inputValue)[0], inputLocale);
		
		//the value can not be coerced to a column
		throw new IllegalArgumentException(Message.format(RB.getStringResource(RB_KEY,"dataSourceColumnValueNotValid.ex.txt", inputLocale), inputValue));
	}
	
    /**
	 * create a new DataSourceColumnInterface from a string
	 * 1) must have 5 tokens
	 * 2) token[0] must be a valid path to a data source file
	 * 3) token[1] must be a valid data source type
	 * 4) token[2] is the column name
	 * 5) token[3] is the column label
	 * 6) token[4] must be a valid column type
	 */
	private DataSourceColumnInterface  createDataSourceColumnFromString(String text, Locale inputLocale) throws IllegalArgumentException
	{	  
		// The split separator has no regex metacharacters, so it matches literally. trim applies
		// to the whole text, not to each token. Example: "/data/x :: 3 :: AGE :: Age :: 2" gives
		// five tokens.
		String[] splitText =  text.trim().split(" :: ");
		
		// Exactly five tokens are required. A label that itself contains " :: " yields more and is
		// rejected.
		if (splitText.length!=5)
			throw new IllegalArgumentException(Message.format(RB.getStringResource(RB_KEY,"dataSourceColumnValueNotValid.ex.txt", inputLocale), text));
		
		String dataSourceLocation 	= 	splitText[0];
		String dataSourceType		=	splitText[1];
		String columnName			= 	splitText[2];
		String columnLabel 			= 	splitText[3];
		String columnType  			= 	splitText[4];
		
		// A non-numeric type token throws NumberFormatException. That is an
		// IllegalArgumentException, so callers catching the declared exception still see it.
		return newDataSourceColumn(dataSourceLocation,Long.parseLong(dataSourceType),columnName,columnLabel, Long.parseLong(columnType));
	}
	
	/**
	 * create a new DataSourceColumnInterface  with its object graph in tact
	 */
	private DataSourceColumnInterface newDataSourceColumn(String dataSourceLocation, long dataSourceType,String columnName, String columnLabel, long columnType)
	{
		// Each parsed column gets its own data source instance, even when several columns name the
		// same location.
		DataSourceInterface dataSource = new BaseDataSource(dataSourceType,dataSourceLocation);
		
		DataSourceColumnInterface dataSourceColumn = new BaseDataSourceColumn(dataSource,columnName,columnLabel, columnType);
		
		return dataSourceColumn;
	}
	
	
	
	/** 
	 * Return a string that represents the value in an XML friendly
	 * manner assuming the given locale.
	 * @param value the value to convert
	 * @param outputLocale the locale to use when formatting value to a string 
	 * @return the value in a string format as defined above               
	 */
	public String getValueAsString(Object value, Locale outputLocale)
	{
		if (value==null)
			return null;
		
		// coerceValue reads this text back as location, source type, name, label and column type.
		// The data source prefix must therefore contribute exactly the first two " :: " tokens. A
		// non-null value that is not a column fails the cast.
		return DataSourceType.DEFAULT_INSTANCE.getValueAsString(((DataSourceColumnInterface)(value)).getDataSource(),outputLocale)  
			+ " :: " 
			+ ((DataSourceColumnInterface)(value)).getColumnName()
			+ " :: "
			+ ((DataSourceColumnInterface)(value)).getColumnLabel()
			+ " :: "
			+ ((DataSourceColumnInterface)(value)).getColumnType();
	}
	
	
	
	/** 
	 * Return a string that represents the given value 
	 * assuming a given locale for formatting. This method is different from the getValueAsString in that
	 * this method will not try to display the full extents of the value but rather
	 * display a textual representation to the user. For this type, the column label is returned.
	 * If the value is null, this method must return null.                   
	 * @param value the value to convert
	 * @param outputLocale the locale to use when formatting value to a string  
	 * @return the value in a string format as defined above 
	 */
	public String getDisplayString( Object value, Locale outputLocale )
	{
		if (value==null)
			return null;
		
		
		// Only the label is shown. A column with a null label also yields null here.
		return ((DataSourceColumnInterface)value).getColumnLabel();
		
		
	}
	
	/**
	 * Return a String that represents the value of this object in a format that can
	 * be saved to a repository system. This is the string that will be persisted to a repository
	 * and is more important that getValueAsString(). Use this if there is something other than 
	 * a string representation of the value for the object that is suitable to save in a repository
	 * even though there may not be a way to display the value in a common displayable form (like DoubleType)
	 * @param toBePersisted the object that is to be represented in a String rep
	 * @return the string suitable to persist to a database
	 * @throws IllegalArgumentException if the data type does not know how to represent this value as a string
	 * @see #coerceValueFromPersistedString
	 */
	public String getPersistanceString(Object toBePersisted) throws IllegalArgumentException
	{
		// The locale is fixed to US so persisted text does not vary with the user's locale.
		// coerceValueFromPersistedString reads it back with the same locale.
		return getValueAsString(toBePersisted,Locale.US);
	}
	
	/**
	 * Coerce an Object value into a value that is valid for the data type. This value will be one that was originally 
	 * generated by the getPersistanceString() method. The data type must be able to create a valid 
	 * current value using only the String and this method. This method is used to read information from the persisted
	 * environment.
	 * @param source the string that was created using getPersistanceString()
	 * @return the new value of this object
	 * @throws IllegalArgumentException if the value can not be coerced to a valid value 
	 * @see #getPersistanceString
	 */
	public Object coerceValueFromPersistedString(String source)
	{
		// This is the same parse path as user input. A persisted string must hold the five-token
		// form or this throws IllegalArgumentException.
		return coerceValue(source, Locale.US);
	}
	
	
	/**
	 * Return an sql type that can be used to intuit what kind of type this data type will be
	 * in a database or another table. This value will be consistent with those constants
	 * defined in java.sql.Types.
	 * @return the java.sql.Types equivalent for this type
	 */
	public int getSQLType()
	{
		// A column is reported as an opaque Java object rather than as a scalar SQL value.
		return Types.JAVA_OBJECT;
	}
	
	/**
	 * Returns a XML metadata happy representation of the types of expressions this
	 * data type expects as input values.  This bit mask is defined in ExpressionTypeContants
	 */
	public int getExpressionUsage()
	{
		return 1111;
	}
	
	
	/**
	 * get the macro variables for a value of the data type.
	 * This method will be used only during the generation of sas code. 
	 * The value passed will be either a default value for the data type or a value
	 * provided by the user for use within the sas application. 
	 * To that end, if it is not possible to return a single value to be used
	 * for the given macro variable, the data type must return a null or empty Map.
	 * An example of this would be a feature that returens the median or standard 
	 * deviation. The value of these numbers can vary by data source and cannot be
	 * isolated from the full context of a query. Another example would be providing
	 * a list of values without knowing how a program would like them delimitted.
	 * <p>It is suggested that you allow a macro variable name to be specified by some
	 * other facet of the framework. The facet should provide the base name of a macro variable.
	 * For example, "var". You would then use this base name to seed the name of the macro 
	 * variable for this type. For example, "var_page". You would also append "_page" to the name
	 * the macro variable to cover that case when this type is within a collection.</p>
	 * @param macroInfoSource a source of information about the macro variables, probably because this value
	 * 		is part of another facet in which the macro variables are largely dictated.
	 * @param toBeConvertedIntoMacroVars the object we want to convert
	 * @param macroFormatLocale the locale to use to format the macro variable values
	 * @return a key-value map whos keys can be used to call macro variables and their value (from the meatadata layer)
	 */
	public Map getMacroVariableValues( MacroVariableOptionInterface macroInfoSource, Object toBeConvertedIntoMacroVars, Locale macroFormatLocale )
	{
		// The base name is read before the null check, so macroInfoSource must be non-null even
		// for a null value.
		String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
		if (toBeConvertedIntoMacroVars==null)
			return getMacroVariablesForNull(macroInfoSource);
		
		
		 
		
		// Any non-null value that is not a column throws ClassCastException. Pass a value already
		// run through coerceValue.
		DataSourceColumnInterface dsc  = (DataSourceColumnInterface)toBeConvertedIntoMacroVars;  //it is the only type we can bring back
		
		HashMap map = new HashMap(2);
		
		// The name and its type are emitted as a pair, and only when the name is set. With base
		// "var", a column AGE of type 2 gives var=AGE and var_type=2.
		if (dsc.getColumnName() !=null)
		{
		    map.put(baseMacroVariableName, dsc.getColumnName());
		    map.put(baseMacroVariableName + "_type", dsc.getColumnType() + "");
		}
		
		// The path keys are written only when both the data source and its location exist.
		// Otherwise the map holds at most the two name keys, or is empty.
		if (dsc.getDataSource()!=null && dsc.getDataSource().getDataSourceLocation()!=null)
		{
			map.put(baseMacroVariableName + "_path", dsc.getDataSource().getDataSourceLocation());
			map.put(baseMacroVariableName + "_source_type", dsc.getDataSource().getDataSourceType() + "");
		}
		
		return map;
	}
	
	/**
	 * Get the possible key extensions that this DataType might provide beyond those expected. For
	 * example, if a macro name is to be provided, you may provide the key _value (p_filename_value) as an
	 * additional extension. There is no guarantee that the receiver of these values will produce with these
	 * values.
	 * @return a collection of strings that could be used as extensions to a macro base name
	 * @see #getMacroVariableValues
	 */
	public Collection getPossibleMacroVariableExtensions()
	{
		ArrayList extensions = new ArrayList(2);
		// The empty extension stands for the bare base name, which carries the column name.
		extensions.add("");
		extensions.add("_path");
		
		return extensions;
	}
	
	/**
	 * get a clone of the object(s) passed.
	 * @param objToCoerce the value to coerce and copy (can be a collection of values)   
	 * @param inputLocale the data is represented in this locale
	 */
	 
	public Object copyValue(Object objToCoerce, Locale inputLocale) throws IllegalArgumentException
	{
		// Coercing first lets strings, value items and one-element lists be copied too. Null
		// passes straight through.
		Object retVal = coerceValue(objToCoerce, inputLocale);
		
		//coerceValue hands back the same instance for an existing column, so clone it
		if (retVal!=null && retVal instanceof DataSourceColumnInterface)
		{
			try
			{
				DataSourceColumnInterface dsc = (DataSourceColumnInterface)((DataSourceColumnInterface)retVal).clone();
				return dsc;
			}
			catch(CloneNotSupportedException e)
			{
				// A column that refuses cloning is reported through the declared
				// IllegalArgumentException, with the original message only.
				throw new IllegalArgumentException(e.getMessage());
			}
		}
		
		return retVal;
	}
	
	
	
}
