package com.ralnoro.net;

import com.ralnoro.util.Util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;

import javax.swing.event.SwingPropertyChangeSupport;

/**
 * A class for locating URLs.
 *
 *
 */
public class BaseResourceLocator implements ResourceLocatorInterface, Serializable, Cloneable {
   
   /** Class version identifier. */
   static final long serialVersionUID = -4196827828100369237L;
   
   /** Identifies the WebAF mode of operation. */
   public static final int WEBAF = 1;
   /**
    * Identifies the WebEIS mode of operation.
    */
   public static final int WEBEIS = 2;
   /**
    * Identifies the default mode of operation.
    */
   public static final int RUNTIME = 3;
   
   /**
    * Name of the resource to be located.  This can be an absolute URL,
    * or relative to some other resolution context.
    */
   protected String               _resource;
   /**
    * Convenience class which will support notifying interested
    * property change listeners.
    */
   protected transient SwingPropertyChangeSupport _pcs = new SwingPropertyChangeSupport(this);
   
   // Constructors
   public BaseResourceLocator() {
   }
   public BaseResourceLocator(String resourceName) {
      this();
      setResourceName(resourceName);
   }
   
   // Property accessors
   /**
    * Get the name of this resource, represented in the path.
    *
    * @return String                Get the name of the resource that
    *                               is represented in the path.
    */
   public String getResourceName() {
      return _resource;
   }
   /**
    * Set the name of the resource that is represented in the path.
    *
    * This may be a fully qualified path (including protocol),
    * or relative to a context, which may be absolute or relative.
    *
    * @param newValue               New fully qualified resource name.
    */
   public void setResourceName(String newValue) {
      // An empty string and the literal "null" are stored as null. Encoding a locator with no name
      // writes "null", and decoding restores null.
      if (newValue != null && (newValue.length() == 0 || newValue.equals("null")))
         newValue = null;
      if (!Util.equal(_resource, newValue)) {
         String oldValue = _resource;
         _resource = newValue;
         firePropertyChange("resourceName", oldValue, newValue);
      }
   }
   
   // Superclass overrides
   /**
    * Return a URL represented by this BaseResourceLocator. If
    * {@link #getResourceName} returns null, null is returned.
    *
    * @return URL                   Return the URL represented by this
    *                               BaseResourceLocator.
    * @exception MalformedURLException Thrown when the URL cannot be created.
    */
   public URL getResource() throws MalformedURLException {
      if (getResourceName() != null) {
         // Here the name must be an absolute URL with a protocol. A relative name throws
         // MalformedURLException.
         return new URL(getResourceName());
      } else {
         return null;
      }
   }
   public String toString() {
      String retValue = getClass().getName();
      URL resource = null;
      // A malformed resource is left out, and only the class name is shown.
      try {
         resource = getResource();
      } catch (MalformedURLException e) {
      }
      if (resource != null) {
         retValue += ": " + resource.toExternalForm();
      }
      return retValue;
   }
   public boolean equals(Object obj) {
      if (!(obj instanceof ResourceLocatorInterface))
         return false;
      // Locators are equal only if they share the same concrete class and then resolve to the same
      // URL.
      if (getClass() != obj.getClass())
         return false;
      try {
         URL url1 = getResource();
         URL url2 = ((ResourceLocatorInterface) obj).getResource();
         // Comparing external forms keeps URL.equals, which may resolve host names, out of the
         // comparison. Two null URLs count as equal.
         if (url1 != null && url2 != null)
            return Util.equal(url1.toExternalForm(),
                              url2.toExternalForm());
         else
            return Util.equal(url1, url2);
      } catch (MalformedURLException ex) {
         return false;
      }
   }
   public int hashCode() {
      try {
         URL url = getResource();
         // This matches equals: the same external form gives the same hash. No URL, or a malformed
         // one, gives 0.
         return url != null ? url.toExternalForm().hashCode() : 0;
      } catch (MalformedURLException ex) {
         return 0;
      }
   }
   
   /**
    * Get the current mode of operation.
    *
    * @return int                   Return the current mode of operation.
    */
   public int getMode() {
      // WebAF mode is detected if the webaf.project.directory settting
      // is present.
      try {
         // Wrapped in exception handler because properties are
         // likely not accessible and will throw exception.
         String webAFdir = System.getProperty("webaf.project.directory");
         // An empty property counts as absent. A security failure falls through to the WebEIS
         // check.
         if (webAFdir != null && webAFdir.length() != 0)
            return WEBAF;
      } catch (AccessControlException e) {
         // Called under security, just go to next one.
      }
      // WebEIS mode is detected if the webeis.document.directory settting
      // is present.
      try {
         // Wrapped in exception handler because properties are
         // likely not accessible and will throw exception.
         String webEISdir = System.getProperty("webeis.document.directory");
         // Reaching here means the WebAF property is absent or unreadable, so WEBAF wins when both
         // properties are set.
         if (webEISdir == null || webEISdir.length() == 0)
            return RUNTIME;
      } catch (AccessControlException e) {
         // Called under security, use the default mode.
         return RUNTIME;
      }
      // Default to WebEIS mode
      return WEBEIS;
   }
   
