package com.ralnoro.util;

import com.ralnoro.codepolicy.SASScope;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

@SASScope("ALL")
public class Util
{
  public static final String RB_KEY = "Util.";

  private Util() { }

  /**
   * Tests two objects for equality.
   * Properly handles the check for array objects
   * by calling arrayEqual().
   * @see #arrayEqual(Object, Object)
   * @see Object#equals(Object)
   */
  public static final boolean equal(Object a, Object b)
    {
      if (a == b)
        {
          return true;
        }

      if (a == null || b == null)
        {
          return false;
        }

      if (a.getClass().isArray() && b.getClass().isArray())
        {
          return arrayEqual(a, b);
        }

      return a.equals(b);
    }

  /**
   * Negates the logic of equal().
   * @see #equal(Object, Object)
   */
  public static final boolean unequal(Object a, Object b)
    {
      return (equal(a, b) ? false : true);
    }

  /**
   * Tests two Vectors for value equality,
   * rather than whether they're the
   * same object.
   * @see java.lang.Object#equals(Object)
   */
  public static final boolean equal(Vector v1, Vector v2)
    {
      if (v1 == v2)
        {
          return true;
        }

      if (v1 == null || v2 == null)
        {
          return false;
        }

      if (v1.size() != v2.size())
        {
          return false;
        }

      synchronized(v1)
        {
          synchronized(v2)
            {
              int v1Len = v1.size();

              for (int i = 0; i < v1Len; i++)
                {
                  Object o1 = v1.elementAt(i);
                  Object o2 = v2.elementAt(i);

                  if (unequal(o1,o2))
                    {
                      return false;
                    }
                }

              return true;
            }
        }
    }

  /**
   * Tests two Enumerations for value equality,
   * rather than whether they're the
   * same object.
   * @see java.lang.Object#equals(Object)
   */
  public static final boolean equal(Enumeration e1, Enumeration e2)
    {
      if (e1 == e2)
        {
          return true;
        }

      if (e1 == null || e2 == null)
        {
          return false;
        }

      while(e1.hasMoreElements() && e2.hasMoreElements())
        {
          Object a = e1.nextElement();
          Object b = e2.nextElement();

          if (unequal(a, b))
            {
              return false;
            }
        }

        return ! e1.hasMoreElements() && ! e2.hasMoreElements();
    }

  // Debugging trace methods; they write only when tracing is set.
  static public final PrintStream printStream = System.err;
  static public PrintWriter printWriter  = new PrintWriter(new OutputStreamWriter(System.err));
  static public boolean tracing = false;

  public static void flush()
    {
      if (!tracing)
      {
        return;
      }

      checkPW();
      printWriter.flush();
    }

  private static void checkPW()
    {
      if (printWriter == null && printStream != null)
      {
        printWriter = new PrintWriter(printStream);
      }

    }

  public static final void print(String s)
    {
      if (!tracing)
      {
        return;
      }

      checkPW();
      printWriter.print(s);
      flush();
    }

  public static final void println(String s)
    {
      if (!tracing)
      {
        return;
      }

      checkPW();
      printWriter.println(s);
      flush();
    }

  public static final void println()
    {
      if (!tracing)
      {
        return;
      }

      checkPW();
      printWriter.println();
      flush();
    }

  public static final void println(String s, Object arg0)
    {
      if (!tracing)
      {
        return;
      }

      printWriter.print(MessageFormat.format(s, arg0));

      flush();
    }

  public static final void println(String s, Object arg0, Object arg1)
    {
      if (!tracing)
      {
        return;
      }

      printWriter.print(MessageFormat.format(s, arg0, arg1));
      flush();
    }

  public static final void println(String s, Object arg0, Object arg1, Object arg2)
    {
      if (!tracing)
      {
        return;
      }

      printWriter.print(MessageFormat.format(s, arg0, arg1, arg2));
      flush();
    }

  public static final void println(String s, Object arg0, Object arg1, Object arg2, Object arg3)
    {
      if (!tracing)
      {
        return;
      }

      printWriter.print(MessageFormat.format(s, arg0, arg1, arg2, arg3));
      flush();
    }

  public static final void println(String s, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4)
    {
      if (!tracing)
      {
        return;
      }

      printWriter.print(MessageFormat.format(s, arg0, arg1, arg2, arg3, arg4));
      flush();
    }

