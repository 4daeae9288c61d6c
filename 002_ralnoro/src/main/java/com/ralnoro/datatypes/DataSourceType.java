/*
 * Converts values of many shapes into DataSourceInterface objects and back to text. One-element
 * lists, value items and one-element string arrays are unwrapped and run through coerceValue
 * again. Metadata sources are mapped to a numeric type code by their metadata type, and strings
 * are parsed as "location :: type". getValueAsString writes the same "location :: type" form that
 * the string parser reads, and the persistence methods reuse both with Locale.US, so a persisted
 * value can be read back. Macro variables carry the location under the base name and the type
 * under the base name plus "_type".
 */
package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.models.metadataSource.MetadataSource;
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
 * Defines datatype for data source metadata attributes.
 */
@SASScope
public class DataSourceType extends BaseDataType 
{
    /** Resource key for getting resource bundles for this class. */
    public static final String RB_KEY = "DataSourceType.";

    /** Default instance of DataSourceType. */
    public final static DataSourceType DEFAULT_INSTANCE = new DataSourceType();

// -----------------------------------------------------------------------
// Abstract Method Implementation
// -----------------------------------------------------------------------
	
    /**
     * @see DataTypeInterface#coerceValue(Object, Locale)
	 */
	public Object coerceValue(Object inputValue, Locale inputLocale)
		throws IllegalArgumentException
	{
        // Ignore List if it contains only a single value
        if (inputValue instanceof List && ((List) inputValue).size() == 1) {
            // A one-element list is treated as its only element, so a list holding one string is
            // parsed like that string; longer and empty lists fall through to the exception below.
            inputValue = ((List) inputValue).get(0);
        }
		
		// Null passes through untouched, so callers get null rather than an exception for an
		// absent value.
		if ( inputValue == null ) return inputValue;
		
        // Return if its already an DataSourceInterface
        if (inputValue instanceof DataSourceInterface) {
			return inputValue; 
		}

        // Handle MetadataSource
        if (inputValue instanceof MetadataSource) {

            MetadataSource mds = (MetadataSource) inputValue;
            // Zero marks a metadata type not named below; such a source skips the if at the end of
            // this branch and reaches the exception.
            Long type = 0L; 
            if ( "InformationMap.Relational".equals(mds.getMetadataType())) {
                type = new Long(4);
            }
            else if ( "InformationMap.OLAP".equals(mds.getMetadataType())) {
                type = new Long (8);
            }
            else if ("Table".equals(mds.getMetadataType())
                || "PhysicalTable".equals(mds.getMetadataType()) ) {
                type = new Long(1);
            }
            else if ("Cube".equals(mds.getMetadataType())) {
                type = new Long(2);
            }
            
            if (type.longValue() != 0) {
                // The new data source takes the metadata source URL as its location.
                return new BaseDataSource(type.longValue(), mds.getMetadataSourceURL());                    
            }
        }
        else
        {
            //convert to string
            if ( inputValue instanceof ValueItem )
                return coerceValue(((ValueItem)inputValue).getValue(), inputLocale);
            if ( inputValue instanceof String )
            {
            	// Any string is accepted here; only a type part that is not a valid long makes the
            	// parser throw.
            	return createDataSourceFromString( (String)inputValue );
            }
            // Only a one-element string array is unwrapped; longer arrays reach the exception.
            if (inputValue instanceof String[] && ((String[])inputValue).length==1 ) {
                return coerceValue(((String[])inputValue)[0], inputLocale);
            }
        }

        // Reached for unsupported classes, metadata sources of an unlisted type, and lists or
        // string arrays with more than one element.
        throw new IllegalArgumentException(Message.format(
        		RB.getStringResource(DataSourceType.RB_KEY, "dataSourceValueNotValid.ex.txt", inputLocale), inputValue));
        
	}

