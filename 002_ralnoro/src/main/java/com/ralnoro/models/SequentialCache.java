package com.ralnoro.models;

import com.ralnoro.text.Message;
import com.ralnoro.util.Util;

import java.util.BitSet;

/**
 * A sequential cache that does not move the values of the cache around as
 * keys are accessed. The location of an object in the cache is determined by
 * adding an offset to the object's key. Items in the cache are only
 * moved to accommodate the request when a key is used that is out of the
 * bounds of the current concept of what can be cached.
 *
 * <p>An offset is regularly adjusted as data blocks are fetched to keep the
 * cache from empting when data is retrieved sequentially.
 *
 */

public class SequentialCache extends CacheBase {

  /** Resource Bundle key prefix for constants pertaining to this class.
   */
  public static final String RB_KEY = "SequentialCache.";
  private static boolean DEBUG = false;

  // for this cache, we expect that we have a vector of values to deal with
  protected Object []      values;

  protected long offset;

  /**
   * Marks occupied slots, so a stored null differs from an empty slot.
   */
  protected BitSet	   inUse;

  /** Create a SequentialCache object with no secondary cache.
   */
  public SequentialCache()
  {
    this(null);
  }

  /** Create a SequentialCache object with default sizes.
   * It is an error to pass in a null secondary cache and attempt to access data.
   *
   * @param superclass the secondary cache that will be asked for data that is not otherwise in the cache.
   */
  public SequentialCache(StaticCacheInterface superclass)
  {
    this(superclass, DEFAULT_MAX_SIZE, DEFAULT_LOOKAHEAD_SIZE, DEFAULT_THRESHOLD_TYPE, DEFAULT_THRESHOLD_VALUE);
  }

  /** Create a SequentialCache object with the given sizes.
   *
   * @param superclass the secondary cache that will be asked for data that is not otherwise in the cache.
   * @param maxKeyRange The largest range of keys we can access in this cache.
   * @param lookAheadSize the number of keys fetched ahead from the secondary cache.
   */
  public SequentialCache(StaticCacheInterface superclass, int maxKeyRange, int lookAheadSize)
  {
    // Threshold type 0 selects the percentage test.
    this(superclass, maxKeyRange, lookAheadSize, 0, DEFAULT_THRESHOLD_VALUE);
  }

  public SequentialCache(StaticCacheInterface superclass, int maxKeyRange, int lookAheadSize, int thresholdType, int thresholdValue)
  {
    super(superclass, maxKeyRange, lookAheadSize, thresholdType, thresholdValue);
    this.init(maxKeyRange);
  }

  private void init(int maxKeyRange)
  {
    // setup for handling max size due to the given data
    inUse  = new BitSet(maxKeyRange);
    values = new Object[maxKeyRange];
    offset = 0L;
  }

  /**
   * E.g. offset -100 maps key 105 to index 5; key() is the inverse.
   */
  protected final int index(long key) { return (int) (key + offset); }

  protected final int size() { return this.maxSize; }

  protected final long key(int index) { return index - offset; }

  /** Test if the given index has a non-null value
   */
  protected final boolean inCache(int index) {
    // An index outside the window counts as a miss instead of failing.
    return index >= 0 && index < this.size() && inUse.get(index);
  }

  @Override
  public synchronized Object getFromCache(long startKey) throws CacheException
  {
    int index = index(startKey);
    if (this.inCache(index))
      return values[index];

    inferReadDirection(startKey);
    int dir = this.getDirection();

    // a neighbour in the read direction is already cached, so fetch only this key
    if (dir == 256 && inCache(index+1)) {
      try { 
        // With look-ahead off, getFromSecondaryCache fetches only this key; finally restores it
        // even on failure.
        disableLookAhead();
        return getFromSecondaryCache(startKey);
      } finally {
        enableLookAhead();
      }
    }
    else if (dir == 512 && inCache(index-1)) {
      try {
        disableLookAhead();
        return getFromSecondaryCache(startKey);
      } finally {
        enableLookAhead();
      }
    }

    return getFromSecondaryCache(startKey);
  }

