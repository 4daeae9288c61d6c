package com.ralnoro.io.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Provides a Facade by which clients may access a shared FileCleanupInterface
 * implementation. This is particularly useful for allowing clients to utilize
 * the FileCleanupInterface functionality without needing to know how to
 * implement it. Furthermore, if all clients in a JVM/ClassLoader utilize the
 * FileCleanupInterface implementation provided by this Facade, there is
 * just one FileCleanupInterface in that JVM/ClassLoader which all clients
 * share. Code may also supply its own FileCleanupInterface implementation;
 * the Facade provides the registerImplementation method for this purpose.
 * @see FileCleanupInterface FileCleanupInterface
 */
public class FileCleanup 
{
  private static FileCleanupInterface _instance = null;

  /**
   * Retrieves the singleton FileCleanupInterface implementation associated 
   * with this Facade.
   */
  public synchronized static FileCleanupInterface getInstance ()
  {
    if (_instance == null)
      _instance = new FileCleanupImpl ();
    return _instance;
  }
  
  /**
   * Provides an interface by which client code may specify their own 
   * FileCleanupInterface implementation for this Facade to use. The previous
   * implementation, if any, is asked to delete all of its files right away.
   * @param instance the FileCleanupInterface implementation this 
   *   Facade should from now on utilize.
   * @exception NullPointerException if instance is null.
   */
  public synchronized static void registerImplementation (FileCleanupInterface instance)
  {
    if (instance == null)
      throw new NullPointerException ();
    FileCleanupInterface oldInstance = _instance;
    _instance = instance;
    if (oldInstance != null)
      oldInstance.deleteAllFilesNow ();
  }
  
  /**
   * Implementation of FileCleanupInterface which provides one with configurable
   * file-retention sleep intervals. The properties are read once, when the
   * instance is created. Configurable properties for control are:
   * <ul>
   *   <li>sas.filecleanup.short.retention.minutes</li>
   *   <li>sas.filecleanup.medium.retention.minutes</li>
   *   <li>sas.filecleanup.long.retention.minutes</li>
   *   <li>sas.filecleanup.thread.sleep.minutes</li>
   * </ul>
   * with defaults of 15 minutes, 2 hours, and 12 hours for the short, medium, 
   * and long intervals, respectively, and 5 minutes for the cleanup thread sleep interval.
   * Values below one minute are raised to one minute. Property
   * <pre>
   *   sas.filecleanup.temp.directory 
   * </pre>
   * defaults to java.io.tmpdir/sas.core.tmpfiles.
   */
  private static class FileCleanupImpl implements FileCleanupInterface
  {
    private long _cleanupRetentionShort;
    private long _cleanupRetentionMedium;
    private long _cleanupRetentionLong;
    private long _cleanupThreadWakeupInterval;
    private File _tmpFileDirectory;
    private SortedMap _cleanupMap;
    private Map _filesToCleanup;
    private StoppableThread _cleanupThread;
    
    /**
     * FileCleanupImpl constructor.
     */
    private FileCleanupImpl ()
    {
      /*
       * retention values are stored as milliseconds internally
       */
      long msPerSec = 1000L;
      long secPerMin = 60L;
      long msPerMin = secPerMin * msPerSec;
      long minPerHour = 60L;
      _cleanupRetentionShort = msPerMin * Math.max (1L, getPropertyAsLong ("sas.filecleanup.short.retention.minutes", 15L));
      _cleanupRetentionMedium = msPerMin * Math.max (1L, getPropertyAsLong ("sas.filecleanup.medium.retention.minutes", 2L * minPerHour));
      _cleanupRetentionLong = msPerMin * Math.max (1L, getPropertyAsLong ("sas.filecleanup.long.retention.minutes", 12L * minPerHour));
      _cleanupThreadWakeupInterval = msPerMin * Math.max (1L, getPropertyAsLong ("sas.filecleanup.thread.sleep.minutes", 5L));
    
      String property = getProperty("sas.filecleanup.temp.directory", null); 
      _tmpFileDirectory = (property == null) 
              ? new File(new File(System.getProperty("java.io.tmpdir")), "sas.core.tmpfiles")
              : new File(property);

      try {
          // Clear out whatever a previous run left in the temporary directory
          if (_tmpFileDirectory.exists()) {
              prune(_tmpFileDirectory);
          }
          
          _cleanupMap = new TreeMap();
          _filesToCleanup = new HashMap();
          _cleanupThread = createCleanupThread ();
      }
      catch (SecurityException e) {
          // Restricted execution environments may deny file access.
          e.printStackTrace();
      }
      catch (RuntimeException e) {}
    }

