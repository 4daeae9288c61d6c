package com.ralnoro.collection;

import com.ralnoro.util.Enumerator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.NoSuchElementException;

/**  Enumeration over the items of an {@code OrderedCollectionInterface}.
 */

class OrderedCollectionEnumeration extends BaseEnumerator {
	static final long serialVersionUID = -5112491121669090447L;

	/**
	 * The index for the next item to return from {@code nextElement();}
	 */
	protected int index;

	/**
	 * Used only if a range is specified; then the next item to return (index) must be
	 * &lt; end, if that value is not -1
	 */
	protected int end;

	/** The collection being enumerated; cleared when the enumeration is done.
	*/
	private com.ralnoro.collection.OrderedCollectionInterface orderedCollection;

	/** Enumerates over items start..(end-1)
	 * @param start index to start, inclusive
	 * @param end last item, exclusive,or simply -1 to go to the end of the collection including any late-comers
	 * @exception java.lang.IndexOutOfBoundsException if {@code start} or {@code end} is out of range
	 */
	OrderedCollectionEnumeration(OrderedCollectionInterface orderedCollection,int start, int end) throws java.lang.IndexOutOfBoundsException
	{
		this(orderedCollection);

		this.end=end;
		int count=orderedCollection.count();

		if(start<0 ||
			(count>0 && start>=count) || //start must be a valid index if count > 0
				end<-1 || (end>count) || //end is either an ending index or -1
					//end of -1 means to the end, otherwise start must not be after end
			(end!=-1 && start>end))
		{
			throw new java.lang.IndexOutOfBoundsException();
		}

		this.index=start;
	}

	/** Constructor that just presents all of the items
	 *
	 */
	OrderedCollectionEnumeration(OrderedCollectionInterface orderedCollection) {
		super(orderedCollection);
		this.orderedCollection=orderedCollection;
		index=0;
		end=-1;
	}

	/**
	 * The {@code Enumeration} interface method.
	 * @return true iff {@code nextElement()} will return an element, false otherwise
	 */
	public boolean hasMoreElements() {
		if (orderedCollection!=null &&
			index<orderedCollection.count() &&
			(end==-1 || index<end)) {
			return true;
		} else {
			orderedCollection=null; //don't keep hold of collection
			return false;
		}
	}

	/**
	 * The {@code Enumeration} interface method.
	 * @return the next element
	 */
	public Object nextElement() {
		if (!hasMoreElements()) {
			throw new NoSuchElementException();
		}
		try {
			++index;
			return orderedCollection.get(index-1);
		} catch (IndexOutOfBoundsException e) {
			throw new NoSuchElementException();
		}
	}

	//changes to the collection are ignored
	public void contentsChanged(ContentsChangedEvent contentsChanged) {
	}

	public Enumerator finish() {
		orderedCollection=null;
		return super.finish();
	}


	/**
	 * Reattaches the collection after deserialization if needed.
	 */
	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		stream.defaultReadObject();
		if(getCollection()==null) {
			setCollection(orderedCollection);
		}
	}
}