  protected synchronized Object getFromSecondaryCache(long startKey) throws CacheException {
    // Also reached directly from the per-key bulk path, so direction is inferred here too.
    inferReadDirection(startKey);
    if (this.lookAheadEnabled()) {

      // fetch a look ahead block; nested fetches must not look ahead again
      boolean locked = false;
      try {
        // locked holds what disableLookAhead returned, so finally re-enables only in that case.
        locked = disableLookAhead();
        long []keys =
          this.computeCacheKeyRange(startKey, startKey, this.lookAheadSize);
        if (DEBUG) System.out.println("secondaryCache.getFromCache("+this.toString(keys)+")");
        lastFetchStart = keys[0];
        lastFetchEnd = keys[keys.length-1];
        Object []newValues = this.secondaryCache.getFromCache(keys, false);
        // Storing comes first; storeInCache may keep only the part of the block that fits the
        // window.
        this.storeInCache(keys, newValues);
        // The minimum covers a secondary cache returning fewer values than keys.
        int nKeys = Math.min(keys.length, newValues.length);
        for (int i = 0; i < nKeys; i++) {
	  if (keys[i] == startKey)
	    return newValues[i];
        }
	throw new CacheException(Message.format(RB.getStringResource("keyNotInCache.ex.txt"), 
						           new Long(startKey)));
      } finally {
        if (locked) enableLookAhead();
      }
    }

    if (DEBUG) System.out.println("secondaryCache.getFromCache("+startKey+")");
    Object value = this.secondaryCache.getFromCache(startKey);
    lastFetchEnd = startKey;
    lastFetchStart = startKey;
    this.storeInCache(startKey, value);
    return value;
  }

  /**
   * Nearly every key compares above this start, so in-window reads lean right until a fetch is
   * recorded.
   */
  long lastFetchStart = -Long.MAX_VALUE;
  long lastFetchEnd = Long.MAX_VALUE;
  protected void inferReadDirection(long key) {
    int index = index(key);
    if (DEBUG) System.out.println("inferReadDirection("+key+"), index is "+index+", leaning is "+this.leaning);

    // Keys below the window or below the first used slot lean left, keys past the last used slot
    // lean right, and in between the key is compared with the last fetch start; an equal key casts
    // no vote.
    if (index >= 0 && index >= this.firstInCache()) {
      if (index > this.size() || index > this.lastInCache())
        leanRight();
      else {
        if (key < this.lastFetchStart) {
          leanLeft();
        }
        else if (key > this.lastFetchStart) {
          leanRight();
        }
      }
    }
    else {
      leanLeft();
    }
  }

  /**
   * The direction switches once net votes reach directionChangeThreshold, then the count restarts;
   * with threshold 3, three net right leans are needed.
   */
  protected void leanRight() {
      this.leaning++;
      if (this.leaning - this.directionChangeThreshold >= 0) {
          this.setDirection(256);
          this.leaning = 0;
      }
  }

  protected void leanLeft() {
      this.leaning--;
      if (this.leaning + this.directionChangeThreshold <= 0) {
          this.setDirection(512);
          this.leaning = 0;
      }
  }

  /**
   * Returns 0 both when the cache is empty and when slot 0 is used.
   */
  protected int firstInCache() {
    for (int i = 0; i < this.maxSize; i++) {
      if (this.inUse.get(i))
        return i;
    }
    return 0;
  }

  protected int lastInCache() {
    for (int i = this.maxSize-1; i >= 0; i--) {
      if (this.inUse.get(i))
        return i;
    }
    return 0;
  }

  @Override
  public void setDirection(int dir) {
    int actualMode = getDirection();
    if (dir != actualMode) {
      if (DEBUG) System.out.println("setDirection "+(dir==512? "backwards" : "forwards"));
      super.setDirection(dir);
      // The secondary cache is hinted only on a real change of direction.
      if (this.secondaryCache != null)
        this.secondaryCache.useBufferHints(new BufferHints(16384, getDirection(), 0));
    }
  }