    /**
     * We maintain these semantics as a conservative default behavior for handling
     * client-registered files.
     */    
    public void registerFileForDeletion (File deleteme)
    {
      registerFileForDeletion (deleteme, 1);
    }

    public void registerFileForDeletion (File deleteme, int expectedLifeExpectancy)
    {
      try {
          if (deleteme == null)
              return;
          
          // Note that already registered files simply get rescheduled.
          
          long interval = _cleanupRetentionMedium;
          if (expectedLifeExpectancy <= 0)
              interval = _cleanupRetentionShort;
          else if (expectedLifeExpectancy >= 2)
              interval = _cleanupRetentionLong;
          
          setUpFileForDeletion(deleteme, interval);
      }
      catch (SecurityException e) {
          // Restricted execution environments may deny file access.
          e.printStackTrace();
      }
      catch (RuntimeException e) {}
    }
    
    public File newTemporaryFile () 
    {
      return newTemporaryFile (1);
    }

    public File newTemporaryFile (int expectedLifeExpectancy) 
    {
      return newTemporaryFile (expectedLifeExpectancy, "tmp", "file");
    }

    public File newTemporaryFile (int expectedLifeExpectancy, String prefix, String postfix) 
    {
      File temp = null;
      try
      {
        synchronized (_tmpFileDirectory)
        {
        if (!_tmpFileDirectory.exists())
          _tmpFileDirectory.mkdirs();
        if (prefix == null || prefix.length() < 3)
          prefix = "tmp";

        temp = File.createTempFile (prefix, postfix, _tmpFileDirectory);
        }
      }
      catch (IOException e)
      {
        System.err.println ("Error creating new temporary file" +
            " (prefix = \"" + prefix + "\" suffix=\"" + postfix + "\"" +
            " directory = \"" + _tmpFileDirectory + "\") in com.ralnoro.io.util.FileCleanup");
        e.printStackTrace ();
      }

      registerFileForDeletion (temp, expectedLifeExpectancy);
      return temp;
    }
    
    public void deleteSoon (File deleteme)
    {
      try {
          if (deleteme == null)
              return;
          
          long interval = 1L;
          setUpFileForDeletion(deleteme, interval);
      }
      catch (SecurityException e) {
          // Restricted execution environments may deny file access.
          e.printStackTrace();
      }
      catch (RuntimeException e) {}
    }

    private void setUpFileForDeletion (File deleteme, long interval)
    {
      synchronized (_cleanupMap)
      {
        // Check to see if file is already registered for deletion; if so, adjust retention period

        Date oldTermination = getTerminationDate (deleteme);
        if (oldTermination != null)
        {
          List oldList = (List) _cleanupMap.get (oldTermination);
          if (oldList != null)
            oldList.remove (deleteme);
          _filesToCleanup.remove (deleteme);
        }

        // Now do pretty much the same first-time registration for this file

        Date termination = new Date (calculateTermination (new java.util.Date ().getTime (), interval));
        List list = (List) _cleanupMap.get (termination);
        if (list == null)
        {
          list = new ArrayList ();
          _cleanupMap.put (termination, list);
        }
        list.add (deleteme);
        _filesToCleanup.put (deleteme, termination);
      } // synchronized (_cleanupMap)
    }
    
    /**
     * Request deletion of a file (or a directory with its contents) now.
     * <p>
     * If the file cannot be deleted and still exists, it is registered
     * for deletion with the short retention period.
     */    
    public void deleteNow (File deleteme)
    {
      try {
          if (deleteme != null)
          {
              // didn't get deleted this round, so register for deletion ASAP...
              if (!prune (deleteme) && deleteme.exists())
                  registerFileForDeletion (deleteme, 0);
          }
      }
      catch (SecurityException e) {
          // Restricted execution environments may deny file access.
          e.printStackTrace();
      }
      catch (RuntimeException e) {}
    }
    
