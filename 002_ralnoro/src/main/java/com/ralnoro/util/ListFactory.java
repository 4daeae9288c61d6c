package com.ralnoro.util;

import com.ralnoro.codepolicy.SASScope;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

/*********************************************************************
 * 
 * <p>Creates List instances. The implementation is chosen by the
 * system property com.ralnoro.util.ListFactory.strategy (COWList,
 * ArrayList or SynchronizedList); by default a copy-on-write list
 * is created.</p>
 */
@SASScope
public final class ListFactory
{
	private static final String PROP_STRATEGY_KEY =
		"com.ralnoro.util.ListFactory.strategy";

	private static final String PROP_COW_LIST = "COWList";
	private static final String PROP_ARRAY_LIST = "ArrayList";
	private static final String PROP_SYNC_LIST = "SynchronizedList";

	private final static int ALLOC_COW_LIST = 0; // default
	private final static int ALLOC_LIST = 1;
	private final static int ALLOC_SYNC_LIST = 2;

	private final static int ALLOC_STRATEGY;

	/**
	 * The property is read once, at class initialization, and later changes have no effect. An
	 * empty or unrecognized value keeps the copy-on-write default. A RuntimeException from
	 * getProperty, such as a SecurityException, is swallowed so class initialization cannot fail.
	 */
	static
	{
		String strategyRequested;
		int strategy = ALLOC_COW_LIST; // default
		try
		{
			strategyRequested = System.getProperty( PROP_STRATEGY_KEY );
			if ( null != strategyRequested
				&& strategyRequested.length() > 0 )
			{
				System.out.println( "*** ListFactory - Strategy OVERRIDE"
					+ " requested (" + strategyRequested + ") ***" );
				if ( strategyRequested.equalsIgnoreCase( PROP_COW_LIST ) )
					strategy = ALLOC_COW_LIST;
				else if ( strategyRequested.equalsIgnoreCase( PROP_ARRAY_LIST ) )
					strategy = ALLOC_LIST;
				else if ( strategyRequested.equalsIgnoreCase( PROP_SYNC_LIST ) )
					strategy = ALLOC_SYNC_LIST;
				else
					System.out.println( "*** ListFactory ignoring unrecognized"
						+ " option (" + strategyRequested + ") ***" );
			} // see if we should override the default behavior
		} // try
		catch ( final RuntimeException e )
		{
			// Ignore
		} // catch
		ALLOC_STRATEGY = strategy;
	}

	private ListFactory()
	{
	}

	/*****************************************************************
	 * 
	 * <p>Creates a list that takes a Collection for its initial
	 * content.</p>
	 *
	 * @param source - java.util.Collection
	 *
	 * @return java.util.List
	 */
	public static List newList( final Collection source )
	{
		switch ( ALLOC_STRATEGY )
		{
		case ALLOC_LIST:
			return new ArrayList( source );

		case ALLOC_SYNC_LIST:
			return Collections.synchronizedList( new ArrayList( source ) );

		case ALLOC_COW_LIST:
			return new COWList( source );

		} // switch
		// The static block only ever sets 0, 1 or 2, so this return serves only to end the method.
		return new COWList( source );
	}

	/*****************************************************************
	 * 
	 * <p>Constructs an empty list with the default initial capacity.
	 * </p>
	 * 
	 */
	public static List newList()
	{
		switch ( ALLOC_STRATEGY )
		{
		case ALLOC_LIST:
			return new ArrayList();

		case ALLOC_SYNC_LIST:
			return Collections.synchronizedList( new ArrayList() );

		case ALLOC_COW_LIST:
			return new COWList();

		} // switch
		return new COWList();
	}

	/*****************************************************************
	 * 
	 * <p>Constructs an empty list with the specified initial capacity.
	 * </p>
	 * 
	 */
	public static List newList( final int initSize )
	{
		switch ( ALLOC_STRATEGY )
		{
		case ALLOC_LIST:
			return new ArrayList( initSize );

		case ALLOC_SYNC_LIST:
			return Collections.synchronizedList( new ArrayList( initSize ) );

		case ALLOC_COW_LIST:
			return new COWList( initSize );

		} // switch
		return new COWList( initSize );
	}
	