  /** Bulk fetch from the cache. Uses BitSet class to test cache inclusion.
   * Keys not in the cache are fetched from the secondary cache.
   * @param keys The keys of the values desired.
   * @param readFully false if partial results are wanted.
   * @return an array of the values found.
   */
  @Override
  public synchronized Object[] getFromCache(long[] keys, boolean readFully) throws CacheException
  {
    int   nFound = 0;
    int   nKeys = keys.length;

    if (nKeys == 0) { return nullObjectArray(); }

    int blockStart = 0;
    int blockEnd = -1;
    boolean haveSubBlock = false;
    int nMisses = 0;

    // Look for a maximal block of misses
    for (int i = 0; i < nKeys; i++) {
      int index = index(keys[i]);
      if (inCache(index)) {
        nFound++;
      }
      else {
        nMisses++;
        if (!haveSubBlock) {
          haveSubBlock = true;
          blockStart = i;
          blockEnd = i;
        }
        else
        if (i == blockEnd+1)
          blockEnd = i;
      }
    }

    // block of misses length must match the number of misses found,
    // hold more than one miss and be shorter than the keys
    haveSubBlock &= (((blockEnd-blockStart)+1) == nMisses) &&
                      nMisses > 1 && nMisses < nKeys;

    // A contiguous run, e.g. keys 10..14 missing 11..13, is fetched as one sub-request; scattered
    // misses such as 11 and 13 go through the threshold test.
    if (nMisses > 0 && !haveSubBlock) {
      boolean surpassedThreshold;
      // Type 1 compares the miss count itself; otherwise the integer percentage, e.g. 3 misses of
      // 8 keys gives 37, must exceed the threshold.
      if (this.thresholdType == 1)
        surpassedThreshold = nKeys - nFound > threshold;
      else
        surpassedThreshold = (100 * (nKeys-nFound) / nKeys) > this.threshold;
      // Above the threshold every key goes to the secondary cache and its result is returned as
      // is, replacing cached values.
      if (surpassedThreshold) {
        if (DEBUG) System.out.println("secondaryCache.getFromCache("+this.toString(keys)+","+readFully+")");
        Object []result =  this.secondaryCache.getFromCache(keys, readFully);
	lastFetchStart = keys[0];
	lastFetchEnd = keys[keys.length-1];
        this.storeInCache(keys, result);
        if (DEBUG) {
        for (int i = 0; i <result.length; i++) {
          System.out.println("result[i]0-----------------------"+ result[i]);
        }
        }
        return result;
      }
    }
    else {
	lastFetchStart = keys[0];
	lastFetchEnd = keys[keys.length-1];
    }


    Object []result = new Object [keys.length];
    for (int i = 0, len = keys.length; i < len; i++) {
      int index = index(keys[i]);
      if (inCache(index)) {
        result[i] = values[index];
      }
    }

    if (DEBUG) {
      for (int i = 0; i <result.length; i++) {
        System.out.println("result[i]1-----------------------"+ result[i]);
      }
    }

    if (nFound == keys.length)
      return result;

    if (haveSubBlock) {
      long []subKeys = new long [nMisses];
      System.arraycopy(keys, blockStart, subKeys, 0, nMisses);
      // subKeys are all misses, so the nested call finds nFound 0 and nMisses equal to nKeys,
      // fails the sub-block test and ends in the threshold or per-key path; recursion never goes
      // deeper than one level.
      Object []subResult = getFromCache(subKeys, readFully);
      if (subResult.length < nMisses) {
        // A shorter sub-result cuts result to end where the run's values stop, dropping any keys
        // after the run.
        result = (Object [])Util.resizeArray(result, blockStart+subResult.length);
      }
      System.arraycopy(subResult, 0, result, blockStart, subResult.length);
    }
    else {
      // i lives outside the loop so a failure can truncate result to the i values already read.
      int i = 0;
      try {
        for (int len = keys.length; i < len; i++) {
          int index = index(keys[i]);
          if (!inCache(index))
            result[i] = getFromSecondaryCache(keys[i]);
        }
      }
      catch (CacheException e) {
        // With readFully the error propagates; otherwise a partial prefix is returned.
        if (readFully)
          throw e;
        else // truncate to the values read so far
           result = (Object [])Util.resizeArray(result, i);
      }
    }

    if (DEBUG) {
      for (int i = 0; i <result.length; i++) {
        System.out.println("result[i]2-----------------------"+ result[i]);
      }
    }

    return result;
  }

