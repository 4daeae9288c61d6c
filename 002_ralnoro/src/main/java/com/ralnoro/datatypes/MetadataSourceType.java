/*
 * Converts raw inputs to MetadataSource values for a data type whose values are metadata source
 * URLs, and turns them back into text. coerceValue strips wrappers (single-element lists,
 * ValueItem, one-element String arrays) and builds a MetadataSourceImpl from a bare string;
 * persistence and copying both run through it. The string and persisted forms are the source URL,
 * read and written with Locale.US. Macro variables expose the URL and its metadata type under a
 * base name and a "_type" suffix.
 */
package com.ralnoro.datatypes;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.models.metadataSource.MetadataSource;
import com.ralnoro.models.metadataSource.MetadataSourceImpl;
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
 * Implements the type that describes Metadata Source URLs.
 **/
@SASScope
public class MetadataSourceType extends BaseDataType {
  /**
   * Prefix joined with a message name to look up this type's resource strings, as in the error
   * text built by coerceValue.
   */
  private static final String RB_KEY = "MetadataSourceType.";

  /**
   * Singleton instance.
   */
  public static final MetadataSourceType DEFAULT_INSTANCE = new MetadataSourceType();
  /**
   * Removes one layer of wrapping per call and recurses, so a ValueItem holding a one-element
   * String array holding a URL ends as a new MetadataSourceImpl; an existing MetadataSource is
   * returned as is, not copied.
   */
  @Override
  public Object coerceValue(Object input, Locale inputLocale)
      throws IllegalArgumentException {

    Object inputValue = input;
    // A list with exactly one element stands for that element; empty or longer lists fall through
    // to the exception below.
    if (inputValue instanceof List && ((List) inputValue).size() == 1) {
      inputValue = ((List) inputValue).get(0);
    }

    if (inputValue == null) {
      return inputValue;
    } else if (inputValue instanceof MetadataSource) {
      return inputValue;
    } else if (inputValue instanceof ValueItem) {
      return coerceValue(((ValueItem) inputValue).getValue(), inputLocale);
    } else if (inputValue instanceof String) {
      return new MetadataSourceImpl((String) inputValue);
    } else if (inputValue instanceof String[]
        && ((String[]) inputValue).length == 1) {
      return coerceValue(((String[]) inputValue)[0], inputLocale);
    }

    // Reached for any other input, for example an Integer or a two-element String array; the
    // message shows the rejected value.
    throw new IllegalArgumentException(Message.format(RB
        .getStringResource(RB_KEY, "dataSourceValueNotValid.ex.txt"),
         inputValue));
  }
  /* (non-Javadoc)
  * @see com.ralnoro.datatypes.DataType#getValueAsString(java.lang.Object, java.util.Locale)
  */
  @Override
  public String getValueAsString(Object value, Locale outputLocale) {
    if (value == null) {
      return null;
    }

    return ((MetadataSource) value).getMetadataSourceURL();
  }
  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#coerceValueFromPersistedString(java.lang.String)
   */
  @Override
  public Object coerceValueFromPersistedString(String input) {
	    // Stored strings take the same path as user input, so a persisted URL comes back as a new
	    // MetadataSourceImpl and null stays null.
	    return coerceValue(input, Locale.US);
  }
  /* (non-Javadoc)
   * @see com.ralnoro.datatypes.DataType#getPersistanceString(java.lang.Object)
   */
  @Override
  public String getPersistanceString(Object value)
      throws IllegalArgumentException {
	    return getValueAsString(value, Locale.US);
  }
  /* (non-Javadoc)
  * @see com.ralnoro.datatypes.DataType#getDisplayString(java.lang.Object, java.util.Locale)
  */
  @Override
  public String getDisplayString(Object value, Locale outputLocale) {
	  // Any value that is not a MetadataSource, null included, displays as null.
	  if (value instanceof MetadataSource) {
	    return ((MetadataSource)value).getMetadataSourceURL();
	  } else {
	    return null;
	  }
  }
  /* (non-Javadoc)
  * @see com.ralnoro.datatypes.DataType#getSQLType()
  */
  @Override
  public int getSQLType() {
    return Types.JAVA_OBJECT;
  }
  /* (non-Javadoc)
  * @see com.ralnoro.datatypes.DataType#getExpressionUsage()
  */
  @Override
  public int getExpressionUsage() {
    return 1111;
  }
  @Override
  public Map getMacroVariableValues(
			MacroVariableOptionInterface macroInfoSource, Object value,
			Locale locale) {
		String baseMacroVariableName = macroInfoSource.getMacroVariableBaseName();

		// Null is handed to the base type's null handling for macro variables.
		if (value == null) {
			return getMacroVariablesForNull(macroInfoSource);
		}
		MetadataSource source = (MetadataSource)value;
		HashMap map = new HashMap(2);
		// A source with an empty URL yields an empty map, so neither variable is set; otherwise
		// both are put, for example base name SRC gives SRC and SRC_type.
		if (! "".equals(source.getMetadataSourceURL())) {
			map.put(baseMacroVariableName, source.getMetadataSourceURL());
			map.put(baseMacroVariableName + "_type", source.getMetadataType());
		}
		return map;
	}
	@Override
	public Collection getPossibleMacroVariableExtensions() {
	    ArrayList extensions = new ArrayList(2);

	    // The empty extension stands for the base variable itself; the two entries match the keys
	    // that getMacroVariableValues puts.
	    extensions.add(""); //$NON-NLS-1$
	    extensions.add("_type"); //$NON-NLS-1$

	    return extensions;
	  }
	/* (non-Javadoc)
	* @see com.ralnoro.datatypes.DataType#copyValue(java.lang.Object, java.util.Locale)
	*/
	@Override
	public Object copyValue(Object value, Locale inputLocale) throws IllegalArgumentException {
	  // Coercion runs first, so strings and wrappers are accepted; a MetadataSource result is
	  // replaced by its clone, even when coerceValue has just built it from a string.
	  Object retVal = coerceValue(value, inputLocale);
	  if (retVal != null 
	    && retVal instanceof MetadataSource) {
	    MetadataSource dsc = null;
      try {
        dsc = (MetadataSource) ((MetadataSource)retVal).clone();
      } catch (CloneNotSupportedException e) {
          // The clone failure is rethrown as the IllegalArgumentException this method declares.
          throw new IllegalArgumentException(e.getMessage());
      }
	    return dsc;
	  } else {
	    // A null coercion result is returned unchanged.
	    return retVal; 
	  }
	}
	
}
