/*
 * Wraps a URL string as a bean property. setText parses any non-empty string into a java.net.URL
 * and calls openConnection on it, then stores the URL's string form and fires a "text" property
 * change. Null or empty input clears the URL instead. getExtendedBeanInfo describes both
 * properties, using descriptions looked up in the package resource bundle.
 */
package com.ralnoro.net;

import com.ralnoro.Component;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.lang.StringDataInterface;
import com.ralnoro.text.Message;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLConnection;

public class URL extends Component implements StringDataInterface
{
   static final long serialVersionUID = 8497903219595264986L;
   
   /**
    * Being transient, the parsed URL is not serialized, so a deserialized instance has a null url
    * even when text is set.
    */
   private transient java.net.URL url;
   private String text;
   
   public static final String RB_KEY = "URL.";

   public URL() {
   }
   
   public URL( String name ) {
      setText( name );
   }

   public static ExtendedBeanInfo getExtendedBeanInfo() {
      // Each property entry is a list of name/value pairs: the property name and its localized
      // description.
      String propertyMetadata[][][] = {
        { { "Name",  "url" }, { "Description", RB.getStringResource( RB_KEY, "url.pd.txt" ) } }
      , { { "Name",  "text" }, { "Description", RB.getStringResource( RB_KEY, "text.pd.txt" ) } }
      };
      ExtendedBeanInfo ebi = new ExtendedBeanInfo();
      ebi.defaultInputPropertyName = "text";
      ebi.defaultOutputPropertyName = "text";
      ebi.shortDescription = RB.getStringResource( RB_KEY, "description.txt" );
      ebi.propertyMetadata = propertyMetadata;
      return ebi;
   }
   
   public String getText() { return text; }
    
   public java.net.URL getUrl() { return url; }
    
   public void setText( String name ) {
      URLConnection connection = null;
      // Null or empty input clears url and stores the input unchanged as text, without attempting
      // a connection.
      if ( name == null || name.length() == 0 ) {
         url = null;
         String oldText = text;
         text = name;
         firePropertyChange( "text", oldText, name );
      }
      else {               
         try {
            try {
               url = new java.net.URL( name );
            } catch ( MalformedURLException m ) {
               // A ConnectionRefusedException is unchecked, so the outer IOException catch does
               // not intercept it.
               throw new ConnectionRefusedException(
                  Message.format( RB.getStringResource( RB_KEY, "invalidurl.ex.txt" ), name ) 
               );
            }
            connection = url.openConnection();
         } catch ( IOException e ) {
            throw new ConnectionRefusedException(
               Message.format( RB.getStringResource( RB_KEY, "contents.ex.txt" ), name ) 
            );
         }
         String oldText = text;
         text = url.toString();
         // The event carries the string as passed in, while text keeps url.toString().
         firePropertyChange( "text", oldText, name );
      }
   }
   
   public String toString() {
      return text;
   }
   
}