  @Override
  public synchronized Object[]getFromCache(long startKey, long endKey, boolean readFully)
    throws CacheException {

      if (DEBUG) System.out.println(" primaryCache: startKey:"+startKey+" endKey:"+endKey);


    if (startKey == endKey) {
      int index = index(startKey);
      if (inCache(index))
        return new Object [] {values[index]};
    }

    // readFully requests exactly the range; otherwise lookAheadSize is passed as the length.
    int size = readFully ? 0 : this.lookAheadSize;
    long [] keys = this.computeCacheKeyRange(startKey, endKey, size);

    // same stays true only if keys run consecutively from startKey, e.g. startKey 5 with keys 5,
    // 6, 7.
    boolean same = true;
    long s = startKey;
    for (int i = 0, len = keys.length; same && i < len; i++,  s++) {
      same &= keys[i] == s;
      if (DEBUG) System.out.println("keys[i]:"+keys[i]+" i:"+i+" s:"+s);
    }

    // Initiate the fetch
    Object [] results = this.getFromCache(keys, readFully);

    // check if we read everything we needed
    if (same && keys.length > 0 && keys[keys.length-1] >= endKey)
    {
      // The results may hold look-ahead keys past endKey.
      return results;
    }

    boolean found = false;
    int i = 0;
    // can sort & do a binary search for this.
    for (int len = keys.length; i < len && ! (found = keys[i] == startKey); i++)
    {}
    if (found)
    {
      // The slice starts at startKey's position; results may be shorter than keys, hence the
      // minimum.
      return (Object []) Util.copyArray(results, i, Math.min(results.length, i + keys.length));
    }
    else
    { throw(new CacheException(Message.format(RB.getStringResource("keyNotInCache.ex.txt"), 
	       new Long(startKey))));
       }
  }

  /** Infer the read direction from the first key, then ask the secondary cache
   * for the key range to fetch.
   */
  @Override
  public synchronized long [] computeCacheKeyRange(long firstKey, long endKey, int length)
    throws CacheException
  {
    this.inferReadDirection(firstKey);
    if (DEBUG) System.out.println("secondaryCache.computeCachekeyRange("+firstKey+", "+endKey+", "+length+")");
    return this.secondaryCache.computeCacheKeyRange(firstKey, endKey, length);
  }

  public String toString(long []keys) {
    StringBuffer b = new StringBuffer();
    b.append("{");
    for (int i = 0, keysLen = keys.length; i <keysLen; i++) {
      long key = keys[i];
      b.append(key);
      b.append(",");
    }
    b.append("}");
    return b.toString();
  }
  /**
   * Compute a range of size sequential keys ending at startKey when reading
   * backwards, otherwise starting at startKey.
   */
  public static synchronized long [] computeDirectionalCacheKeyRange(long startKey, int size, int direction)
    throws CacheException
  {
    // Backwards ends at startKey, e.g. size 4 from 10 gives 7..10; forwards gives 10..13.
    if (direction == 512)
      return computeSequentialKeyRange(startKey-size+1, startKey, size);
    return computeSequentialKeyRange(startKey , startKey + size - 1, size);
  }

  public static long [] computeSequentialKeyRange(long startKey, long endKey, int size)  {
    // At least size keys are produced, e.g. (3, 5, 0) gives 3..5 and (3, 5, 10) gives 3..12.
    int nKeys = Math.max((int)(endKey-startKey)+1, size);
    long [] keys = new long [nKeys];
    for (int i = nKeys - 1; i >= 0; i--)
      keys[i] = startKey + i;
    return keys;
  }

