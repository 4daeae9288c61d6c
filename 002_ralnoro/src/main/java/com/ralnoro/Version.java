package com.ralnoro;

import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class Version
{
	/**
	 * Cached once loaded. A failed load leaves it null, so every later call tries again.
	 */
	static Manifest manifest = null;

	public static void main(String[] args) 
	{
		// include the copyright    	
    	System.out.println( "Copyright (c) 1998-2007 by Example Software Ltd., Sampletown" );
    	System.out.println( "Class Library Version Info" );
    	getManifest();
    	if ( manifest != null )
    	{
	    	System.out.println( "   Major Version: " + getMajorVersion() );
	    	System.out.println( "   Minor Version: " + getMinorVersion() );
	    	System.out.println( "   Micro Version: " + getMicroVersion() );
			System.out.println( "   Build Date: " + getBuildDate() );
	    	System.out.println( "   Build Number: " + getBuildNumber() );
	    	System.out.println( "   Extra Information: " + getExtraInfo() );
    	}
    	else
    	{
    		System.out.println( "   Unable to read manifest" );
    	}
	}

   /**
    * Returns the version and build number.
    *
    * @return The version and build number.
    */
   public static String getVersion()
   {
	  // At least three digits, e.g. build 42 gives "042". Locale.US grouping turns 1234 into
	  // "1,234". The micro version is left out here.
	  NumberFormat formatter = NumberFormat.getNumberInstance( Locale.US );
	  formatter.setMinimumIntegerDigits( 3 );
	  return( getMajorVersion() + "." + getMinorVersion() + "." + getBuildDate() + "." + formatter.format( getBuildNumber() ) );
   }

   /**
    * Returns the full version, which includes the major version, the minor version,
    * the micro version, the build date, and the build number.
    *
    * @return The full version, which includes the major version, minor version,
    * micro version, build date, and build number, if available.
    */
   public static String getFullVersion()
   {
	  NumberFormat formatter = NumberFormat.getNumberInstance( Locale.US );
	  formatter.setMinimumIntegerDigits( 3 );
	  StringBuffer buf = new StringBuffer();
	  buf.append( getMajorVersion() + "." );
	  buf.append( getMinorVersion() + "." );
	  buf.append( getMicroVersion() + "." );
	  buf.append( getBuildDate() + "." );
	  buf.append( formatter.format( getBuildNumber() ) );
	  
	  String extraInformation = getExtraInfo();
	  
	  if ( extraInformation != null && extraInformation.length() > 0 )
	  {
		 buf.append( "." );
		 buf.append( extraInformation );
	  }
	  
	  return buf.toString();
   }

   /**
    * Returns the major version
    *
    * @return The major version
    */
   public static int getMajorVersion()
   {
	  String version = getManifestValue( "Specification-Version" );
	  StringTokenizer st = new StringTokenizer( version, "." );
	  Integer x = new Integer( st.nextToken() );
	  
	  return x.intValue();
   }

   /**
    * Returns the minor version
    *
    * @return The minor version
    */
   public static int getMinorVersion()
   {
	  String version = getManifestValue( "Specification-Version" );
	  StringTokenizer st = new StringTokenizer( version, "." );
	  st.nextToken();
	  Integer x = new Integer( st.nextToken() );
	  
	  return x.intValue();
   }

   /**
    * Returns the micro version
    *
    * @return The micro version
    */
   public static int getMicroVersion()
   {
	  String version = getManifestValue( "Specification-Version" );
	  StringTokenizer st = new StringTokenizer( version, "." );
	  st.nextToken();	  
	  st.nextToken();
	  Integer x = new Integer( st.nextToken() );
	  
	  return x.intValue();
   }

   /**
    * Returns the build number
    *
    * @return The build number
    */
   public static int getBuildNumber()
   {
	  String version = getManifestValue( "Specification-Version" );
	  StringTokenizer st = new StringTokenizer( version, "." );
	  st.nextToken();
	  st.nextToken();
	  st.nextToken();
	  Integer x = new Integer( st.nextToken() );
	  
	  return x.intValue();
   }

   /**
    * Returns the build date
    *
    * @return The build date
    */   
   public static String getBuildDate()
   {
	  return( getManifestValue( "Implementation-Build-Date" ) );
   }

   /**
    * Returns the extra information
    *
    * @return The extra information
    */
   public static String getExtraInfo()
   {
		// Always empty, so getFullVersion never appends a trailing part.
		return( "" );
   }
   
// APPEND BELOW ANY UPDATES TO VERSIONING TECHNOLOGY
   
   protected static String getManifestValue( String key )
   {
	   getManifest();
	   if ( manifest == null )
	   {
		   return( null );
	   }
	   Attributes attributes = manifest.getMainAttributes();
	   return( attributes.getValue( key ) );
   }
   
   protected static void getManifest()
   {	   
	   if ( manifest != null )
	   {
		   return;
	   }
	   
	   try
	   {
		   String jarName = "file:";
	       
	       // FIND OUT WHERE THE VERSION CLASS IS COMING FROM
	       java.security.PrivilegedAction action = new java.security.PrivilegedAction()
	       {
	    	   public final Object run()
	    	   {
	    		   return( Version.class.getClassLoader().getResource( "com/ralnoro/Version.class" ) );
	    	   }
	       };
	       
	       // Run privileged so the lookup still works under a security manager when callers lack
	       // permission.
	       URL url = (URL)java.security.AccessController.doPrivileged(action);
	       String file = url.getFile();
	       
	       // For a jar-loaded class, getFile() looks like
	       // "file:/lib/x.jar!/com/ralnoro/Version.class", giving "/lib/x.jar". A class loaded
	       // from a directory has no "file:" prefix here, so the manifest stays null.
	       int x = file.indexOf( jarName );
	       
	       if ( x != -1 )
	       {
	          // REMOVE FILE INFO
	          int start = x + jarName.length();
	          x = file.indexOf( '!' );
	          
	          if ( x != -1 )
	          {
		         file = file.substring( start, x );
		         
            final String jarPath = file;
            java.security.PrivilegedAction jarAction = new java.security.PrivilegedAction()
            {
               public final Object run()
               {
                  try
                  {
                     return( new JarFile( jarPath ) );
                  }
                  catch( Exception err )
                  {
                     // A null jar makes jar.getManifest() throw below; the catch swallows it and
                     // the manifest stays unset.
                     return( null );
                  }
               }
            };

            JarFile jar = (JarFile)java.security.AccessController.doPrivileged(jarAction);
		         
		         manifest = jar.getManifest();
	          }
	       }
	   }
	   // IGNORE - THE MANIFEST STAYS UNSET
	   catch (Exception e)
	   {		   
	   }
   }   
}