  public static final void println(String s, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5)
    {
      if (!tracing)
      {
        return;
      }

      printWriter.print(MessageFormat.format(s, arg0, arg1, arg2, arg3, arg4, arg5));
      flush();
    }

  /**
   * Given a time in the form of a Calendar, converts
   * the time to milliseconds.
   * @return long Returns the milliseconds since 1/1/70.
   */
  public static long toMillis(Calendar calendar)
    {
      return (calendar.getTime()).getTime();
    }

  /**
   * Given a time in the form of a Calendar, calculates the number of milliseconds
   * between the current and the given time.
   */
  public static long millisUntil(Calendar calendar)
    {
      long currentTime = System.currentTimeMillis();
      return (calendar.getTime()).getTime() - currentTime;
    }

  private static ResourceBundle _commonResourceBundle;

  /**
   * Used to get a string from the CommonResources Class.
   * @param key the key
   * @return the string
   */
  public static String getCommonStringResource(String key) { return getCommonResources().getString(key); }

  /**
   * Gets the global common resource bundle, internal to this class.
   * @return global common resource bundle
   */
  public static ResourceBundle getCommonResources()
    {
      if (_commonResourceBundle == null)
      {
        _commonResourceBundle = ResourceBundle.getBundle("com.ralnoro.util.CommonResources");
      }

      return _commonResourceBundle;
    }

    /**
     * Copies an array of any type.
     * Uses System.arraycopy, so it will be faster than just copying individual elements.
     * Overloaded version of copyArray(Object, int, int).
     * @param array An untyped array of objects. Cannot be null. Must be an array.
     * @return Object An array containing copies of all elements in "array".
     * No null pointer checking on elements themselves, so original or new array may contain nulls.
     */
    static public Object copyArray(Object array)
      {
        return copyArray(array, 0, Array.getLength(array));
      }

    /**
     * Copies an array of any type.
     * Uses System.arraycopy, so it will be faster than just copying individual elements.
     * @param array An untyped array of objects. Cannot be null. Must be an array.
     * @param start Lowest index in array to copy, inclusive.
     * @param end Highest index in array to copy, exclusive.
     * @return Object An array containing copies of elements in "array" from "start" up to "end".
     * No null pointer checking on elements themselves, so original or new array may contain nulls.
     */
    static public Object copyArray(Object array, int start, int end)
      {
        Object newArray = null;
        Class componentType = null;

        try
          {
            // If the following is executed and componentType is null,
            // a NullPointerException is thrown.
            componentType = array.getClass().getComponentType();
            // If the following and the new Object are executed and componentType
            // is not an array, an IllegalArgumentException is thrown.
            newArray = Array.newInstance(componentType, end-start);
            // If the following is executed and either is null, a NullPointerException
            // may be thrown.
            // If any part of the range to be copied does not exist in both arrays,
            // an ArrayIndexOutOfBoundsException may be thrown.
            System.arraycopy(array, start, newArray, 0, end-start);
          }
        catch (NullPointerException e)
          {
            throw e;
          }
        catch (RuntimeException e)
          {
            // If the above fails and "array" is not an array, componentType will be
            // null. In this case, throw the above IllegalArgumentException.
            if (componentType == null)
              {
                throw new IllegalArgumentException(RB.getStringResource(RB_KEY, "notArray.ex.txt"));
              }

            // If the above fails, check to see if any of the conditions specified above
            // are true.  Report the error as it would have been caught with more
            // error checking and finding out the actual error of item that does not exist.
            int length = Array.getLength(array);

            if (start < 0 || start >= length)
              {
                throw new IllegalArgumentException(
                  MessageFormat.format(RB.getStringResource(RB_KEY, "index.ex.txt")
                    , new Integer(start)
                    , new Integer(0)
                    , new Integer(length)));
              }
            else
            {
                if (end < start || end >= length)
                  {
                    throw new IllegalArgumentException(
                      MessageFormat.format(RB.getStringResource(RB_KEY, "index.ex.txt")
                        , new Integer(end)
                        , new Integer(start)
                        , new Integer(length)));
                  }
            }
          }

        return newArray;
      }

   /**
    * A static utility used by array-based data structures
    * to efficiently change the size of their
    * underlying array.  The contents of the old array
    * are preserved unless the new array is smaller.
    * Invokes System.arraycopy().
    * @see java.lang.System#arraycopy()
    */
    public static Object[] resizeArray(Object[] array, int newSize)
      {
        Object[] result = new Object[newSize];
        System.arraycopy(array, 0, result, 0, Math.min(newSize, array.length));
        return result;
      }

