package com.ralnoro.collection.hlist;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * ResourcBundle and bogus connection to it for convenience.
 **/
public final class RB extends RBBase
{
   private static RB rb = new RB();

   /**
    * Constructor for HList RBBase
    */
   public RB()
   {
      super( "Resources" );
   }

   /**
    * get a string from the resource bundle.
    */
   public static String getStringResource(String classKey, String subKey)
   {
      return rb._getStringResource(classKey+subKey);
   }

   /**
    * get a string from the resource bundle
    * for a given locale
    */
   public static String getStringResource( String classKey,
                                           String subKey,
                                           Locale locale )
   {
      return rb._getStringResource(classKey+subKey, locale);
   }

   /**
    * Get a resource from the resource bundle.
    */
   public static String getStringResource(String key)
   {
      return rb._getStringResource(key);
   }

   /**
    * Get a resource from the resource bundle
    * for a given locale.
    */
   public static String getStringResource(String key, Locale locale)
   {
      return rb._getStringResource(key, locale);
   }

   /**
    * return the Resourcebundle for the hlist package.
    */
   public static ResourceBundle getResources()
   {
      return rb._getResources();
   }
}
