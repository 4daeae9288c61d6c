/*
 * Checks that Version's main prints the version and build attributes from the manifest of the jar
 * it was loaded from. The test writes a jar into a temporary directory with a manifest and the
 * class files of Version and its two nested classes. It loads Version through a class loader with
 * no parent, captures standard output while main runs, and checks the printed text.
 */
package com.ralnoro;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

public class VersionTest
{
	/** Version, loaded from a jar in an absolute directory, prints the jar manifest's version. */
	@Test
	public void printsVersionFromJarManifest() throws Exception
	{
		File dir = Files.createTempDirectory( "version" ).toFile();
		File jar = new File( dir, "lib.jar" );
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put( Attributes.Name.MANIFEST_VERSION, "1.0" );
		// The four-part Specification-Version is expected to print as major 4, minor 3, micro 2
		// and build number 17.
		manifest.getMainAttributes().putValue( "Specification-Version", "4.3.2.17" );
		manifest.getMainAttributes().putValue( "Implementation-Build-Date", "20261210" );
		try ( JarOutputStream out = new JarOutputStream( new FileOutputStream( jar ), manifest ) )
		{
			// The nested classes are copied too because the loader can find this package's classes
			// only in this jar.
			for ( String name : new String[] { "Version", "Version$1", "Version$2" } )
			{
				out.putNextEntry( new JarEntry( "com/ralnoro/" + name + ".class" ) );
				try ( InputStream in = Version.class.getResourceAsStream( name + ".class" ) )
				{
					in.transferTo( out );
				}
			}
		}

		PrintStream old = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// The null parent keeps the test's own copy of Version out of reach, so the loaded class
		// reads this jar's manifest.
		try ( URLClassLoader loader = new URLClassLoader( new URL[] { jar.toURI().toURL() }, null ) )
		{
			Method main = loader.loadClass( "com.ralnoro.Version" ).getMethod( "main", String[].class );
			// Output is redirected only around the call and restored in finally, even if main
			// throws.
			System.setOut( new PrintStream( text, true, "UTF-8" ) );
			main.invoke( null, (Object)new String[0] );
		}
		finally
		{
			System.setOut( old );
			// The jar is deleted before its directory, which must be empty to be removed.
			jar.delete();
			dir.delete();
		}
		String printed = text.toString( "UTF-8" );
		assertTrue( printed, printed.contains( "Copyright" ) );
		assertTrue( printed, printed.contains( "Major Version: 4" ) );
		assertTrue( printed, printed.contains( "Minor Version: 3" ) );
		assertTrue( printed, printed.contains( "Micro Version: 2" ) );
		assertTrue( printed, printed.contains( "Build Date: 20261210" ) );
		assertTrue( printed, printed.contains( "Build Number: 17" ) );
	}
}
