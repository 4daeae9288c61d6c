package com.ralnoro.util.templates;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.zip.ZipFile;

/**
 * A simple file utility class with methods that simplify processing files.
 */
public final class FileUtil
{
	/** Size of the buffer to read/write data */
	public static final int COPY_BUFFER_SIZE = 8192;

	/**
	 * Only static helpers; the constructor throws so the class is never instantiated, even through
	 * reflection.
	 */
	private FileUtil()
	{
		super();
		throw new UnsupportedOperationException();
	}

	/**
	 * Closes the stream, accepting null and discarding any IOException, so it can be called from a
	 * finally block without hiding an earlier exception.
	 */
	public static void close(InputStream stream)
	{
		if (stream == null) return;
		try
		{
			stream.close();
		} catch (IOException ex)
		{
		}
	}

	/**
	 * Attempt to close an {@link OutputStream}, ignoring {@link IOException} and accepting a null
	 * parameter.
	 * 
	 * @param stream
	 *            The {@link OutputStream} to close. May be null.
	 */
	public static void close(OutputStream stream)
	{
		if (stream == null) return;
		try
		{
			stream.close();
		} catch (IOException ex)
		{
		}
	}

	/**
	 * Attempt to close a ZIP file, ignoring {@link IOException} and accepting a null parameter.
	 * 
	 * @param zipFile
	 *            The {@link ZipFile} to close. May be null.
	 */
	static void close(ZipFile zipFile)
	{
		if (zipFile == null) return;
		try
		{
			zipFile.close();
		} catch (IOException ignored)
		{
			// do nothing
		}
	}

	/**
	 * Return the canonical version of a file. To make processing easier elsewhere, if a file does
	 * not exist, this will still return the path (essentially an abspath). If a null value is
	 * provided, null is returned.
	 * 
	 * @param f
	 *            The file to get the canonical file for. May be null.
	 * @return The canonicalized file, or the absolute path if it does not exist or an
	 *         {@link IOException} occurs with the canonicalization effort.
	 * @see File#getCanonicalFile
	 * @see File#getAbsoluteFile
	 */
	public static File canonical(File f)
	{
		if (f == null) return null;

		try
		{
			return f.getCanonicalFile();
		} catch (IOException ex)
		{
			return f.getAbsoluteFile();
		}
	}

	/**
	 * Converts a <code>file:</code> URL into a native path, decoding percent-escaped characters
	 * such as '<tt>%20</tt>'.
	 * 
	 * @param url
	 *            The URL to convert to a {@link java.io.File}. Should start with " <code>file:</code>" .
	 * @return The file, or null if the URL is null or its protocol is not 'file'.
	 */
	static File toFile(URL url)
	{
		if (url == null) return null;

		if (!"file".equals(url.getProtocol())) return null;

		String path = url.getPath();

		// A path without '%' skips decoding and goes straight to the File constructor; otherwise
		// the text before the first '%' is kept verbatim.
		int pos = path.indexOf('%');

		if (pos >= 0)
		{
			StringBuffer buffer = new StringBuffer(path.length());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();

			if (pos > 0)
			{
				buffer.append(path.substring(0, pos));
			}

			int length = path.length();

			// Decoded escapes collect as raw bytes and become text only when a literal character
			// or the end arrives, so a multi-byte UTF-8 sequence such as %C3%A9 turns into one
			// character instead of two broken ones.
			for (int i = pos; i < length; i++)
			{
				char c = path.charAt(i);

				// An escape needs two characters after the '%'; a '%' in the last two positions is
				// copied literally.
				if (c == '%' && i + 2 < length)
				{
					char x, y;

					i++;
					x = path.charAt(i);

					if (x >= 'a' && x <= 'f')
					{
						x = (char) (x - 'a' + 10);
					} else if (x >= 'A' && x <= 'F')
					{
						x = (char) (x - 'A' + 10);
					} else if (x >= '0' && x <= '9')
					{
						x -= '0';
					} else
					{
						// not hexadecimal; write literal and continue
						flushBytes(bytes, buffer);
						// Only the '%' and the bad character are written; the character after it
						// is read again by the loop as ordinary input.
						buffer.append('%').append(x);
						continue;
					}

					i++;
					y = path.charAt(i);

					if (y >= 'a' && y <= 'f')
					{
						y = (char) (y - 'a' + 10);
					} else if (y >= 'A' && y <= 'F')
					{
						y = (char) (y - 'A' + 10);
					} else if (y >= '0' && y <= '9')
					{
						y -= '0';
					} else
					{
						// not hexadecimal; write literal and continue
						flushBytes(bytes, buffer);
						// Both characters after the '%' are kept as they were, so %2G stays %2G.
						buffer.append('%').append(path.charAt(i - 1)).append(y);
						continue;
					}

					// High digit times 16 plus low digit: %20 gives 2*16+0 = 32, a space.
					bytes.write(((x << 4) + y) & 0xff);
				} else
				{
					flushBytes(bytes, buffer);
					buffer.append(c);
				}
			}

			// Bytes from escapes at the very end of the path are still pending and are decoded
			// here.
			flushBytes(bytes, buffer);
			path = buffer.toString();
		}

		return new File(path);
	}

