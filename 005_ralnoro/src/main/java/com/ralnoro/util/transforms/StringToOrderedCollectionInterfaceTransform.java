package com.ralnoro.util.transforms;

import com.ralnoro.collection.CollectionInterface;
import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.collection.OrderedCollectionInterface;

/**
 * Reads a delimited list of items (quoted strings, numbers, null) into an
 * ordered collection, in their order; by default a new OrderedCollection.
 */
public class StringToOrderedCollectionInterfaceTransform extends StringToCollectionInterfaceTransform
    implements TransformInputOutputInterface
{
    static final long serialVersionUID = -3779006431318937452L;

    public static final StringToOrderedCollectionInterfaceTransform defaultInstance = new StringToOrderedCollectionInterfaceTransform();

    public StringToOrderedCollectionInterfaceTransform()
    {
        this(defaultDelimiterChar());
    }

    public StringToOrderedCollectionInterfaceTransform(char delimiter)
    {
        super(delimiter);
    }

    protected CollectionInterface newCollection()
    {
        if (collectionClass == null)
        {
            return (new OrderedCollection());
        }
        return (super.newCollection());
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
