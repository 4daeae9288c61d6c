package com.ralnoro.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A class for locating file resources.
 *
 * <p>The resource name is a file path. A relative path is resolved
 * against the project directory.</p>
 */
public class FileResourceLocator extends BaseResourceLocator implements ResourceLocatorInterface {
   
   /** Class version identifier. */
   static final long serialVersionUID = 5418379146370452021L;
   
   // Constructors
   public FileResourceLocator() {
      super();
   }
   
   // BaseResourceLocator overrides
   /**
    * Return a file URL represented by this FileResourceLocator. If no
    * resource name is provided, null is returned.
    *
    * @return URL                   Return the URL represented by this
    *                               FileResourceLocator.
    * @exception MalformedURLException Thrown when the URL cannot be
    *                               created.
    */
   public URL getResource() throws MalformedURLException {
      if (getResourceName() == null)
         return null;
      File file = new File(getResourceName());
      if (!file.isAbsolute())
         file = new File(getProjectDirectory(), getResourceName());
      return file.toURI().toURL();
   }
   /**
    * Encode the data for this ResourceLocatorInterface.
    *
    * @return String                The encoded resource locator.
    */
   public String encode() {
      return new String("File: ~<" + getResourceName() + ">~");
   }
   /**
    * Decode the data for this ResourceLocatorInterface.
    *
    * @param resource               The encoded resource locator to
    *                               be decoded.
    * @return ResourceLocatorInterface The decoded ResourceLocatorInterface.
    */
   public static ResourceLocatorInterface decode(String resource) {
      FileResourceLocator frl = new FileResourceLocator();
      if (resource.startsWith("File: ")) {
         frl.setResourceName(resource.substring(8, resource.length() - 2));
         return frl;
      } else {
         return null;
      }
   }
   /**
    * Create a FileResourceLocator with the appropriate properties set.
    *
    * @param resource               The encoded FileResourceLocator.
    * @return ResourceLocatorInterface The new FileResourceLocator.
    */
   protected ResourceLocatorInterface createInstance(String resource) {
      return decode(resource);
   }
   
} // end class FileResourceLocator
