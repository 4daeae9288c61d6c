/*
 * Records a change to an ordered linked list, carrying the affected list node. The source, kind of
 * change, index range and, in two constructors, the previous value are passed on to the base
 * class.
 */
package com.ralnoro.collection;

public class OrderedListChangedInfo
    extends CollectionChangedInfo
{
    static final long serialVersionUID = -8649794805868063734L;
	/**
	 * Set by every constructor; package-private so list code can read the affected node directly.
	 */
	OrderedListCollection.Node node;

    public OrderedListChangedInfo(
        Object source,
        OrderedListCollection.Node changed,
        Object oldValue,
        HowChanged howChanged,
        int start,
        int end) {
        super(source, oldValue, howChanged, start, end);
        node = changed;
    }

    public OrderedListChangedInfo(
        Object source,
        OrderedListCollection.Node changed,
        Object oldValue,
        HowChanged howChanged,
        int start)
    {
        super(source, oldValue, howChanged, start);

        node = changed;
    }


    public OrderedListChangedInfo(
        Object source,
        OrderedListCollection.Node changed,
        HowChanged howChanged,
        int start,
        int end)
    {
        super(source, howChanged, start, end);

        node = changed;
    }

    public OrderedListChangedInfo(
        Object source,
        OrderedListCollection.Node changed,
        HowChanged howChanged,
        int start)
    {
        super(source, howChanged, start);

        node = changed;
    }
}
