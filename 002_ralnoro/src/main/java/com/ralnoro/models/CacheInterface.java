package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;

/**
 * A cache that sits in front of a secondary cache, keeps the objects it
 * read from it and can be configured and invalidated.
 */
@SASScope
public interface CacheInterface extends StaticCacheInterface
{
  /**
   * @return the number of objects in the cache
   */
  public int count();

  /**
   * Configure the cache; -1 leaves a setting as it is.
   */
  public void configureCache(int cacheSize, int lookAheadSize, int thresholdType, int thresholdValue, int accessType) throws CacheException;

  /**
   * @return the keys currently in the cache
   */
  public long [] getCacheKeys() throws CacheException;

  /**
   * @param objectKey a key
   * @return true if the object of the key is in the cache
   */
  public boolean cacheContainsKey(long objectKey) throws CacheException;

  /**
   * @param cache the cache asked for objects not in this one
   */
  public void setSecondaryCache(StaticCacheInterface cache) throws CacheException;

  /**
   * @return the cache asked for objects not in this one
   */
  public StaticCacheInterface getSecondaryCache();

  /**
   * Remove every object from the cache.
   */
  public void invalidateCache();

  /**
   * Remove the object of a key from the cache.
   * @param key the key
   */
  public void invalidateCache(long key) throws CacheException;

  /**
   * Store an object with its key in the cache.
   * @param objectKey the key
   * @param obj the object
   */
  public void storeInCache(long objectKey, Object obj) throws CacheException;
}
