package com.ralnoro.io.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class FileCleanupTest
{
	private static File dir;

	@BeforeClass
	public static void createInstanceInTempDir() throws Exception
	{
		// The property is set just for the first getInstance call and then restored. The instance
		// keeps its temporary files under dir, and other code sees the old value again.
		dir = Files.createTempDirectory( "filecleanup" ).toFile();
		String old = System.getProperty( "sas.filecleanup.temp.directory" );
		System.setProperty( "sas.filecleanup.temp.directory", new File( dir, "tmpfiles" ).getPath() );
		try {
			FileCleanup.getInstance();
		} finally {
			if ( old == null )
				System.clearProperty( "sas.filecleanup.temp.directory" );
			else
				System.setProperty( "sas.filecleanup.temp.directory", old );
		}
	}

	@AfterClass
	public static void removeTempDir()
	{
		// Removes the whole test directory, including anything the tests left behind.
		FileCleanup.getInstance().deleteNow( dir );
	}

	/** Temporary files are created with the given name parts and deleted at once, directories with their contents. */
	@Test
	public void createsAndDeletesNow() throws Exception
	{
		FileCleanupInterface cleanup = FileCleanup.getInstance();
		File temp = cleanup.newTemporaryFile( 0, "report", ".csv" );
		assertTrue( temp.isFile() );
		assertTrue( temp.getName(), temp.getName().startsWith( "report" ) && temp.getName().endsWith( ".csv" ) );
		assertTrue( temp.getName(), cleanup.newTemporaryFile( 1, "x", ".csv" ).getName().startsWith( "tmp" ) ); // prefix too short
		cleanup.deleteNow( temp );
		assertFalse( temp.exists() );

		File tree = new File( dir, "tree" );
		File leaf = new File( tree, "sub/leaf.txt" );
		leaf.getParentFile().mkdirs();
		Files.write( leaf.toPath(), "x".getBytes( "US-ASCII" ) );
		// A directory that still has contents is deleted together with them.
		cleanup.deleteNow( tree );
		assertFalse( tree.exists() );
	}

	/** deleteAllFilesNow deletes the temporary files and the registered files, but no others. */
	@Test
	public void deletesAllRegisteredFilesNow() throws Exception
	{
		FileCleanupInterface cleanup = FileCleanup.getInstance();
		File temp = cleanup.newTemporaryFile( 2 );
		File registered = new File( dir, "registered.txt" );
		File other = new File( dir, "other.txt" );
		registered.createNewFile();
		other.createNewFile();
		cleanup.registerFileForDeletion( registered, 2 );
		cleanup.deleteAllFilesNow();
		assertFalse( temp.exists() );
		assertFalse( registered.exists() );
		// A file that was neither created by the cleanup nor registered with it stays.
		assertTrue( other.exists() );
	}

	/** A newly registered implementation takes over; the previous one deletes all its files at once. */
	@Test
	public void registeringAnImplementationEmptiesThePreviousOne() throws Exception
	{
		FileCleanupInterface previous = FileCleanup.getInstance();
		File temp = previous.newTemporaryFile();
		final StringBuffer calls = new StringBuffer();
		// Records the name of each method called on it, to show which calls the registration
		// makes.
		FileCleanupInterface recorder = (FileCleanupInterface) Proxy.newProxyInstance( getClass().getClassLoader(),
				new Class[] { FileCleanupInterface.class }, new InvocationHandler() {
					public Object invoke( Object proxy, Method method, Object[] args ) {
						calls.append( method.getName() ).append( ' ' );
						return null;
					}
				} );
		// Registering replaces the previous instance, which must delete its temporary file at
		// once.
		FileCleanup.registerImplementation( recorder );
		try {
			assertFalse( temp.exists() );
			assertTrue( FileCleanup.getInstance() == recorder );
		} finally {
			// Restored in finally so the remaining tests use the real implementation again.
			FileCleanup.registerImplementation( previous );
		}
		// The recorder's only call is deleteAllFilesNow, made when previous takes over from it.
		assertTrue( calls.toString(), calls.toString().equals( "deleteAllFilesNow " ) );
		try {
			// A null implementation is refused with a NullPointerException.
			FileCleanup.registerImplementation( null );
			fail();
		} catch ( NullPointerException expected ) {
		}
	}
}
