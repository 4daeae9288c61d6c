package com.ralnoro.net;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.util.Util;

import java.applet.Applet;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;

/**
 * A class to locate applet resources.
 *
 *
 */
public class AppletResourceLocator extends BaseResourceLocator implements ResourceLocatorInterface {
   
   /** Class version identifier. */
   static final long serialVersionUID = -765029301747160495L;
   
   /**
    * The base object for locating resources within an applet.
    */
   protected Applet               _applet;
   /**
    * Is the resource name locatable relative to the document base of
    * the associated applet?
    */
   protected boolean              _isDocumentBaseRelative;
   /**
    * Is the resource name locatable relative to the code base of the
    * associated applet?
    */
   protected boolean              _isCodeBaseRelative    = true;
   
   // Constructors
   public AppletResourceLocator() {
      super();
   }
   public AppletResourceLocator(String resourceName) {
      super(resourceName);
   }
   
   // Property accessors
   /**
    * Get the base object for locating resources within an applet.
    *
    * @return Applet                Return the base object for
    *                               locating resources within an
    *                               applet.
    */
   public Applet getApplet() {
      // Return the applet, if it is set explicitly.
      if (_applet != null)
         return _applet;
      
      // Otherwise, ask GlobalInfoTable.
      return (Applet) GlobalInfoTable.getObject();
   }
   /**
    * Set the base object for locating resources within an applet.
    *
    * @param newValue               New base object for locating
    *                               resources within an applet.
    */
   public void setApplet(Applet newValue) {
      // The event fires only on a real change. Setting null makes getApplet fall back to
      // GlobalInfoTable again.
      if (!Util.equal(_applet, newValue)) {
         Applet oldValue = _applet;
         _applet = newValue;
         firePropertyChange("applet", oldValue, newValue);
      }
   }
   /**
    * Is the resource name locatable relative to the document base of
    * the associated applet?
    *
    * <p>The default value is 'false'.</p>
    *
    * @return boolean               Return whether the resource name is
    *                               locatable relative to the document
    *                               base of the current applet.
    */
   public boolean isDocumentBaseRelative() {
      return _isDocumentBaseRelative;
   }
   /**
    * Set whether the resource name is locatable relative to the
    * document base of the associated applet.
    *
    * @param newValue               Whether the resource name is
    *                               locatable relative to the document
    *                               base of the associated applet.
    */
   public void setDocumentBaseRelative(boolean newValue) {
      if (_isDocumentBaseRelative != newValue) {
         // The field is set before the other flag is cleared, so the nested setter call cannot
         // recurse with a change. After either setter returns, at most one of the two flags is
         // true.
         _isDocumentBaseRelative = newValue;
         // Document and code base relative flags are mutually exclusive.
         if (_isDocumentBaseRelative)
            setCodeBaseRelative(false);
         // The guard above proves the value flipped, so the old value is the negation of the new
         // one.
         boolean oldValue = !newValue;
         firePropertyChange("documentBaseRelative", new Boolean(oldValue), new Boolean(newValue));
      }
   }
   /**
    * Is the resource name locatable relative to the code base of the
    * associated applet?
    *
    * <p>The default value is 'true'.</p>
    *
    * @return boolean               Return whether the resource name is
    *                               locatable relative to the code of
    *                               the associated applet.
    */
   public boolean isCodeBaseRelative() {
      return _isCodeBaseRelative;
   }
   /**
    * Set whether the resource name is locatable relative to the code base
    * of the associated applet.
    *
    * @param newValue               Whether the resource name is
    *                               locatable relative to the code
    *                               base of the associated applet.
    */
   public void setCodeBaseRelative(boolean newValue) {
      if (_isCodeBaseRelative != newValue) {
         // Turning this flag on clears the document base flag first, so listeners get the
         // "documentBaseRelative" event before this one.
         _isCodeBaseRelative = newValue;
         // Document and code base relative flags are mutually exclusive.
         if (_isCodeBaseRelative)
            setDocumentBaseRelative(false);
         boolean oldValue = !newValue;
         firePropertyChange("codeBaseRelative", new Boolean(oldValue), new Boolean(newValue));
      }
   }
   
