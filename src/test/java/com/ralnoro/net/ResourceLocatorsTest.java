package com.ralnoro.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralnoro.util.ResourceCopier;
import com.ralnoro.visuals.Resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceLocatorsTest {

   @Rule
   public TemporaryFolder temp = new TemporaryFolder();

   /** The class-path resource made for the test (src/test/resources). */
   static final String CLASS_RESOURCE = "com/ralnoro/net/locator-probe.txt";

   static String read(URL url) throws IOException {
      BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
      try {
         return in.readLine();
      } finally {
         in.close();
      }
   }

   static File write(File dir, String name, String text) throws IOException {
      File file = new File(dir, name);
      OutputStream out = new FileOutputStream(file);
      out.write((text + "\n").getBytes("UTF-8"));
      out.close();
      return file;
   }

   /** Decodes the code, checks the locator type and its code, and reads the resource. */
   static String open(String code, Class type) throws IOException {
      ResourceLocatorInterface locator = BaseResourceLocator.getResourceLocator(code);
      assertNotNull(code, locator);
      assertSame(code, type, locator.getClass());
      assertEquals(code, locator.encode());
      return read(locator.getResource());
   }

   @Test
   public void eachCodedFormDecodesEncodesAndOpens() throws Exception {
      File dir = temp.newFolder("project");
      File file = write(dir, "data.txt", "file content");

      assertEquals("file content", open("URL: ~<" + file.toURI() + ">~", BaseResourceLocator.class));
      assertEquals("found on the class path",
                   open("Class: ~<" + getClass() + ">~ ~<" + CLASS_RESOURCE + ">~", ClassResourceLocator.class));
      assertEquals("file content",
                   open("Context: ~<" + dir.toURI().toURL() + ">~ ~<data.txt>~", ContextResourceLocator.class));
      assertEquals("file content", open("File: ~<" + file.getPath() + ">~", FileResourceLocator.class));
      // without an applet, the applet locator looks for the file itself
      assertEquals("file content",
                   open("Applet: ~<code>~ ~<null>~ ~<" + file.getPath() + ">~", AppletResourceLocator.class));

      // a relative file name is found in the project directory
      String old = System.getProperty("webaf.project.directory");
      System.setProperty("webaf.project.directory", dir.getPath());
      try {
         assertEquals("file content", open("File: ~<data.txt>~", FileResourceLocator.class));
      } finally {
         if (old == null)
            System.clearProperty("webaf.project.directory");
         else
            System.setProperty("webaf.project.directory", old);
      }

      // a copy locates the same resource
      FileResourceLocator locator = (FileResourceLocator)
         BaseResourceLocator.getResourceLocator("File: ~<" + file.getPath() + ">~");
      Object copy = locator.clone();
      assertTrue(copy instanceof FileResourceLocator);
      assertEquals(locator, copy);
   }

   @Test
   public void badCodesLocateNothing() throws Exception {
      assertNull(BaseResourceLocator.getResourceLocator("Nonsense: ~<x>~"));

      ResourceLocatorInterface unknownClass =
         BaseResourceLocator.getResourceLocator("Class: ~<class no.such.Clazz>~ ~<x.txt>~");
      assertTrue(unknownClass instanceof ClassResourceLocator);
      assertNull(unknownClass.getResource());

      ResourceLocatorInterface missing = BaseResourceLocator.getResourceLocator(
         "Class: ~<" + getClass() + ">~ ~<com/ralnoro/net/no-such-resource.txt>~");
      assertNull(missing.getResource());

      try {
         BaseResourceLocator.getResourceLocator("URL: ~<no protocol here>~").getResource();
         fail("not a URL");
      } catch (MalformedURLException expected) {
      }
   }

   @Test
   public void urlBeanReadsAFileUrl() throws Exception {
      File file = write(temp.newFolder("url"), "page.txt", "url content");
      com.ralnoro.net.URL bean = new com.ralnoro.net.URL(file.toURI().toString());
      assertEquals(file.toURI().toURL().toString(), bean.getText());
      assertEquals("url content", read(bean.getUrl()));
      try {
         bean.setText("nonsense:/x");
         fail("not a URL");
      } catch (ConnectionRefusedException expected) {
         assertTrue(expected.getMessage().indexOf("nonsense:/x") >= 0);
      }
   }

   @Test
   public void imagesLoadAtTheirSize() {
      // the probe icons lie in com/ralnoro/visuals/res/ (src/test/resources)
      ImageIcon icon16 = Resources.getImageIcon("probe", Resources.ICON_16);
      ImageIcon icon32 = Resources.getImageIcon("probe", Resources.ICON_32);
      assertEquals(16, icon16.getIconWidth());
      assertEquals(32, icon32.getIconHeight());
      assertEquals(8, Resources.getImageIcon("probe").getIconWidth());
      assertSame(Resources.getImage("probe.gif", Resources.ICON_16), Resources.getImage("probe.gif", Resources.ICON_16));
      assertEquals(16, new ImageIcon(Resources.getImage("probe", Resources.ICON_16)).getIconWidth());
      try {
         Resources.getImage("no-such-icon", Resources.ICON_16);
         fail("no such image");
      } catch (IllegalArgumentException expected) {
         assertTrue(expected.getMessage().indexOf("no-such-icon") >= 0);
      }
   }

   @Test
   public void resourceCopierCopiesToAFile() throws Exception {
      File source = write(temp.newFolder("from"), "copied.txt", "copy me");
      File destination = temp.newFolder("to");
      ResourceCopier copier = new ResourceCopier(destination.getPath());
      copier.setPromptForCopy(false);
      copier.setPromptForReplace(false);
      File copy = copier.copyFile(source);
      assertEquals(new File(destination, "copied.txt"), copy);
      assertEquals("copy me", read(copy.toURI().toURL()));
   }
}