    /**
     * A static utility used to determine if an
     * array contains a certain object.
     * @see #equal(Object,Object)
     */
    public static boolean arrayContains(Object[] array, Object obj)
      {
        for (int i = 0; i < array.length; i++)
          {
            if (equal(array[i], obj))
              {
                return true;
              }
          }

        return false;
      }

  /**
   * Compares two arrays to see if their elements are the same;
   * equality is determined recursively by calling equal.
   * If neither argument is an array, an IllegalArgumentException
   * will be thrown.
   * @see #equal(Object,Object)
   */
  public static boolean arrayEqual(Object arrayA, Object arrayB)
    {
      if (arrayA == arrayB)
        {
          return true;
        }

      if (arrayA == null || arrayB == null)
        {
          return false;
        }

      synchronized (arrayA)
        {
          synchronized (arrayB)
            {
              Class classA = arrayA.getClass();
              Class classB = arrayB.getClass();

              if ( ! classA.isArray() && ! classB.isArray() )
                {
                  throw new IllegalArgumentException(RB.getStringResource(RB_KEY, "notArray.ex.txt"));
                }

              if (classA != classB)
                {
                  return false;
                }

              Class classComponentA = classA.getComponentType();
              Class classComponentB = classB.getComponentType();

              if (classComponentA != classComponentB)
                {
                  return false;
                }

              if (classComponentA.isPrimitive())
                {
                  if (classComponentA == int.class)
                    {
                      return arrayEqual( (int[])arrayA, (int[])arrayB);
                    }

                  if (classComponentA == boolean.class)
                    {
                      return arrayEqual( (boolean[])arrayA, (boolean[])arrayB);
                    }

                  if (classComponentA == char.class)
                    {
                      return arrayEqual( (char[])arrayA, (char[])arrayB);
                    }

                  if (classComponentA == byte.class)
                    {
                      return arrayEqual( (byte[])arrayA, (byte[])arrayB);
                    }

                  if (classComponentA == short.class)
                    {
                      return arrayEqual( (short[])arrayA, (short[])arrayB);
                    }

                  if (classComponentA == long.class)
                    {
                      return arrayEqual( (long[])arrayA, (long[])arrayB);
                    }

                  if (classComponentA == float.class)
                    {
                      return arrayEqual( (float[])arrayA, (float[])arrayB);
                    }

                  if (classComponentA == double.class)
                    {
                      return arrayEqual( (double[])arrayA, (double[])arrayB);
                    }
                }
                else if (classComponentA.isArray() && classComponentB.isArray())
                  {
                    int lenA = Array.getLength(arrayA);
                    int lenB = Array.getLength(arrayB);

                    if (lenA != lenB)
                      {
                        return false;
                      }

                    for(int i = 0; i < lenA; i++)
                      {
                        Object subA = Array.get(arrayA, i);
                        Object subB = Array.get(arrayB, i);

                        if (!arrayEqual(subA, subB))
                          {
                            return false;
                          }
                      }

                    return true;
                  }

              Object[] objecta = (Object[]) arrayA;
              Object[] objectb = (Object[]) arrayB;

              int length = objecta.length;

              if (length != objectb.length)
                {
                  return false;
                }

              for(int i = 0; i < length; i++)
                {
                  if (unequal(objecta[i], objectb[i]))
                    {
                      return false;
                    }
                }

              return true;
            }
        }
    }

  private static boolean arrayEqual(int[] intArrayA,
                             int[] intArrayB)
    {
     if (intArrayA.length != intArrayB.length)
       {
         return false;
       }

     for (int i = intArrayA.length-1; i >= 0; i--)
       {
         if (intArrayA[i] != intArrayB[i])
           {
             return false;
           }
       }

     return true;
    }

  private static boolean arrayEqual(boolean[] booleanArrayA,
                             boolean[] booleanArrayB)
    {
     if (booleanArrayA.length != booleanArrayB.length)
       {
         return false;
       }

     for (int i = booleanArrayA.length-1; i >= 0; i--)
       {
         if (booleanArrayA[i] != booleanArrayB[i])
           {
             return false;
           }
       }

     return true;
    }