   /**
    * Get the project directory.
    *
    * @return String                Return the project directory.
    */
   public String getProjectDirectory() {
      int mode = getMode();
      // The mode properties are read again here. RUNTIME uses the working directory.
      if (mode == WEBAF)
         return System.getProperty("webaf.project.directory");
      else if (mode == WEBEIS)
         return System.getProperty("webeis.document.directory");
      else
         return System.getProperty("user.dir");
   }
   
   /**
    * Encode the data for a BaseResourceLocator.
    *
    * @return String                The encoded resource locator.
    */
   public String encode() {
      return new String("URL: ~<" + getResourceName() + ">~");
   }
   /**
    * Decode the data for a BaseResourceLocator.
    *
    * @param resource               The encoded resource locator to
    *                               be decoded.
    * @return ResourceLocatorInterface The decoded resource locator.
    */
   public static ResourceLocatorInterface decode(String resource) {
      BaseResourceLocator brl = new BaseResourceLocator();
      if (resource.startsWith("URL: ")) {
         brl.setResourceName(resource.substring(7, resource.length() - 2));
         return brl;
      } else {
         return null;
      }
   }
   /**
    * Create a BaseResourceLocator with the appropriate properties set.
    *
    * @param resource               The encoded BaseResourceLocator.
    * @return ResourceLocatorInterface The new BaseResourceLocator.
    */
   protected ResourceLocatorInterface createInstance(String resource) {
      return decode(resource);
   }
   
   /**
    * Create a copy of this BaseResourceLocator.
    *
    * @return a new, identical BaseResourceLocator.
    */
   public Object clone() {
      // The copy holds only what encode writes. It gets its own listener support, so listeners are
      // not carried over.
      return createInstance(encode());
   } // end clone()

   /**
    * Returns an object corresponding to the supplied string code.
    */
   public static ResourceLocatorInterface getResourceLocator(String code) {
      // The first decoder returning non-null wins. The decoders in these files return null only
      // when their prefix does not match.
      ResourceLocatorInterface rl = decode(code);
      if (rl == null) {
         rl = AppletResourceLocator.decode(code);
         if (rl == null) {
            rl = ClassResourceLocator.decode(code);
            if (rl == null) {
               rl = ContextResourceLocator.decode(code);
               if (rl == null)
                  rl = FileResourceLocator.decode(code);
            }
         }
      }
      return rl;
   } // end getResourceLocator(String)
   
   /**
    * Private method used to deserialize this object.
    * {@link SwingPropertyChangeSupport} initialized correctly.
    * @param stream the stream from which to read the object.
    */
   private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      try {
         // _pcs is transient, so defaultReadObject leaves it null and listeners are never
         // serialized.
         stream.defaultReadObject();
      } finally {
         // No matter what happened, make sure that the
         // SwingPropertyChangeSupport is correctly initialized.
         _pcs = new SwingPropertyChangeSupport(this);
      }
   }
   
   /**
    * Adds a {@link PropertyChangeListener} to the listener list.
    * @param listener The <code>PropertyChangeListener</code> to be added.
    */
   public void addPropertyChangeListener(PropertyChangeListener listener) {
      _pcs.addPropertyChangeListener(listener);
   }
   
   /**
    * Adds a {@link PropertyChangeListener} for a specific property to the listener list.
    * @param propertyName The property using which to track changes.
    * @param listener The <code>PropertyChangeListener</code> to be added.
    */
   public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
      _pcs.addPropertyChangeListener(propertyName, listener);
   }
   
   /**
    * Removes a {@link PropertyChangeListener} from the listener list.
    * @param listener The <code>PropertyChangeListener</code> to be removed.
    */
   public void removePropertyChangeListener(PropertyChangeListener listener) {
      _pcs.removePropertyChangeListener(listener);
   }
   
   /**
    * Removes a {@link PropertyChangeListener} for a specific property to the listener list.
    * @param propertyName The property using which to track changes.
    * @param listener The <code>PropertyChangeListener</code> to be removed.
    */
   public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
      _pcs.removePropertyChangeListener(propertyName, listener);
   }
   
   /**
    * Notifies the listeners about a change to the specified property.
    * @param propertyName The property that has changed.
    * @param oldValue The old value of the property.
    * @param newValue The new value of the property.
    */
   public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
      _pcs.firePropertyChange(propertyName, oldValue, newValue);
   }
   
   /**
    * Notifies the listeners about a change to the specified property.
    * @param evt the {@link PropertyChangeEvent} to fire.
    */
   public void firePropertyChange(PropertyChangeEvent evt) {
      _pcs.firePropertyChange(evt);
   }
   
} // end class BaseResourceLocator
