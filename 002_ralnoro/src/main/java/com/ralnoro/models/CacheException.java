package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;

/**
 * Thrown when a cache cannot serve or store an object, e.g. a key that
 * is not in the cache or a key range larger than the cache.
 */
@SASScope
public class CacheException extends Exception
{
  /**
   * @param message the detail message
   */
  public CacheException(String message)
  {
    super(message);
  }
}