    private static boolean arrayEqual(byte[] byteArrayA,
                               byte[] byteArrayB)
      {
       if (byteArrayA.length != byteArrayB.length)
         {
           return false;
         }

       for (int i = byteArrayA.length-1; i >= 0; i--)
         {
           if (byteArrayA[i] != byteArrayB[i])
             {
               return false;
             }
         }

       return true;
      }

    private static boolean arrayEqual(char[] charArrayA,
                               char[] charArrayB)
      {
       if (charArrayA.length != charArrayB.length)
         {
           return false;
         }

       for (int i = charArrayA.length-1; i >= 0; i--)
         {
           if (charArrayA[i] != charArrayB[i])
             {
               return false;
             }
         }

       return true;
      }

    private static boolean arrayEqual(short[] shortArrayA,
                               short[] shortArrayB)
      {
       if (shortArrayA.length != shortArrayB.length)
         {
           return false;
         }

       for (int i = shortArrayA.length-1; i >= 0; i--)
         {
           if (shortArrayA[i] != shortArrayB[i])
             {
               return false;
             }
         }

       return true;
      }

    private static boolean arrayEqual(long[] longArrayA,
                               long[] longArrayB)
      {
       if (longArrayA.length != longArrayB.length)
         {
           return false;
         }

       for (int i = longArrayA.length-1; i >= 0; i--)
         {
           if (longArrayA[i] != longArrayB[i])
             {
               return false;
             }
         }

       return true;
      }

    private static boolean arrayEqual(float[] floatArrayA,
                               float[] floatArrayB)
      {
       if (floatArrayA.length != floatArrayB.length)
         {
           return false;
         }

       for (int i = floatArrayA.length-1; i >= 0; i--)
         {
           if (floatArrayA[i] != floatArrayB[i])
             {
               return false;
             }
         }

       return true;
      }

    private static boolean arrayEqual(double[] doubleArrayA,
                               double[] doubleArrayB)
      {
       if (doubleArrayA.length != doubleArrayB.length)
         {
           return false;
         }

       for (int i = doubleArrayA.length-1; i >= 0; i--)
         {
           if (doubleArrayA[i] != doubleArrayB[i])
             {
               return false;
             }
         }

       return true;
      }

    /**
     * In order for accurate errors to propagate to the
     * user, continuously unwrap InvocationTargetExceptions.
     */
    static public Throwable getTargetException(Throwable t)
      {

        while (t instanceof InvocationTargetException)
          {
            t = ((InvocationTargetException)t).getTargetException();
          }
        return t;
      }

   private static Boolean qAccess = null;

   public static boolean canAccessAwtEventQueue()
    {
      if (qAccess != null)
        {
          return qAccess.booleanValue();
        }

     qAccess = Boolean.TRUE;

     SecurityManager sm = System.getSecurityManager();

     if (sm != null)
      {
        try
          {
            sm.checkPermission(new java.awt.AWTPermission("accessEventQueue"));
          }
        catch (SecurityException t)
          {
            qAccess = Boolean.FALSE;
          }
      }

      return qAccess.booleanValue();
    }

    public static String JVM_VENDOR_SUN_MICROSYSTEMS       = "SUN MICROSYSTEMS";
    public static String JVM_VENDOR_NETSCAPE_COMMUNICATIONS = "NETSCAPE";
    public static String JVM_VENDOR_MICROSOFT              = "MICROSOFT";
    public static String JVM_VENDOR_OTHER                  = "<<unknown>>";

    private static String _vendor;

    // note, the use the object reference comparison
    // (ie, == instead of .equals)
    // is purposeful.  Many of these calls compare the object
    // to another object defined INSIDE this class.  For
    // performance enhancements, it is ok to use the '==' versus
    // the equal comparisions.

    public static boolean JVMVendorIs(String vendor)
      {
        if (_vendor == null)
          {
            String  vendorProp = System.getProperty("java.vendor").toUpperCase();

            if (vendorProp.indexOf(JVM_VENDOR_SUN_MICROSYSTEMS) >= 0)
              {
                _vendor = JVM_VENDOR_SUN_MICROSYSTEMS;
              }
            else if (vendorProp.indexOf(JVM_VENDOR_NETSCAPE_COMMUNICATIONS) >= 0)
              {
                _vendor = JVM_VENDOR_NETSCAPE_COMMUNICATIONS;
              }
            else if (vendorProp.indexOf(JVM_VENDOR_MICROSOFT) >= 0)
              {
                _vendor = JVM_VENDOR_MICROSOFT;
              }
            else
              {
                _vendor = JVM_VENDOR_OTHER;
              }
          }

        vendor = vendor.toUpperCase();

        return (_vendor == vendor || _vendor.indexOf(vendor) >= 0);
      }

