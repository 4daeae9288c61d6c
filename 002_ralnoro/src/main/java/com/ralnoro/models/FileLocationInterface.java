package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;

/**
 * The location of a file or directory, on the local machine or on a
 * named server.
 */
@SASScope
public interface FileLocationInterface
{
  /**
   * Returns the path of the file or directory.
   * @return the path
   */
  public String getFileLocation();

  /**
   * Returns the name of the server that holds the file, or null for
   * the local machine.
   * @return the server name or null
   */
  public String getServerName();

  /**
   * Returns true if the location is a directory.
   * @return true for a directory
   */
  public boolean isDirectory();
}
