package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;

/**
 * A source of objects by key that a cache reads from, e.g. the
 * secondary cache (or loader) behind a <code>CacheBase</code>.
 */
@SASScope
public interface StaticCacheInterface
{
  /**
   * Get an object of interest.
   * @param objectKey key of the object
   * @return the object
   */
  public Object getFromCache(long objectKey) throws CacheException;

  /**
   * Get the objects of the given keys.
   * @param objectKeys the keys of the objects of interest
   * @param readFully false if partial results are wanted
   * @return the objects, in the order of the keys
   */
  public Object[] getFromCache(long []objectKeys, boolean readFully) throws CacheException;

  /**
   * Get the objects from <code>startKey</code> to <code>endKey</code>.
   * @param startKey first key sought
   * @param endKey last key sought
   * @param readFully false if a look ahead size chunk from startKey is enough
   * @return the objects, beginning with the one of startKey
   */
  public Object[] getFromCache(long startKey, long endKey, boolean readFully) throws CacheException;

  /**
   * Get the keys worth fetching for a read of the given key range.
   * @param startKey first key of interest
   * @param endKey last key of interest
   * @param size the number of keys likely needed
   * @return the keys to fetch
   */
  public long []computeCacheKeyRange(long startKey, long endKey, int size) throws CacheException;

  /**
   * Tell how the keys of this source are used.
   * @return a code for the use of the keys
   */
  public int getCacheKeyUse();

  /**
   * Take hints about how this source is going to be read.
   * @param hints a chain of hints, or null
   */
  public void useBufferHints(BufferHints hints);
}