    public static boolean JVMVendorIsMicrosoft()
      {
        return JVMVendorIs(JVM_VENDOR_MICROSOFT);
      }

    public static boolean JVMVendorIsNetscape()
      {
        return JVMVendorIs(JVM_VENDOR_NETSCAPE_COMMUNICATIONS);
      }

    public static boolean JVMVendorIsSunMicrosystems()
      {
        return JVMVendorIs(JVM_VENDOR_SUN_MICROSYSTEMS);
      }


    public static String OS_SUN_MICROSYSTEMS_SOLARIS = "SOLARIS";
    public static String OS_MICROSOFT_WINDOWS        = "WINDOWS";
    public static String OS_OTHER                    = "<<unknown>>";

    private static String _opSys;

    public static boolean osTypeIs(String opSys)
      {
        if (_opSys == null)
         {
           try
           {
            String osProp = System.getProperty("os.name").toUpperCase();

            if (osProp.indexOf(OS_SUN_MICROSYSTEMS_SOLARIS) >= 0)
              {
                _opSys = OS_SUN_MICROSYSTEMS_SOLARIS;
              }
            else if (osProp.indexOf(OS_MICROSOFT_WINDOWS) >= 0)
              {
                _opSys = OS_MICROSOFT_WINDOWS;
              }
            else
              {
                _opSys = OS_OTHER;
              }
           }
          catch (SecurityException se)
          {
           _opSys = "";
          }
        }

        opSys = opSys.toUpperCase();

        return (_opSys == opSys || _opSys.indexOf(opSys) >= 0);
      }

    public static boolean osTypeIsWindows()
      {
        return osTypeIs(OS_MICROSOFT_WINDOWS);
      }

    public static boolean osTypeIsSolaris()
      {
        return osTypeIs(OS_SUN_MICROSYSTEMS_SOLARIS);
      }

//*****************************
// Begin: Multi-locale methods
//*****************************
 private static String localeListDelimiter;
  /**
   * Keeps track of the default locale.
   */
 private static Locale defaultLocale;

/**
 * Gets the list delimiter for the current default locale.
 */
 public static String getListDelimiter()
{
      //
      // Use CommonResources to get the delimiter for the current locale
      //
      Locale currentLocale = Locale.getDefault();
      if (localeListDelimiter == null || currentLocale != defaultLocale)
      {
      try
        {
        defaultLocale             = currentLocale;
         _commonResourceBundle     = null;        // Force refresh for the new locale
        localeListDelimiter       = getCommonResources().getString("Delimiter.txt");
       }
       catch (MissingResourceException e)
        {
        /* do nothing, localeListDelimiter will default to ","    */
        } // can't find the property file
       }  // not already set
       if (localeListDelimiter == null)
        {
            localeListDelimiter = ",";
        }
    return localeListDelimiter;
}


/*
 * Gets the first character of the delimiter string.
 */
public static char getListDelimiterChar() { return getListDelimiter().charAt(0); }

//*****************************
// End: Multi-locale methods
//*****************************


//***************************************************
// Get a string representation of a stack trace
//***************************************************

	/**
	 * getStackTraceAsString() returns a string representation of
	 * the given throwable.
	 *
	 * @param t the throwable object whose stack trace is to be
	 *		converted into a string.  If null, then a new throwable
	 *		would be constructed.
	 * @param appendMsg if true, then the message included with
	 *		the throwable will be prepended to the stack trace.
	 * @return a string representation of the throwable's stack trace.
	 */
	public static String getStackTraceAsString(Throwable t, boolean appendMsg)
     {
       ByteArrayOutputStream baoStream = new ByteArrayOutputStream(1000);

       PrintStream ps = new PrintStream(baoStream);

       if (t == null)  // have throwable print its current stack trace
          {
          	t = new Throwable();
          }



       if (appendMsg)
          {
		  	ps.println(t.getMessage());
          }

       t.printStackTrace(ps);
       ps.close();
       return new String(baoStream.toByteArray());
     }

//----------------------
// get the class string (no Class.forName calls)
// -----------------------
 public static String getClassDeclaration(Class cls)
     {
		if (!cls.isArray())
		  	{
		    	return cls.getName();
		  	}

		String calcDimension = "";
		String calcName      = cls.getName ();

		while (calcName.startsWith("["))
			  	{
			   		calcDimension = calcDimension + "[]";
			    	calcName      = calcName.substring(1);
			  	}

	    if (calcName.length() == 1)
	       	{
              // primitive
	         	if (calcName.equals("I"))      calcName = "int";
	          	else if (calcName.equals("B")) calcName = "byte";
	          	else if (calcName.equals("C")) calcName = "char";
	          	else if (calcName.equals("D")) calcName = "double";
	          	else if (calcName.equals("F")) calcName = "float";
	          	else if (calcName.equals("J")) calcName = "long";
	          	else if (calcName.equals("S")) calcName = "short";
	          	else if (calcName.equals("Z")) calcName = "boolean";
	        }
	    else
	        {
	           // non primitive
	         	calcName = calcName.substring(1, calcName.length() -1);
	        }

	    return calcName + calcDimension;
      }

