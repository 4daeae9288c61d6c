package com.ralnoro.net;

import static com.ralnoro.net.ResourceLocatorsTest.CLASS_RESOURCE;
import static com.ralnoro.net.ResourceLocatorsTest.read;
import static com.ralnoro.net.ResourceLocatorsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralnoro.GlobalInfoTable;

import java.applet.Applet;
import java.io.File;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The applet locator, with the applet the library runs in registered: run where AWT is not headless (pom.xml). */
public class ResourceLocatorAppletTest {

   @Rule
   public TemporaryFolder temp = new TemporaryFolder();

   /** A small applet whose code base is a directory and whose page lies in another one. */
   public static class StubApplet extends Applet {
      static URL codeBase;
      static URL documentBase;

      public URL getCodeBase() {
         return codeBase;
      }

      public URL getDocumentBase() {
         return documentBase;
      }

      public String toString() {
         return "StubApplet";
      }
   }

   @Test
   public void appletLocatorUsesClassPathThenCodeOrDocumentBase() throws Exception {
      File code = temp.newFolder("code");
      File pages = temp.newFolder("pages");
      write(code, "data.txt", "in the code base");
      write(pages, "data.txt", "beside the page");
      StubApplet.codeBase = code.toURI().toURL();
      StubApplet.documentBase = new URL(pages.toURI().toURL(), "index.html");

      AppletResourceLocator locator = (AppletResourceLocator)
         BaseResourceLocator.getResourceLocator("Applet: ~<code>~ ~<StubApplet>~ ~<data.txt>~");
      GlobalInfoTable.setObject(new StubApplet());
      assertEquals("in the code base", read(locator.getResource()));
      assertEquals("Applet: ~<code>~ ~<StubApplet>~ ~<data.txt>~", locator.encode());

      locator.setDocumentBaseRelative(true);
      assertEquals("beside the page", read(locator.getResource()));
      assertEquals("Applet: ~<document>~ ~<StubApplet>~ ~<data.txt>~", locator.encode());

      locator.setDocumentBaseRelative(false);
      assertNull(locator.getResource());

      // the applet's class path comes first
      locator.setResourceName(CLASS_RESOURCE);
      assertEquals("found on the class path", read(locator.getResource()));
   }
}
