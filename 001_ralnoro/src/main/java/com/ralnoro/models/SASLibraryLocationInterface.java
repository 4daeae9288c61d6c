package com.ralnoro.models;

import com.ralnoro.codepolicy.SASScope;

/**
 * A SAS library: the location where it resides and its libref.
 *
 * @see SASLibraryLocation
 */
@SASScope
public interface SASLibraryLocationInterface
{
	/**
	 * Get the location of the SAS library.
	 * @return the location as a string
	 */
	public String getSASLibraryLocation();

	/**
	 * Get the libref of the SAS library.
	 * @return the libref as a string
	 */
	public String getLibref();
}