    /**
     * Provided so client instances can do a last-pass cleanup if they know they 
     * would like their files deleted 'now': removes the temporary directory
     * and every registered file that still exists.
     */    
    public void deleteAllFilesNow ()
    {
      try {
          // Start by cleaning out the tmpdir as a whole; this gets stuff regardless of 
          // whether it relates to a client-registered file (or not)...
          synchronized (_tmpFileDirectory)
          {
              prune (_tmpFileDirectory);
          }
          
          // Next, clean out anything associated with our registered files
          synchronized (_cleanupMap)
          {
              Iterator iter = _filesToCleanup.keySet ().iterator ();
              while (iter.hasNext ())
              {
                  File file = (File) iter.next ();
                  if (file.exists ())
                      prune (file);
              }
          }
      }
      catch (SecurityException e) {
          // Restricted execution environments may deny file access.
          e.printStackTrace();
      }
      catch (RuntimeException e) {}
    }
    
    private static long getPropertyAsLong (String propertyName, long defaultValue)
    {
      long rval = defaultValue;
      try {
          String property = System.getProperty (propertyName);
          if (property != null)
              rval = Long.parseLong (property.trim ());
      }
      catch (SecurityException e) {
          // Restricted execution environments may deny property access.
          e.printStackTrace();
      }
      catch (NumberFormatException e) {
          e.printStackTrace();
      }
      catch (RuntimeException e) {} // Just in case...
      return rval;
    }
    
    private static String getProperty (String propertyName, String defaultValue)
    {
      String rval = null;
      try {
          rval = System.getProperty (propertyName);
      }
      catch (SecurityException e) {
          // Restricted execution environments may deny property access.
          e.printStackTrace();
      }
      catch (RuntimeException e) {} // Just in case...
      if (rval == null || rval.trim().length() == 0)
        rval = defaultValue;
      return rval;
    }
    
    private StoppableThread createCleanupThread ()
    {
      StoppableThread rval = new StoppableThread ("sas.filecleanup.default.implementation");
      rval.setDaemon (true);
      rval.start ();
      return rval;
    }
    
    private Date getTerminationDate (File deleteme)
    {
      Date result = null;
      synchronized (_cleanupMap)
      {
          // synchronized so _filesToCleanup is not changed while we read it
          result = (Date) _filesToCleanup.get(deleteme);
      }
      return result;
    }
    
    private long calculateTermination (long currentTime, long delay)
    {
      return currentTime + delay;
    }
    
    private boolean prune (File file)
    {
      // delete just the contents of any directories...
      if (file.isDirectory ())
      {
        String [] contents = file.list ();
        if (contents != null)
        {
          for (int k = 0; k < contents.length; k++)
            prune (new File (file, contents[k]));
        }
      }
        
      // and delete the specified file as well...
      return file.delete ();
    }

    private void executeCleanup ()
    {
      if (_cleanupMap.size () > 0)
      {
        List eligible_files = new ArrayList ();
        Date then, now = new Date ();
        synchronized (_cleanupMap)
        {
          Iterator iter = _cleanupMap.keySet ().iterator ();
          while (iter.hasNext ())
          {
            then = (Date) iter.next ();
            if (! now.after (then))
              break;
            
            List files = (List) _cleanupMap.get (then);
            eligible_files.addAll (files);
            iter.remove ();
          }
          
          _filesToCleanup.keySet ().removeAll (eligible_files);
        }
        
        if (! eligible_files.isEmpty ())
        {
          Iterator iter = eligible_files.iterator ();
          while (iter.hasNext ())
          {
            File f = (File) iter.next ();
            boolean status = prune(f);
            if (! status)
              status = ! f.exists ();
            if (! status)
              registerFileForDeletion (f, 0); // add back into retention mix for immediate next-pass
          }
        }
      }
    }
    
    private class StoppableThread extends Thread
    {
      private boolean _stopRequested = false;
      
      StoppableThread (String name)
      {
        super (name);
      }
      
      public void run ()
      {
        while (! stopRequested ())
        {
          try
          {
            Thread.sleep (_cleanupThreadWakeupInterval);
            if (! stopRequested ())
              executeCleanup ();
          }
          catch (Exception e) {}
        }
      }
      
      public synchronized void requestStop ()
      {
        _stopRequested = true;
        interrupt ();
      }
      
      private synchronized boolean stopRequested ()
      {
        return _stopRequested;
      }
    }
  }
}