   // BaseResourceLocator overrides
   /**
    * Return a URL represented by this AppletResourceLocator. If no
    * resource name is provided, null is returned.
    *
    * @return URL                   Return the URL represented by this
    *                               AppletResourceLocator.
    * @exception MalformedURLException Thrown when the URL can not be
    *                               created.
    */
   public URL getResource() throws MalformedURLException {
      if (getResourceName() == null)
         return null;
      Applet applet = getApplet();
      // With no applet the resource is read as a local file. Project directory "/proj" and name
      // "img/a.gif" give "/proj/img/a.gif". A missing file gives null, not a URL.
      if (applet == null) {
         // Get the project directory when there is no applet.
         String projDir = getProjectDirectory();
         String fileLocation = null;
         if (projDir != null) {
            fileLocation = projDir
                           + File.separatorChar
                           + getResourceName();
         } else {
            fileLocation = getResourceName();
         }
         try {
            File file = new File(fileLocation);
            if (file.exists()) {
               return file.toURL();
            } else {
               return null;
            }
         } catch (AccessControlException e) {
            // Called under security, just return null.
            return null;
         }
      }
      
      // First, try locating the resource relative to the applet's class.
      ClassResourceLocator clrl = new ClassResourceLocator();
      // The class-relative lookup runs before the flags are checked, so it applies even when
      // neither base is selected.
      clrl.setResourceName(getResourceName());
      clrl.setRelativeClass(applet.getClass());
      URL url = clrl.getResource();
      if (url != null) {
         return url;
      }
      
      // Next, we will try to map the new locations based on the provided applet info.
      if (!isDocumentBaseRelative() && !isCodeBaseRelative()) {
         // These flags must be set prior to calling getResource().
         return null;
      }
      
      // Only need to check the document and code base of the URL if needed.
      ContextResourceLocator crl = new ContextResourceLocator();
      crl.setResourceName(getResourceName());
      if (isDocumentBaseRelative()) {
         // The document base is used whole, page name included. Only the code base below is
         // trimmed.
         crl.setContext(applet.getDocumentBase());
      } else {
         // Strip any page file name off the code base, leaving the directory.
         String codeBase = applet.getCodeBase().toString();
         codeBase = removeHTMFileName(codeBase);
         if (codeBase != null)
            crl.setContext(new URL(codeBase));
      }
      // The class-relative lookup has already been tried,
      // so resolve against the context only.
      return crl.getResource();
   }
   /**
    * Encode the data for this ResourceLocatorInterface.
    *
    * @return String                The encoded resource locator.
    */
   public String encode() {
      String codeOrDocumentBase = null;
      // The setters never leave both flags true, so each state has one encoding. "neither" means
      // both are false.
      if (isCodeBaseRelative()) {
         codeOrDocumentBase = "code";
      } else if (isDocumentBaseRelative()) {
         codeOrDocumentBase = "document";
      } else {
         codeOrDocumentBase = "neither";
      }
      // The applet part is written using its toString form.
      return new String("Applet: ~<" + codeOrDocumentBase + ">~ ~<"
                        + getApplet() + ">~ ~<" + getResourceName() + ">~");
   }
   /**
    * Decode the data for this ResourceLocatorInterface.
    *
    * @param resource               The encoded resource locator to
    *                               be decoded.
    * @return ResourceLocatorInterface The decoded ResourceLocatorInterface.
    */
   public static ResourceLocatorInterface decode(String resource) {
      AppletResourceLocator arl = new AppletResourceLocator();
      if (resource.startsWith("Applet: ")) {
         int index = resource.indexOf(">~");
         if (index != -1) {
            // "Applet: ~<" is 10 characters, so the first field starts at 10. For "Applet:
            // ~<code>~ ~<X>~ ~<img/a.gif>~" the index is 14 and the field is "code".
            String temp = resource.substring(10, index);
            // Any other value leaves the flags as a new locator has them.
            if (Util.equal(temp, "code"))
               arl.setCodeBaseRelative(true);
            else if (Util.equal(temp, "document"))
               arl.setDocumentBaseRelative(true);
            int indexCopy = index;
            index = resource.indexOf(">~", index + 2);
            if (index != -1) {
               temp = resource.substring(indexCopy + 5, index - 1);
               // index + 5 skips ">~ ~<", and length - 2 drops the trailing ">~". In the example
               // the second ">~" is at 20, so the name starts at 25 and runs to the end.
               arl.setResourceName(resource.substring(index + 5,
                                                      resource.length() - 2));
            }
         }
         // The result has no applet set, so its getApplet falls back to GlobalInfoTable. A string
         // with the prefix but without the markers still yields a locator, with no name.
         return arl;
      } else {
         return null;
      }
   }
   /**
    * Create an AppletResourceLocator with the appropriate properties set.
    *
    * @param resource               The encoded AppletResourceLocator.
    * @return ResourceLocatorInterface The new AppletResourceLocator.
    */
   protected ResourceLocatorInterface createInstance(String resource) {
      return decode(resource);
   }
   