  public static long [] computeSequentialKeyRange(long startKey, long endKey)
  {
    return computeSequentialKeyRange(startKey, endKey, 0);
  }

  @Override
  public synchronized long [] getCacheKeys() throws CacheException {
    int n = 0;
    for (int index = this.size()-1; index >= 0; index--) {
      if (inUse.get(index))
        n++;
    }

    long []keys = new long [n];
    int size = this.size();
    for (int index = 0, j=0; index < size; index++) {
      if (inUse.get(index))
        keys[j++] = this.key(index);
    }

    return keys;
  }

  @Override
  public synchronized boolean cacheContainsKey(long objectKey) throws CacheException
  {
    int index = index(objectKey);
    return this.inCache(index);
  }

  @Override
  public synchronized void invalidateCache()
  {
    for (int index = this.size()-1; index >= 0; index--) {
      inUse.clear(index);
      values[index] = null;
    }
    this.count = 0;
  }

  @Override
  public synchronized void invalidateCache(long objectKey)  throws CacheException
  {
    int index = index(objectKey);
    if (this.inCache(index)) {
      this.count--;
      inUse.clear(index);
      values[index] = null;
    }
  }

  @Override
  public synchronized void storeInCache(long objectKey, Object obj)  throws CacheException
  {
    int index = index(objectKey);
    int s = this.size();
    if ( index < 0 || index >= s ) {
      // An out-of-window key asks for about half a cache of keys below it, e.g. size 100 and key
      // 500 request 450..500.
      this.accommodateKeys(objectKey - (s/2), objectKey);
      index = this.index(objectKey);
    }
    this.storeInCacheQuickly(index, obj);
  }

  protected void accommodateKeys(long minKey, long maxKey) throws CacheException
  {
    long lowIndex = index(minKey);
    long highIndex = index(maxKey);
    int size = this.size();
    if (lowIndex >= 0 && highIndex < size) return;

    // A range of maxKey-minKey equal to size-1 still fits; one wider cannot be held at all.
    if (maxKey - minKey >= size)
      throw(new CacheException(Message.format(
         RB.getStringResource("cacheOverflow.ex.txt"), new Long(maxKey-minKey))));

    long oldMinKey = key(0);
    // With no overlap everything is dropped and minKey is mapped to index 0.
    boolean keysDontIntersect = oldMinKey+this.maxSize < minKey || maxKey < oldMinKey;

    // how far we move the key range around
    int fromIndex;
    int toIndex;
    int n;

    long newOffset;

    // half of the room left in the cache beside the minKey-maxKey range
    int delta = (int)Math.floor((this.maxSize - (maxKey-minKey+1))/2);
    if (keysDontIntersect) {
      this.invalidateCache();
      this.offset = -minKey;
    }
    else {
      if (minKey > oldMinKey) {
        // a << ....  minKey +++++++++ maxKey >>......
        fromIndex =  (int)(index(minKey)-delta);
        toIndex = 0;
        newOffset = this.offset-fromIndex;
        n = delta;
      }
      else {
        // minKey <<+++...+++++ maxKey ++++++>>......
        fromIndex = (int)(maxKey-oldMinKey+1);
        toIndex = (int)(delta + (maxKey - minKey) + 1);
        newOffset = (int)(delta - minKey);
        n = (int) (this.maxSize - (maxKey - minKey + 1) - delta);
      }

      if (DEBUG) {
        System.out.println("accommodateKeys(startKey="+minKey+", endKey="+maxKey+")");
        System.out.println("accommodateKeys: offset was "+offset+", becomes "+newOffset+", size = "+maxSize);
        System.out.println("accommodateKeys: move "+n+" items from "+fromIndex+" to "+toIndex);
      }

      // Old storage is kept aside while the new arrays are filled; count is rebuilt by
      // storeInCacheQuickly, which counts each newly set slot.
      BitSet oldBitSet = this.inUse;
      Object []oldValues = this.values;

      this.offset = newOffset;
      this.inUse = new BitSet(size);
      this.values = new Object [size];
      this.count = 0;

      for ( ; n > 0; n--) {

        if (oldBitSet.get(fromIndex)) {
          if (DEBUG) System.out.println("accommodateKeys:\tmove ["+oldValues[fromIndex]+"] from "+fromIndex+" to "+toIndex);
          this.storeInCacheQuickly(toIndex, oldValues[fromIndex]);
        }
        fromIndex++;
        toIndex++;
      }
    }
  }

