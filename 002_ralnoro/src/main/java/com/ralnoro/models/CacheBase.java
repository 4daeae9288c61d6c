package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;

/**
 * This class is the base class for other caching mechanisms.
 *
 * A cache sits in front of a secondary cache and provides extensible caching behaviors:
 * <ul>
 * <li> each cache caches objects it reads in from the secondary cache</li>
 * <li> when an object is requested, and the object is not already cached, the object is fetched
 * from the secondary cache, and the fetched object is cached in this cache.</li>
 * </ul>
 */

@SASScope
public abstract class CacheBase implements CacheInterface
{
  public static final int DEFAULT_MAX_SIZE       = 128;
  public static final int DEFAULT_LOOKAHEAD_SIZE = 16;
  public static final int DEFAULT_THRESHOLD_VALUE      = 25;
  public static final int DEFAULT_THRESHOLD_TYPE       = 0;

  protected StaticCacheInterface secondaryCache;
  protected int                                      maxSize;

  protected int                                               count;

  protected int                                       threshold;
  protected int                                      thresholdType;

  protected int                                              accessType;

  protected boolean                                         sequential;

  protected int                                       lookAheadSize;

  protected int                                        direction;

  protected int                                directionChangeThreshold;

  /**
   * When reading from this cache, this variable tracks whether the requested keys
   * landed to the left or to the right of the cache. If left, then this
   * variable is decremented; if to the right, it is incremented. Once it reaches
   * directionChangeThreshold in either direction, the read direction is changed
   * and this value is reset to zero.
   */
  protected int leaning;


  /** this variable keeps track of whether lookahead is enabled.
   */
  private int lookAheadState;

  private static Object []   noObjects;

  /**
   * @param secondaryCache a CacheInterface object that this class is caching.
   */
  public CacheBase(StaticCacheInterface secondaryCache){
    this(secondaryCache,DEFAULT_MAX_SIZE, DEFAULT_LOOKAHEAD_SIZE, DEFAULT_THRESHOLD_TYPE, DEFAULT_THRESHOLD_VALUE);
  }

  public CacheBase(StaticCacheInterface secondaryCache, int cacheSize,int lookAheadSize,  int thresholdType, int thresholdValue)
  {
    this.secondaryCache = secondaryCache;
    if (cacheSize != -1) this.maxSize = cacheSize;
    // can't have negative look ahead.
    if (lookAheadSize != -1) this.lookAheadSize = Math.max(1, lookAheadSize);
    if (thresholdType != -1) this.thresholdType = thresholdType;
    if (thresholdValue != -1) this.threshold = thresholdValue;
    setDirection(256);
    this.directionChangeThreshold = 2;
  }

  @Override
  public int count() {
    return this.count;
  }

  /** Return the state of the lookahead flag.
   *  @return true if lookahead is enabled.
   */
  public boolean lookAheadEnabled() {
    return this.lookAheadState == 0;
  }

  /** Enable lookahead.
   */
  public void enableLookAhead() {
    if (this.lookAheadState > 0)
      this.lookAheadState--;
  }

  /** Disable lookahead.
   *  @return true always.
   */
  public boolean disableLookAhead() {
    this.lookAheadState++;
    return true;
  }

  public static Object [] nullObjectArray() {
    if (noObjects == null)
      noObjects = new Object [0];
    return noObjects;
  }

  @Override
  public void useBufferHints(BufferHints hints) {
    while (hints != null) {
      try {
        if ((hints.how & 1) == 1) {
          if (hints.what == 8192) {
            configureCache(hints.count, -1, -1, -1, -1);
          }
          else if (hints.what == 4096) {
            configureCache(-1, hints.count, -1, -1, -1);
          }
        }
        else
        if (hints.what == 16384) {
          setDirection(hints.how);
        }
      } catch (CacheException e) {
        // may or may not handle or care about these hints
      }
      hints = hints.moreHints;
    }
  }

  public void setDirection(int dir) {
    this.direction = dir;
  }

  public int getDirection() {
    return this.direction;
  }