   /**
    * Get the relative path of this applet's resource
    * name.
    *
    * @return String                The relative path of this applet's
    *                               resource name.
    */
   public String getRelativePath() {
      return getResourceName();
   }
   /**
    * Get the absolute path with file separators.
    *
    * <p>Get the absolute path with file separators for the resource
    * name. The absolute path is based on the resource locator's
    * project directory.</p>
    *
    * @return String                Get the absolute path for this
    *                               resource.
    */
   public String getAbsolutePath() {
      String absolutePath = getProjectDirectory();
      // A separator is added only when missing, so "/proj" and "/proj/" both give
      // "/proj/img/a.gif".
      if (absolutePath != null && !absolutePath.endsWith(File.separator)) {
         absolutePath += File.separator;
      }
      return (absolutePath == null) ? getResourceName() : absolutePath + getResourceName();
   }
   
   /**
    * Get the project directory.
    * This may be overridden by subclasses.
    *
    * @return String                Return the project directory.
    */
   public String getProjectDirectory() {
      int mode = getMode();
      // A mode property takes precedence over any applet base.
      if (mode == WEBAF)
         return System.getProperty("webaf.project.directory");
      else if (mode == WEBEIS)
         return System.getProperty("webeis.document.directory");
      // For applet mode, determine project directory from the code base
      // or document base, the project directory is the directory containing
      // the applet and the resources specified for this class.
      String base = null;
      Applet applet = getApplet();
      if (applet != null) {
         // The same flag that picks the base in getResource picks it here.
         if (isDocumentBaseRelative())
            base = applet.getDocumentBase().toString();
         else
            base = applet.getCodeBase().toString();
         base = removeHTMFileName(base);
         base = removeFileString(base);
         return base;
      }
      // With no applet and no mode property there is no project directory, and getResource uses
      // the resource name as a path by itself.
      return null;
   }
   
   /* Take any page specific suffix (.htm, .html, etc) off of the string. */
   private String removeHTMFileName(String path) {
      String base = path;
      // On a Sun VM, make sure base path contains only the directory.
      if ((base != null) && (System.getProperty("java.vendor").indexOf("Sun") >= 0)) {
         int index = base.lastIndexOf(".htm");  // pick up shtml, jhtml, and jthml, too
         // The cut keeps everything up to and including the last '/'.
         if (index > 0) {
            base = base.substring(0, base.lastIndexOf("/") + 1);
         }
      }
      return base;
   }
   
   /* If the code base or document base starts with a file: component,
      strip it off so that files in the project directory can be located.
   */
   private String removeFileString(String path) {
      String base = path;
      if ((base != null) && (base.startsWith("file:"))) {
         base = base.substring(5);
         // Drop the slash before a drive letter, such as /C:/.
         if (base.length() > 2 && base.charAt(0) == '/' && base.charAt(2) == ':')
            base = base.substring(1);
      }
      return base;
   }
   
} // end class AppletResourceLocator