  protected void storeInCacheQuickly(int objectIndex, Object obj)  throws CacheException
  {
    // do our bookkeeping.
    if (! this.inUse.get(objectIndex)) this.count++;
    // TODO: if the cache is full, and we've filled the cash and
    // need to remove something, we can reasonably remove the next item
    // which cache miss caused a view of since that's the wisest heuristic
    // we have.
    this.inUse.set(objectIndex);
    this.values[objectIndex] = obj;
  }

  protected synchronized void storeInCache(long []keys, Object []newValues) throws CacheException
  {
    if (newValues.length == 0) return;

    int nKeys = newValues.length;
    int fromIndex = 0;
    int toIndex = nKeys-1;

    long lastKey = keys[nKeys-1];

    // 512 prints as backwards in setDirection. Reading backwards keeps the trailing keys within
    // size of lastKey, e.g. size 100 and lastKey 500 drop keys below 401.
    if (this.direction == 512) {
      long minKey = lastKey - this.size() + 1;
      fromIndex = nKeys-1;
      for (int index = nKeys-2; index >= 0 && keys[index] <= lastKey && keys[index] >= minKey; index--)
        fromIndex = index;
      accommodateKeys(keys[fromIndex], lastKey);
      for (int index = fromIndex; index < nKeys; index++)
        this.storeInCacheQuickly(index(keys[index]), newValues[index]);
    }
    else {
      // Forwards keeps keys from keys[0] up to the first one past lastKey or past firstKey+size-1.
      long firstKey = keys[fromIndex];
      long maxKey = firstKey + this.size() - 1;
      toIndex = 0;
      fromIndex = 0;
      for (int index = 1; index < keys.length && keys[index] <= lastKey && keys[index] <= maxKey; index++)
        toIndex = index;
      // The window is shifted first so that index() maps every kept key inside it.
      accommodateKeys(keys[0], keys[toIndex]);
      for (int index = fromIndex; index <= toIndex; index++)
        this.storeInCacheQuickly(index(keys[index]), newValues[index]);
    }
  }


  @Override
  public void useBufferHints(BufferHints hints) {
    // An exception from one hint is ignored so later hints in the chain still apply.
    while (hints != null) {
      try {
        if ((hints.how & 1) == 1) {
          // hints.count goes to the cacheSize position of configureCache here and to lookAheadSize
          // below.
          if (hints.what == 8192) {
            configureCache(hints.count, -1, -1, -1, -1);
          }
          else if (hints.what == 4096) {
            configureCache(-1, hints.count, -1, -1, -1);
          }
        }
        super.useBufferHints(hints);
      } catch (CacheException e) {
        // may or may not handle or care about these hints
      }
      hints = hints.moreHints;
    }
  }

  @Override
  public synchronized void configureCache(int cacheSize, int lookAheadSize,  int thresholdType, int thresholdValue, int accessType) throws CacheException {
    // A cacheSize of -1, as sent for look-ahead hints, never triggers the rebuild.
    if (cacheSize > this.values.length || cacheSize - this.values.length > this.values.length / 2) {
      BitSet newBitSet = new BitSet(cacheSize);
      int newCount = 0;
      for (int i = 0, len = Math.min(this.maxSize, cacheSize); i < len; i++) {
        if (this.inUse.get(i)) {
          newCount++;
          newBitSet.set(i);
        }
      }
  
      values = (Object [])Util.resizeArray(values, cacheSize);
      inUse = newBitSet;
      this.count = newCount;
    }

    super.configureCache(cacheSize, lookAheadSize, thresholdType, thresholdValue, accessType);
  }

}