	/**
	 * Lists built from one another share one Shared that holds the array, the size and the use
	 * count. Every mutator must call unshare() before touching _elementData or _size, or the
	 * change shows through all sharers. add, add(int, Object) and addAll(int, Collection) get this
	 * through ensureCapacity().
	 */
	@SASScope
	private static class COWList 
		extends AbstractList 
		implements List, RandomAccess, Cloneable, Serializable
	{
		/*****************************************************************
		 * Serialization version.
		 */
		private static final long serialVersionUID = 8683452581122892189L;

		/*****************************************************************
		 * The initial array size of an empty list.
		 */
		private static final int INITIAL_ARRAY_SIZE = 10;

		/*****************************************************************
		 * The object in which data are shared by one or more COWList
		 * instances. Sharing is initiated when a new list is created
		 * (clone() or the copy constructors) from an existing list. A
		 * count of the number of uses of this shared object is
		 * maintained and copy on write occurs when a list change
		 * operation, that is modify, add, delete, is called and data
		 * is shared. This field is transient. It is not serialized
		 * directly; writeObject and readObject handle this.
		 */
		private transient COWList.Shared _shared;

		/******************************************************************
		 * 
		 * <p>
		 * This constructor is used internally to implement clone and
		 * copy-on-write (COW) behavior for COWList's.
		 * </p>
		 */
		public COWList( final COWList cowListToShare )
		{
			// _shared is still null here, so share() skips releasing an old segment.
			share( cowListToShare );	
		}
		
		/******************************************************************
		 * 
		 * <p>
		 * Constructs an empty list with the specified initial capacity.
		 * </p>
		 * 
		 * @param initialCapacity the initial capacity of the list.
		 * 
		 */
		public COWList( final int initialCapacity )
		{
			super();
			if ( initialCapacity < 0 )
				throw new IllegalArgumentException(
					"Illegal Capacity: "+ initialCapacity );
			_shared = new Shared( initialCapacity );
		}

		/*****************************************************************
		 * 
		 * <p>
		 * Constructs an empty list with an initial capacity of
		 * INITIAL_ARRAY_SIZE.
		 * </p>
		 * 
		 */
		public COWList()
		{
			this( INITIAL_ARRAY_SIZE );
		}

		/******************************************************************
		 * 
		 * <p>
		 * Constructs a new Collection containing the elements that
		 * are in the specified collection.
		 * </p>
		 * 
		 * @param <code>collection</code> a collection containing the 
		 * initial elements of the new collection.
		 * 
		 */
		public COWList( final Collection c )
		{
			if ( c instanceof COWList )
			{
				// Locking the source list keeps it from swapping its Shared while this list joins
				// it.
				synchronized ( c )
				{
					share( (COWList)c );
				}
			}
			else
				_shared = new Shared( c );
		}

		@SASScope
		private static class Shared
		{
			/*****************************************************************
			 * Implemented as a Java Array.
			 */
			Object[] _elementData;
			
			/*****************************************************************
			 * 
			 * <p>
			 * The number of elements in this collection.
			 * </p>
			 */
			int _size;
			
			/*****************************************************************
			 * 
			 * <p>
			 * The number of objects sharing this object.
			 * </p>
			 */
			int _useCount;
			
			Shared( final int initialCapacity )
			{
				_elementData = new Object[ initialCapacity ];
				_useCount = 1;
			}
			
			/**
			 * Copies only _size elements, so the new array has no spare capacity and the next add
			 * grows it. The original's count is lowered under its lock, together with the copy.
			 */
			Shared( final Shared orig, final boolean decrementOrigUseCount )
			{
				synchronized ( orig )
				{
					_size = orig._size;
					
					// now we are sole user of the shared data segment
					_useCount = 1;

					_elementData = new Object[ _size ];

					System.arraycopy( orig._elementData,
						0, this._elementData, 0, _size );

					// the original data segment has one user less
					if ( decrementOrigUseCount )
						orig._useCount--;
				}
			}

			/*****************************************************************
			 * 
			 * <p>
			 * Constructs a new Collection containing the elements that
			 * are in the specified collection.
			 * </p>
			 * 
			 * @param <code>collection</code> a collection containing the 
			 * initial elements of the new collection.
			 * 
			 */
			Shared( final Collection c )
			{
				// Capacity is about 10% over the size: 20 elements give 22, and 0 gives 0. The
				// long multiply avoids int overflow for large sizes, and the result is capped at
				// Integer.MAX_VALUE. The capacity is never below the size, so toArray can fill
				// this array in place.
				_size = c.size();
				_elementData = new Object[
					(int)Math.min(((_size*110L)/100),Integer.MAX_VALUE)
					];
				c.toArray( _elementData );
				_useCount = 1;
			}

			/*****************************************************************
			 * 
			 * <p>
			 * This is the entry point for readObject()
			 * </p>
			 * 
			 */
			private Shared( final Object[] elementData )
			{
				// Adopts the array without copying, so capacity equals size.
				_elementData = elementData;
				_size = elementData.length;
			
				_useCount = 1;
			}

			synchronized boolean isShared()
			{
				return _useCount > 1;
			}

		}; // static class Shared
		
		/**
		 * The old segment is released before the new one is joined. The source's Shared is locked
		 * while its count rises, so a concurrent unshare() sees the new count.
		 */
		private void share( final COWList cowListToShare )
		{
			if ( null != this._shared )
			{ // guard for c'tor's
				this._shared._useCount--;
				this._shared = null; // making it simpler for gc
			}
			synchronized ( cowListToShare._shared )
			{
				this._shared = cowListToShare._shared;
				this._shared._useCount++;
			}
		}

		/**
		 * Copies only when another list holds the same Shared; a sole user writes in place. The
		 * copy constructor lowers the original's count, so the last remaining sharer later writes
		 * without copying.
		 */
		private void unshare()
		{
			synchronized ( this._shared )
			{
				if ( this._shared.isShared() )
					this._shared = new Shared( this._shared, true );
			} // unshare if shared
		} // unshare()

		/**
		 * Releasing this list's use lets the remaining sharer stop copying on its next write.
		 */
		private void destroy()
		{
			if ( this._shared != null )
			{
				synchronized ( this._shared )
				{
					this._shared._useCount--;
					this._shared = null; // making it simpler for gc
				}
			}
			modCount++;
		} // destructor

		protected void finalize() throws Throwable
		{
			 try
			 {
				 destroy();
			 }
			 finally 
			 {
				 super.finalize();
			 }
		} // finalize()

		/******************************************************************
		 * 
		 * <p>
		 * Trims the capacity of this list to be the list's current
		 * size. An application can use this operation to minimize the
		 * storage of a list instance.
		 * </p>
		 * 
		 */
		public synchronized void trimToSize()
		{
			// unshare() comes first because replacing _elementData on a shared segment would
			// change every sharer.
			unshare();
			modCount++;
			int oldCapacity = _shared._elementData.length;
			if ( _shared._size < oldCapacity )
			{
				final Object[] oldData = _shared._elementData;
				_shared._elementData = new Object[ _shared._size ];
				System.arraycopy( oldData, 0,
					_shared._elementData, 0, _shared._size );
			}
		} // trimToSize()
	
		/******************************************************************
		 * 
		 * <p>
		 * Increases the capacity of this Collection instance, if necessary,
		 * to ensure that it can hold at least the number of elements
		 * specified by the minimum capacity argument.
		 * </p>
		 * 
		 * @param minCapacity the desired minimum capacity.
		 * 
		 */
		public synchronized void ensureCapacity( int minCapacity )
		{
			unshare();
			modCount++;
			int oldCapacity = _shared._elementData.length;
			if ( minCapacity > oldCapacity )
			{
				final Object oldData[] = _shared._elementData;
				// Grows by half plus one: capacity 10 becomes 16, and 0 becomes 1. A larger
				// request is taken as given. This method also unshares and bumps modCount, which
				// add relies on.
				int newCapacity = ( oldCapacity * 3 ) / 2 + 1;
				if ( newCapacity < minCapacity )
					newCapacity = minCapacity;
				_shared._elementData = new Object[ newCapacity ];
				System.arraycopy( oldData, 0,
					_shared._elementData, 0, _shared._size );
			}
		} // ensureCapacity( int )
	
		/******************************************************************
		 * 
		 * <p>
		 * Returns the number of components in this collection.
		 * </p>
		 * 
		 */
		public synchronized int size()
		{
			return _shared._size;
		} // size()
	
		/*****************************************************************
		 * 
		 * <p>
		 * Tests whether the collection is empty.
		 * </p>
		 * 
		 */
		public synchronized boolean isEmpty()
		{
			return _shared._size == 0;
		}
	
		/*****************************************************************
		 * 
		 * <p>
		 * Tests if the specified object is a component in this collection.
		 * </p>
		 * 
		 * param elem - an object.
		 * 
		 */
		public synchronized boolean contains( final Object elem )
		{
			return indexOf( elem ) >= 0;
		}
	
		/*****************************************************************
		 * 
		 * <p>
		 * Searches for the first occurence of the given argument, testing
		 * for equality using the equals method.
		 * </p>
		 * 
		 * param elem - an object.
		 * 
		 */
		public synchronized int indexOf( final Object elem )
		{
			if ( elem == null )
			{
				// null is matched by identity. Otherwise equals is called on the argument, not on
				// the stored element.
				for ( int i = 0; i < _shared._size; ++i )
					if ( _shared._elementData[ i ] == null )
						return i;
			}
			else
			{
				for ( int i = 0; i < _shared._size; ++i )
					if ( elem.equals( _shared._elementData[ i ] ) )
						return i;
			}
			return -1;
		}
	
		/*****************************************************************
		 * 
		 * <p>
		 * Searches for the last occurence of the given argument, testing
		 * for equality using the equals method.
		 * </p>
		 * 
		 * param elem - an object.
		 * 
		 */
		public synchronized int lastIndexOf( final Object elem )
		{
			if ( elem == null )
			{
				for ( int i = _shared._size-1; i >= 0; --i )
					if ( _shared._elementData[ i ] == null )
						return i;
			}
			else
			{
				for ( int i = _shared._size-1; i >= 0; --i )
					if ( elem.equals( _shared._elementData[ i ] ) )
						return i;
			}
			return -1;
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Returns a clone of this list that shares its data until
		 * either list is modified.
		 * </p>
		 * 
		 * @return a clone of this collection.
		 * 
		 */
		public synchronized Object clone()
		{
			// The clone joins this list's Shared, so copying is deferred to the first write by
			// either list.
			return new COWList( this );
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Returns an array containing all the elements in this collection
		 * in the correct order.
		 * </p>
		 * 
		 * @return an correctly-ordered array of the elements in this
		 * collection. 
		 * 
		 */
		public synchronized Object[] toArray()
		{
			Object[] result = new Object[ _shared._size ];
			System.arraycopy( _shared._elementData, 0, result, 0, _shared._size );
			return result;
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Returns an array containing all the elements in this collection
		 * in the correct order; the runtime type of the returned array
		 * is that of the specified array.  If the collection fits in the
		 * specified array, it is returned therein.  Otherwise, a new array
		 * is allocated with the runtime type of the specified array and
		 * the size of this collection.  If the collection fits in the
		 * specified array with room to spare (i.e., the array has more
		 * elements than the collection), the element in the array
		 * immediately following the end of the collection is set to
		 * null.  This is useful in determining the length of the collection
		 * <em>only</em> if the caller knows that the collection does not
		 * contain any null elements.)
		 * </p>
		 * 
		 * <p>
		 * Suppose l is a list known to contain only strings. The
		 * following code can be used to dump the list into a newly
		 * allocated array of String:
		 * </p>
		 * 
		 * <pre>
		 *     String[] x = (String[])(l.toArray(new String[0]));
		 * </pre>
		 * 
		 * @param a the array into which the elements of the list are
		 * to be stored, if it is big enough; otherwise, a new array of
		 * the same runtime type is allocated for this purpose.
		 * 
		 * @return an array containing the elements of the collection.
		 * 
		 * @exception ArrayStoreException
		 * If the runtime type of a is not a supertype of the runtime type
		 * of every element in this collection.
		 * 
		 */
		public synchronized Object[] toArray( Object[] a )
		{
			// The reflective allocation keeps the runtime component type of a, so a String[]
			// argument yields a String[].
			if ( a.length < _shared._size )
				a = (Object[])Array.newInstance(
					a.getClass().getComponentType(), _shared._size );

			System.arraycopy( _shared._elementData, 0, a, 0, _shared._size );

			if ( a.length > _shared._size )
				a[ _shared._size ] = null;

			return a;
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Returns the element at the specified position in this list.
		 * </p>
		 * 
		 * @param index index of element to return.
		 * 
		 * @return object at the specified index
		 * 
		 * @exception IndexOutOfBoundsException if the index is out 
		 * of range (index < 0 || index >= size()).
		 * 
		 */
		public synchronized Object get( final int index )
		{
			RangeCheck( index );
			return _shared._elementData[ index ];
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Replaces the element at the specified position in this list
		 * with the specified element.
		 * </p>
		 * 
		 * @param index index of element to replace.
		 * @param element element to be stored at the specified position.
		 * 
		 * @return the element previously at the specified position.
		 * 
		 * @exception IndexOutOfBoundsException if the index is
		 * out of range (index < 0 || index >= size()).
		 * 
		 */
		public synchronized Object set( final int index, final Object element )
		{
			RangeCheck( index );

			final Object oldValue = _shared._elementData[ index ];
			// Storing the same reference skips unshare(), so no copy is made. modCount is left
			// alone, as set is not a structural change.
			if ( oldValue != element )
			{
				unshare();
				_shared._elementData[ index ] = element;
			}
			return oldValue;
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Appends the specified element to the end of this list.
		 * </p>
		 * 
		 * @param o element to be appended to this list.
		 * 
		 * @return <tt>true</tt> (as per the general contract of the
		 * <tt>Collection.add</tt> method).
		 * 
		 */
		public synchronized boolean add( Object o )
		{
			ensureCapacity( _shared._size + 1 ); // Increments modCount!!
			// ensureCapacity has already unshared, so this write lands in this list's own array.
			_shared._elementData[ _shared._size++ ] = o;
			return true;
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Inserts the specified element at the specified position in
		 * this list. Shifts the element currently at that position
		 * (if any) and any subsequent elements to the right
		 * (adds one to their indices).
		 * </p>
		 * 
		 * @param index index at which the specified element is to be inserted
		 * @param element element to be inserted
		 * 
		 * @exception IndexOutOfBoundsException - index is out of range
		 * (index < 0 || index > size()). 
		 * 
		 */
		public synchronized void add( final int index, final Object element )
		{
			if ( index > _shared._size || index < 0 )
				throw new IndexOutOfBoundsException(
					"Index: "+index+", Size: "+_shared._size );
	
			ensureCapacity( _shared._size + 1 ); // Increments modCount!!
			// The tail is shifted right by one before the slot is filled. When index == size, zero
			// elements move.
			System.arraycopy( _shared._elementData, index, _shared._elementData,
				index + 1, _shared._size - index );
			_shared._elementData[ index ] = element;
			++_shared._size;
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Removes the element at the specified position in this list.
		 * Shifts any subsequent elements to the left (subtracts one
		 * from their indices).
		 * </p>
		 * 
		 * @param index the index of the element to removed.
		 * 
		 * @return element that was removed from the list.
		 * 
		 * @exception IndexOutOfBoundsException - index out of
		 * range (index < 0 || index >= size()).
		 * 
		 */
		public synchronized Object remove( final int index )
		{
			RangeCheck( index );
	
			unshare();
			modCount++;
			Object oldValue = _shared._elementData[ index ];
			int numMoved = _shared._size - index - 1;
			if ( numMoved > 0 )
				System.arraycopy( _shared._elementData, index + 1,
					_shared._elementData, index, numMoved );
			_shared._elementData[ --_shared._size ] = null; // Let gc do its work
	
			return oldValue;
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Removes all of the elements from this collection. The collection
		 * will be empty after this call returns (unless it throws an
		 * exception).
		 * </p>
		 * 
		 */
		public synchronized void clear()
		{
			if ( null != _shared )
			{
				synchronized ( _shared )
				{
					// Only this list's use is dropped. The old Shared and its elements stay intact
					// for other sharers, and the fresh Shared starts at capacity 0.
					_shared._useCount--;
				}
			}
			this._shared = new Shared( 0 );
			modCount++;
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Appends all of the elements in the specified Collection to the
		 * end of this collection, in the order that they are returned
		 * by the specified Collection's Iterator. The behavior of this
		 * operation is unspecified if the specified Collection is
		 * modified while the operation is in progress. (This implies that
		 * the behavior of this call is unspecified if the specified
		 * Collection is this Collection, and this Collection is nonempty.)
		 * </p>
		 * 
		 * @param c elements to be inserted into this collection.
		 * 
		 * @return <tt>true</tt> if this collection changed as a
		 * result of the call.
		 * 
		 */
		public synchronized boolean addAll( Collection c )
		{
			unshare();
			modCount++;
			// Exactly c.size() elements are taken from the iterator, so c must not change size
			// during the call.
			int numNew = c.size();
			ensureCapacity( _shared._size + numNew ); // Increments modCount
			Iterator e = c.iterator();
			for ( int i = 0; i < numNew; ++i )
				_shared._elementData[ _shared._size++ ] = e.next();
			return numNew != 0;
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Inserts all of the elements in the specified Collection into
		 * this Collection at the specified position. Shifts the element
		 * currently at that position (if any) and any subsequent elements
		 * to the right (increases their indices). The new elements will
		 * appear in the Collection in the order that they are returned
		 * by the specified Collection's iterator.
		 * </p>
		 * 
		 * @param index index at which to insert first element from
		 * the specified collection.
		 * @param c elements to be inserted into this collection.
		 * 
		 * @return <tt>true</tt> if this collection changed as a result
		 * of the call.
		 * 
		 * @exception IndexOutOfBoundsException - index out of
		 * range (index < 0 || index > size()).
		 * 
		 */
		public synchronized boolean addAll( int index, Collection c )
		{
			if ( index > _shared._size || index < 0 )
				throw new IndexOutOfBoundsException(
					"Index: " + index + ", Size: " + _shared._size );
	
			int numNew = c.size();
			ensureCapacity( _shared._size + numNew ); // Increments modCount
	 
			// With size 5, index 2 and three new elements, elements 2..4 move to 5..7, and then
			// the new ones fill 2..4.
			int numMoved = _shared._size - index;
			if ( numMoved > 0 )
				System.arraycopy( _shared._elementData, index, _shared._elementData,
					index + numNew, numMoved );
	 
			Iterator e = c.iterator();
			for ( int i = 0; i < numNew; i++ )
				_shared._elementData[ index++ ] = e.next();
			_shared._size += numNew;
			return numNew != 0;
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Removes from this List all of the elements whose index is
		 * between fromIndex, inclusive, and toIndex, exclusive. Shifts
		 * any succeeding elements to the left (reduces their index). This
		 * call shortens the list by (toIndex - fromIndex) elements.
		 * (If toIndex==fromIndex, this operation has no effect.)
		 * </p>
		 *
		 * @param fromIndex index of first element to be removed.
		 * @param toIndex index after last element to be removed.
		 *
		 */
		protected synchronized void removeRange( int fromIndex, int toIndex )
		{
			unshare();
			modCount++;
			// With size 6, fromIndex 1 and toIndex 3, elements 3..5 move to 1..3, then slots 5 and
			// 4 are cleared and size becomes 4.
			int numMoved = _shared._size - toIndex;
			System.arraycopy( _shared._elementData, toIndex,
				_shared._elementData, fromIndex, numMoved);
	 
			// Let gc do its work
			int newSize = _shared._size - (toIndex-fromIndex);
			while (_shared._size != newSize)
				_shared._elementData[--_shared._size] = null;
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Check if the given index is in range.  If not, throw an
		 * IndexOutOfBoundsException.
		 * </p>
		 *
		 */
		private void RangeCheck( int index )
		{
			// Checks against the size, not the array length, because capacity can exceed size.
			if ( index >= _shared._size || index < 0 )
				throw new IndexOutOfBoundsException(
					"Index: "+index+", Size: "+_shared._size );
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Save the state of the COWList instance to a stream (that is,
		 * serialize it).
		 * </p>
		 * 
		 * @serialData the number of elements in the list is
		 * emitted (int), followed by all of its elements (each
		 * an Object) in the proper order.
		 * 
		 */
		private synchronized void writeObject( final ObjectOutputStream s )
			throws IOException
		{
			// Write out any hidden stuff
			s.defaultWriteObject();
	
			// Write out element count
			s.writeInt( _shared._size );
	
			// Write out all elements in the proper order.
			for ( int i = 0; i < _shared._size; i++ )
				s.writeObject( _shared._elementData[ i ] );
		}
	
		/******************************************************************
		 * 
		 * <p>
		 * Reconstitute the COWList instance from a stream (that is,
		 * deserialize it).
		 * </p>
		 * 
		 */
		private synchronized void readObject( final ObjectInputStream s )
			throws IOException, ClassNotFoundException
		{
			// Read in any hidden stuff
			s.defaultReadObject();
	
			// Read in element count and allocate array
			int size = s.readInt();
			// _shared is transient, so only the count and the elements written by writeObject are
			// restored. The rebuilt list shares nothing, and its capacity equals its size.
			final Object[] elementData = new Object[ size ];

			// Read in all elements in the proper order.
			for ( int i = 0; i < size; i++ )
				elementData[ i ] = s.readObject();

			// initialize this object
			_shared = new Shared( elementData );
		}

	} // static class COWList

}
