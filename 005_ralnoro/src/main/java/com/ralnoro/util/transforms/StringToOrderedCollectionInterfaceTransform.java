package com.ralnoro.util.transforms;

import com.ralnoro.collection.OrderedCollection;
import com.ralnoro.collection.OrderedCollectionInterface;

/**
 * Reads a delimited list of items into an ordered collection, in their order,
 * replacing its contents, as StringToCollectionInterfaceTransform reads it.
 * By default a new OrderedCollection is filled. This is the text form that
 * StaticOrderedCollectionInterfaceToStringTransform writes.
 */
public class StringToOrderedCollectionInterfaceTransform implements TransformInputOutputInterface
{
    static final long serialVersionUID = -3779006431318937452L;

    public static final StringToOrderedCollectionInterfaceTransform defaultInstance = new StringToOrderedCollectionInterfaceTransform();

    public Object transform(Object object) throws TransformException
    {
    	return (transform(new OrderedCollection(), (String)object));
    }

    public OrderedCollectionInterface transform(OrderedCollectionInterface collection, String text) throws TransformException
    {
        return ((OrderedCollectionInterface) new StringToCollectionInterfaceTransform().transform(collection, text));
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
