package com.ralnoro.util.transforms;

import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.collection.OrderedCollectionInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.EventGateInterface;
import com.ralnoro.util.Util;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;

/**
 * Reads a delimited list of items into an ordered collection, in their order,
 * replacing its contents: quoted text ("..." or '...', with backslash escapes)
 * and bare words become Strings, numbers become Doubles, the word null and an
 * empty place between delimiters become null. By default a new
 * OrderedCollection is filled. This is the text form that
 * StaticOrderedCollectionInterfaceToStringTransform writes.
 */
public class StringToOrderedCollectionInterfaceTransform implements TransformInputOutputInterface
{
    static final long serialVersionUID = -3779006431318937452L;
    static final String RB_KEY = "StringToOrderedCollectionInterfaceTransform.";

    private char delimiter;

    protected static char defaultDelimiterChar()
    {
    	return (Util.getListDelimiterChar());
    }

    public static final StringToOrderedCollectionInterfaceTransform defaultInstance = new StringToOrderedCollectionInterfaceTransform();
    public Class orderedCollectionClass;

    public StringToOrderedCollectionInterfaceTransform()
    {
        this(defaultDelimiterChar());
    }

    public StringToOrderedCollectionInterfaceTransform(char delimiter)
    {
        super();
        this.delimiter = delimiter;
    }

    public Object transform(Object object) throws TransformException
    {
    	return (transform(newOrderedCollection(), (String)object));
    }

    protected OrderedCollectionInterface newOrderedCollection()
    {
        try
        {
	        if (orderedCollectionClass == null)
	        {
	            return (new OrderedCollection());
	        }
            return ((OrderedCollectionInterface) orderedCollectionClass.newInstance());
        }
        catch (Exception e)
        {
            throw (new IllegalStateException(e.getMessage()));
        }
    }

    public OrderedCollectionInterface transform(OrderedCollectionInterface collection, String text) throws TransformException
    {
        StreamTokenizer input = new StreamTokenizer(new StringReader(text));
        input.resetSyntax();
        input.wordChars('a', 'z');
        input.wordChars('A', 'Z');
        input.wordChars('_', '_');
        input.wordChars(160, 0xFFFF);
        input.whitespaceChars(0, ' ');
        input.parseNumbers();
        input.quoteChar('"');
        input.quoteChar('\'');
        input.ordinaryChar(delimiter);
		EventGateInterface eventGate = (collection instanceof EventGateInterface) ? (EventGateInterface) collection : null;

        try
        {
			if (eventGate != null)
				eventGate.disableEvents();
            collection.removeAll();
            int token = input.nextToken();
            // each pass reads one item and the delimiter after it
            while (token != StreamTokenizer.TT_EOF)
            {
                Object item = null;
                if (token != delimiter)
                {
                    item = item(input, token);
                    token = input.nextToken();
                }
                collection.add(item);
                if (token == StreamTokenizer.TT_EOF)
                    break;
                if (token != delimiter)
                    throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "unexpected.ex.txt"), input.toString()));
                token = input.nextToken();
            }
        }
        catch (IOException ioe)
        {
            throw (new TransformException(ioe.getMessage()));
        }
        finally
        {
			if (eventGate != null)
				eventGate.enableEvents();
        }

        return (collection);
    }

    // The item of the current token
    private Object item(StreamTokenizer input, int token) throws TransformException
    {
        switch (token)
        {
            case StreamTokenizer.TT_NUMBER:
                return (new Double(input.nval));
            case StreamTokenizer.TT_WORD:
                return ("null".equals(input.sval) ? null : input.sval);
            case '"':
            case '\'':
                return (input.sval);
            default:
                throw new TransformException(Message.format(RB.getStringResource(RB_KEY, "unexpected.ex.txt"), input.toString()));
        }
    }

	public Class getInputClass()
	{
		return(String.class);
	}

	public Class getOutputClass()
	{
		return(OrderedCollectionInterface.class);
	}

}
