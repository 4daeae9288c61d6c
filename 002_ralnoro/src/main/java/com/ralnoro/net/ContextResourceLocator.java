package com.ralnoro.net;

import com.ralnoro.util.Util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A class for locating contextual resources.
 *
 *
 */
public class ContextResourceLocator extends BaseResourceLocator implements ResourceLocatorInterface {
   
   /** Class version identifier. */
   static final long serialVersionUID = -507629717298299238L;
   
   protected URL                  _context;
   
   // Constructors
   public ContextResourceLocator() {
      super();
   }
   public ContextResourceLocator(String resourceName) {
      super(resourceName);
   }
   
   // Property accessors
   /**
    * Get the URL that defines the context in which the
    * resource is located.
    *
    * @return URL                   Return the URL that defines the
    *                               context in which the resource is
    *                               located.
    */
   public URL getContext() {
      return _context;
   }
   /**
    * Set the URL that defines the context in which the
    * resource is located.
    *
    * @param newValue               URL that defines the context in
    *                               which the resource is located.
    */
   public void setContext(URL newValue) {
      if (!Util.equal(_context, newValue)) {
         URL oldValue = _context;
         _context = newValue;
         firePropertyChange("context", oldValue, newValue);
      }
   }
   
   // BaseResourceLocator overrides
   /**
    * Return a URL represented by this ContextResourceLocator.
    *
    * @return URL                   Return the URL represented by this
    *                               ContextResourceLocator.
    * @exception MalformedURLException Thrown when the URL cannot
    *                               be created.
    */
   public URL getResource() throws MalformedURLException {
      return new URL(getContext(), getResourceName());
   }
   /**
    * Encode the data for this ResourceLocatorInterface.
    *
    * @return String                The encoded resource locator.
    */
   public String encode() {
      return new String("Context: ~<" + getContext() + ">~ ~<"
                        + getResourceName() + ">~");
   }
   
   /**
    * Decode the data for this ResourceLocatorInterface.
    *
    * @param resource               The encoded resource locator to
    *                               be decoded.
    * @return ResourceLocatorInterface The decoded ResourceLocatorInterface.
    */
   public static ResourceLocatorInterface decode(String resource) {
      ContextResourceLocator crl = new ContextResourceLocator();
      if (resource.startsWith("Context: ")) {
         int index = resource.indexOf(">~");
         if (index != -1) {
            try {
               crl.setContext(new URL(resource.substring(11, index)));
            } catch (MalformedURLException ex) {
               // Leave the context unset.
            }
            crl.setResourceName(resource.substring(index + 5,
                                                   resource.length() - 2));
         }
         return crl;
      } else {
         return null;
      }
   }
   /**
    * Create a ContextResourceLocator with the appropriate
    * properties set.
    *
    * @param resource               The encoded
    *                               ContextResourceLocator.
    * @return ResourceLocatorInterface The new
    *                               ContextResourceLocator.
    */
   protected ResourceLocatorInterface createInstance(String resource) {
      return decode(resource);
   }
   
} // end class ContextResourceLocator
