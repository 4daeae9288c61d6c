package com.ralnoro.net;

import com.ralnoro.util.Util;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * A class for locating class resources.
 *
 *
 */
public class ClassResourceLocator extends BaseResourceLocator implements ResourceLocatorInterface {
   
   /** Class version identifier. */
   static final long serialVersionUID = 2407231415924293430L;
   
   /**
    * Class to use for resolving the resource name to a URL
    */
   protected Class                _relativeClass;
   
   // Constructors
   public ClassResourceLocator() {
      super();
   }
   public ClassResourceLocator(String resourceName) {
      super(resourceName);
   }
   public ClassResourceLocator(Class relClass) {
      this();
      // These constructors set the field directly, so no "relativeClass" event fires.
      _relativeClass = relClass;
   }
   public ClassResourceLocator(String resourceName, Class relClass) {
      this(resourceName);
      _relativeClass = relClass;
   }
   
   // Property accessors
   /**
    * @inheritDoc
    *
    * Replace any '\\' characters with '/' before passing on to the super
    * implementation.
    */
   public void setResourceName(String newValue) {
      // Class loader resource names use '/', so backslash separators are converted before the base
      // rules for "" and "null" apply.
      if (newValue != null)
         newValue = newValue.replace('\\', '/');
      super.setResourceName(newValue);
   }
   /**
    * Get the class used to locate this resource.
    *
    * @return Class                 Return the class used to locate this
    *                               resource.
    */
   public Class getRelativeClass() {
      return _relativeClass;
   }
   /**
    * Set the class used to locate this resource.
    *
    * @param newValue               Class used to locate this resource.
    */
   public void setRelativeClass(Class newValue) {
      if (!Util.equal(_relativeClass, newValue)) {
         Class oldValue = _relativeClass;
         _relativeClass = newValue;
         firePropertyChange("relativeClass", oldValue, newValue);
      }
   }
   
   // BaseResourceLocator overrides
   /**
    * Return a {@link java.net.URL} represented by this resource locator.
    *
    * Use the ClassLoader for the relative class given, and if unsuccessful
    * there, use {@link Class.getResource()} method from the class to get the resource.
    *
    * @exception MalformedURLException Thrown when the URL cannot be
    *                               created.
    * @return URL                   Return the URL represented by this
    *                               ClassResourceLocator.
    */
   public URL getResource() throws MalformedURLException {
      /*
      The getResource() method firstly checks for null field
      values and proceeds to find the ClassLoader followed by
      the Class if possible only if no failure has occured previously.
      For example, the ClassLoader reference is first check for
      null to see if it exists while the Class reference is checked
      to see if it exists if the Class ClassLoader reference does
      not exist or exist but fails to produce a valid URL.
      */
      URL url = (URL) AccessController.doPrivileged(
         new PrivilegedAction() {
        // Inside doPrivileged the lookup runs with this code's own permissions rather than the
        // caller's.
        public Object run() {
          URL newURL = null;
          try {
            if(getRelativeClass() != null) {
              // getClassLoader may throw SecurityException, and returns null for the bootstrap
              // loader. In either case the lookup falls through to Class.getResource.
              ClassLoader classLoader = getRelativeClass().getClassLoader();
              if (classLoader != null) {
                if(getResourceName() != null) {
                  // The loader resolves the name from the root of its search path, ignoring the
                  // class's package.
                  newURL = classLoader.getResource(getResourceName());
                  if(newURL != null)
                    return newURL;
                }
              }
            }
          } catch (SecurityException ex) {
            // Ignore
          }
          // Class.getResource resolves a name without a leading '/' against the class's package.
          // For class com.x.Y, "a.png" means "com/x/a.png".
          if(getResourceName() != null && getRelativeClass() != null)
            newURL = getRelativeClass().getResource(getResourceName());
          return newURL;
        } // end run()
      });
     
      return url;
   } // end getResource()
   /**
    * Encode the data for this ResourceLocatorInterface.
    *
    * @return String                The encoded resource locator.
    */
   public String encode() {
      // Class.toString adds the prefix "class ", which decode relies on.
      return new String("Class: ~<" + getRelativeClass() + ">~ ~<"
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
      ClassResourceLocator crl = new ClassResourceLocator();
      if (resource.startsWith("Class: ")) {
         int index = resource.indexOf(">~");
         if (index != -1) {
            try {
               // "Class: ~<class " is 15 characters. For "Class: ~<class a.B>~ ~<x.png>~" the
               // index is 18, giving "a.B". With no class the field is "null", the index is 13,
               // and the class stays unset.
               if (index >= 15)
                  crl.setRelativeClass(Class.forName(resource.substring(15,
                                                                        index)));
            } catch (ClassNotFoundException ex) {
               // ignored
            }
            // An unknown class name still keeps the resource name.
            crl.setResourceName(resource.substring(index + 5,
                                                   resource.length() - 2));
         }
         return crl;
      } else {
         return null;
      }
   }
   /**
    * Create a ClassResourceLocator with the appropriate properties set.
    *
    * @param resource               The encoded ClassResourceLocator.
    * @return ResourceLocatorInterface The new ClassResourceLocator.
    */
   protected ResourceLocatorInterface createInstance(String resource) {
      return decode(resource);
   }
   
} // end class ClassResourceLocator
