/*
 * A first-in, first-out queue kept as a chain of Pair cells. The head cell never holds data and
 * links to the first element, while _tail is always an empty cell waiting for the next add. add
 * fills that tail cell and appends a fresh empty one, and dequeue unlinks the cell just after
 * head. Every public method synchronizes on the queue.
 */
package com.ralnoro.collection;

import java.io.Serializable;

public class Queue implements Serializable
    {

    static final long serialVersionUID = 7409018810773749756L;

    protected Pair _head;
    protected Pair _tail;
    protected long _size;

    public Queue()
	{
	super();
	init();
	}

    protected void init()
	{
	_tail = new Pair();
	_head = new Pair(null, _tail);
	_size = 0;
	}

    /**
     * removes all elements from the queue.
     */
    public synchronized void clear()
	{
	init();
	}

    public synchronized void add(Object info)
	{
	_tail.setFirst(info);
	Pair newTail = new Pair();
	_tail.setSecond(newTail);
	_tail = newTail;
	_size ++;
	}

    public synchronized Object dequeue()
	{
	Object info = null;
	Pair pair;

	// When the cell after head is the empty tail the queue holds nothing, so null is returned; a
	// null element that was added is also returned as null.
	if((pair = _head.getTail()) != _tail)
	    {
	    info = pair.getFirst();
	    _head.setSecond(pair.getSecond());
	    _size --;
	    }

	return info;
	}

    public synchronized boolean isEmpty()
	{
	return (_head.getSecond() == _tail);
	}

    public synchronized long getSize()
	{
	return _size;
	}
    }