 // The following methods expose functionality to retrieve a unique number,
 // starting at 0 and increasing up from there.
 private static long commandCount = 0;

// Gets the next unique number.  The number returned is a consecutive number.
// Once number has been given out it will never be given out again.
// The number is returned as a long.
public static synchronized long getNumber()
     {
     // Return next sequential integer.
     return commandCount++;
     }

 // Gets a unique name.  The name returned is a consecutive number appended
 // to the specified string.
 // Once number has been given out it will never be given out again.
 // The number is returned as the string version of a number (without commas),
 // slightly longer than the original string.
 public static synchronized String getName(String baseName)
     {
     // Return next sequential integer.
     return baseName + getNumber();
     }

 // Returns a string that can be used as a java identifier

  public static String createJavaIdentifier(String name)
    {
    // do null and empty check first
    if(name == null || name.length() == 0)
      {
        return name;
      }

     char[] chars   = { '_' };
     String[] strings = { "__" };

    String newName = Strings.replace(name, chars, strings);

    StringBuffer tempBffr = new StringBuffer(newName);

    char start = tempBffr.charAt(0);

    // handle start differently
    if (Character.isDigit(start))
    {
         // always precede digits with an under bar
         tempBffr.insert(0, "_");
     }
    else if (!Character.isJavaIdentifierStart(start))
     {
        // if the start is not a digit, and is not a java identifier start,
       // then replace the first character with the underbar followed by the
       // hex representation of the charater
          tempBffr.replace(0, 1, "_" + Integer.toHexString(start));
     }

    // do middle and end
    for (int j = tempBffr.length() - 1; j >= 1; --j)
     {
          char c = tempBffr.charAt(j);
          // when find a character that is not a java identifier part,
          // replace it with an underbar followed by the hex representation
          // of the character
          if (!Character.isJavaIdentifierPart(c))
            {
              tempBffr.replace(j, j+1, "_" + Integer.toHexString(c));
            }
     }

    return tempBffr.toString();
    }

  /**
   * Returns the elements common to two collections. All members in the resulting collection must exist in both input
   * collections.
   * @param collection1 A collection of objects such as a List or Set
   * @param collection2 A collection of objects such as a List or Set
   * @return A List containing the elements common to both input collections.
   * @see #orCollections(Collection,Collection)
   */
  @SASScope
  public static Collection andCollections(Collection collection1, Collection collection2)
  {
    ArrayList intersection = new ArrayList(collection1.size());
    Iterator element1 = collection1.iterator();
    while (element1.hasNext())
    {
      Object newElement = element1.next();
      if (collection2.contains(newElement) && ! intersection.contains(newElement))
      {
        intersection.add(newElement);
      }
    }
    return intersection;
  }
  /**
   * Returns the union of two collections. All members in the first input collection are members of the resulting list.
   * The remaining members of the second input collection are appended to the resulting list.
   * @param collection1 A collection of objects such as a List or Set
   * @param collection2 A collection of objects such as a List or Set
   * @return A List containing the elements of either input collection.
   * @see #andCollections(Collection,Collection)
   */
  @SASScope
  public static Collection orCollections(Collection collection1, Collection collection2)
  {
    ArrayList union = new ArrayList(collection1);
    Iterator element2 = collection2.iterator();
    while (element2.hasNext())
    {
      Object newElement = element2.next();
      if (! union.contains(newElement))
      {
        union.add(newElement);
      }
    }
    return union;
  }
}