	/**
	 * Creates a data source from a "location :: type" string; a string
	 * without a type becomes a data source of type 1.
	 */ 
	private DataSourceInterface createDataSourceFromString( String string )
	{
		// For example, "A :: 4" splits into location "A" and type 4, while "A" alone or "A :: 4 ::
		// 5" (three parts) is kept whole as the location with type 1. Because split drops trailing
		// empty parts, "A :: " also yields one part and becomes location "A :: " with type 1. A
		// non-numeric type such as "A :: x" makes Long.parseLong throw NumberFormatException.
		String[] splitText = string.split(" :: ");
		if ( splitText.length != 2 )
		{
			DataSourceInterface dataSource = new BaseDataSource(1, string);
			return dataSource;
		}else
		{
			String dataSourceLocation = splitText[0];
			String dataSourceType = splitText[1];
			return new BaseDataSource(Long.parseLong(dataSourceType), dataSourceLocation);
		}
	}
	
    /**
     * @see DataType#getValueAsString(Object, Locale)
     */
    public String getValueAsString(Object value, Locale outputLocale) {
        
        if ( value == null ) 
        {
        	return null;
        }
        
        // Writes the form that createDataSourceFromString reads back, e.g. location "A" with type
        // 4 gives "A :: 4".
        return ((DataSourceInterface)value).getDataSourceLocation() + " :: " + ((DataSourceInterface)value).getDataSourceType();
    }

	/**
     * @see DataTypeInterface#coerceValueFromPersistedString(String)
	 */
	public Object coerceValueFromPersistedString(String input) {
		// Locale.US here only picks the language of a possible error message, since the string
		// parser itself ignores the locale.
		Object obj = coerceValue(input, Locale.US);
		return obj;
	}

	/**
     * @see DataTypeInterface#getPersistanceString(Object)
	 */
	public String getPersistanceString(Object value) throws IllegalArgumentException {
		return getValueAsString(value, Locale.US);
	}
	
	/**
     * @see DataTypeInterface#getDisplayString(Object, Locale)
	 */
	public String getDisplayString(Object value, Locale outputLocale) {
    	if ( value == null ) return null;
		// Only the location is shown and the type code is dropped, so this text does not parse
		// back into the same value.
		return ((DataSourceInterface)value).getDataSourceLocation();
	}

    /**
     * @see DataTypeInterface#getSQLType()
     */
    public int getSQLType(){
        return Types.JAVA_OBJECT;
    }

    public int getExpressionUsage() {
    	int allowedUsage = 1111;
        return allowedUsage;
    }
    
	/**
	 * @see DataTypeInterface#getMacroVariableValues(MacroVariableOptionInterface, Object, Locale)
	 */
	public Map getMacroVariableValues( MacroVariableOptionInterface macroInfoSource, Object value, Locale locale)
	{
		String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();

		//check for null
    	if ( value == null )
    	{
    		return getMacroVariablesForNull(macroInfoSource);
    	}
    	
    	DataSourceInterface source = (DataSourceInterface)value;
    	HashMap map = new HashMap(2);

    	// Both entries are written only for a non-null location; a source with a null location
    	// yields an empty map, not the null-value variables. The type goes in as its decimal text,
    	// e.g. type 4 becomes "4".
    	if ( source.getDataSourceLocation() != null ) {
        	map.put(baseMacroVariableName, source.getDataSourceLocation());
        	map.put(baseMacroVariableName + "_type", source.getDataSourceType() + "");
        }

		return map;
	}

	
	/**
	 * @see DataTypeInterface#getPossibleMacroVariableExtensions()
	 */
	public Collection getPossibleMacroVariableExtensions()
	{
		ArrayList extensions = new ArrayList(2);
		// The empty extension stands for the base name itself, matching the two keys written by
		// getMacroVariableValues.
		extensions.add("");
		extensions.add("_type");
		return extensions;
	}



	/**
     * @see DataType#copyValue(Object, Locale)
     */
    public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException
    {
        // Coercion runs first so every accepted input form is normalized. A DataSourceInterface
        // result is cloned, and a clone failure is rethrown as IllegalArgumentException with the
        // same message. A null result is returned as is.
        Object retVal = coerceValue(value, inputLocale);
        if ( retVal != null && retVal instanceof DataSourceInterface)
        {
            try {
                DataSourceInterface dsc = (DataSourceInterface)((DataSourceInterface)retVal).clone();
                return dsc;
            } catch (CloneNotSupportedException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        return retVal;
    }
	
	
}
