package com.ralnoro.net;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Wrapper class for the resource bundle for this package.
 *
 */
 
public final class RB extends RBBase {
   
   private static RB rb;
   
   static {
      // The single shared instance every static method delegates to. Class initialization runs
      // this before any of those methods can be called.
      rb = new RB();
   }
       
   /**
    * Contains only static methods -- 
    * no need to instantiate
    */
   public RB() { 
      // Use the superclass constructor:
      super("Resources");
   }
      
   /**
    * The keys are joined without a separator, so "URL." and "url.pd.txt" look up "URL.url.pd.txt".
    */
   public static String getStringResource(String classKey, String subKey) {
      return rb._getStringResource(classKey+subKey);
   }
      
   public static String getStringResource(String classKey, String subKey, Locale locale) {
      return rb._getStringResource(classKey+subKey, locale);
   }
   
   public static String getStringResource(String key) {
      return rb._getStringResource(key);
   }
     
   public static String getStringResource(String key, Locale locale) {
      return rb._getStringResource(key, locale);
   }
   
   public static ResourceBundle getResources() {
      return rb._getResources();
   }

} // class RB
