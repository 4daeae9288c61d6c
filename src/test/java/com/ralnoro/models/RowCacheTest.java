package com.ralnoro.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RowCacheTest {

    /** A table of rows 0 .. rows-1 that logs each fetch. */
    static class RowLoader implements StaticCacheInterface {
        final long rows;
        int direction = 256;
        final List<String> log = new ArrayList<String>();

        RowLoader(long rows) { this.rows = rows; }

        public Object getFromCache(long key) throws CacheException {
            log.add("row " + key);
            if (key < 0 || key >= rows) throw new CacheException("no row " + key);
            return "row" + key;
        }

        public Object[] getFromCache(long[] keys, boolean readFully) {
            log.add("block " + Arrays.toString(keys));
            List<Object> found = new ArrayList<Object>();
            for (long key : keys) {
                if (key < 0 || key >= rows) break;
                found.add("row" + key);
            }
            return found.toArray();
        }

        public Object[] getFromCache(long startKey, long endKey, boolean readFully) {
            throw new UnsupportedOperationException();
        }

        public long[] computeCacheKeyRange(long startKey, long endKey, int size) throws CacheException {
            return size == 0 ? SequentialCache.computeSequentialKeyRange(startKey, endKey)
                             : SequentialCache.computeDirectionalCacheKeyRange(startKey, size, direction);
        }

        public int getCacheKeyUse() { return 0; }

        public void useBufferHints(BufferHints hints) {
            if (hints.what == 16384) direction = hints.how;
        }
    }

    @Test
    public void fetchesBlocksServesHitsAndDropsOldKeys() throws CacheException {
        RowLoader loader = new RowLoader(1000);
        SequentialCache cache = new SequentialCache(loader, 8, 4);

        assertEquals("row0", cache.getFromCache(0));
        assertEquals("row3", cache.getFromCache(3));
        assertEquals(Arrays.asList("block [0, 1, 2, 3]"), loader.log);
        assertEquals(4, cache.count());

        // the next block does not fit: the cache keeps two slots before it, the rest drops out
        assertEquals("row5", cache.getFromCache(5));
        assertEquals("row8", cache.getFromCache(8));
        assertEquals(Arrays.asList("block [0, 1, 2, 3]", "block [5, 6, 7, 8]"), loader.log);
        assertArrayEquals(new long[] { 3, 5, 6, 7, 8 }, cache.getCacheKeys());
        assertFalse(cache.cacheContainsKey(0));

        // hits and a contiguous block of misses: only the misses are fetched
        loader.log.clear();
        Object[] rows = cache.getFromCache(new long[] { 7, 8, 9, 10 }, true);
        assertEquals(Arrays.asList("row7", "row8", "row9", "row10"), Arrays.asList(rows));
        assertEquals(Arrays.asList("block [9, 10]"), loader.log);

        // a key range read fully
        loader.log.clear();
        rows = cache.getFromCache(100, 102, true);
        assertEquals(Arrays.asList("row100", "row101", "row102"), Arrays.asList(rows));
        assertEquals(Arrays.asList("block [100, 101, 102]"), loader.log);

        cache.invalidateCache(101);
        assertFalse(cache.cacheContainsKey(101));
        assertTrue(cache.cacheContainsKey(102));
        cache.invalidateCache();
        assertEquals(0, cache.count());
    }

    @Test
    public void keyRangeFollowsTheReadDirection() throws CacheException {
        assertArrayEquals(new long[] { 10, 11, 12, 13 }, SequentialCache.computeDirectionalCacheKeyRange(10, 4, 256));
        assertArrayEquals(new long[] { 7, 8, 9, 10 }, SequentialCache.computeDirectionalCacheKeyRange(10, 4, 512));
        assertArrayEquals(new long[] { 5, 6, 7 }, SequentialCache.computeSequentialKeyRange(5, 7));

        // reading backwards turns the cache round, and its look ahead blocks end at the key read
        RowLoader loader = new RowLoader(1000);
        SequentialCache cache = new SequentialCache(loader, 16, 4);
        for (long key = 50; key >= 41; key--) {
            assertEquals("row" + key, cache.getFromCache(key));
        }
        assertEquals(512, cache.getDirection());
        assertEquals(512, loader.direction);
        assertEquals(Arrays.asList("block [50, 51, 52, 53]", "row 49", "block [45, 46, 47, 48]", "block [41, 42, 43, 44]"),
                     loader.log);
    }

    @Test
    public void missingRowsFailOrTruncate() throws CacheException {
        RowLoader loader = new RowLoader(10);
        SequentialCache cache = new SequentialCache(loader, 8, 4);
        try {
            cache.getFromCache(20);
            fail();
        } catch (CacheException e) {
            assertEquals("The key 20 is not in the cache.", e.getMessage());
        }
        // a block past the end gives back what there is
        Object[] rows = cache.getFromCache(new long[] { 8, 9, 10, 11 }, false);
        assertEquals(Arrays.asList("row8", "row9"), Arrays.asList(rows));
    }
}
