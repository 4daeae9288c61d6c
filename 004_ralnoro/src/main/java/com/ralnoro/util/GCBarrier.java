package com.ralnoro.util;

import java.util.Vector;

/**
 * This class is used as a central location for removing objects from Garbage
 * Collection.  Normally, garbage collection will release objects that are no
 * longer being actively used.  This is a problem when the GC checks for active
 * use, but the condition that activates the use will occur at some point along
 * in the future, such as a user switching back to a program that its last
 * viewed.  Normally the non-visible program could be collected by GC which
 * would make the program unable to recover from such an event.  So there should
 * be some way to place objects behind a barrier of collection.
 */
public class GCBarrier
{
    /**
     * The thread that will run forever, but will not be collected itself.
     */
    private static GCBarrierThread nonCollectible;

    // Initialize the static non-collectible thread.  The use of a static block
    // is necessary since this class is used to protect objects from being
    // collected, and an instance referece is even a source of being no longer
    // used, thereby meeting the criteria for GC.
    static
    {
        // Create an instance that will call the wrapper constructor
        GCBarrier barrier = new GCBarrier();

        // Create an instance of the non-collectible thread.
        nonCollectible = barrier.new GCBarrierThread();

        // Place this class behind the barrier.
        GCBarrier.preventGarbageCollection(GCBarrier.class);
    }

    /**
     * This class cannot be instantiated from outside.
     */
    private GCBarrier()
    {
    }

    /**
     * A thread that is non-collectible.
     */
    private class GCBarrierThread extends Thread
    {
        protected Vector objects = new Vector();

        /**
         * Create an non-collectible thread.  This thread is referenced also by
         * all objects that are non-collectible.
         */
        GCBarrierThread()
        {
            // Use a daemon thread to ensure the source of creation cannot
            // ever make this thread non-collectible, and thus cause an
            // invalid non-collectible state
            setDaemon(true);

            // Start the non-collectible thread.
            start();
         }

        /**
         * Sleep forever and ever, until our universe collapses.
         */
        @Override
        public void run()
        {
            try
            {
                while (true)
                    sleep(Long.MAX_VALUE);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    /**
     * Place the object against the barrier, ensuring the thread references it.
     */
    public static void preventGarbageCollection(Object object)
    {
        nonCollectible.objects.addElement(object);
    }

    /**
     * Allow the object to be collected again.
     */
    public static void allowGarbageCollection(Object object)
    {
        nonCollectible.objects.removeElement(object);
    }
}
