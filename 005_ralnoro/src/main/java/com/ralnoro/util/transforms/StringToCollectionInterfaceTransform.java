/*
 * Parses delimiter-separated text into a CollectionInterface, one entry per field, using an
 * ObjectTokenizer. transform(Object) fills either the collection given to the constructor or a
 * fresh one from newCollection. The two-argument transform clears the target and adds each parsed
 * object. When the target is an EventGateInterface, that work sits between disableEvents and
 * enableEvents.
 */
package com.ralnoro.util.transforms;

import com.ralnoro.collection.Collection;
import com.ralnoro.collection.CollectionInterface;
import com.ralnoro.io.ObjectTokenizer;
import com.ralnoro.util.EventGateInterface;
import com.ralnoro.util.Util;

import java.io.IOException;
import java.io.StringReader;

public class StringToCollectionInterfaceTransform implements TransformInterface
{
    static final long serialVersionUID = 5919455578835003294L;

    private char delimiter;
    /**
     * When set, every call to transform(Object) clears and refills this same instance, so results
     * that callers already hold change too.
     */
    private CollectionInterface collection = null;
    
    protected static char defaultDelimiterChar()
    {
    	return (Util.getListDelimiterChar());
    }

    public static final StringToCollectionInterfaceTransform defaultInstance = new StringToCollectionInterfaceTransform();
    /**
     * Optional CollectionInterface implementation for newCollection; Class.newInstance needs an
     * accessible no-argument constructor.
     */
    public Class collectionClass;

    public StringToCollectionInterfaceTransform()
    {
        this(defaultDelimiterChar(), null);
    }

    public StringToCollectionInterfaceTransform(char delimiter)
    {
        this(delimiter, null);
    }

    public StringToCollectionInterfaceTransform(char delimiter, CollectionInterface collection)
    {
        super();
        this.delimiter = delimiter;
        this.collection = collection;
    }

    public Object transform(Object object) throws TransformException
    {
    	if (collection == null)
    		return (transform(newCollection(), (String)object));
    	return (transform(collection, (String)object));
    }

    protected CollectionInterface newCollection()
    {
        try
        {
	        if (collectionClass == null)
	        {
	            return (new Collection());
	        }
            // Any failure here, including a class that is not a CollectionInterface, surfaces as
            // IllegalStateException carrying only the original message.
            return ((CollectionInterface) collectionClass.newInstance());
        }
        catch (Exception e)
        {
            throw (new IllegalStateException(e.getMessage()));
        }
    }

    public CollectionInterface transform(CollectionInterface collection, String text) throws TransformException
    {
        ObjectTokenizer input;
        int token = 0;
        String delimiters = "" + delimiter;
		EventGateInterface eventGate = (collection instanceof EventGateInterface) ? (EventGateInterface) collection : null;

        try
        {
	    	input = new ObjectTokenizer(new StringReader(text));
			if (eventGate != null)
				eventGate.disableEvents();
            collection.removeAll();
            // -1 marks end of input, -600 a parsed object
            while (token != -1)
            {
                token = input.nextObject(delimiters, true);
                // The int token is compared with the delimiter's char code; a delimiter with no
                // object before it adds a null entry, so an empty field is kept as null.
                boolean isDelim = token == delimiter;
                boolean isObject = (!isDelim) && (token == -600);
                if (isObject || isDelim)
                {
                	Object object = (isObject) ? input.getLastObject() : null;
                    collection.add(object);
                    if (isObject)
                        token = input.nextToken();
                    // After an entry, only the delimiter or end of input may follow; anything else
                    // throws IllegalArgumentException, which is not caught here and so reaches the
                    // caller unwrapped.
                    if ((token != -1) && (token != delimiter))
                        throw new IllegalArgumentException("token = " + token + ", " + input.nval + ", " + input.sval + ", delimiter = " + (int) delimiter);
                }
                else
                {
                    // Any other token ends parsing quietly and keeps the entries already added.
                    break;
                }
            }
 
        }
        catch (IOException ioe)
        {
            throw (new TransformException(ioe.getMessage()));
        }
        finally
        {
			// Runs on both success and failure, so the gate is reopened even when parsing throws.
			if (eventGate != null)
				eventGate.enableEvents();
        }

        return (collection);
    }

}