	private static void flushBytes(ByteArrayOutputStream bytes, StringBuffer buffer)
	{
		// Converts the pending bytes as UTF-8 and empties the buffer so the same bytes are never
		// appended twice.
		if (bytes.size() == 0) return;
		buffer.append(new String(bytes.toByteArray(), Charset.forName("UTF-8")));
		bytes.reset();
	}

	/**
	 * Combines two files into a single destination file, writing the first file followed by the
	 * second. Nothing is written if the destination file already exists.
	 * @param file1 - first file to combine
	 * @param file2 - second file to combine.  This is the file that will be copied to the output file last
	 * @param destinationFile - The name of the destination (resulting) file.  
	 */
	public static void concatenateFiles(File file1, File file2, File destinationFile)
	{

		try
		{
			// An existing destination is left untouched and the method returns without an error,
			// only printing a message.
			if (destinationFile.exists())
			{
				System.out.println("Destination file already exists. aborting.");
			} else
			{
				destinationFile.createNewFile();
				FileOutputStream out = new FileOutputStream(destinationFile);
				// Reads file1 to its end, then file2, one byte at a time, into the destination.
				SequenceInputStream sis = new SequenceInputStream(new FileInputStream(file1),
						new FileInputStream(file2));
				int c;
				while ((c = sis.read()) != -1)
				{
					out.write(c);
				}
				sis.close();
				out.close();
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Copy data from an input stream to an output stream. No buffering is performed on the streams
	 * (e.g., no {@link java.io.BufferedInputStream} should be applied.
	 * 
	 * @param input
	 *            Where to copy data from. Callers must provide a non-null value.
	 * @param output
	 *            Where to copy data to. Callers must provide a non-null value.
	 * @param buffer
	 *            The buffer to use to copy. Callers need not provide a value. If not, a
	 *            {@value #COPY_BUFFER_SIZE} size buffer will be provided.
	 * @return The number of bytes copied.
	 * @throws IOException
	 *             When any exceptions occur reading or writing to the streams.
	 */
	public static long copy(InputStream input, OutputStream output, byte[] buffer)
			throws IOException
	{
		long totalRead = 0;

		// A null buffer, or one shorter than 1024 bytes, is replaced with a COPY_BUFFER_SIZE
		// buffer.
		if (buffer == null || buffer.length < 1024)
		{
			buffer = new byte[COPY_BUFFER_SIZE];
		}

		int read;

		// Loops until end of stream (-1); a read of 0 bytes writes nothing and continues. Both
		// streams are left open for the caller.
		while ((read = input.read(buffer)) >= 0)
		{
			output.write(buffer, 0, read);
			totalRead += read;
		}

		return totalRead;
	}

	/**
	 * Create a new {@link IllegalArgumentException} that is used to indicate that an argument name
	 * (a string) has a value that is negative. Callers must use
	 * 
	 * <code>
	 *    if (value < 0) {throw illegalNegative("value", value);}
	 * </code>
	 * 
	 * @param param_name
	 *            The name of the parameter that is negative.
	 * @param value
	 *            The offending negative value.
	 * @return The exception, to be thrown.
	 */
	static IllegalArgumentException illegalNegative(String param_name, long value)
	{
		return new IllegalArgumentException(MessageFormat.format(
				"{0} must not be negative: {1}", param_name, new Long(value)));
	}

	/**
	 * Create a new {@link IllegalArgumentException} that is used to indicate that an argument name
	 * (a string) has a value that is revolting.
	 * 
	 * <code>
	 *    if (complicated_method_to_test_for_validity) {throw illegalArgument("value", value);}
	 * </code>
	 * 
	 * @param param_name
	 *            The name of the parameter that is invalid.
	 * @param value
	 *            The offending value.
	 * @return The exception, to be thrown.
	 */
	static IllegalArgumentException illegalArgument(String param_name, Object value)
	{
		return new IllegalArgumentException(MessageFormat.format("{0}: {1}", param_name,
				value));
	}

	/**
	 * Create a new {@link IllegalArgumentException} that is used to indicate that an argument name
	 * (a string) has a value that is null.
	 * 
	 * <code>
	 * if (value == null) {throw illegalNull("value");}
	 * </code>
	 * 
	 * @param param_name
	 *            The name of the parameter that is null.
	 * @return The exception, to be thrown.
	 */
	static IllegalArgumentException illegalNull(String param_name)
	{
		return new IllegalArgumentException(MessageFormat.format(
				"{0} must not be null", param_name));
	}

	/**
	 * Recursively delete all contents of a directory without deleting the directory itself. Nothing
	 * is done if a directory does not exist.
	 * 
	 * @param dir
	 *            The directory to streamline.
	 * @return True if the contents of the directory are deleted; false otherwise.
	 * @throws IllegalArgumentException
	 *             if the parameter is null or not a directory.
	 * @see #delete(File)
	 */
	public static boolean delContents(File dir)
	{
		if (dir == null) throw illegalNull("dir");

		if (!dir.isDirectory())
		{
			if (!dir.exists())
				return true;
			else
				throw new IllegalArgumentException(dir + " is not a dir");
		}

		// listFiles returns null on an I/O error; that case is treated like an empty directory.
		File[] files = dir.listFiles();

		if (files == null || files.length <= 0) return true;

		// Plain files are deleted in a first pass and their slots nulled, so the second pass sees
		// only directories.
		boolean anyDir = false;

		// we need to delete files first to avoid recursing too
		// deep into directory structure - too many files per
		// "deletion round" is faster.

		for (int i = 0; i < files.length; i++)
		{
			File f = files[i];

			if (f.isDirectory())
			{
				anyDir = true;
			} else
			{
				// we delete the file and set it to null.
				// this indicates that it was, in fact, processed.
				files[i] = null;

				// Stops at the first file that cannot be deleted; entries after it are left in
				// place.
				if (!delete(f))
				{
					return false;
				}
			}
		}

		if (anyDir)
		{
			for (int i = 0; i < files.length; i++)
			{
				File f = files[i];

				// Each subdirectory is emptied before it is deleted, since File.delete fails on a
				// non-empty directory.
				if (f != null)
				{
					// we have not yet deleted this directory
					if (!delContents(f)) return false;

					if (!delete(f)) return false;
				}

			}
		}

		return true;
	}

	/**
	 * Try to delete a file or directory and return if the operation was successful. Callers should
	 * ONLY call this is {@link File#isDirectory()} is false, or if they have directly called
	 * {@link #delContents(File)} beforehand. This will return true if the delete operation fails but
	 * the file no longer exists.
	 * 
	 * @param f
	 *            The file to delete. Callers must not provide a null value.
	 * @return True if the file is deleted or no longer exists, or false if there was an error
	 *         attempting to delete the file.
	 * @throws IllegalArgumentException
	 *             if the parameter is null.
	 */
	public static boolean delete(File f)
	{
		if (f == null) throw illegalNull("f");

		if (f.delete()) return true;

		// A failed delete still counts as success when the file is gone, such as when another
		// process removed it first.
		return !f.exists();
	}

	/**
	 * Try to delete a file or directory and return if the operation was successful. This will
	 * determine if it is a directory or not, and if it is, try to delete the entire directory
	 * structure underneath it. If it is a file, this will just delete the file. This method will
	 * generally take longer to execute than {@link #delete} or {@link #delContents} if the
	 * situation precisely calls for one of those methods, but has more reliability because it will
	 * attempt to try the delete since the information whether the file was a directory could be
	 * outdated: a directory could be replaced by a file in the mean time.
	 * 
	 * @param f
	 *            The file that is a directory (or may have been a directory). Callers must not pass
	 *            in a null value.
	 * @return True if the directory and all files within it were deleted, or if the file no longer
	 *         exists. False if the directory could not be deleted or if all contents were not
	 *         deleted.
	 * @throws IllegalArgumentException
	 *             if the parameter is null.
	 */
	public static boolean deleteAny(File f)
	{
		if (f == null) throw illegalNull("f");

		// Deleting first covers plain files and empty directories in one call.
		if (f.delete()) return true;

		if (!f.exists()) return true;

		// Something that exists, is not a directory and cannot be deleted is a failure.
		if (!f.isDirectory()) return false;

		// The results of these calls are ignored; only the final existence check decides the
		// return value.
		delContents(f);
		delete(f);

		return !f.exists();
	}

    /**
     * Copy all files and directories under the <code>source</code>
     * to the <code>destination</code>.
     *
     * @param source the file name of the source
     * @param destination the file name of the destination
     * @param keepTimestamps whether copies keep the last-modified time of their sources
     * 
     */
    public static void copy(final File source, File destination, boolean keepTimestamps) 
    {	
    	// A directory source needs an existing directory as destination; a file copied into a
    	// directory keeps its own name.
    	if (source.isDirectory()) 
    	{
    		if (!destination.isDirectory()) 
    		{
    			throw new IllegalArgumentException("Destination '" + destination.getName() +
    			"' is not directory.");
    		}
    		copyDirectory(source, destination, keepTimestamps);
    	}
	    else 
	    {
    		if (destination.isDirectory()) 
    		{
    			destination = new File(destination, source.getName());
    		}
    		copyFile(source, destination, keepTimestamps);
    	}
    }
    
	/**
	     * Copy all files and directories under the <code>source</code>
	     * to the <code>destination</code>.
	     *
	     * @param source the file name of the source
	     * @param destination the file name of the destination
	     * 
	     */
	    public static void copy(final File source, File destination) 
	    {	
	    	if (source.isDirectory()) 
	    	{
	    		if (!destination.isDirectory()) 
	    		{
	    			throw new IllegalArgumentException("Destination '" + destination.getName() +
	    			"' is not directory.");
	    		}
	    		copyDirectory(source, destination, false);
	    	}
		    else 
		    {
	    		if (destination.isDirectory()) 
	    		{
	    			destination = new File(destination, source.getName());
	    		}
	    		copyFile(source, destination, false);
	    	}
	    }

    /**
     * Copy all files and directories under the <code>source</code>
     * to the <code>destination</code>.
     *
     * @param source the directory name of the source
     * @param destination the directory name of the destination
     */
    protected static void copyDirectory(final File source, final File destination, boolean keepTimestamps) 
    {
        File[] list = source.listFiles();
        for (int i = 0; i < list.length; ++i) 
        {
            File dest = new File(destination, list[i].getName());
            if (list[i].isDirectory()) 
            {
                // The mkdir result is not checked; a directory that already exists is reused.
                dest.mkdir();
                copyDirectory(list[i], dest, keepTimestamps);
                // The time is set after the children are copied, because writing into the
                // directory would change its last-modified time again.
                if(keepTimestamps)
                	dest.setLastModified(list[i].lastModified());
            } 
            else 
            {
                copyFile(list[i], dest, keepTimestamps);
            }
        }
    }
    
    
    /**
     * Copy a file <code>source</code>
     * to the <code>destination</code>.
     *
     * @param source the file name of the source
     * @param destination the file name of the destination
     */
    protected static void copyFile(final File source, final File destination, boolean keepTimestamp) 
    {	
    	FileInputStream inStream = null;
    	FileOutputStream outStream = null;
	       
    	// Any failure to open, read or write is rethrown as IllegalArgumentException with the
    	// original exception as its cause.
    	try 
    	{
    		inStream = new FileInputStream(source);
            outStream = new FileOutputStream(destination);

            byte buf[] = new byte[2048];
            int len;
            while ((len = inStream.read(buf)) != -1) 
            {
            	outStream.write(buf, 0, len);
            }
        } 
    	catch (Exception e) 
    	{
            IllegalArgumentException iae = new IllegalArgumentException("Can't copy file "
            + source + " -> " + destination + ".");
            iae.initCause(e);
            throw iae;
        } 
    	finally 
    	{
    		if (inStream != null) 
    		{
    			try 
				{
					inStream.close();
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
    		}
    		
    		if(outStream != null)
    		{
    			try 
    			{
					outStream.close();
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
    		}
    		
    		// Runs after both streams are closed, so no later write to the destination changes the
    		// copied time.
    		if(keepTimestamp)
    			destination.setLastModified(source.lastModified());
        }    	
    }
}