  @Override
  public synchronized void configureCache(int cacheSize, int lookAheadSize,  int thresholdType, int thresholdValue, int accessType) throws CacheException
  {
    if (lookAheadSize == -1) ;
    else
      this.lookAheadSize = lookAheadSize;
    if (thresholdType == -1) ;
    else {
      this.thresholdType = thresholdType;
      this.threshold = thresholdValue;
    }
    if (accessType == -1) ;
    else
      this.sequential = (accessType & 0x1000)!= 0;

    if (cacheSize == -1) ;
    else
      this.maxSize = cacheSize;
  }

  /**
   * Get an object of interest (in the datastream).
   * @param objectKey key of the object that this method fetches.
   */

  @Override
  abstract public Object getFromCache(long objectKey)  throws CacheException;

  /**
   * Get an object block of interest (in the datastream)
   * @param objectKeys  an array of keys of objects of interest.
   * @param readFully false if partial results are wanted.
   * @return an array of objects, possibly not material at index, if the
   * associated key hasn't been recommended by the cache, perhaps
   * because of threshholding behavior.
   */
  @Override
  abstract public Object[] getFromCache(long []objectKeys, boolean readFully)
    throws CacheException;


  /**
   * Get an object block of interest (in the datastream).
   *
   * @param startKey starting key of the object sought.
   * @param endKey last key of the object sought.
   * @param readFully read the entire object (block), if false, then hand back a lookAheadSize chunck
   * starting at objectKey.
   *
   * @return an array of objects, beginning to include the object matching the requested key
   *  This object can be everything up until endKey, or it may be as short as
   *  lookAheadSize, beginning with startKey.
   */
  @Override
  abstract public Object [] getFromCache (long startKey, long endKey, boolean readFully)
    throws CacheException ;
  /**
   * When reading from the cache get a key range that will be cached,
   * and processed by this (client) .
   *
   * @param startKey the key range that's of interest.
   * @param endKey the key range that's of interest.
   * @param size the number of keys likely needed by the client.
   * @return an array of keys that the cache thinks would be useful to have in the cache.
   */
  @Override
  abstract public long []computeCacheKeyRange(long startKey, long endKey, int size)
    throws CacheException;

  /** Return an array of the keys currently gainfully in the cache.
   */
  @Override
  abstract public long [] getCacheKeys() throws CacheException;

  /** Look for an object with given key in the cache.
   * @param objectKey return true if the indicated object is in the cache, false if not.
   */
  @Override
  abstract public boolean cacheContainsKey(long objectKey) throws CacheException;

  /** Set the secondary cache object.
   * @param cache an object that the methods of this class will call for objects not in the current (i.e. "primary") cache.
   */
  @Override
  public void setSecondaryCache(StaticCacheInterface cache) throws CacheException {
    this.secondaryCache = cache;
  }
  /** return the secondary cache object.
   */
  @Override
  public StaticCacheInterface getSecondaryCache() { return secondaryCache; }

  @Override
  public int getCacheKeyUse() {
    return secondaryCache.getCacheKeyUse();
  }

  /**
   * invalidate the contents of the cache. Should be like removing EVERY
   * item in the cache.
   */
  @Override
  abstract public void invalidateCache();

  /**
   * Remove an object from the cache.
   * @param key key of object to be invalidated. This call does NOT ask
   * the secondary cache to invalidate the object in itself, but removes the item
   * from the cache. If in a cache hierarchy, each layer of the cache can have a different
   * idea as to what belongs in that cache.
   */
  @Override
  abstract public void invalidateCache(long key)  throws CacheException;

  /**
   * Store an object with key in the cache.
   * @param objectKey the key of an object that has been fetched, and is now in the
   * cache. This method simply does bookkeeping to make sure that the requested
   * object is now found in the cache. i.e. the receipt of the additional item may
   * have caused a cache entry to be "dropped" because the cache is full.
   * @param obj       object associated with the corresponding key.
   */
  @Override
  abstract public void storeInCache(long objectKey, Object obj)  throws CacheException;


  /**
   * @return true if the cache number of keys is the size would be the same as the max cache size.
   */
  protected boolean isFull() { return this.count == this.maxSize; }

  public int getCacheCapacity() { return this.maxSize; }
}
