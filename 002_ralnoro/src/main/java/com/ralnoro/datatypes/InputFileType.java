package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.models.FileLocation;
import com.ralnoro.models.FileLocationInterface;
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
 * Used for storing input file locations.
 */
@SASScope
public class InputFileType extends BaseDataType {

    /** Resource key prefix for messages */
    public static final String RB_KEY = "InputFileType.";
    
    /** Default instance of this data type. */
    public static final InputFileType DEFAULT_INSTANCE = new InputFileType ();
    
    /** {@inheritDoc} */
    @Override
    public Object coerceValue(Object inputValue, Locale inputLocale) throws IllegalArgumentException {
        
        // A single-element List is unwrapped, so a list holding one location is treated like the
        // location itself.
        if (inputValue instanceof List && ((List) inputValue).size() == 1) {
            inputValue = ((List) inputValue).get(0);
        }
        
        if(inputValue == null) {
            return inputValue;
        }
        else if(inputValue instanceof FileLocationInterface) {
            // An existing location is returned unchanged, and copyValue is the call that makes an
            // independent copy.
            return inputValue;
        }
        else if (inputValue instanceof ValueItem) {
            return coerceValue (((ValueItem)inputValue).getValue(), inputLocale);
        }
        else if (inputValue instanceof String) {
            // Any string, including an empty one, is accepted as a file location path.
            return new FileLocation ((String) inputValue);
        }
        else if (inputValue instanceof String [] && ((String [])inputValue).length==1) {
            // A one-element String[] is handled like its only string. Longer arrays fall through
            // to the exception.
            return coerceValue (((String[])inputValue)[0], inputLocale);
        }
        else {
            throw new IllegalArgumentException (Message.format (RB.getStringResource(RB_KEY, "inputFileValueNotValid.ex.txt", inputLocale), inputValue));
        }
    }

    /**
     * Gets a String presentation of this value.
     *
     * @param value The internal object to convert to a String
     * @return A String representing the internal object.  If the value is null,
     *   then null is returned.
     */
    @Override
    public String getValueAsString(Object value, Locale outputLocale) {
        if (value == null) {
            return null;
        }
        return value.toString ();
    }

    /** {@inheritDoc} */
    @Override
    public String getDisplayString (Object value, Locale outputLocale) {
        if (value == null) {
            return null;
        }
        // Casts the value, so any non-null value that is not a FileLocationInterface throws
        // ClassCastException.
        return ((FileLocationInterface) value).getFileLocation ();
    }

    /** {@inheritDoc} */
    @Override
    public Object coerceValueFromPersistedString(String input) {
        // Persisted strings are read with a fixed locale, so they parse the same in every user
        // locale.
        Object obj = coerceValue (input, Locale.US);
        return obj;
    }
    
    /** {@inheritDoc} */
    @Override
    public String getPersistanceString(Object value) throws IllegalArgumentException {
        return getValueAsString(value, Locale.US);
    }
    
    /** {@inheritDoc} */
    @Override
    public int getSQLType() {
        return Types.JAVA_OBJECT;
    }
     
    /** {@inheritDoc} */
    @Override
    public int getExpressionUsage() {
        return 1111;
    }

    /**
     * Retrieve a map, empty if there are no associated macro variables, containing the macro variables indexed
     * by name, with their string value.
     * 
     * @param macroInfoSource the instance of this class has all macro variable information needed to generate basic info.
     * @param value the value to get string representation of
     * @param locale the user locale
     * @return the map of macro variables
     */
    @Override
    public Map getMacroVariableValues (MacroVariableOptionInterface macroInfoSource, Object value, Locale locale) {

        macroInfoSource.getMacroVariableBaseName();
        
        return getMacroVariableValuesForFileLocation(macroInfoSource, value, locale);
    }
    
    /**
     * These extensions must match the names built in getMacroVariableValuesForFileLocation: the
     * base name for the path, plus "_server" for the server name.
     */
    @Override
    public Collection getPossibleMacroVariableExtensions() {
        ArrayList<String> extensions = new ArrayList<String>(2);
        extensions.add("");
        extensions.add("_server");
        return extensions;
    }
    
    /**
     * Uses the macroOption and value to retrieve the map, empty if there are no associated macro variables, containing the macro variables indexed
     * by name, with their string value.
     * 
     * @param macroInfoSource the macro option instance containing all macro variable information needed.
     * @param value the object being manipulated.
     * @param locale the user locale
     * @return the map of macro variables
     */
    public static Map getMacroVariableValuesForFileLocation(MacroVariableOptionInterface macroInfoSource, Object value, Locale locale) {

        // Get the macro named index from the macro option instance
        String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();
        
        if(value == null) {
            return DEFAULT_INSTANCE.getMacroVariablesForNull(macroInfoSource);
        }
        
        // Throws ClassCastException if a non-null value is not a FileLocationInterface.
        FileLocationInterface location = (FileLocationInterface) value;

        HashMap map = new HashMap (2);
        
        // Each variable is added only when its part is non-null. The map can therefore be empty,
        // or hold only one of the two entries.
        if (location.getFileLocation() != null) {
            map.put(baseMacroVariableName, location.getFileLocation());
        }
        
        if (location.getServerName() != null) {
            String nonGlobalMacroVarName = baseMacroVariableName + "_server";
            map.put(nonGlobalMacroVarName, location.getServerName());
        }
        
        return map;
    }
    
    /** {@inheritDoc} */
    @Override
    public Object copyValue (Object value, Locale inputLocale) throws IllegalArgumentException {
        Object retVal = coerceValue(value, inputLocale);
        if ((retVal != null) && (retVal instanceof FileLocationInterface)) {
            FileLocationInterface file = (FileLocationInterface)retVal;
            // Builds a new FileLocation from the server name, path and directory flag, so the
            // caller cannot change the source value through the result.
            FileLocation outPut = new FileLocation(file.getServerName(), file.getFileLocation(), file.isDirectory());
            return outPut;
        }
        else
            return retVal;
    }
    
}
