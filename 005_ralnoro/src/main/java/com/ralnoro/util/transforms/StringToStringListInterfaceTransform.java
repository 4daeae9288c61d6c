/*
 * Splits delimited text into a StringListInterface and turns each parsed object into a string. The
 * static transform appends to the list it is given without clearing it. transform(Object) passes
 * it a fresh list from newStringList and the configured delimiter. Double and Float values go
 * through DoubleData and FloatData formatting, and other objects through toString.
 */
package com.ralnoro.util.transforms;

import com.ralnoro.collection.StringCollection;
import com.ralnoro.collection.StringListInterface;
import com.ralnoro.io.ObjectTokenizer;
import com.ralnoro.lang.DoubleData;
import com.ralnoro.lang.FloatData;
import com.ralnoro.util.EventGateInterface;
import com.ralnoro.util.Util;

import java.io.IOException;
import java.io.StringReader;

public class StringToStringListInterfaceTransform implements TransformInputOutputInterface
{
    static final long serialVersionUID = 5919455578835003294L;

    private char delimiter;
    
    protected static char defaultDelimiterChar()
    {
    	return (Util.getListDelimiterChar());
    }

    public static final StringToStringListInterfaceTransform defaultInstance = new StringToStringListInterfaceTransform();
    /**
     * Optional StringListInterface implementation that newStringList creates through its
     * no-argument constructor; any failure becomes IllegalStateException.
     */
    public Class stringCollectionClass;

    public StringToStringListInterfaceTransform()
    {
        this(defaultDelimiterChar());
    }

    public StringToStringListInterfaceTransform(char delimiter)
    {
        super();
        this.delimiter = delimiter;
    }

    public Object transform(Object object) throws TransformException
    {
    	return (transform(newStringList(), (String)object, delimiter));
    }

    protected StringListInterface newStringList()
    {
        try
        {
	        if (stringCollectionClass == null)
	        {
	            return (new StringCollection());
	        }
            return ((StringListInterface) stringCollectionClass.newInstance());
        }
        catch (Exception e)
        {
            throw (new IllegalStateException(e.getMessage()));
        }
    }

	private static final int TT_EOF = -1;

    /**
     * Needs no instance, so the caller picks the list and the delimiter; events on an
     * EventGateInterface list stay paused for the whole parse.
     */
    public static StringListInterface transform(StringListInterface stringList, String text, char delimiter) throws TransformException
    {

        ObjectTokenizer input;
        int token = 0;
        String delimiters = "" + delimiter;
		EventGateInterface eventGate = (stringList instanceof EventGateInterface) ? (EventGateInterface) stringList : null;

        try
        {
			if (eventGate != null)
				eventGate.disableEvents();
	    	input = new ObjectTokenizer(new StringReader(text));
            // -600 marks a parsed object
            while (token != TT_EOF)
            {
                token = input.nextObject(delimiters, true);
                boolean isDelim = token == delimiter;
                boolean isObject = (!isDelim) && (token == -600);
                if (isObject || isDelim)
                {
                	// Unlike the collection and dictionary transforms, a delimiter with no object
                	// before it adds an empty string, so an empty field becomes "" rather than
                	// null.
                	Object object = (isObject) ? input.getLastObject() : "";
                	if (object == null)
                		stringList.add(null);
                	else if (object instanceof Double)
                		stringList.add(DoubleData.toString(((Double) object).doubleValue()));
                	else if (object instanceof Float)
                		stringList.add(FloatData.toString(((Float) object).floatValue()));
                	else
                		stringList.add(object.toString());
                    if (isObject)
                        token = input.nextToken();
                    // Anything other than the delimiter after an entry, end of input included,
                    // stops the loop without error, so text after a malformed entry is dropped.
                    if (token != delimiter)
                        break;
                }
                else
                {
                    break;
                }
            }
 
        }
        catch (IOException ioe)
        {
            // Only I/O failures are wrapped; formatting or list errors propagate unchanged.
            throw (new TransformException(ioe.getMessage()));
        }
        finally
        {
			if (eventGate != null)
				eventGate.enableEvents();
        }

        return (stringList);
    }

	public Class getInputClass()
	{
		return(String.class);
	}

	public Class getOutputClass()
	{
		return(StringListInterface.class);
	}

}
