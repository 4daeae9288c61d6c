package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.util.Util;

import java.io.Serializable;

/**
 * The location of a file or directory.
 * <p>
 * Its text form ({@link #toString()}) is the path alone for a local
 * file, else <code>path :: server :: isDirectory</code>; the
 * {@link #FileLocation(String)} constructor reads either form back.
 */
@SASScope
public class FileLocation implements FileLocationInterface, Serializable
{
  private static final long serialVersionUID = 1L;

  private static final String SEPARATOR = " :: ";

  private String serverName;
  private String fileLocation;
  private boolean directory;

  /**
   * Creates a location from its text form.
   * @param text a path, or <code>path :: server</code>, or
   *        <code>path :: server :: isDirectory</code>
   */
  public FileLocation(String text)
  {
    String[] parts = text.split(SEPARATOR, -1);
    fileLocation = parts[0];
    if (parts.length > 1 && parts[1].length() > 0)
      serverName = parts[1];
    if (parts.length > 2)
      directory = Boolean.valueOf(parts[2].trim()).booleanValue();
  }

  /**
   * Constructor.
   * @param serverName the server that holds the file, or null for the local machine
   * @param fileLocation the path
   * @param directory true for a directory
   */
  public FileLocation(String serverName, String fileLocation, boolean directory)
  {
    this.serverName = serverName;
    this.fileLocation = fileLocation;
    this.directory = directory;
  }

  public String getFileLocation()
  {
    return fileLocation;
  }

  public String getServerName()
  {
    return serverName;
  }

  public boolean isDirectory()
  {
    return directory;
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof FileLocationInterface))
      return false;
    FileLocationInterface o = (FileLocationInterface)other;
    return Util.equal(fileLocation, o.getFileLocation())
      && Util.equal(serverName, o.getServerName())
      && directory == o.isDirectory();
  }

  public int hashCode()
  {
    return fileLocation == null ? 0 : fileLocation.hashCode();
  }

  /**
   * Returns the text form, see the class comment.
   */
  public String toString()
  {
    if (serverName == null && !directory)
      return fileLocation;
    return fileLocation + SEPARATOR + (serverName == null ? "" : serverName) + SEPARATOR + directory;
  }
}
