/*
 * Parses pairs split by a delimiter into a DictionaryInterface, with '=' between key and value by
 * default. transform(Object) always builds a new dictionary through newDictionary. The
 * two-argument transform clears the dictionary, reads pairs with an ObjectTokenizer and stores
 * each with set, with events paused when the dictionary is an EventGateInterface. Parse errors and
 * I/O failures both surface as TransformException.
 */
package com.ralnoro.util.transforms;

import com.ralnoro.collection.Dictionary;
import com.ralnoro.collection.DictionaryInterface;
import com.ralnoro.io.ObjectTokenizer;
import com.ralnoro.util.EventGateInterface;
import com.ralnoro.util.Util;

import java.io.IOException;
import java.io.StringReader;

public class StringToDictionaryInterfaceTransform implements TransformInputOutputInterface
{
    static final long serialVersionUID = 5919455578835003294L;

    private char delimiter;
    private char separator;
    
    protected static char defaultDelimiterChar()
    {
    	return (Util.getListDelimiterChar());
    }

    public static final StringToDictionaryInterfaceTransform defaultInstance = new StringToDictionaryInterfaceTransform();
    public Class dictionaryClass;

    public StringToDictionaryInterfaceTransform()
    {
        this(defaultDelimiterChar(), '=');
    }

    public StringToDictionaryInterfaceTransform(char delimiter)
    {
        this(delimiter, '=');
    }

    public StringToDictionaryInterfaceTransform(char delimiter, char separator)
    {
        super();
        this.delimiter = delimiter;
        this.separator = separator;
    }

    public Object transform(Object object) throws TransformException
    {
    	return (transform(newDictionary(), (String)object));
    }

    protected DictionaryInterface newDictionary()
    {
        try
        {
	        if (dictionaryClass == null)
	        {
	            return (new Dictionary());
	        }
            return ((DictionaryInterface) dictionaryClass.newInstance());
        }
        catch (Exception e)
        {
            throw (new IllegalStateException(e.getMessage()));
        }
    }

    public DictionaryInterface transform(DictionaryInterface dictionary, String text) throws TransformException
    {
        // With a null dictionary or null text, nothing is parsed or cleared and the dictionary
        // comes back as is; transform(Object) on null therefore yields an empty new dictionary.
        if ((dictionary != null) && (text != null))
        {
	        ObjectTokenizer input;
	        int token = 0;
	        Object lastKey;
	        Object value;
	        String delimiters = "" + delimiter + separator;
			EventGateInterface eventGate = (dictionary instanceof EventGateInterface) ? (EventGateInterface) dictionary : null;

	        try
	        {
		    	input = new ObjectTokenizer(new StringReader(text));
				if (eventGate != null)
					eventGate.disableEvents();
	            dictionary.removeAll();
	            // -1 marks end of input, -600 a parsed object
	            while (token != -1)
	            {
	                token = input.nextObject(delimiters, true);
	                if (token == -1)
	                    break;
	                // Every entry must begin with a key object; this IllegalArgumentException has
	                // no message and is caught below, so callers see a TransformException.
	                if (token != -600)
	                	throw (new IllegalArgumentException());
                	Object object = (token == -600) ? input.getLastObject() : null;
	                lastKey = object;
	                value = null;
                    token = input.nextToken();
	                // Example: with ',' and '=', "a=1,b" maps a to the object parsed from 1 and
	                // maps b to null.
	                if (token == separator)
	                {
	                    token = input.nextObject(delimiters, true);
	                    // If no object follows the separator, the value stays null, so "a=" maps a
	                    // to null.
	                    if (token == -600)
	                    {
	                    	value = (token == -600) ? input.getLastObject() : null;
	                        token = input.nextToken();
	                    }

	                    // Whatever follows the value, or the separator when the value is missing,
	                    // must be the delimiter or end of input.
	                    if ((token != -1) && (token != delimiter))
	    	                throw (new IllegalArgumentException());
	                    
	                    dictionary.set(lastKey, value);
	                }
	                else
	                {
	                    dictionary.set(lastKey, null);
	                    if ((token != -1) && (token != delimiter))
	    	                throw (new IllegalArgumentException());
	                }
	 
	            }
	 
	        }

	        catch (IOException ioe)
	        {
	        	System.out.println(ioe);
	        	ioe.printStackTrace();
	        	throw (new TransformException(ioe.getMessage()));
	        }

	        catch (Exception e)
	        {
	        	System.out.println(e);
	        	e.printStackTrace();
	        	throw (new TransformException(e.getMessage()));
	        }

	        finally
	        {
				if (eventGate != null)
					eventGate.enableEvents();
	        }
        }

        return (dictionary);
    }

	public Class getInputClass()
	{
		return(String.class);
	}

	public Class getOutputClass()
	{
		return(DictionaryInterface.class);
	}

}
