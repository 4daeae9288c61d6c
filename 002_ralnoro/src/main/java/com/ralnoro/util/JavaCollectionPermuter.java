package com.ralnoro.util;

import java.util.List;

/*********************************************************************
 * 
 * <p>
 * This utility class provides a set of methods that reorder the
 * elements of a java.util.List according to index permutations.
 * </p>
 * 
 * @see java.util.List
 */
public class JavaCollectionPermuter
{
	/*****************************************************************
	 * The list whose elements are reordered.
	 */
	private List collection;
	/*****************************************************************
	 * Number of elements in the list. Only used when haveSize is true;
	 * otherwise collection.size() is used.
	 */
	private int count;
	/**
	 * When false, count() falls back to collection.size(). Only the (List, int) constructor and
	 * setCollection(List, int) set it to true.
	 */
	private boolean haveSize;
	/*****************************************************************
	 * A permutation of the integers 0, 1, 2, ... length - 1; contains
	 * zero-based indices into the collection.
	 */
	private int[] permutation;
	/*****************************************************************
	 * Optional side structure used while permuting.
	 */
	private List aList;

	/*****************************************************************
	 * 
	 * <p>
	 * Constructs a permuter with neither a collection nor a
	 * permutation.
	 * </p>
	 */
	public JavaCollectionPermuter()
	{
		super();
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Constructs a permuter for the given collection and permutation.
	 * The permutation is validated against the size of the collection.
	 * </p>
	 * 
	 * @param collectionParm - List
	 * @param permutation - int[]
	 */
	public JavaCollectionPermuter( final List collectionParm, final int[] permutation )
	{
		this();
		setCollection( collectionParm );
		// count is ignored here because haveSize stays false. The collection must be set first,
		// because setPermutation sizes the permutation against it and locks on it.
		this.count = -1;
		setPermutation( permutation );
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Constructs a permuter that stores a reference to the given
	 * permutation.
	 * </p>
	 * 
	 * @param permutation - the permutation to be saved
	 */
	public JavaCollectionPermuter( final int[] permutation )
	{
		this();
		// Stored without validation. The caller's array reference is kept, so later writes to that
		// array change what permute() applies.
		this.permutation = permutation;
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Constructs a permuter that stores a reference to the given
	 * collection.
	 * </p>
	 * 
	 * @param collectionParm a collection
	 */
	public JavaCollectionPermuter( final List collectionParm )
	{
		this();
		setCollection( collectionParm );
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Constructs a permuter that stores a reference to the given
	 * collection. It also accepts an int that is used as the number of
	 * elements in the list instead of the list's own size.
	 * </p>
	 * 
	 * @param collectionParm a collection
	 * @param size the number of elements in the collection
	 */
	public JavaCollectionPermuter( final List collectionParm, final int size )
	{
		this();
		setCollection( collectionParm );
		this.count = size;
		this.haveSize = true;
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Collection accessor.
	 * </p>
	 * 
	 * @return Collection -- a collection ( may be null )
	 */
	public List getCollection()
	{
		return collection;
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Sets the collection.
	 * </p>
	 * 
	 * @param collectionParm a collection
	 */
	public void setCollection( final List collectionParm )
	{
		this.collection = collectionParm;
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Sets the collection and the number of elements in the collection.
	 * </p>
	 * 
	 * @param collectionParm a collection
	 * @param size the number of elements in the collection
	 */
	public void setCollection( final List collectionParm, final int size )
	{
		this.collection = collectionParm;
		this.count = size;
		this.haveSize = true;
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Permutation accessor.
	 * </p>
	 * 
	 * @return int[] -- a permutation ( may be null )
	 */
	public int[] getPermutation()
	{
		return permutation;
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Sets the permutation.
	 * </p>
	 * 
	 * @param permutation a permutation
	 */
	public void setPermutation( final int[] permutation )
	{
		// Validation runs before the assignment, so a rejected permutation leaves the previous one
		// in place.
		validatePermutation( permutation );
		this.permutation = permutation;
	}

	// uses the explicit size if one was given, else the list's size
	private int count()
	{
		return haveSize ? count : collection.size();
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Returns normally if the permutation is valid else throws
	 * IllegalArgumentException: The permutation and the collection
	 * have to have the same number of elements, all of which had best
	 * be in the valid range of array indices, ie, all elements must
	 * be in the interval [0,length-1]. No two elements in the
	 * permutation may be the same, ie, for all i, j such that i != j,
	 * permutation[ i ] != permutation[ j ].
	 * </p>
	 * 
	 * @param permutation a permutation
	 */
	protected void validatePermutation( final int[] permutation )
	{ 
		// A null permutation passes unchecked and is then stored as it is.
		if ( permutation == null ) return;

		// Requires a collection, since its monitor is taken and its size read. Locks are taken
		// collection first, then permutation, as in permute(int, int).
		synchronized ( collection )
		{
		synchronized ( permutation )
		{
			final int length = permutation.length;
			final int count = count();

			if ( length != count )
				throw new IllegalArgumentException( "permutation.length {" + length
					+ "} != collection.count {" + count + "}" );
			else
			{ 
				// permuted is the inverse built so far: permuted[j] holds the index i that first
				// mapped to j, and -1 marks a value not yet seen. With {2,0,2}, index 2 finds
				// permuted[2] == 0, and the message names permutation[2] and permutation[0].
				final int[] permuted = new int[ length ];
				int i, j;

				for ( i = 0; i < length; ++i )
					permuted[ i ] = -1;
	
				for ( i = 0; i < length; ++i )
				{
					j = permutation[ i ];

					if ( j < 0 || j >= length )
						throw new IllegalArgumentException( "permutation[" + i + "] == " + j
							+ " ! in [0," + ( length - 1 ) + "]" );

					if ( permuted[ j ] != -1 )
						throw new IllegalArgumentException( "permutation[" + i
							+ "] == permutation[" + permuted[ j ] + "]" );

					permuted[ j ] = i;
				} // for
			} // if the array lengths match
		} // end sync this.permutation
		} // end sync this.collection
	} // validatePermutation( int[] )

	/*****************************************************************
	 * 
	 * <p>
	 * This method permutes the collection according to the current
	 * permutation.
	 * </p>
	 */
	public synchronized void permute()
	{
		// Afterwards element i is the element formerly at permutation[i], so [a,b,c] with {2,0,1}
		// becomes [c,a,b]. Leading and trailing identities are trimmed so only the changed span is
		// copied: {0,2,1,3} copies only indices 1 and 2.
		synchronized ( this.permutation )
		{
			final int length = permutation.length;
			int start, end;

			// start stops at length - 1 so it stays a valid index. For an empty, one-element or
			// identity permutation, end - start ends below 1 and nothing is copied.
			for ( start = 0; start < ( length - 1 ) && permutation[ start ] == start; ++start )
			{} // skip identities at beginning

			for ( end = length - 1; end > 0 && permutation[ end ] == end; --end )
			{} // skip identities at end
	
			// A valid permutation cannot differ from the identity at a single index, so fewer than
			// two remaining positions means there is no change.
			if ( ( end - start ) < 1 )
				return; // nothing to reorder
	
			permute( start, end + 1 );
		} // end sync this.permutation
	} // permute()

	// helper method
	private void validateIndex( final int index, final int length )
	{
		if ( index < 0 || index >= length )
			throw new IllegalArgumentException( "index < 0 || index >= collection.count()" );
	}

	// helper method
	private void validateStartEnd( final int start, final int end, final int length )
	{
		if ( start < 0 || start >= length )
			throw new IllegalArgumentException( "start < 0 || start >= collection.count()" );

		// end is exclusive, so it may equal length while start may not.
		if ( end < 0 || end > length )
			throw new IllegalArgumentException( "end < - || end > collection.count()" );
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Permutes a segment of the collection according to the current
	 * permutation. IllegalArgumentException is thrown if either start
	 * or end -1 is outside the range [0,length-1] where
	 * length == permutation.length.
	 * </p>
	 * 
	 * @param start int -- the index at which the permutation is to begin
	 * @param end int -- the index at which the permutation is to end + 1
	 */
	private void permute( final int start, final int end )
	{
		synchronized ( collection )
		{
			synchronized ( permutation )
			{
				final int length = permutation.length;

				validateStartEnd( start, end, length );

				final int count = end - start;
				// Every source element is gathered into objects before any set(), because writing
				// in place would overwrite elements still to be read.
				final Object[] objects = new Object[ count ];

				if ( null != aList )
				{
					final Object[] keys = new Object[ count ];
					for ( int i = start, j = 0, k; i < end; ++i, ++j )
					{
						k = permutation[ i ];
						objects[ j ] = collection.get( k );
					} // for
					for ( int i = start, j = 0; i < end; ++i, ++j )
					{
						// elements are gathered but not written back here
					}
				} // if we have side structure
				else
				{
					for ( int i = start, j = 0, k; i < end; ++i, ++j )
					{
						k = permutation[ i ];
						objects[ j ] = collection.get( k );
					} // for
					for ( int i = start, j = 0; i < end; ++i, ++j )
						collection.set( i, objects[ j ] );
				} // if we are permuting without side structure
			} // end sync this.permutation
		} // end sync this.collection
	} // permute( int, int )

	/*****************************************************************
	 * 
	 * <p>
	 * Provides a convenient way to set the current permutation
	 * and then permute this Collection object.
	 * </p>
	 * 
	 * @param permutation - the permutation to be applied
	 */
	public void permute( final int[] permutation )
	{
		setPermutation( permutation );
		permute();
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Permutes the supplied collection of objects according to the
	 * specified permutation. It is possible to save the permutation
	 * array that was used and apply it to subsequent collections
	 * without having to recompute the permutation.
	 * </p>
	 * 
	 * @param collectionParm a list
	 * @param permutation a permutation of the collection
	 */
	public static void permute( final List collectionParm, final int[] permutation )
	{
		// Holding the list's monitor across validation and reordering keeps other code that
		// synchronizes on the list from seeing it half permuted.
		synchronized ( collectionParm )
		{
			new JavaCollectionPermuter( collectionParm, permutation ).permute();
		}
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Reverses the specified subcollection.
	 * </p>
	 * 
	 * @param collectionParm -- the collection to be reversed
	 * @param start -- index 0..collection.count()-1
	 * @param end -- index after the last element, usually start < end
	 */
	public static void reverse( final List collectionParm, final int start, final int end )
	{
		synchronized ( collectionParm )
		{
			new JavaCollectionPermuter( collectionParm ).reverse( start, end );
		}
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Reverses the specified subcollection.
	 * </p>
	 * 
	 * @param start -- index 0..collection.count()-1
	 * @param end -- index after the last element, usually start < end
	 */
	public void reverse( final int start, final int end )
	{
		synchronized ( collection )
		{
			permute( newReversePermutation( start, end ) );
		}
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Computes a reverse permutation over the specified collection
	 * segment starting at index <code>start</code> and continuing up
	 * to, but not including, <code>end</code>. It is assumed that
	 * <code>start</code> is greater or equal to zero, that
	 * <code>start</code> is less than <code>end</code>, and that
	 * <code>end</code> is less than or equal to the length of the
	 * collection.
	 * </p>
	 * 
	 * @param start -- index 0..collection.count()-1
	 * @param end -- index, usually start < end
	 * @return an array of length this.collection.count(), all indices i
	 * less than start and greater than or equal to end are identities,
	 * that is, indices[ i ] == i.
	 */
	public int[] newReversePermutation( final int start, final int end )
	{
		final int length = count();
		final int[] indices = new int[ length ];

		for ( int i = 0; i < start; ++i )
			indices[ i ] = i;
			
		// i walks up while j walks down. start 1 and end 4 over five elements give {0,3,2,1,4}.
		for ( int i = start, j = end - 1; i < end; ++i, --j )
			indices[ i ] = j;

		for ( int i = end; i < length; ++i )
			indices[ i ] = i;

		return indices;
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Same operation as Collections.swap.
	 * </p>
	 * 
	 * @param <code>collection</code>
	 * @param <code>i</code>
	 * @param <code>j</code>
	 * 
	 */
	public static void swap( final List collection, final int i, final int j )
	{
		if ( i == j ) return;

		synchronized ( collection )
		{
			final Object temp = collection.get( i );
			collection.set( i, collection.get( j ) );
			collection.set( j, temp );
		}
	}

	/*****************************************************************
	 * 
	 * <p>
	 * This static method provides an easy mechanism for rotating a
	 * portion of a collection.
	 * </p>
	 * 
	 * @param <code>collectionParm</code>
	 * @param <code>start</code>
	 * @param <code>end</code>
	 * @param <code>n</code>
	 */
	public static void rotate( final List collectionParm, final int start, final int end,
		final int n )
	{
		new JavaCollectionPermuter( collectionParm ).rotate( start, end, n );
	}

	/*****************************************************************
	 * 
	 * <p>
	 * This method is used by the static version of this method to
	 * rotate the current collection.
	 * </p>
	 * 
	 * @param <code>start</code>
	 * @param <code>end</code>
	 * @param <code>n</code>
	 */
	public void rotate( final int start, final int end, final int n )
	{
		// A zero shift returns before any permutation is built. A multiple of the segment length
		// still yields the identity, which permute() skips.
		if ( n == 0 ) return;
		setPermutation( newRotatePermutation( start, end, n ) );
		permute();
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Returns an index permutation that rotates the segment
	 * [start,end) of the collection n elements to the left; a negative
	 * n rotates to the right. Indices outside the segment are
	 * identities.
	 * </p>
	 * 
	 * @param start index in [0,length-1]
	 * @param end index after the last element; start <= end
	 * @param n number of positions to rotate
	 */
	public int[] newRotatePermutation( final int start, final int end, int n )
	{ 
		final int count = count();
		validateStartEnd( start, end, count );
		final int length = end - start;

		n %= length;

		// Java's % keeps the dividend's sign, so a right rotation is turned into the equal left
		// one: n = -1 over five elements stays -1, then becomes 4.
		if ( n < 0 ) n = length + n;

		final int[] indices = identityPermutation();

		// n is zero here also when the shift was a multiple of the segment length.
		if ( n == 0 ) return indices;

		// A scratch array is used because both halves move within the same span. With start 0, end
		// 5 and n 2, rotation becomes {2,3,4,0,1}, so [a,b,c,d,e] turns into [c,d,e,a,b].
		final int[] rotation = new int[ length ];

		System.arraycopy( indices, start, rotation, length - n, n );
		System.arraycopy( indices, start + n, rotation, 0, length - n );
		System.arraycopy( rotation, 0, indices, start, length );

		return indices;
	}

	/*****************************************************************
	 * 
	 * <p>
	 * This method provides a way for clients to change the relative
	 * position of an element in the collection.
	 * </p>
	 * 
	 * @param <code>collectionParm</code>
	 * @param <code>index</code>
	 * @param <code>offset</code>
	 */
	public static void move( final List collectionParm, final int index, final int offset )
	{
		new JavaCollectionPermuter( collectionParm ).move( index, offset );
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Moves an element either with swap() for an offset of one or
	 * with a move permutation otherwise.
	 * </p>
	 * 
	 * @param <code>index</code>
	 * @param <code>offset</code>
	 */
	public void move( final int index, final int offset )
	{
		if ( offset == 0 ) return;

		synchronized ( collection )
		{
			// Both index and index + offset are checked before anything changes.
			validateIndex( index, count() );
			validateMove( index, offset );

			// A one-place move is the same as exchanging neighbours, so swap() avoids building a
			// full permutation.
			if ( offset == 1 || offset == -1 )
				swap( collection, index + offset, index );
			else
			{
				setPermutation( newMovePermutation( index, offset ) );
				permute();
			}
		}
	}

	/**
	 * Takes the element at index to index + offset and shifts the elements between them one place
	 * back toward index. Ranges are not checked here.
	 */
	public int[] newMovePermutation( final int index, final int offset )
	{
		int[] indices = identityPermutation();
		moveIndex( indices, index, offset );
		return indices;
	}

	// helper method for move: the target index must be in range
	private void validateMove( final int index, final int offset )
	{
		final int target = index + offset;
		if ( target < 0 || target >= count() )
			throw new IllegalArgumentException( "index + offset < 0 || index + offset >= length; "
				+ "index == " + index + ", offset = " + offset );
	}

	//helper
	private void moveIndex( int[] indices, final int index, final int offset )
	{
		// Writes index itself, not indices[index], so it requires indices[index] == index when
		// called. With the identity of five, index 1 and offset 2 give {0,2,3,1,4}, so b moves
		// from 1 to 3. Index 3 and offset -2 give {0,3,1,2,4}.
		final int target = index + offset;
		// shift the indices between index and target by one place
		if ( offset < 0 )
			System.arraycopy( indices, target, indices, target + 1, -offset );
		else
			System.arraycopy( indices, index + 1, indices, index, offset );
		indices[ target ] = index;
	}

	/*****************************************************************
	 * 
	 * <p>
	 * This method provides a move of an arbitrary number of elements.
	 * They are moved as a group and must be given in strictly
	 * increasing order.
	 * </p>
	 * @param <code>collectionParm</code>
	 * @param <code>items</code>
	 * @param <code>offset</code>
	 */
	public static void move( final List collectionParm, final int[] items, final int offset )
	{
		new JavaCollectionPermuter( collectionParm ).move( items, offset );
	}

	/*****************************************************************
	 * 
	 * <p>
	 * For implementation of above static.
	 * </p>
	 * @param <code>items</code>
	 * @param <code>offset</code>
	 */
	public void move( final int[] items, final int offset )
	{
		// A zero offset returns before items are validated.
		if ( offset == 0 ) return;
		permute( newMovePermutation( items, offset ) );
	}
	
	public int[] newMovePermutation( final int[] items, final int offset )
	{
		final int count = count();
		final int[] indexPermutation = identityPermutation();

		validateItems( items, offset, count ); // throws or returns

		// Each moveIndex touches only the positions between its item and its target. Working from
		// the side the items move toward keeps every later item's own slot untouched, as moveIndex
		// requires. Items {2,4} with offset -1 over five elements give {0,2,1,4,3}.
		if ( offset < 0 )
			// moving toward the start: do the low indices first
			for ( int i, j = 0; j < items.length; ++j )
			{
				i = items[ j ];
				moveIndex( indexPermutation, i, offset );
			}
		else // moving toward the end: do the high indices first
			for ( int i, j = items.length - 1; j >= 0; --j )
			{
				i = items[ j ];
				moveIndex( indexPermutation, i, offset );
			}

		return indexPermutation;
	}

	// helper
	protected void validateItems( int[] items, int offset, int length )
	{
		// An empty items array passes and yields the identity. Requiring strictly increasing
		// values also rejects duplicates.
		for ( int i, j = 0, k; j < items.length; ++j )
		{
			i = items[ j ];
			validateIndex( i, length ); // throws if out of range
			validateMove( i, offset ); // throws if out of range
			if ( j > 0 )
			{
				k = items[ j - 1 ];
				if ( k >= i )
					throw new IllegalArgumentException(
						"items[ + " + ( j - 1 ) + "] >= items[" + j + "]" );
			} // if values are increasing
		} // for all elements in items
	} // validateItems( items, offset, length )

	/*****************************************************************
	 * 
	 * <p>
	 * Returns the array of non-negative integers {0,1,2,3,4,...,length-1}.
	 * </p>
	 * @return an array permutation that leaves the collection unchanged
	 * under calls to permute( int[] )
	 */
	public int[] identityPermutation()
	{
		// Sized by count(), so it matches the length validatePermutation demands.
		final int length = count();
		final int[] permutation = new int[ length ];

		for ( int i = 0; i < length; ++i )
			permutation[ i ] = i;

		return permutation;
	}

	/*****************************************************************
	 * 
	 * <p>
	 * Returns the array of non-negative integers {0,1,2,3,4,...,length-1}.
	 * </p>
	 * @return an array permutation that leaves the collection unchanged
	 * under calls to permute( int[] )
	 */
	public static int[] identityPermutation( final int length )
	{
		final int[] permutation = new int[ length ];

		for ( int i = 0; i < length; ++i )
			permutation[ i ] = i;

		return permutation;
	}

} // class JavaCollectionPermuter
