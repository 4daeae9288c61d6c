package com.ralnoro.io.util;

import java.io.File;

/**
 * Deletes temporary files after their expected life.
 * Life expectancies: 0 (or less) short, 1 medium, 2 (or more) long.
 *
 * @see FileCleanup
 */
public interface FileCleanupInterface 
{
  /**
   * Registers a file to be deleted after a medium life.
   */
  void registerFileForDeletion (File deleteme);

  /**
   * Registers a file to be deleted after the given life expectancy;
   * an already registered file is rescheduled.
   */
  void registerFileForDeletion (File deleteme, int expectedLifeExpectancy);

  /**
   * @return a new temporary file, deleted after a medium life.
   */
  File newTemporaryFile ();

  /**
   * @return a new temporary file, deleted after the given life expectancy.
   */
  File newTemporaryFile (int expectedLifeExpectancy);

  /**
   * @return a new temporary file named with prefix and postfix, deleted
   *   after the given life expectancy.
   */
  File newTemporaryFile (int expectedLifeExpectancy, String prefix, String postfix);

  /**
   * Deletes the file at once.
   */
  void deleteNow (File deleteme);

  /**
   * Deletes all registered files at once.
   */
  void deleteAllFilesNow ();
}
