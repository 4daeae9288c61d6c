package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;

/**
 * A hint to a cache or buffer about how it is going to be read, e.g.
 * its size, its look ahead size or the read direction. Hints can be
 * chained through <code>moreHints</code>.
 *
 * @see CacheBase#useBufferHints
 */
@SASScope
public class BufferHints
{
  /** what the hint is about (e.g. 8192 cache size, 4096 look ahead size, 16384 read direction). */
  public int what;

  /** how to apply the hint (bit 1 set: use <code>count</code> as the new size), or the direction (256 forwards, 512 backwards). */
  public int how;

  /** the size the hint gives. */
  public int count;

  /** the next hint in the chain, or null. */
  public BufferHints moreHints;

  /**
   * @param what what the hint is about
   * @param how how to apply it, or the read direction
   * @param count the size the hint gives
   */
  public BufferHints(int what, int how, int count)
  {
    this.what = what;
    this.how = how;
    this.count = count;
  }
}
